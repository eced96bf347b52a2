/*
 * Settings screen that links to the personal info, notification and about pages, shares the app
 * through OnekeyShare and logs the user out. Sharing resets a stop counter that onStop increments.
 * The share callback uses that counter to decide whether a cancel still earns share points through
 * addPoint. Logout is confirmed in a dialog that calls presneter.loginOut. gotoNext, one of the
 * SettingView callbacks, clears the stored login state and returns to HomeActivity.
 */
package com.dallafen.buyer.personal.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.setting.aboutus.AboutUsActivity;
import com.dallafen.buyer.personal.setting.message.MessageSettingActivity;
import com.dallafen.buyer.personal.setting.personal.PersonalInfoActivity;
import com.dallafen.buyer.personal.setting.presenter.SettingPresneter;
import com.dallafen.buyer.personal.setting.view.SettingView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.HashMap;

/**
 * 个人中心设置页面
 */

public class SettingActivity extends AppCompatActivity implements SettingView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rl_notify_setting)
    RelativeLayout rlNotifySetting;
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    private ActivityUtils activityUtils;

    private SettingPresneter presneter;

    // counts onStop calls since the share dialog was opened
    private int isStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The presenter is created before initView but is used only later, from the logout dialog.
        presneter = new SettingPresneter(this);
        initView();
    }

    private void initView() {
        //设置沉浸式菜单栏
        StatusUtils.setStatusBar(this);
        // Needed by the click handlers, the share callback and the SettingView methods for toasts
        // and navigation.
        activityUtils = new ActivityUtils(this);
        titleName.setText("设置");
    }

    @OnClick({R.id.title_back, R.id.rl_personal, R.id.rl_notify_setting, R.id.rl_recommend, R.id.rl_about, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_personal:
                activityUtils.startActivity(PersonalInfoActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_notify_setting:
                activityUtils.startActivity(MessageSettingActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_recommend:
                showShare();
                break;
            case R.id.rl_about:
                activityUtils.startActivity(AboutUsActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_logout:
                //判断用户是否登录
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    showExitDialog();
                } else {
                    activityUtils.showToast("您还没有登录");
                }
                break;
        }
    }

    private void showShare() {
        // Reset on each share so the count checked in onCancel starts from this dialog, not from
        // earlier stops of the screen.
        isStop = 0;
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle("蚂蚁聚工厂买家版");
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");
        oks.setText("哇，蚂蚁聚工厂有好多便宜的东西，小伙伴们一起来吧");
        // The share image is a fixed path under the image base URL.
        oks.setImageUrl(NetClient.BASE_IMG_URL + "public/uploads/default/icon_ant.png");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");

        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");

        // Completion always requests points, errors are only logged, and a cancel requests points
        // only when isStop is exactly 2.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");
                addPoint();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancel counts as a share only when the screen has stopped exactly twice since
                // showShare. With a count of 0, 1, 3 or more the user sees the cancel toast
                // instead.
                if (isStop == 2) {
                    addPoint();
                } else {
                    activityUtils.showToast("分享取消");
                }
            }
        });
        oks.show(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop counts, including ones unrelated to sharing, until the next showShare resets
        // the value.
        isStop += 1;
    }

    private void addPoint() {
        // Posts the share reward as form body fields: the current uid, uid_type 1 and type 1, sent
        // to orders/share_integral under the api_base_url string resource.
        Ion.with(this)
                .load("POST", getString(R.string.api_base_url) + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(this))
                .setBodyParameter("uid_type", "1")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {
                }).setCallback(new FutureCallback<NoDataModel>() {
            @Override
            public void onCompleted(Exception e, NoDataModel result) {
                // Only a non-null result with code 200 shows its message. Failures (e non-null,
                // result null) and other codes pass silently.
                if (result != null && result.getCode() == 200) {
                    activityUtils.showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * 显示进度条
     */
    @Override
    public void showSendProgress() {
        // Shown while the logout request runs, with logout-specific loading text.
        StyledDialog.buildLoading("退出中...")
                .setActivity(this)
                .show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String string) {
        activityUtils.showToast(string);
    }

    @Override
    public void gotoNext() {
        // Both login flags are cleared first. When the sace_pwd flag is false, the whole
        // preference store is then wiped; when it is true, the other stored values are kept.
        PreferencesUtils.putBoolean(this, "isLogin", false);
        PreferencesUtils.putBoolean(this, "isWxLogin", false);
        if (!PreferencesUtils.getBoolean(getApplicationContext(), "sace_pwd")) {
            PreferencesUtils.cleanSharedPreference(getApplicationContext());
            PreferencesUtils.clearData(getApplicationContext());
        }
        // The stored user model is reset to null, and the app-wide new system and user message
        // flags are cleared.
        PersonalInformationUtils.setUserModelInformationUtils(this, null);
        AntBuyerApplication.getInstance().setIsNewSystemMsg(false);
        AntBuyerApplication.getInstance().setIsNewUserMsg(false);

        // Push is turned off and the chat client logged out here as well, repeating what the
        // dialog's confirm button already does.
        PushManager.getInstance().turnOffPush(getApplicationContext());
        EMClient.getInstance().logout(true);

        // HomeActivity is started before this screen finishes.
        activityUtils.startActivity(HomeActivity.class, R.anim.zoom_in, R.anim.zoom_out);
        this.finish();
    }

    private void showExitDialog() {
        // On Android 6.0 and above, the dialog appears only when overlay permission is granted.
        // Otherwise the permission settings page opens, and the user must tap logout again after
        // granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //若未授权则请求权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("退出当前帐号", "请确认是否退出当前帐号", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // Confirm starts the server logout with the stored uid, then in the same
                        // call turns off push and logs out of the chat client.
                        presneter.loginOut(PersonalInformationUtils.getUserModelInformationUtils(SettingActivity.this).getUid());
                        PushManager.getInstance().turnOffPush(getApplicationContext());
                        EMClient.getInstance().logout(true);
                    }
                }).setBtnText("取消", "退出").setActivity(this).show();
            }
        } else {
            // Below Android 6.0 the same dialog is shown with no permission check.
            StyledDialog.buildIosAlert("退出当前帐号", "请确认是否退出当前帐号", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    presneter.loginOut(PersonalInformationUtils.getUserModelInformationUtils(SettingActivity.this).getUid());
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                    EMClient.getInstance().logout(true);
                }
            }).setBtnText("取消", "退出").setActivity(this).show();
        }
    }

}
