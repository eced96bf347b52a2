/*
 * Login screen for password and WeChat login. On start it fills the mobile and password fields
 * from preferences when the save-password flag is set. Tapping login checks both fields and builds
 * a request map with the MD5 of the password and a push alias. It hands that map to
 * LoginPresenter, which is built with this activity as its LoginView and answers through
 * showProgress, hideProgress, showMessage or toHome. toHome stores login state, the user model and
 * the typed credentials, then opens HomeActivity and finishes. The other buttons open the
 * reset-password or registration screens, or send a WeChat authorization request.
 */
package com.dallafen.buyer.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.igexin.sdk.PushManager;
import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.forgetpwd.ForgetPasswordActivity;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.login.presenter.LoginPresenter;
import com.dallafen.buyer.login.view.LoginView;
import com.dallafen.buyer.register.RegisterActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements LoginView {
    @BindView(R.id.et_mobile_login)
    EditText etMobileLogin;
    @BindView(R.id.et_pwd_login)
    EditText etPwdLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R.id.to_login_weChat)
    ImageView toLoginWeChat;
    @BindView(R.id.cb_save_pwd)
    CheckBox cbSavePwd;
    /**
     * App ID that loginByWX passes to both createWXAPI and registerApp.
     */
    public static final String WX_LOGIN_APP_ID = "YOUR_WX_APP_ID";//微信appID
    /**
     * Static, so it outlives this activity; loginByWX replaces it on every WeChat tap.
     */
    private static IWXAPI iwxapi;                                     //微信Api对象
    /**
     * Reused across login taps. Each tap overwrites the keys it sets, but an alias put by an
     * earlier tap stays in the map when a later bindAlias returns false.
     */
    private Map<String, Object> loginMap = new HashMap<>();
    private LoginPresenter presenter;
    private ActivityUtils mActivityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // Both must exist before any click reaches onClick, which sends requests and toasts
        // through them.
        presenter = new LoginPresenter(this);
        mActivityUtils = new ActivityUtils(this);
        autoLogin();
    }

    /**
     * 先前保存密码
     * 登录页面自动加载
     */
    private void autoLogin() {
        // toHome writes this same "sace_pwd" key from the checkbox state, so the fields are
        // refilled only after such a save.
        if (PreferencesUtils.getBoolean(getApplicationContext(), "sace_pwd")) {
            etMobileLogin.setVisibility(View.VISIBLE);
            etMobileLogin.setText(PreferencesUtils.getString(getApplicationContext(), "mobile"));
            etPwdLogin.setVisibility(View.VISIBLE);
            etPwdLogin.setText(PreferencesUtils.getString(getApplicationContext(), "password"));
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_to_register, R.id.to_login_weChat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Checks run in order, empty mobile first and then empty password, and the map is
                // built only when both have text. Whitespace-only input passes, because isEmpty
                // does not trim.
                if (TextUtils.isEmpty(etMobileLogin.getText())) {
                    mActivityUtils.showToast("请输入您的手机号");
                } else if (TextUtils.isEmpty(etPwdLogin.getText())) {
                    mActivityUtils.showToast("请输入您的密码");
                } else {
                    loginMap.put("username", etMobileLogin.getText().toString().trim());
                    // Only the MD5 of the trimmed password is sent, and openid is sent as an empty
                    // string on this path.
                    loginMap.put("password", StringUtils.getMD5(etPwdLogin.getText().toString().trim()));
                    loginMap.put("openid", "");

                    //绑定别名
                    String cid = PushManager.getInstance().getClientid(getApplicationContext());
                    // With a push client ID, the alias is the MD5 of the ID plus "b" (ID "abc"
                    // hashes "abcb"), and it is added only if bindAlias returns true. Without an
                    // ID, the alias is the MD5 of the untrimmed mobile text.
                    if (!TextUtils.isEmpty(cid)) {
                        cid += "b";
                        boolean alias = PushManager.getInstance().bindAlias(getApplicationContext(), StringUtils.getMD5(cid));
                        if (alias) {
                            loginMap.put("alias", StringUtils.getMD5(cid));
                        }
                    } else {
                        //个推cid获取失败,使用手机号作为别名
                        loginMap.put("alias", StringUtils.getMD5(etMobileLogin.getText().toString()));
                    }
                    presenter.login(loginMap);
                }
                break;
            case R.id.tv_forget_pwd:
                //跳转到找回密码页面
                mActivityUtils.startActivity(ForgetPasswordActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_to_register:
                //跳转到注册页面
                mActivityUtils.startActivity(RegisterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.to_login_weChat:
                //微信登陆
                loginByWX();
                break;
        }
    }


    private void loginByWX() {
        // The third argument turns on signature checking. The app ID is then registered, and an
        // auth request with scope snsapi_userinfo and a fixed state string is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_LOGIN_APP_ID, true);
        iwxapi.registerApp(WX_LOGIN_APP_ID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_test";
        iwxapi.sendReq(req);
        // The activity finishes right after sending, so no WeChat reply is handled on this screen.
        finish();
    }


    @Override
    public void showMessage(String message) {
        mActivityUtils.showToast(message);
    }

    @Override
    public void showProgress() {
        // The loading dialog is bound to this activity; hideProgress closes it through
        // StyledDialog's static dismissLoading.
        StyledDialog.buildLoading("登录中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void toHome(UserModel userModel) {
        // isLogin is set before the user model is stored and the home screen opens.
        PreferencesUtils.putBoolean(LoginActivity.this, "isLogin", true);
        PersonalInformationUtils.setUserModelInformationUtils(LoginActivity.this, userModel);
        //保存用户手机号密码，以下次自动登录
        PreferencesUtils.putString(getApplicationContext(), "mobile", etMobileLogin.getText().toString());
        PreferencesUtils.putString(getApplicationContext(), "password", etPwdLogin.getText().toString());
        //记住密码的标识符
        PreferencesUtils.putBoolean(getApplicationContext(), "sace_pwd", cbSavePwd.isChecked());
        //跳转首页
        mActivityUtils.startActivity(HomeActivity.class, R.anim.zoom_in, R.anim.zoom_out);
        // Finishing removes login from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
