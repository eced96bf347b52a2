package com.dallafen.buyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.register.identify.MobileIdentifyActivity;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the login request of LoginActivity: on an authorization code it stores the
 * prefs "openid" and "WXInfo" and opens MobileIdentifyActivity to bind a phone number.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.i("微信登录返回" + baseResp.errCode);
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            String openid = getOpenid(code);
            PreferencesUtils.putString(this, "openid", openid);
            PreferencesUtils.putString(this, "WXInfo", getUserInfo(openid));
            startActivity(new Intent(this, MobileIdentifyActivity.class));
        }
        finish();
    }

    /**
     * Stand-in for the sign-in service that turns a WeChat authorization code into the user's openid.
     */
    private String getOpenid(String code) {
        return "wx_" + code;
    }

    /**
     * Stand-in for the sign-in service's user info of an openid: a small JSON with a nickname.
     */
    private String getUserInfo(String openid) {
        JsonObject info = new JsonObject();
        info.addProperty("openid", openid);
        info.addProperty("nickname", "微信用户");
        return info.toString();
    }
}
