/*
 * Main screen that hosts five tab fragments. On creation it checks runtime permissions and starts
 * the push SDK at once when all are granted, or after the permission result otherwise. It then
 * reads the push client id and, for a stored password login, logs in again through LoginPresenter,
 * whose success lands in toHome. On each resume it either handles an account conflict flagged in
 * the intent or logs in to the chat SDK again, and it re-registers the listener that posts a
 * notification for each incoming chat message.
 */
package com.dallafen.buyer.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heima.tabview.library.TabViewChild;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customservice.PushService;
import com.dallafen.buyer.customview.TabView;
import com.dallafen.buyer.homepage.HomePageFragment;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.login.presenter.LoginPresenter;
import com.dallafen.buyer.login.view.LoginView;
import com.dallafen.buyer.moments.view.MomentsFragment;
import com.dallafen.buyer.personal.main.PersonalFragment;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.shoplist.ShopListFragment;
import com.dallafen.buyer.sort.SortFragment;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements LoginView {

    @BindView(R.id.tabView)
    TabView tabView;


    /**
     * Time of the last back press that showed the exit hint. It is zero at start, so the first
     * press always shows the hint.
     */
    private long mExitTime;
    /**
     * Read in onCreate right after SDK initialisation or the permission request, so it may be
     * empty; autoLogin then falls back to a mobile-based alias.
     */
    private String cid;
    private Class userPushService = PushService.class;
    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0;
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_AUDIO = 2;
    private static final int REQUEST_CAMERA = 3;
    private ActivityUtils mActivityUtils;
    private LoginPresenter loginPresenter;
    /**
     * These stay 0, which equals PERMISSION_GRANTED, below API 23 because checkSelfPermission is
     * not called there, so they never force a request on older devices.
     */
    private int audioPermission;
    private int cameraPermission;
    private int coarsePermission;
    private int finePermission;
    private int readPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must come before initTabView, which uses the bound tabView.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        loginPresenter = new LoginPresenter(this);
        initTabView();
        // Creates messageListener, which onResume registers, so it must run before the first
        // onResume.
        registerEventListener();
        PackageManager pkgManager = getPackageManager();
        // Checked through PackageManager, so these two checks work at every API level.
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= 23) {
            audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            coarsePermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            finePermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Example: on API 22 with phone state granted, the write check is skipped and the five
        // fields are 0, so the SDK starts here. On API 23, one denied permission sends the flow to
        // requestPermission, and the SDK waits for onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission) || !phoneSatePermission
                || coarsePermission != PackageManager.PERMISSION_GRANTED ||
                finePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || audioPermission != PackageManager.PERMISSION_GRANTED
                || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {
            // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
            PushManager.getInstance().initialize(this, userPushService);

        }

        cid = PushManager.getInstance().getClientid(this);

        // Auto-login runs only for a stored password login, where isLogin is true and isWxLogin is
        // false.
        if (!PreferencesUtils.getBoolean(this, "isWxLogin") && PreferencesUtils.getBoolean(this, "isLogin")) {
            autoLogin();
        }
    }


    private Map<String, Object> loginMap = new HashMap<>();

    /**
     * Does nothing without a stored password. The password is sent as its MD5 with an empty
     * openid. With a client id, the alias is MD5(cid + "b") and is added only if the push SDK
     * accepts binding it. Without one, the alias is MD5(mobile + "b") and no binding is tried.
     */
    private void autoLogin() {
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "password"))) {
            loginMap.put("username", PreferencesUtils.getString(this, "mobile"));
            loginMap.put("password", StringUtils.getMD5(PreferencesUtils.getString(this, "password")));
            loginMap.put("openid", "");
            String newClientId = "";
            if (!TextUtils.isEmpty(cid)) {
                newClientId = cid + "b";
            }
            if (!TextUtils.isEmpty(newClientId)) {
                LogUtils.i("别名" + newClientId);
                boolean isTure = PushManager.getInstance().bindAlias(this, StringUtils.getMD5(newClientId));
                if (isTure) {
                    loginMap.put("alias", StringUtils.getMD5(newClientId));
                }
            } else {
                loginMap.put("alias", StringUtils.getMD5(PreferencesUtils.getString(this, "mobile") + "b"));
            }
            // The presenter was built with this activity as its LoginView, so its results come
            // back through the LoginView methods below.
            loginPresenter.login(loginMap);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a conflict signal that arrives while the activity is already running. The guard
        // stops a second dialog from stacking, and clearing isLogin stops auto-login on the next
        // launch.
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();

            PreferencesUtils.putBoolean(HomeActivity.this, "isLogin", false);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            // The extra is removed first so that later resumes do not show the dialog again.
            // Clearing isLogin also blocks the chat login branch below.
            getIntent().removeExtra("conflict");

            PreferencesUtils.putBoolean(HomeActivity.this, "isLogin", false);

            showConflictDialog();
        } else if (PreferencesUtils.getBoolean(this, "isLogin") && !EMClient.getInstance().isLoggedInBefore()) {
            loginHxNoToast();
        }

        // Removing before adding keeps a single registration across repeated resumes.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        EaseUI.getInstance().pushActivity(this);

    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onResume; nothing removes the listener on pause.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * Both overrides are empty and skip super, so nothing, fragment state included, is written to
     * the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Set while a conflict is being handled, so onNewIntent and onResume do not start a second
     * one.
     */
    private boolean isConflictDialogShow = false;

    /**
     * Logs out of the chat SDK first. On API 23 and up, without overlay permission, it opens the
     * overlay settings page instead of a dialog. Otherwise it shows a two-button alert: the first
     * button calls onCancle and the second opens LoginActivity, and each clears the guard.
     */
    private void showConflictDialog() {
        isConflictDialogShow = true;

        EMClient.getInstance().logout(false, null);


        if (Build.VERSION.SDK_INT >= 23) {


            if (!Settings.canDrawOverlays(this)) {
                String str = "package:" + getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse(str));
                startActivity(intent);
                // Cleared at once because no dialog is open on this path, so the next conflict
                // signal can try again.
                isConflictDialogShow = false;
            } else {

                StyledDialog.buildIosAlert("温馨提示", "您的帐号异地登录，是否再次登录?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                        isConflictDialogShow = false;


                    }

                    @Override
                    public void onSecond() {

                        mActivityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                        isConflictDialogShow = false;

                    }
                }).setBtnText("取消", "登录").setActivity(this).show();
            }

        } else {

            // Below API 23 there is no runtime overlay check, so the same alert is shown directly.
            StyledDialog.buildIosAlert("温馨提示", "您的帐号异地登录，是否再次登录?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                    isConflictDialogShow = false;


                }

                @Override
                public void onSecond() {

                    mActivityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                    isConflictDialogShow = false;

                }
            }).setBtnText("取消", "登录").setActivity(this).show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                if (grantResults.length > 0) {
                    PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);

                }
                break;
            }
        }
    }

    /**
     * Logs in to the chat SDK with the stored user's huanxin id and a fixed password literal. It
     * is skipped when there is no user model or the id is null or empty.
     */
    private void loginHxNoToast() {


        if (PersonalInformationUtils.getUserModelInformationUtils(this) != null && PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin() != null && !PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin().equals("")) {

            login(PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin(), "1");
        }


    }


    /**
     * Asks for all seven permissions checked in onCreate in one batch, under REQUEST_PERMISSION.
     */
    private void requestPermission() {

        // 一次请求多个权限, 如果其他有权限是已经授予的将会自动忽略掉
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,

                },
                REQUEST_PERMISSION
        );
    }


    /**
     * The order of adding sets the tab order. Each tab gets a new fragment instance plus a checked
     * and an unchecked icon.
     */
    private void initTabView() {
        List<TabViewChild> tabViewChildList = new ArrayList<>();
        TabViewChild tabViewChild01 = new TabViewChild(R.mipmap.icon_home_page_check, R.mipmap.icon_home_page, "首页", new HomePageFragment());
        TabViewChild tabViewChild02 = new TabViewChild(R.mipmap.icon_home_sort_check, R.mipmap.icon_home_sort, "分类", new SortFragment());
        TabViewChild tabViewChild03 = new TabViewChild(R.mipmap.icon_home_shoplist_check, R.mipmap.icon_home_shoplist, "进货单", new ShopListFragment());
        TabViewChild tabViewChild04 = new TabViewChild(R.mipmap.icon_home_moments_check, R.mipmap.icon_home_moments, "圈子", new MomentsFragment());
        TabViewChild tabViewChild05 = new TabViewChild(R.mipmap.icon_home_personal_checked, R.mipmap.icon_home_personal, "我的", new PersonalFragment());

        tabViewChildList.add(tabViewChild01);
        tabViewChildList.add(tabViewChild02);
        tabViewChildList.add(tabViewChild03);
        tabViewChildList.add(tabViewChild04);
        tabViewChildList.add(tabViewChild05);
        tabView.setTabViewChild(tabViewChildList, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {

        // Example: presses at 10000 ms and 11500 ms. The first shows the hint and records 10000;
        // the second is within 2000 ms and exits. A later press at 12500 ms after the first would
        // instead show the hint again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mActivityUtils.showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();

            // Ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    /**
     * Truncates toward zero: 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context
                        .getResources().getDisplayMetrics());
    }

    /**
     * Like dp2px, but the result also scales with the user's font size setting.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context
                        .getResources().getDisplayMetrics());
    }

    /**
     * The LoginView progress and message callbacks do nothing, so auto-login runs silently.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void toHome(UserModel data) {
        PreferencesUtils.putBoolean(HomeActivity.this, "isLogin", true);
        PersonalInformationUtils.setUserModelInformationUtils(this, data);
        LogUtils.i("自动登录" + data.toString());

    }


    /**
     * Null until registerEventListener runs in onCreate. onResume and onDestroy both hand it to
     * the chat manager.
     */
    protected EMMessageListener messageListener = null;

    /**
     * The outcome is only logged; nothing is retried or shown to the user.
     */
    private void login(String username, String pwd) {

        EMClient.getInstance().login(username, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {

                LogUtils.i("登录成功");

            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {

                LogUtils.i("登录失败" + i + "info:" + s);

            }
        });
    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }


    private void registerEventListener() {
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // For each message, this flags a new user message on the application, installs a
                // provider with fixed texts on the shared notifier, and then posts the
                // notification. The provider is set again for every message.
                for (EMMessage message : messages) {


                    AntBuyerApplication.getInstance().setIsNewUserMsg(true);
                    EaseNotifier easeNotifier = getNotifier();
                    easeNotifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                        @Override
                        public String getDisplayedText(EMMessage message) {
                            // 获取推送通知栏上面的提示文字
                            return "您有一条新的消息";

                        }

                        @Override
                        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                            // 获取推送通知栏下面的内容文字
                            return "您有一条新的消息";
                        }

                        @Override
                        public String getTitle(EMMessage message) {
                            // 获取标题
                            String title = "聊天消息";
                            try {
                                // If the lookup throws, title keeps its default value.
                                title = message.getStringAttribute("username");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            return title;
                        }

                        @Override
                        public int getSmallIcon(EMMessage message) {
                            return 0;
                        }

                        @Override
                        public Intent getLaunchIntent(EMMessage message) {
                            // 设置点击通知栏跳转事件
                            Intent intent;
                            // Decided when the notification is built: logged-in users go to the
                            // message centre, everyone else to login.
                            if (PreferencesUtils.getBoolean(AntBuyerApplication.getContext(), "isLogin")) {
                                intent = new Intent(AntBuyerApplication.getContext(), MessageCenterActivity.class);
                            } else {
                                intent = new Intent(AntBuyerApplication.getContext(), LoginActivity.class);
                            }
                            return intent;
                        }
                    });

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
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };

    }

}
