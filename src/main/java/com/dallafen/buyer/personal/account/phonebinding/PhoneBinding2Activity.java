/*
 * Collects a new phone number, requests a code for it through GetCodePresenter, and submits the
 * change. The requested number is kept in mSmsPhone until the presenter returns the code through
 * setCode1. setCode1 then saves the code and a timestamp under the same preference keys
 * PhoneBinding1Activity uses, records the number in mCodePhone, and starts the resend countdown.
 * Submit requires a code under five minutes old that matches the saved one, and a typed number
 * equal to mCodePhone, before calling changePhone. success() writes the new number into the cached
 * user and closes the screen.
 */
package com.dallafen.buyer.personal.account.phonebinding;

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
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.personal.account.presenter.GetCodePresenter;
import com.dallafen.buyer.personal.account.view.GetCodeView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.RegexUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneBinding2Activity extends AppCompatActivity implements GetCodeView{

    @BindView(R.id.title_back)
    ImageView        titleBack;
    @BindView(R.id.title_name)
    TextView         titleName;
    @BindView(R.id.et_mobile)
    EditText         etMobile;              //手机号
    @BindView(R.id.et_verify_code)
    EditText         etVerifyCode;           //验证码
    @BindView(R.id.tv_get_code)
    TextView         tvGetCode;
    @BindView(R.id.tv_submit)
    TextView         tvSubmit;
    private GetCodePresenter getCodePresenter;
    private ActivityUtils    activityUtils;
    private Handler mHandler;
    /**
     * The number at the moment a code was requested.
     */
    private String  mSmsPhone;
    /**
     * The number a code was actually delivered for. It stays null until setCode1 runs.
     */
    private String  mCodePhone;
    private int     countdown     = 60;
    /**
     * Same countdown as step one: ticks from 59 down to 0, then resets at -1 and makes the button
     * clickable again.
     */
    private Runnable mRunnable     = new Runnable() {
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding2);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        getCodePresenter = new GetCodePresenter(this);
        titleName.setText("换绑手机号");
        mHandler = new Handler();
    }

    @OnClick({R.id.title_back, R.id.tv_submit, R.id.tv_get_code})
    public void onClick(View view) {
        // Built on every click but only filled and sent on submit.
        Map<String, String> map = new HashMap<>();
        // Read untrimmed. It is compared as-is with mCodePhone and sent as the phone value.
        String mbolie = etMobile.getText().toString();
        switch (view.getId()) {


            case R.id.tv_submit:

                Long data = System.currentTimeMillis();
                // A code saved by PhoneBinding1Activity may still be under these keys. It cannot
                // pass on its own, because submit also needs mCodePhone, which is null until this
                // screen receives a code.
                Long oldData = DateUtils.toMillis(PreferencesUtils.getString(this, "sysTime1", "0"));
                String oldCode = PreferencesUtils.getString(this, "registCode1");
                String code = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(mbolie)) {
                    activityUtils.showToast("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    activityUtils.showToast("验证码不能为空");
                } else {
                    // Same 300000 ms window as step one: a code saved at t is rejected at
                    // t+301000.
                    if (data - oldData > 5 * 60 * 1000) {
                        activityUtils.showToast("验证码已失效");
                    } else {
                        // The number check stops the user from requesting a code for one number
                        // and then binding a different one typed afterwards.
                        if (!oldCode.equals(code) || !mbolie.equals(mCodePhone)) {
                            activityUtils.showToast("验证码输入有误请确认您的验证码");
                        } else {
                            // Request body: the user's uid, uid_type "1" and the typed number.
                            map.put("uid", PersonalInformationUtils.getUid(this));
                            map.put("uid_type", "1");
                            map.put("phone", etMobile.getText().toString());
                            getCodePresenter.changePhone(map);
                        }
                    }

                }

                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_get_code:
                //用这个获取短信验证码
                if (TextUtils.isEmpty(mbolie)) {
                    activityUtils.showToast("请输入手机号");
                } else if (!RegexUtils.isMobile(mbolie)) {
                    activityUtils.showToast("手机号格式不对");
                } else {
                    // Set before the request so that setCode1 can copy it once the code arrives.
                    mSmsPhone = mbolie;
                    getCodePresenter.sendSms(mbolie);
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }


    @Override
    public void setCode1(String code) {
        // The button is disabled before the first tick fires one second later, so it cannot be
        // tapped again mid-countdown.
        tvGetCode.setClickable(false);
        mHandler.postDelayed(mRunnable, 1000);
        String systime = DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");
        // Binds the delivered code to the number it was requested for.
        mCodePhone = mSmsPhone;

        PreferencesUtils.putString(this, "registCode1", code);
        PreferencesUtils.putString(this, "sysTime1", String.valueOf(Long.parseLong(systime)));

    }

    @Override
    public void setCode2(String code) {}

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void success() {
        // Reloads the cached user, replaces its username with the typed number, and saves it back.
        // PhoneBindingActivity rereads this cache in onResume, so the new number shows there after
        // finish.
        UserModel userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        userModel.setUsername(etMobile.getText().toString());
        PersonalInformationUtils.setUserModelInformationUtils(this, userModel);
        finish();
    }
}
