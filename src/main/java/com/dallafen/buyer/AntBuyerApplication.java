/*
 * Sets up process-wide state when the app starts. Only in the main process, it starts the chat,
 * dialog, notification, push and crash-report libraries and then registers chat message and
 * connection listeners. Each incoming chat message sets a stored unread flag and raises a
 * notification. Tapping that notification opens a screen chosen by the stored login flag. A
 * disconnect with the conflict code opens the home screen. The login and unread flags live in
 * preferences reached through the static context that onCreate captures, so their getters and
 * setters need onCreate to have run first.
 */
package com.dallafen.buyer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.hss01248.dialog.StyledDialog;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;
import com.dallafen.buyer.customservice.GTService;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.personal.chat.ChatHelper;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.util.NotifierUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AntBuyerApplication extends Application {
    /**
     * Filled only by getInstance; the framework's own instance is never stored here.
     */
    private static AntBuyerApplication mApplication;
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "CircleDemo" + File.separator + "Images" + File.separator;
    /**
     * Application context set in onCreate; it stays null before that, and every preference read or
     * write in this class goes through it.
     */
    private static Context mContext;
    //环信消息监听和连接监听
    protected EMMessageListener messageListener = null;
    private EMConnectionListener connectionListener;
    private boolean isLogin;
    private boolean isNewSystemMsg;
    private boolean isNewUserMsg;

    /**
     * Created only in the main process, so it stays null in any other process of the app.
     */
    public static NotifierUtils notifierUtils;

    /**
     * Rereads the stored value on each call, so the field only mirrors the last read or write and
     * never acts as a cache.
     */
    public boolean isNewUserMsg() {
        isNewUserMsg = PreferencesUtils.getBoolean(mContext, "isNewUserMsg");
        return isNewUserMsg;
    }

    /**
     * @param newUserMsg
     */
    public void setIsNewUserMsg(boolean newUserMsg) {
        // Writes to preferences before updating the field, so a later getter call returns the new
        // value even from another instance.
        PreferencesUtils.putBoolean(mContext, "isNewUserMsg", newUserMsg);
        isNewUserMsg = newUserMsg;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The process name for this pid is compared with the package name below to tell the main
        // process from any others the app runs in.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 只在以包名命名的主进程中初始化SDK
        if (processAppName == null ||
                !processAppName.equalsIgnoreCase(mContext.getPackageName())) {
            // A secondary process, or a pid not found among running processes (null name), returns
            // here, so the libraries below are set up once in the main process only.
            return;
        }
        /*    初始化SDK    */
        //环信
        ChatHelper.getInstance().init(mContext);
        StyledDialog.init(getApplicationContext());

        EaseUI.getInstance().init(mContext,null);

        notifierUtils=new NotifierUtils();
        notifierUtils.init(mContext);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GTService.class);
        PushManager.getInstance().turnOnPush(getApplicationContext());//开启推送服务
        // Runs after the chat and EaseUI setup above because the listeners use EMClient and the
        // EaseUI notifier.
        registerEventListener();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        if (processAppName != null && !processAppName.equalsIgnoreCase(mContext.getPackageName())) {
        }
        // The third argument turns on debug mode for crash reporting.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        // Android 7.0 及以上使用默认的 VmPolicy
        if (Build.VERSION.SDK_INT >= 24) {
            // A builder with no detections or penalties set yields a policy that checks nothing,
            // replacing any stricter VM policy.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can load when onCreate first touches them.
        super.attachBaseContext(base);
        // 初始化Dex分包方案
        MultiDex.install(base);
    }

    public static Context getContext(){
        return mContext;
    }

    /**
     * Creates an instance with new on first call; its flag methods still work because they use the
     * static mContext set by the framework's instance.
     */
    public static AntBuyerApplication getInstance() {
        if (mApplication == null)
            mApplication = new AntBuyerApplication();
        return mApplication;
    }

    /**
     * Scans the running processes for the given pid and returns its name, or null when the list
     * has no match.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    // Returns the first process whose pid matches.
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    public boolean isLogin() {
        // Defaults to false when the key was never written.
        isLogin = PreferencesUtils.getBoolean(mContext, "isLogin", false);
        return isLogin;
    }

    public void setLogin(boolean login) {
        PreferencesUtils.putBoolean(mContext, "isLogin", login);
        isLogin = login;
    }

    public boolean isNewSystemMsg() {
        isNewSystemMsg = PreferencesUtils.getBoolean(mContext, "isNewSystemMsg");

        return isNewSystemMsg;
    }

    public void setIsNewSystemMsg(boolean isNewSystemMsg) {
        PreferencesUtils.putBoolean(mContext, "isNewSystemMsg", isNewSystemMsg);
        this.isNewSystemMsg = isNewSystemMsg;

    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    private void registerEventListener() {
        // Only onMessageReceived acts; the read, delivered, changed and command callbacks are left
        // empty.
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each message in a batch sets the unread flag, reinstalls the provider and posts
                // a notification, so a batch of 3 gives 3 onNewMsg calls.
                for (EMMessage message : messages) {
                    setIsNewUserMsg(true);
                    EaseNotifier easeNotifier = getNotifier();
                    // The provider is replaced on every message, so only the most recent one set
                    // stays on the shared notifier.
                    easeNotifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                        @Override
                        public String getTitle(EMMessage message) {
                            String titile = "聊天消息";
                            try {
                                // Uses the sender's "username" attribute as the title; if reading
                                // it throws, the default chat title set above is kept.
                                titile = message.getStringAttribute("username");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            //you can update title here
                            return titile;
                        }

                        @Override
                        public String getDisplayedText(EMMessage message) {
                            // be used on notification bar
                            String ticker = "您有一条新的消息";
                            //you can update content here
                            return ticker;
                        }

                        @Override
                        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                            //here you can customize the text.
                            return "您有一条新的消息";
                        }

                        @Override
                        public int getSmallIcon(EMMessage message) {
                            //you can update icon here
                            return 0;
                        }

                        @Override
                        public Intent getLaunchIntent(EMMessage message) {
                            Intent intent;
                            //you can update intent here
                            if (PreferencesUtils.getBoolean(mContext, "isLogin")) {
                                intent = new Intent(mContext, MessageCenterActivity.class);
                            } else {
                                intent = new Intent(mContext, LoginActivity.class);
                            }
                            return intent;
                        }
                    });
                    // Posts the notification through the provider just set above.
                    easeNotifier.onNewMsg(message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object change) {
            }
        };


        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                // 206: 账号在其他设备登录
                if (error == 206) {
                    // Any other disconnect error code is ignored here.
                    onConnectionConflict();
                }
            }

            @Override
            public void onConnected() {
            }
        };

        // 注册连接和消息事件监听
        EMClient.getInstance().addConnectionListener(connectionListener);
        // Both listeners stay registered for the life of the process; nothing in this class
        // removes them.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    // 账号冲突时打开首页并带上 conflict 标记
    private void onConnectionConflict() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        mContext.startActivity(intent);

    }


}
