/*
 * Takes WeChat SDK callbacks and turns a successful authorization into a login. The intent
 * arriving in onCreate or onNewIntent goes to the IWXAPI, which calls onResp. onResp stores the
 * openid data, builds the login map and hands it to LoginPresenter, which answers through the
 * LoginView methods below. toHome and showMessage each decide the next screen and close this one.
 */
package com.dallafen.buyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.login.presenter.LoginPresenter;
import com.dallafen.buyer.login.view.LoginView;
import com.dallafen.buyer.register.identify.MobileIdentifyActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;
import com.google.gson.JsonObject;
import com.hss01248.dialog.StyledDialog;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's answer to the login request of LoginActivity: on an authorization code it stores the
 * prefs "openid" and "WXInfo" and logs in with the openid; when no account has it (4006) it opens
 * MobileIdentifyActivity to bind a phone number.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, LoginView {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, LoginActivity.WX_LOGIN_APP_ID, true);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the response being handled when
        // the Activity is reused.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.i("微信登录返回" + baseResp.errCode);
        // A response that is not a SendAuth.Resp, or one with any error code, closes the screen
        // without logging in.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            // Both prefs are written before the login request, so they remain even if the login
            // fails.
            String openid = getOpenid(code);
            PreferencesUtils.putString(this, "openid", openid);
            PreferencesUtils.putString(this, "WXInfo", getUserInfo(openid));
            Map<String, Object> loginMap = new HashMap<>();
            // The username and password go out empty; the openid is what identifies the user here.
            loginMap.put("username", "");
            loginMap.put("password", "");
            loginMap.put("openid", openid);
            // The alias is the MD5 of the push client id with "b" appended, and it is sent only
            // when bindAlias reports success.
            String cid = PushManager.getInstance().getClientid(getApplicationContext()) + "b";
            if (PushManager.getInstance().bindAlias(getApplicationContext(), StringUtils.getMD5(cid))) {
                loginMap.put("alias", StringUtils.getMD5(cid));
            }
            new LoginPresenter(this).login(loginMap);
        } else {
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        // Only this exact text opens phone binding; every other message is toasted, and both paths
        // close the screen.
        if ("账号不存在".equals(message)) {
            //该微信还未绑定手机号
            startActivity(new Intent(this, MobileIdentifyActivity.class));
        } else {
            new ActivityUtils(this).showToast(message);
        }
        finish();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("登录中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void toHome(UserModel userModel) {
        PreferencesUtils.putBoolean(this, "isLogin", true);
        PersonalInformationUtils.setUserModelInformationUtils(this, userModel);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Stand-in for the sign-in service that turns a WeChat authorization code into the user's openid.
     */
    private String getOpenid(String code) {
        // Prefixing gives code "abc" the openid "wx_abc".
        return "wx_" + code;
    }

    /**
     * Stand-in for the sign-in service's user info of an openid: a small JSON with a nickname.
     */
    private String getUserInfo(String openid) {
        // Produces the JSON text stored under "WXInfo", e.g.
        // {"openid":"wx_abc","nickname":"微信用户"}.
        JsonObject info = new JsonObject();
        info.addProperty("openid", openid);
        info.addProperty("nickname", "微信用户");
        return info.toString();
    }
}
