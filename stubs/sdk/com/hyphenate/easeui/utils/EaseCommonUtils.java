// Stand-in for the EaseUI chat library's EaseCommonUtils: a one-line digest of a message.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

    /**
     * The context is ignored: labels are fixed Chinese strings, not string resources.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case VOICE:
                return "[语音]";
            case LOCATION:
                return "[位置]";
            default:
                return ((EMTextMessageBody) message.getBody()).getMessage();
        }
    }
}
