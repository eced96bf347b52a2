/*
 * Saves the logged-in UserModel as Gson JSON under the preference key "userInfo" and reads it
 * back; getUid and getAgent take single fields from that stored copy. Each read parses the JSON
 * again, and each call overwrites the static user field.
 */
package com.dallafen.buyer.util;

import android.content.Context;

import com.google.gson.Gson;
import com.dallafen.buyer.login.model.UserModel;

public class PersonalInformationUtils {

    public static final String USER_INFO = "userInfo";
    private static UserModel user ;

    /**
     * 用户信息
     *
     *
     * @param user
     */
    public static void setUserModelInformationUtils(Context context, UserModel user) {
        Gson gson = new Gson();
        // A null user is ignored, so this method never clears the stored value.
        if (user != null) {
            PreferencesUtils.putString(context, USER_INFO, gson.toJson(user));
        }
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public static UserModel getUserModelInformationUtils(Context context) {
        String adModelString = PreferencesUtils.getString(context,
                USER_INFO);
        Gson gson = new Gson();
        UserModel adModel = null;
        // Missing or empty stored text yields null without parsing.
        if (adModelString != null && !adModelString.isEmpty()) {
            adModel = gson.fromJson(adModelString,
                    UserModel.class);
        }
        return adModel;
    }

    /**
     * 获取用户uid
     *
     * @param context
     */
    public static String getUid(Context context) {
        String uid;
        user = getUserModelInformationUtils(context);
        // With no stored user the uid is the empty string.
        if (user != null){
            uid = String.valueOf(user.getUid());
        }else {
            uid = "";
        }
        return uid;
    }

    /**
     * 判断是否为商家
     *
     * @param context
     */
    public static int getAgent(Context context) {
        int agent = 0;
        user = PersonalInformationUtils.getUserModelInformationUtils(context);
        // Returns 0 when no user is stored.
        if (user != null){
            agent = user.getAgent();
        }else {
            agent = 0;
        }
        return agent;
    }
}
