/*
 * Runs phone registration through the app against the local test shop server. It tries the form's
 * checks in order (phone, then SMS code, then password), then a server refusal, a code sent to
 * another phone and an expired code. It also opens the terms page. Each step types into a field,
 * taps, and checks the toast that comes back. The final state is checked both in the app's
 * preferences and in the server's user store.
 */
package com.dallafen.buyer.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.LoginTestBase;
import com.dallafen.buyer.register.rule.RuleActivity;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends LoginTestBase {

    /**
     * A number with no account in the seeded store, unlike `BUYER_PHONE`, which is already
     * registered.
     */
    private static final String NEW_PHONE = "13911112222";

    private RegisterActivity openRegister() throws Exception {
        RegisterActivity reg = tapAndFollow(openLogin(), R.id.tv_to_register);
        assertEquals("手机快速注册", text(reg, R.id.title_name));
        return reg;
    }

    @Test
    public void registerWithAnSmsCodeAndBeLoggedIn() throws Exception {
        RegisterActivity reg = openRegister();
        // With every field empty, both buttons report the missing phone first.
        expectToast(reg, R.id.tv_get_code, "手机号不能为空");
        expectToast(reg, R.id.tv_register, "手机号不能为空");
        type(reg, R.id.et_mobile, "1391111");
        expectToast(reg, R.id.tv_get_code, "手机号不正确");
        // Eleven digits that start with 2 are still refused, as is the seven-digit number above.
        type(reg, R.id.et_mobile, "23911112222");
        expectToast(reg, R.id.tv_get_code, "手机号不正确");
        type(reg, R.id.et_mobile, BUYER_PHONE);
        expectToast(reg, R.id.tv_get_code, "该账号已注册");
        type(reg, R.id.et_mobile, NEW_PHONE);
        expectToast(reg, R.id.tv_get_code, "验证码已发送");

        expectToast(reg, R.id.tv_register, "验证码不能为空");
        String code = sms(NEW_PHONE);
        // The wrong code is picked so it can never equal the real one: 222222 if the server sent
        // 111111, otherwise 111111.
        type(reg, R.id.et_verify_code, code.equals("111111") ? "222222" : "111111");
        expectToast(reg, R.id.tv_register, "验证码输入有误请确认您的验证码");
        type(reg, R.id.et_verify_code, code);
        expectToast(reg, R.id.tv_register, "密码不能为空");
        // Five characters are refused; the six-character password below passes.
        type(reg, R.id.et_password, "abc12");
        expectToast(reg, R.id.tv_register, "密码不能小于6位");
        type(reg, R.id.et_password, "abc123");
        click(reg.getWindow().getDecorView(), R.id.tv_register);
        // Registration is asynchronous, so the test waits until the app stores the logged-in flag.
        waitFor(() -> PreferencesUtils.getBoolean(reg, "isLogin"));

        assertTrue(ShadowToast.showedToast("注册成功"));
        JsonObject user = server.store().userByMobile(NEW_PHONE);
        // The server keeps the MD5 of the password, and the app saves the new user's uid locally.
        assertEquals(StringUtils.getMD5("abc123"), Store.str(user, "password"));
        assertEquals(Store.str(user, "uid"), PersonalInformationUtils.getUid(reg));
        assertEquals(HomeActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusalsOfTheServerAndAnOldCode() throws Exception {
        RegisterActivity reg = openRegister();
        type(reg, R.id.et_mobile, NEW_PHONE);
        expectToast(reg, R.id.tv_get_code, "验证码已发送");
        type(reg, R.id.et_verify_code, sms(NEW_PHONE));
        type(reg, R.id.et_password, "abc123");
        // someone else registers the phone meanwhile
        callServer("login/sendsms", "username", NEW_PHONE);
        // Registers the same phone straight through the server API, so the app's own register call
        // then finds the account taken.
        callServer("login/register", "username", NEW_PHONE, "password", StringUtils.getMD5("zzz999"));
        expectToast(reg, R.id.tv_register, "该账号已注册");
        // the code was sent to another phone than the one now typed
        type(reg, R.id.et_mobile, "13933334444");
        // The code was requested for NEW_PHONE, so using it with another number is refused, and no
        // account is made for that number.
        expectToast(reg, R.id.tv_register, "验证码错误");
        assertNull(server.store().userByMobile("13933334444"));
        ageCode(reg, "sysTime");
        // After `ageCode` acts on the stored sysTime, the same code is reported as expired with
        // the three-minute message.
        expectToast(reg, R.id.tv_register, "验证码失效请在3min之内输入");
        assertFalse(PreferencesUtils.getBoolean(reg, "isLogin"));
    }

    @Test
    public void readTheTerms() throws Exception {
        RuleActivity rule = tapAndFollow(openRegister(), R.id.tv_read_rule);
        assertEquals("服务条款", text(rule, R.id.title_name));
        WebView web = (WebView) rule.findViewById(R.id.web_rule);
        // The terms are loaded into the WebView as data, so the test waits until load data is
        // present and checks its text.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("蚂蚁进货服务条款"));
        click(rule.getWindow().getDecorView(), R.id.title_back);
        assertTrue(rule.isFinishing());
    }
}
