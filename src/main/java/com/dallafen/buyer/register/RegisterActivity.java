/*
 * Phone-number registration screen: its buttons request an SMS code, open the rules page or submit
 * the form, and each click is checked locally before RegisterPresenter is called. When a code
 * comes back through sendSms, the code button is disabled and a one-second Handler countdown
 * starts. The code and its send time are saved in preferences under "registCode" and "sysTime".
 * Registering compares the typed code and its age against those saved values, then sends a map
 * with the username, hashed password and invite code. toLogin builds a login map from the same
 * fields, and loginSuccess marks the user as logged in and opens HomeActivity.
 */
package com.dallafen.buyer.register;

import android.os.Bundle;
import android.os.Handler;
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
import com.dallafen.buyer.login.model.LoginModel;
import com.dallafen.buyer.register.presenter.RegisterPresenter;
import com.dallafen.buyer.register.rule.RuleActivity;
import com.dallafen.buyer.register.view.RegisterView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity implements RegisterView{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.user_login)
    TextView userLogin;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.cb_save_pwd)
    CheckBox cbSavePwd;
    @BindView(R.id.tv_read_rule)
    TextView tvReadRule;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private ActivityUtils mActivityUtils;
    private RegisterPresenter registerPresenter;
    /**
     * This is a field, so each toLogin call overwrites the same keys, and an "alias" from an
     * earlier call stays if a later bind fails.
     */
    private Map<String,Object> loginMap=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("手机快速注册");
        registerPresenter = new RegisterPresenter(this);

        initView();
    }

    /**
     * Creates the Handler that the countdown needs; it must exist before sendSms or onDestroy use
     * it.
     */
    private void initView() {
        mHandler=new Handler();

    }

    /**
     * All five bound views share this handler. The four text fields are read and trimmed on every
     * click, even for back and login, which only finish the activity.
     */
    @OnClick({R.id.title_back, R.id.user_login, R.id.tv_get_code , R.id.tv_read_rule, R.id.tv_register})
    public void onClick(View view) {
        String userName = etMobile.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String inviteCode = etInviteCode.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_login:
                finish();
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(userName)) {
                    mActivityUtils.showToast("手机号不能为空");
                } else {
                    // Only the length is checked: exactly 11 characters. For example, a
                    // 10-character entry is rejected and no request is made.
                    if (userName.length() != 11) {
                        mActivityUtils.showToast("手机号不正确");
                        break;
                    }
                    registerPresenter.sendSms(userName);
                }
                break;

            case R.id.tv_read_rule:
                mActivityUtils.startActivity(RuleActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_register:
                // Both stored values come from sendSms: the send time as a yyyyMMddHHmmssSSS digit
                // string and the code as an int. Before any code is sent they default to "0" and
                // 0.
                Long data = System.currentTimeMillis();
                Long oldData = DateUtils.toMillis(PreferencesUtils.getString(this,"sysTime","0"));
                int oldCode=PreferencesUtils.getInt(this,"registCode",0);
                LogUtils.i(data + "|" + oldData + "|" + (data - oldData));
                if (TextUtils.isEmpty(userName)){
                    mActivityUtils.showToast("手机号不能为空");
                }else if (TextUtils.isEmpty(code)){
                    mActivityUtils.showToast("验证码不能为空");
                }else if ((data - oldData) > 5 * 60 * 1000){
                    mActivityUtils.showToast("验证码失效请在3min之内输入");
                } else if (oldCode!=Integer.parseInt(code)){
                    mActivityUtils.showToast("验证码输入有误请确认您的验证码");
                }else if (TextUtils.isEmpty(password)){
                    mActivityUtils.showToast("密码不能为空");
                }else if (password.length()<6){
                    mActivityUtils.showToast("密码不能小于6位");
                } else {
                    // yqcode is always present, either as the invite code or as an empty string,
                    // so the request always carries the same five keys.
                    if (!TextUtils.isEmpty(inviteCode)) {
                        map.put("yqcode", inviteCode);
                    } else {
                        map.put("yqcode", "");
                    }
                    map.put("username", userName);
                    // The password is sent only after StringUtils.getMD5, and toLogin hashes the
                    // same field the same way.
                    map.put("password", StringUtils.getMD5(password));
                    map.put("weixin", "");
                    map.put("openid", "");
                    registerPresenter.register(map);

                }
                break;
            default:
                break;
        }
    }
    private Handler  mHandler;
    /**
     * Seconds left on the code button. It starts at 60 and is reset to 60 when the countdown ends.
     */
    private int i = 60;
    /**
     * Runs once per second. The first run, one second after sending, takes i from 60 to 59, and
     * the label counts 59 down to 0. On the run that reaches -1, the label and clickability are
     * restored, about 61 seconds after sending.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            i--;
            tvGetCode.setText("重新获取(" + i + ")");
            if (i == -1) {
                i = 60;
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable does not update tvGetCode after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showSendProgress() {
        StyledDialog.buildLoading("发送中...").setActivity(RegisterActivity.this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showRegisterProgress() {
        StyledDialog.buildLoading("注册中...").setActivity(RegisterActivity.this).show();
    }

    @Override
    public void toLogin() {
        // Builds the login request from the current form fields, not from the register map.
        loginMap.put("username", etMobile.getText().toString().trim());
        loginMap.put("password", StringUtils.getMD5(etPassword.getText().toString().trim()));
        loginMap.put("openid", "");
        String alias = PushManager.getInstance().getClientid(this);
        // If there is a push client id, the alias is that id plus "b", hashed, and it is added
        // only when bindAlias returns true. If there is no id, the hashed mobile number is sent as
        // the alias without binding.
        if (!TextUtils.isEmpty(alias)) {
            alias += "b";
            if (PushManager.getInstance().bindAlias(this, StringUtils.getMD5(alias))) {
                loginMap.put("alias", StringUtils.getMD5(alias));
            }
        }else {
            loginMap.put("alias",StringUtils.getMD5(etMobile.getText().toString()));
        }

        registerPresenter.login(loginMap);
    }

    @Override
    public void sendSms(int code) {

        // The button is disabled before the first tick is posted, so a second request cannot start
        // a parallel countdown chain until this one re-enables it.
        tvGetCode.setClickable(false);
        mHandler.postDelayed(mRunnable, 1000);
        LogUtils.i("验证码已发送");
        // The time is saved as the digit string of a yyyyMMddHHmmssSSS timestamp, which the
        // register check reads back with DateUtils.toMillis.
        String systime=DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");
        //记录验证码和发送时间
        PreferencesUtils.putInt(this,"registCode",code);
        PreferencesUtils.putString(this,"sysTime", String.valueOf(Long.parseLong(systime)));
    }

    @Override
    public void loginSuccess(LoginModel loginModel) {
        // Sets the logged-in flag and saves the returned user data before opening HomeActivity.
        PreferencesUtils.putBoolean(this,"isLogin",true);
        PersonalInformationUtils.setUserModelInformationUtils(this,loginModel.getData());
        mActivityUtils.startActivity(HomeActivity.class,R.anim.zoom_in,R.anim.zoom_out);
    }
}
