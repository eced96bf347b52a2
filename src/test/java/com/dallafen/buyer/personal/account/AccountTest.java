/*
 * Drives the account-and-security screens through the app's UI and checks the buyer record in
 * Store afterwards. Each test opens one row of the account screen with openAccountEntry and fills
 * the fields one at a time. After each field it taps submit and waits for the toast, so every
 * submit trips the next check in the screen's order. The SMS tests read the sent code with
 * sms(phone). To reach the expiry branch they copy the send time kept in the "sysTime1"
 * preference, age it, and then put it back so the real code passes.
 */
package com.dallafen.buyer.personal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.account.changepassword.ChangePasswordActivity;
import com.dallafen.buyer.personal.account.paypassword.PayPasswordActivity;
import com.dallafen.buyer.personal.account.phonebinding.PhoneBinding1Activity;
import com.dallafen.buyer.personal.account.phonebinding.PhoneBinding2Activity;
import com.dallafen.buyer.personal.account.phonebinding.PhoneBindingActivity;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.shopserver.Store;

import org.junit.Test;

public class AccountTest extends MeTestBase {

    /**
     * Opens the account screen from the Me tab and checks its title, then taps the given row and
     * returns the activity that row starts. T is taken from the caller's variable type.
     */
    private <T extends Activity> T openAccountEntry(int entry) throws Exception {
        AccountActivity account = openFromMe(R.id.rl_my_account);
        assertEquals("账户与安全", text(account, R.id.title_name));
        return tapAndFollow(account, entry);
    }

    /** Submits and waits for the toast it gives. */
    private static void submit(Activity a, String expectedToast) {
        // Every screen here names its submit button tv_submit, so one helper serves the password,
        // pay-password and phone-binding screens alike.
        click(a.getWindow().getDecorView(), R.id.tv_submit);
        waitToast(expectedToast);
    }

    @Test
    public void changeLoginPasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        ChangePasswordActivity pwd = openAccountEntry(R.id.rl_login_password);
        // The checks come in this order: empty old password, then empty new password. That message
        // repeats while the confirmation is still empty. Next come the mismatch and then the wrong
        // old password, and the screen stays open after each.
        submit(pwd, "旧密码不能为空");
        type(pwd, R.id.et_old_password, "654321");
        submit(pwd, "新密码不能为空");
        type(pwd, R.id.et_new_password, "abcdef");
        submit(pwd, "新密码不能为空");
        type(pwd, R.id.et_new_password_2, "abcdeg");
        submit(pwd, "两次密码不一致，请重新输入");
        type(pwd, R.id.et_new_password_2, "abcdef");
        submit(pwd, "旧密码不正确");
        assertFalse(pwd.isFinishing());

