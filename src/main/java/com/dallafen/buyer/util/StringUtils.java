/*
 * Collects independent static helpers for hashing, money arithmetic and formatting, masking,
 * clipboard copy, emoji-code restoring and relative times; none keeps state between calls.
 */
package com.dallafen.buyer.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * String helpers: MD5, money format, masks, clipboard, emoji codes, friendly time.
 */
public class StringUtils {

    //32位小写 MD5
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff avoids sign extension and %02x pads to two digits, so byte
                // 0x0A becomes "0a"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Both checked failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    //保留两位小数，如 12.5 → "12.50"
    public static String formatStringToDecimals(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 2.675 rounds half up to
        // "2.68" rather than drifting below.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    //原价加运费是否等于实付，按十进制比较，如 "0.1" + "0.2" 等于 "0.3"
    public static boolean isSameAmount(String originalprice, String shipping_fee, String orderprice) {
        // Each amount goes through Double, then its decimal string; a null or non-numeric argument
        // throws.
        return BigDecimal.valueOf(Double.valueOf(originalprice)).add(BigDecimal.valueOf(Double.valueOf(shipping_fee)))
                .compareTo(BigDecimal.valueOf(Double.valueOf(orderprice))) == 0;
    }

    //后4位
    public static String formatCardEnd4(String str) {
        // Needs at least four characters, or substring throws StringIndexOutOfBoundsException.
        return str.substring(str.length() - 4);
    }

    //前7位
    public static String formatTimeStart7(String str) {
        // Needs at least seven characters; for a "yyyy-MM-dd ..." string it yields year and month.
        return str.substring(0, 7);
    }

    //只显示首尾，中间用 * 代替
    public static String encodeString(String str) {
        if (str.length() <= 1) {
            return str;
        }
        if (str.length() == 2) {
            return str.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str.charAt(0));
        // Length minus two stars replace the middle, so "abcd" becomes "a**d"; one- and
        // two-character inputs were handled above.
        for (int i = 0; i < str.length() - 2; i++) {
            sb.append("*");
        }
        sb.append(str.charAt(str.length() - 1));
        return sb.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    //把发送时替换成的表情代码（assets/smile.json 的值）换回表情
    public static String formatContentToEmoji(String content, Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("smile.json"), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
            // The asset is read afresh on each call; if reading fails, content is returned without
            // any replacement.
            Map<String, String> emojiMap = new Gson().fromJson(json.toString(), new TypeToken<Map<String, String>>() {
            }.getType());
            for (Map.Entry<String, String> entry : emojiMap.entrySet()) {
                content = content.replace(entry.getValue(), entry.getKey());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    //"yyyy-MM-dd HH:mm:ss" → 刚刚 / x分钟前 / x小时前 / x天前 / 日期
    public static String friendlyTimeFormat(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Whole elapsed minutes; a future time gives a negative value and reads as 刚刚.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            // Integer division truncates, so 90 minutes gives 1小时前 and 1500 minutes falls through
            // to 1天前.
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        // From 30 days on, only the first ten characters, the yyyy-MM-dd part, are shown.
        return time.substring(0, 10);
    }
}
