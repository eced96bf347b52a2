/*
 * Sets or changes the user's pay password, depending on the pay_pwd flag of the stored user model:
 * 0 means none is set yet, and 1 means one exists and a verification code must be entered first.
 * Getting a code goes through PayPwdPresenter.sendSms. Its sendSms callback here saves the code
 * and the send time in preferences and starts a countdown on the button. Submit validates the
 * fields, builds an MD5 unique value from uid, mobile and time, and sends it with the hashed
 * password through setPayPwd. Success flips the flag to 1 and closes the screen.
 */
package com.dallafen.buyer.personal.account.paypassword;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.personal.account.presenter.PayPwdPresenter;
import com.dallafen.buyer.personal.account.view.PayPwdView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <li>文件说明：支付密码</li>
 */

public class PayPasswordActivity extends AppCompatActivity implements PayPwdView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    private ActivityUtils activityUtils;
    private PayPwdPresenter payPwdPresenter;
    private UserModel userModel;
    /**
     * Counts down from 60, and the runnable resets it to 60 once it reaches -1, so the next send
     * starts fresh.
     */
    private int countdown = 60;//倒计时时间
    private Handler mHandler;
    /**
     * Decrements before displaying, so after each second the button shows 59, 58 … 0. On the run
     * that reaches -1, the text is replaced with the plain retry label, the button is made
     * clickable again and no further run is posted, about 61 seconds after the send.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;//时间自减
            tvGetCode.setText("重新获取(" + countdown + ")");//将取得的时间写在控件上
            if (countdown == -1) {//倒计时已到，把时间重新置值
                countdown = 60;
                tvGetCode.setClickable(true);//设置重新获取控件可点击
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);//没完，继续
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);
        userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        initView();
    }

    private void initView() {
        // A pay_pwd value other than 0 or 1 leaves the title unset and llEdit as laid out, and
        // submit then does nothing.
        if (userModel.getPay_pwd().equals("0")) {
            titleName.setText("设置支付密码");
            llEdit.setVisibility(View.GONE);
        } else if (userModel.getPay_pwd().equals("1")) {
            titleName.setText("修改支付密码");
            llEdit.setVisibility(View.VISIBLE);
        }

        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        mHandler = new Handler();
        payPwdPresenter = new PayPwdPresenter(this);

        tvMobile.setText(userModel.getUsername());
    }

    @OnClick({R.id.title_back, R.id.tv_get_code, R.id.tv_submit})
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        // All three fields are read on every click, including back and get-code, but only submit
        // uses them.
        String code = etVerifyCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The button becomes unclickable only when the presenter calls sendSms back on
                // this view.
                payPwdPresenter.sendSms(userModel.getUsername());
                break;
            case R.id.tv_submit:
                //0 未设置支付密码，1已设置支付密码
                if (userModel.getPay_pwd().equals("0")) {
                    // Without an existing pay password no verification code is checked. Each entry
                    // must be non-empty and at least 6 characters before equality is tested, so
                    // 123456 and 12345 fail on the second entry's length.
                    if (TextUtils.isEmpty(password)) {
                        activityUtils.showToast("密码不能为空");
                    } else if (password.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                    } else if (TextUtils.isEmpty(password2)) {
                        activityUtils.showToast("请确认密码");
                    } else if (password2.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                    } else if (password.equals(password2)) {
                        // unique is one more MD5 over MD5("ant" + uid + end4) joined with
                        // MD5(mobile + datatime). It changes only when those inputs or the
                        // truncated time change, so two submits with the same truncated time give
                        // the same value.
                        String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                        //uid
                        String uid = PersonalInformationUtils.getUid(this);
                        //mobile后4位
                        String end4 = StringUtils.formatCardEnd4(mobile);
                        //秒级时间戳，取前7位
                        String datatime = StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + "");
                        //unique验证
                        String unique = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + end4)
                                + StringUtils.getMD5(mobile + datatime));

                        map.put("uid", PersonalInformationUtils.getUid(this));
                        map.put("uid_type", "1");
                        map.put("pay_pwd", StringUtils.getMD5(password));
                        map.put("unique", unique);
                        payPwdPresenter.setPayPwd(map);
                    } else {
                        activityUtils.showToast("两次密码输入不一致");
                    }
                } else if (userModel.getPay_pwd().equals("1")) {
                    Long currentTime = System.currentTimeMillis();
                    // timeFlag converts the sysTime1 string that sendSms stores in
                    // yyyyMMddHHmmssSSS form, and registCode1 is the code that sendSms stored.
                    Long timeFlag = DateUtils.toMillis(PreferencesUtils.getString(this,"sysTime1","0"));
                    String codeCurrent = PreferencesUtils.getString(this,"registCode1");

                    LogUtils.i(currentTime+"|"+timeFlag+"|"+(currentTime-timeFlag));

                    // In change mode the code is checked first. It must be non-empty, the stored
                    // send time must be at most 1000*60*5 = 300000 ms old, and it must equal the
                    // stored code exactly before the password checks run.
                    if (TextUtils.isEmpty(code)) {
                        activityUtils.showToast("验证码不能为空");
                    } else if ((currentTime- timeFlag) > 1000 * 60 * 5) {
                        //超过5分钟
                        activityUtils.showToast("验证码失效请在3min之内输入");
                    }else if (!codeCurrent.equals(code)) {
                        activityUtils.showToast("验证码输入有误请确认您的验证码");
                    } else if (TextUtils.isEmpty(password)) {
                        activityUtils.showToast("密码不能为空");
                    } else if (password.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                    } else if (TextUtils.isEmpty(password2)) {
                        activityUtils.showToast("请确认密码");
                    } else if (password2.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                    } else if (password.equals(password2)) {
                        String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                        //uid
                        String uid = PersonalInformationUtils.getUid(this);
                        //mobile后4位
                        String end4 = StringUtils.formatCardEnd4(mobile);
                        //秒级时间戳，取前7位
                        String datatime = StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + "");
                        //unique验证
                        String unique = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + end4)
                                + StringUtils.getMD5(mobile + datatime));
                        map.put("uid", PersonalInformationUtils.getUid(this));
                        map.put("uid_type", "1");
                        map.put("pay_pwd", StringUtils.getMD5(password));
                        map.put("unique", unique);
                        payPwdPresenter.setPayPwd(map);
                    } else {
                        activityUtils.showToast("两次密码输入不一致");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops a running countdown from posting again and touching
        // tvGetCode after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showSendProgress() {
        StyledDialog.buildLoading("发送中...").setActivity(this).show();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("提交中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void sendSms(String code) {
        // The button is disabled before the first tick, which is posted one second later, and only
        // the runnable enables it again.
        tvGetCode.setClickable(false);
        mHandler.postDelayed(mRunnable, 1000);
        //获取时间戳，验证5分钟是否超时
        String systime = DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");
        PreferencesUtils.putString(this, "registCode1",code);
        // The time is parsed to a long and back to text before saving, and that text is what
        // submit later passes to DateUtils.toMillis.
        PreferencesUtils.putString(this, "sysTime1", String.valueOf(Long.parseLong(systime)));
    }

    @Override
    public void success() {
        // Setting pay_pwd to 1 and passing the model to PersonalInformationUtils means the next
        // onCreate, which reads the model from there, opens in change mode.
        userModel.setPay_pwd("1");
        PersonalInformationUtils.setUserModelInformationUtils(this,userModel);
        finish();
    }
}
