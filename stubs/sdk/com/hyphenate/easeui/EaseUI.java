// Stand-in for the EaseUI chat library's EaseUI: initialises the chat client and owns the notifier.
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static EaseUI instance;

    private Context appContext;
    private EaseNotifier notifier;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        // Init repeats for each new application context, re-creating the client and notifier;
        // EaseUI itself initialises only once.
        if (app == appContext) {
            return true;
        }
        appContext = app;
        EMClient.getInstance().init(app, options);
        notifier = new EaseNotifier();
        notifier.init(app);
        activityList.clear();
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }
}
