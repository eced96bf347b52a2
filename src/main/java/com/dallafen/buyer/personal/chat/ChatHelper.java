/*
 * Lazily creates one shared helper whose init starts the chat client with default options.
 * getInstance is synchronized, so concurrent first calls still produce one instance.
 */
package com.dallafen.buyer.personal.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * Sets up the chat client once, when the application starts.
 */
public class ChatHelper {

    private static ChatHelper instance;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Passes a fresh EMOptions with no settings changed.
        EMClient.getInstance().init(context, new EMOptions());
    }
}
