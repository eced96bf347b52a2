/*
 * Robolectric tests for signing in with WeChat: the tests make the WeChat SDK believe WeChat is
 * installed, capture the auth request it sends and then play WeChat's answer back into the app's
 * WXEntryActivity. signInWithWeChat runs that whole path from the login screen and returns
 * whatever screen the answer leads to, which is phone binding for a new WeChat user or home for
 * one already bound. Binding checks the phone and SMS code rules, then the user record on the
 * local server and the saved login preferences. Whether permissions are granted decides if push
 * has a client id when the logins send their alias.
 */
package com.dallafen.buyer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.login.LoginTestBase;
import com.dallafen.buyer.register.identify.MobileIdentifyActivity;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class WeChatLoginTest extends LoginTestBase {

    private static final String NEW_PHONE = "13911112222";

    /** WeChat as installed on the phone: the package with the signature the SDK checks for. */
    private static void installWeChat() throws Exception {
        // The SDK's own signature constant is read by reflection, so the fake package passes the
        // SDK's signature check.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat answers the auth request: it opens the app's wxapi.WXEntryActivity through the SDK's channel. */
    private static WXEntryActivity answerAuth(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the auth as granted.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = b;
        // The content names the app's WeChat app id, which the answer has to carry.
        args.content = "weixin://sendresp?appid=" + LoginActivity.WX_LOGIN_APP_ID;
        // The wrapper reports WeChat's package name, so the message looks as if WeChat sent it.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Sending starts an activity in this app; its intent is taken from the application's
        // shadow and must target WXEntryActivity.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    /**
     * From the app's start: the WeChat button, then WeChat's answer, up to the screen it opens (the phone
     * binding, or home for a WeChat already bound). With `grant`, the person granted the app's permissions,
     * so push is up (the logins send its alias); else push has no client id.
     */
    private <T extends Activity> T signInWithWeChat(boolean grant) throws Exception {
        installWeChat();
        Application app = RuntimeEnvironment.getApplication();
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        LoginActivity login = openLogin();
        // With permissions granted the test waits for push to get a client id, so the login can
        // send its alias; without them nothing is awaited.
        waitFor(() -> !grant || PushManager.getInstance().getClientid(app) != null);
        click(login.getWindow().getDecorView(), R.id.to_login_weChat);
        // The WeChat button closes the login screen as it hands over to WeChat.
        assertTrue(login.isFinishing());
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The request asks for the user-info scope.
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        WXEntryActivity entry = answerAuth("authcode1");
        // T is whatever the caller expects; if the answer opens another screen, the caller's cast
        // fails.
        T next = follow(entry);
        assertTrue(entry.isFinishing());
        return next;
    }

    /** Binds NEW_PHONE on the binding screen with the SMS code the API stand-in sent, and waits for the login. */
    private void bind(MobileIdentifyActivity identify) {
        type(identify, R.id.et_mobile, NEW_PHONE);
        expectToast(identify, R.id.tv_get_code, "验证码已发送");
        type(identify, R.id.et_code, sms(NEW_PHONE));
        click(identify.getWindow().getDecorView(), R.id.tv_identify);
        waitFor(() -> PreferencesUtils.getBoolean(identify, "isLogin"));
    }

    @Test
    public void weChatButtonReachesTheSdkAndItsAnswerOpensPhoneBinding() throws Exception {
        MobileIdentifyActivity identify = signInWithWeChat(true);
        assertEquals("手机认证", text(identify, R.id.title_name));
        // The server turns the code authcode1 into the openid wx_authcode1, which the app saves.
        assertEquals("wx_authcode1", PreferencesUtils.getString(identify, "openid"));
    }

    @Test
    public void bindAPhoneAfterWeChatSignInThenTheNextSignInLogsStraightIn() throws Exception {
        MobileIdentifyActivity identify = signInWithWeChat(true);
        // Asking for a code is checked in order: an empty number, a number too short, a number
        // already registered, and only then is an SMS sent.
        expectToast(identify, R.id.tv_get_code, "请输入您的手机号");
        type(identify, R.id.et_mobile, "1391111");
        expectToast(identify, R.id.tv_get_code, "手机号不正确");
        type(identify, R.id.et_mobile, BUYER_PHONE);
        expectToast(identify, R.id.tv_get_code, "该账号已注册");
        type(identify, R.id.et_mobile, NEW_PHONE);
        expectToast(identify, R.id.tv_get_code, "验证码已发送");
        // Identifying without a code is refused before the code is checked.
        expectToast(identify, R.id.tv_identify, "验证码不能为空");
        String code = sms(NEW_PHONE);
        // Whichever of the two values differs from the real code is typed, so it is always wrong.
        type(identify, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        expectToast(identify, R.id.tv_identify, "验证码输入有误请确认您的验证码");
        type(identify, R.id.et_code, code);
        click(identify.getWindow().getDecorView(), R.id.tv_identify);
        waitFor(() -> PreferencesUtils.getBoolean(identify, "isLogin"));

        assertEquals("初始密码为您的手机号，记得修改哦~", toast());
        JsonObject user = server.store().userByMobile(NEW_PHONE);
        assertEquals("wx_authcode1", Store.str(user, "openid"));
        // The new account's password is the MD5 of the phone number, as the toast says.
        assertEquals(StringUtils.getMD5(NEW_PHONE), Store.str(user, "password"));
        assertTrue(Store.str(user, "weixin").contains("wx_authcode1"));
        assertEquals(Store.str(user, "uid"), PersonalInformationUtils.getUid(identify));
        // The alias is the MD5 of the push client id followed by "b".
        assertEquals(StringUtils.getMD5(PushManager.getInstance().getClientid(identify) + "b"), Store.str(user, "alias"));
        assertEquals(HomeActivity.class.getName(), shadowOf(identify).getNextStartedActivity().getComponent().getClassName());

        // logged out, the same WeChat signs straight in
        PreferencesUtils.clearData(identify);
        // The openid is now bound to a user, so this sign-in goes straight home.
        Activity home = signInWithWeChat(true);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(PreferencesUtils.getBoolean(home, "isLogin"));
        assertEquals(Store.str(user, "uid"), PersonalInformationUtils.getUid(home));
    }

    @Test
    public void bindWithPermissionsDeclinedLogsIn() throws Exception {
        // Without permissions push has no client id, yet binding must still log in.
        MobileIdentifyActivity identify = signInWithWeChat(false);
        bind(identify);
        assertEquals(Store.str(server.store().userByMobile(NEW_PHONE), "uid"), PersonalInformationUtils.getUid(identify));
        assertEquals(HomeActivity.class.getName(), shadowOf(identify).getNextStartedActivity().getComponent().getClassName());
    }
}
