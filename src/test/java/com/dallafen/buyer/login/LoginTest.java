/*
 * Robolectric tests of the login screen and of resetting a forgotten password against the test
 * server. expectToast clicks a button and checks the toast shown. The fields are filled one at a
 * time so that each validation message appears in order. A login with the remember box checked
 * must fill in the next login screen, and a reset needs a fresh SMS code that is still in date.
 * The server keeps the password as its MD5 hash, so the hash only changes after a reset succeeds.
 */
package com.dallafen.buyer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.forgetpwd.ForgetPasswordActivity;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.shopserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LoginTest extends LoginTestBase {

    @Test
    public void logInWithPhoneAndPasswordAndRememberIt() throws Exception {
        LoginActivity login = openLogin();
        // The order checked is an empty phone, an empty password, an unknown number, and then a
        // wrong password for the real account. None of these finishes the screen or sets the login
        // flag.
        expectToast(login, R.id.tv_login, "请输入您的手机号");
        type(login, R.id.et_mobile_login, "13900000000");
        expectToast(login, R.id.tv_login, "请输入您的密码");
        type(login, R.id.et_pwd_login, BUYER_PASSWORD);
        expectToast(login, R.id.tv_login, "账号不存在");
        type(login, R.id.et_mobile_login, BUYER_PHONE);
        type(login, R.id.et_pwd_login, "654321");
        expectToast(login, R.id.tv_login, "用户名密码不正确");
        assertFalse(login.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(login, "isLogin"));

        // Checking the box stores the credentials, so the new LoginActivity built below opens with
        // the phone and password already filled in.
        type(login, R.id.et_pwd_login, BUYER_PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_save_pwd)).setChecked(true);
        click(login.getWindow().getDecorView(), R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(PreferencesUtils.getBoolean(login, "isLogin"));
        // The buyer's uid is "1", the same key the server store uses for this user in the reset
        // test.
        assertEquals("1", PersonalInformationUtils.getUid(login));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(BUYER_PHONE, text(again, R.id.et_mobile_login));
        assertEquals(BUYER_PASSWORD, text(again, R.id.et_pwd_login));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        LoginActivity login = openLogin();
        ForgetPasswordActivity fp = tapAndFollow(login, R.id.tv_forget_pwd);
        assertEquals("找回密码", text(fp, R.id.title_name));
        expectToast(fp, R.id.tv_get_code, "请输入您的手机号");
        type(fp, R.id.et_mobile, "1380000");
        expectToast(fp, R.id.tv_get_code, "手机号不正确");
        type(fp, R.id.et_mobile, BUYER_PHONE);
        expectToast(fp, R.id.tv_get_code, "验证码已发送");
        assertFalse(fp.findViewById(R.id.tv_get_code).isClickable());

        expectToast(fp, R.id.tv_submit, "请输入您的手机验证码");
        String code = sms(BUYER_PHONE);
        // The wrong code is chosen so that it always differs from the real one.
        type(fp, R.id.et_verify_code, code.equals("111111") ? "222222" : "111111");
        expectToast(fp, R.id.tv_submit, "验证码输入有误请确认您的验证码");
        type(fp, R.id.et_verify_code, code);
        expectToast(fp, R.id.tv_submit, "请输入您的新密码");
        type(fp, R.id.et_new_pwd, "abcdef");
        expectToast(fp, R.id.tv_submit, "请确认您的新密码");
        type(fp, R.id.et_new_pwd_2, "abcdeg");
        expectToast(fp, R.id.tv_submit, "您输入的两次密码不一致");
        type(fp, R.id.et_new_pwd_2, "abcdef");
        // ageCode pushes the stored send time back, so the correct code is now out of date and the
        // submit is refused with the 3-minute message.
        ageCode(fp, "forgetpsw_sysTime");
        expectToast(fp, R.id.tv_submit, "验证码失效请在3min之内输入");
        // The failed attempts leave the server's password hash unchanged.
        assertEquals(StringUtils.getMD5(BUYER_PASSWORD), Store.str(server.store().user("1"), "password"));

        // after the countdown a new code can be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // Running the main looper 62 seconds ahead lets the countdown end, which makes the send
        // button, disabled since the first code, clickable again.
        assertTrue(fp.findViewById(R.id.tv_get_code).isClickable());
        expectToast(fp, R.id.tv_get_code, "验证码已发送");
        type(fp, R.id.et_verify_code, sms(BUYER_PHONE));
        expectToast(fp, R.id.tv_submit, "修改密码成功");
        assertTrue(fp.isFinishing());
        assertEquals(StringUtils.getMD5("abcdef"), Store.str(server.store().user("1"), "password"));

        // The login screen stays open beneath the finished reset screen, and the new password now
        // logs in.
        type(login, R.id.et_mobile_login, BUYER_PHONE);
        type(login, R.id.et_pwd_login, "abcdef");
        click(login.getWindow().getDecorView(), R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(PreferencesUtils.getBoolean(login, "isLogin"));
    }
}
