/*
 * Phone verification screen for an account whose "WXInfo" and "openid" values are already in
 * preferences. It requests an SMS code, then registers the phone together with those values.
 * sendSms disables the code button, runs a one-second Handler countdown, and saves the code and
 * send time under "identifyCode" and "identifyTime". The identify click checks against those saved
 * values. In both the register and login maps the password is the hashed mobile number.
 * loginSuccess also saves the mobile number as both the "mobile" and "password" preferences before
 * opening HomeActivity.
 */
package com.dallafen.buyer.register.identify;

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
import com.igexin.sdk.PushManager;
import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.model.LoginModel;
import com.dallafen.buyer.register.identify.presenter.MobileIdentifyPresenter;
import com.dallafen.buyer.register.identify.view.MobileIdentifyView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MobileIdentifyActivity extends AppCompatActivity implements MobileIdentifyView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;

    private ActivityUtils mActivityUtils;
    private MobileIdentifyPresenter presenter;
    /**
     * Read once in initView and sent unchanged in the register and login maps.
     */
    private String wxInfo;
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_identify);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter=new MobileIdentifyPresenter(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("手机认证");
        initView();
    }

    /**
     * Creates the countdown Handler and loads the stored values. It runs from onCreate, before any
     * click or sendSms call.
     */
    private void initView() {
        mHandler=new Handler();
        wxInfo=PreferencesUtils.getString(this,"WXInfo");
        openid=PreferencesUtils.getString(this,"openid");
    }

    @OnClick({R.id.title_back, R.id.tv_get_code, R.id.tv_identify})
    public void onClick(View v) {
        // Read on every click, although only the identify branch uses it.
        String inviteCode=etInviteCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etMobile.getText())){
                    mActivityUtils.showToast("请输入您的手机号");
                }else if (etMobile.getText().toString().trim().length()!=11){
                    mActivityUtils.showToast("手机号不正确");
                }else {
                    presenter.sendSms(etMobile.getText().toString().trim());
                }
                break;
            case R.id.tv_identify:
                Map<String,Object> map=new HashMap<>();
                Long data = System.currentTimeMillis();
                // These preference keys differ from the ones the registration screen uses, so a
                // code sent there does not pass this check, and the reverse is also true.
                Long oldData = DateUtils.toMillis(PreferencesUtils.getString(this,"identifyTime","0"));
                int oldCode=PreferencesUtils.getInt(this,"identifyCode",0);
                LogUtils.i(data + "|" + oldData + "|" + (data - oldData));
                if (TextUtils.isEmpty(etMobile.getText())) {
                    mActivityUtils.showToast("请输入您的手机号");
                } else if (TextUtils.isEmpty(etCode.getText())) {
                    mActivityUtils.showToast("验证码不能为空");
                } else if ((data - oldData) > 5 * 60 * 1000) {
                    mActivityUtils.showToast("验证码失效请在3min之内输入");
                } else if (oldCode!=Integer.valueOf(etCode.getText().toString())) {
                    mActivityUtils.showToast("验证码输入有误请确认您的验证码");
                } else {
                    map.put("username",etMobile.getText().toString().trim());
                    // There is no password field: the hashed mobile number serves as the password,
                    // which matches the toast shown in loginSuccess.
                    map.put("password", StringUtils.getMD5(etMobile.getText().toString().trim()));
                    map.put("openid", openid);
                    map.put("weixin", wxInfo);
                    if (!TextUtils.isEmpty(inviteCode)){
                        map.put("yqcode",inviteCode);
                    }else {
                        map.put("yqcode","");
                    }
                    presenter.register(map);
                }
                break;
            default:
                break;
        }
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
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    private Handler mHandler;
    private int i = 60;
    /**
     * The same countdown as registration: the label counts 59 down to 0 once per second, then at
     * -1 the button text and clickability are restored and i is reset to 60.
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
    public void sendSms(int code) {
        // Clicks are blocked first so that another request cannot start a second runnable chain
        // before this one ends.
        tvGetCode.setClickable(false);
        mHandler.postDelayed(mRunnable, 1000);
        LogUtils.i("验证码已发送");
        String systime=DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");
        //记录验证码和发送时间
        PreferencesUtils.putInt(this,"identifyCode",code);
        PreferencesUtils.putString(this,"identifyTime", String.valueOf(Long.parseLong(systime)));
    }

    @Override
    public void showRegisterProgress() {
        StyledDialog.buildLoading("认证中...").setActivity(this).show();
    }

    @Override
    public void toLogin() {
        // A new map is built on each call, so no alias from an earlier attempt carries over.
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("username", etMobile.getText().toString().trim());
        loginMap.put("password", StringUtils.getMD5(etMobile.getText().toString().trim()));
        loginMap.put("openid", openid);
        // There is no empty-id branch here: the client id plus "b" is always hashed and bound, and
        // the alias is added only when bindAlias returns true.
        String alias = PushManager.getInstance().getClientid(getApplicationContext()) + "b";
        if (PushManager.getInstance().bindAlias(getApplicationContext(), StringUtils.getMD5(alias))) {
            loginMap.put("alias", StringUtils.getMD5(alias));
        }
        presenter.login(loginMap);
    }

    @Override
    public void loginSuccess(LoginModel loginModel) {
        PreferencesUtils.putBoolean(this,"isLogin",true);
        PreferencesUtils.putString(getApplicationContext(),"mobile",etMobile.getText().toString().trim());
        // The saved "password" is the plain mobile number, the same value whose hash was sent as
        // the password.
        PreferencesUtils.putString(getApplicationContext(),"password",etMobile.getText().toString().trim());
        PersonalInformationUtils.setUserModelInformationUtils(this,loginModel.getData());
        mActivityUtils.showToast("初始密码为您的手机号，记得修改哦~");
        mActivityUtils.startActivity(HomeActivity.class, R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable stops touching tvGetCode after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
