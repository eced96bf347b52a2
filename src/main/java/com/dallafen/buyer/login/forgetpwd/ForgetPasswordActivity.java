/*
 * Password reset by SMS code. Tapping get-code checks the mobile number and asks
 * ForgetPasswordPresenter to send an SMS. Its sendSms callback receives the code, stores it with a
 * timestamp in preferences, and starts a once-per-second countdown on the button. Submit checks
 * the typed code against the stored one and its age, checks that the two new passwords match, then
 * passes the mobile and the MD5 of the new password to changePsw. gotoNext stores the mobile and
 * new password under the keys LoginActivity reads, then closes the screen.
 */
package com.dallafen.buyer.login.forgetpwd;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.forgetpwd.presenter.ForgetPasswordPresenter;
import com.dallafen.buyer.login.forgetpwd.view.ForgetPasswordView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.RegexUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends AppCompatActivity implements ForgetPasswordView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_2)
    EditText etNewPwd2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private ForgetPasswordPresenter presenter;
    private ActivityUtils mActivityUtils;
    /**
     * Created in initView on the main thread, so mRunnable runs there; onDestroy depends on
     * onCreate having created it.
     */
    private Handler mHandler;
    //重新发送验证码倒计时
    private int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter = new ForgetPasswordPresenter(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("找回密码");
        initView();
    }

    private void initView() {
        mHandler = new Handler();
    }

    @OnClick({R.id.title_back, R.id.tv_submit, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                //返回按钮
                finish();
                break;
            case R.id.tv_submit:
                //提交密码修改
                Map<String, Object> map = new HashMap<>();

                // Both times are in milliseconds. oldData is read from the stored
                // yyyyMMddHHmmssSSS string through DateUtils.toMillis, with "0" passed as the
                // default.
                Long data = System.currentTimeMillis();
                Long oldData = DateUtils.toMillis(PreferencesUtils.getString(this, "forgetpsw_sysTime", "0"));
                int oldCode = PreferencesUtils.getInt(this, "forgetpsw_code", 0);
                // Checks stop at the first failure, in this order: mobile present, code present,
                // code age, code match, both passwords present, passwords equal.
                if (TextUtils.isEmpty(etMobile.getText())) {
                    mActivityUtils.showToast("请输入您的手机号");
                } else if (TextUtils.isEmpty(etVerifyCode.getText())) {
                    mActivityUtils.showToast("请输入您的手机验证码");
                } else if ((data - oldData) > 300000) {
                    mActivityUtils.showToast("验证码失效请在3min之内输入");
                } else if (!(oldCode == Integer.parseInt(etVerifyCode.getText().toString().trim()))) {
                    mActivityUtils.showToast("验证码输入有误请确认您的验证码");
                } else if (TextUtils.isEmpty(etNewPwd.getText())) {
                    mActivityUtils.showToast("请输入您的新密码");
                } else if (TextUtils.isEmpty(etNewPwd2.getText())) {
                    mActivityUtils.showToast("请确认您的新密码");
                } else if (!etNewPwd.getText().toString().equals(etNewPwd2.getText().toString())) {
                    mActivityUtils.showToast("您输入的两次密码不一致");
                } else {
                    map.put("mobile", etMobile.getText().toString().trim());
                    map.put("password", StringUtils.getMD5(etNewPwd.getText().toString().trim()));
                    presenter.changePsw(map);
                }
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (TextUtils.isEmpty(etMobile.getText())) {
                    mActivityUtils.showToast("请输入您的手机号");
                } else if (!RegexUtils.isMobile(etMobile.getText().toString())) {
                    mActivityUtils.showToast("手机号不正确");
                } else {
                    presenter.sendSms(etMobile.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so mRunnable does not update tvGetCode after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void showSendProgress() {
        StyledDialog.buildLoading("发送中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        mActivityUtils.showToast(message);
    }

    @Override
    public void sendSms(int code) {
        // The button stays unclickable until the countdown reaches -1, so a second send cannot
        // start a countdown while one is already running.
        tvGetCode.setClickable(false);
        mHandler.postDelayed(mRunnable, 1000);
        LogUtils.i("验证码已发送");
        // The time string holds only digits, so parseLong succeeds. It is stored back as a decimal
        // string, the form DateUtils.toMillis reads at submit.
        String systime = DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");
        //验证码
        PreferencesUtils.putInt(this, "forgetpsw_code", code);
        //当前系统时间
        PreferencesUtils.putString(this, "forgetpsw_sysTime", String.valueOf(Long.parseLong(systime)));

    }

    @Override
    public void gotoNext() {
        // These are the keys LoginActivity.autoLogin reads, but they appear there only if its
        // save-password flag is set.
        PreferencesUtils.putString(getApplicationContext(), "mobile", etMobile.getText().toString());
        PreferencesUtils.putString(getApplicationContext(), "password", etNewPwd.getText().toString());
        LogUtils.i("保存成功");
        finish();
    }

    /**
     * Each tick decrements the count, shows it, and reschedules itself one second later, so
     * starting from 60 the button shows 59 through 0. On the tick that reaches -1, it resets the
     * count to 60, makes the button clickable, and shows the plain retry text instead of a number.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            tvGetCode.setText("重新获取(" + countdown + ")");
            if (countdown == -1) {
                countdown = 60;
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
}