        type(pwd, R.id.et_old_password, BUYER_PASSWORD);
        submit(pwd, "修改密码成功");
        assertTrue(pwd.isFinishing());
        // Store keeps the MD5 of the new password, so comparing against StringUtils.getMD5 of the
        // typed text shows what was sent.
        assertEquals(StringUtils.getMD5("abcdef"), Store.str(buyer(), "password"));
        // the next start logs in again by itself, with the new password
        String token = Store.str(buyer(), "token");
        // The lambda compares against the token captured just above, so waitFor spins until Store
        // holds a different one.
        launch();
        waitFor(() -> !token.equals(Store.str(buyer(), "token")));
    }

    @Test
    public void setAFirstPayPassword() throws Exception {
        // With pay_pwd "0" and an empty pay_password the screen opens in first-set mode. It shows
        // the set title and hides ll_edit, and no SMS code is needed to save.
        buyer().addProperty("pay_pwd", "0");
        buyer().addProperty("pay_password", "");
        PayPasswordActivity pay = openAccountEntry(R.id.rl_pay_password);
        assertEquals("设置支付密码", text(pay, R.id.title_name));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(BUYER_PHONE, text(pay, R.id.tv_mobile));
        submit(pay, "密码不能为空");
        type(pay, R.id.et_password, "12345");
        // Five digits trips the six-character minimum before the confirmation field is even
        // checked.
        submit(pay, "密码不能小于6位");
        type(pay, R.id.et_password, "888888");
        submit(pay, "请确认密码");
        type(pay, R.id.et_password2, "888889");
        submit(pay, "两次密码输入不一致");

        type(pay, R.id.et_password2, "888888");
        submit(pay, "支付密码设置成功");
        assertTrue(pay.isFinishing());
        // The flag becomes "1" both in Store and in the user model cached on the device.
        assertEquals("1", Store.str(buyer(), "pay_pwd"));
        assertEquals(StringUtils.getMD5("888888"), Store.str(buyer(), "pay_password"));
        assertEquals("1", PersonalInformationUtils.getUserModelInformationUtils(pay).getPay_pwd());
    }

    @Test
    public void changeThePayPasswordWithAnSmsCode() throws Exception {
        // Without the reset the buyer already has a pay password, so the same screen opens in
        // change mode with the ll_edit section visible.
        PayPasswordActivity pay = openAccountEntry(R.id.rl_pay_password);
        assertEquals("修改支付密码", text(pay, R.id.title_name));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_edit).getVisibility());
        type(pay, R.id.et_password, "777777");
        type(pay, R.id.et_password2, "777777");
        submit(pay, "验证码不能为空");

        click(pay.getWindow().getDecorView(), R.id.tv_get_code);
        waitToast("验证码已发送");
        // Once a code is sent, the get-code button stops taking clicks.
        assertFalse(pay.findViewById(R.id.tv_get_code).isClickable());
        String code = sms(BUYER_PHONE);
        // Picks a wrong code that differs from the real one whichever value sms returned.
        type(pay, R.id.et_verify_code, code.equals("123456") ? "654321" : "123456");
        submit(pay, "验证码输入有误请确认您的验证码");
        type(pay, R.id.et_verify_code, code);
        // The saved send time is kept so it can be restored after ageCode makes the correct code
        // look older than three minutes.
        String sent = PreferencesUtils.getString(pay, "sysTime1");
        ageCode(pay, "sysTime1");
        submit(pay, "验证码失效请在3min之内输入");
        assertFalse(pay.isFinishing());

        // Restoring the send time lets the same correct code pass on the next submit.
        PreferencesUtils.putString(pay, "sysTime1", sent);
        submit(pay, "支付密码设置成功");
        assertTrue(pay.isFinishing());
        assertEquals(StringUtils.getMD5("777777"), Store.str(buyer(), "pay_password"));
    }

    @Test
    public void changeTheBoundPhoneInTwoStepsWithCodes() throws Exception {
        PhoneBindingActivity binding = openAccountEntry(R.id.rl_phone_binding);
        assertEquals(BUYER_PHONE, text(binding, R.id.tv_user_mobile));
        // Step one only verifies the current phone. A correct code finishes it at once, without a
        // toast wait, and step two opens next.
        PhoneBinding1Activity step1 = tapAndFollow(binding, R.id.tv_change_phone);
        submit(step1, "验证码不能为空");
        click(step1.getWindow().getDecorView(), R.id.tv_get_code);
        waitToast("验证码已发送");
        String code = sms(BUYER_PHONE);
        type(step1, R.id.et_verify_code, code.equals("123456") ? "654321" : "123456");
        submit(step1, "验证码输入有误请确认您的验证码");
        type(step1, R.id.et_verify_code, code);
        click(step1.getWindow().getDecorView(), R.id.tv_submit);
        assertTrue(step1.isFinishing());

        PhoneBinding2Activity step2 = follow(step1);
        click(step2.getWindow().getDecorView(), R.id.tv_get_code);
        // The phone checks come before any network call: empty, then malformed. The seven digits
        // of "1390000" fail the format check.
        assertEquals("请输入手机号", toast());
        type(step2, R.id.et_mobile, "1390000");
        click(step2.getWindow().getDecorView(), R.id.tv_get_code);
        assertEquals("手机号格式不对", toast());
        type(step2, R.id.et_mobile, BUYER_PHONE);
        click(step2.getWindow().getDecorView(), R.id.tv_get_code);
        // The buyer's own number counts as already registered, so a different number is needed to
        // get a code.
        waitToast("该手机号已注册");
        type(step2, R.id.et_mobile, "13900000001");
        click(step2.getWindow().getDecorView(), R.id.tv_get_code);
        waitToast("验证码已发送");
        type(step2, R.id.et_verify_code, sms("13900000001"));
        String sent = PreferencesUtils.getString(step2, "sysTime1");
        ageCode(step2, "sysTime1");
        submit(step2, "验证码已失效");
        PreferencesUtils.putString(step2, "sysTime1", sent);
        submit(step2, "手机号修改成功");
        assertTrue(step2.isFinishing());
        assertEquals("13900000001", Store.str(buyer(), "mobile"));
        assertEquals("13900000001", PersonalInformationUtils.getUserModelInformationUtils(step2).getUsername());
    }

    @Test
    public void contactCustomerServiceFromPhoneBinding() throws Exception {
        PhoneBindingActivity binding = openAccountEntry(R.id.rl_phone_binding);
        click(binding.getWindow().getDecorView(), R.id.tv_contact_service);
        waitStarted(binding, ChatNewActivity.class);
        ChatNewActivity chat = follow(binding);
        assertEquals("kefu1", chat.getIntent().getExtras().getString("userId"));
        assertEquals(2, chat.getIntent().getExtras().getInt("type"));
        assertEquals("平台客服", chat.getIntent().getExtras().getString("cn"));
    }
}
