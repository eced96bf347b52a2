/*
 * Checks the currently bound phone before a rebind. The cached user's username is shown as the
 * number and is also sent to GetCodePresenter to request a code. When the presenter hands the code
 * back through setCode2, the code and a timestamp are saved in preferences and the resend
 * countdown starts. Submit compares the typed code with the saved one within a five-minute window.
 * On a match it opens PhoneBinding2Activity and closes this screen.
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
import com.dallafen.buyer.util.StatusUtils;

public class PhoneBinding1Activity extends AppCompatActivity implements GetCodeView{

    @BindView(R.id.title_back)
    ImageView        titleBack;
    @BindView(R.id.title_name)
    TextView         titleName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_submit)
    TextView         tvSubmit;
    @BindView(R.id.title_right)
    TextView         titleRight;
    @BindView(R.id.title_right_img)
    ImageView        titleRightImg;
    @BindView(R.id.tv_back)
    TextView         tvBack;
    @BindView(R.id.line)
    View             line;
    private UserModel userModel;
    private ActivityUtils activityUtils;
    private GetCodePresenter getCodePresenter;
    private Handler mHandler;
    /**
     * Seconds left on the resend button. It is reset to 60 when a countdown ends, so the next
     * request starts from the full value.
     */
    private int     countdown     = 60;
    /**
     * Each run decrements and reposts itself one second later. Starting from 60, the button shows
     * 59 down to 0; on the next tick countdown reaches -1, and the text is replaced by the plain
     * label and the button made clickable again. The button therefore stays disabled for about 61
     * seconds.
     */
    private Runnable mRunnable     = new Runnable() {
        public void run() {
            countdown--;
            tv_get_code.setText("重新获取(" + countdown + ")");
            if (countdown == -1) {
                countdown = 60;
                tv_get_code.setClickable(true);
                tv_get_code.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding1);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // Loaded once. The username serves as the bound phone number, both for display and for the
        // code request.
        userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        tvMobile.setText(userModel.getUsername());
        titleName.setText("原绑定手机验证");
        mHandler = new Handler();
        getCodePresenter = new GetCodePresenter(this);
    }

    @OnClick({R.id.title_back, R.id.tv_submit, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit:


                // The keys "sysTime1" and "registCode1" are also written and read by
                // PhoneBinding2Activity. The default "0" applies when no code has been saved yet.
                Long data = System.currentTimeMillis();
                Long oldData = DateUtils.toMillis(PreferencesUtils.getString(this, "sysTime1", "0"));
                String oldCode = PreferencesUtils.getString(this, "registCode1");
                String code = et_verify_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    activityUtils.showToast("验证码不能为空");
                } else {
                    // The window is 5*60*1000 = 300000 ms. For example, a code saved at time t and
                    // submitted at t+301000 gets the expired toast, while one submitted at
                    // t+299000 goes on to the code comparison.
                    if (data - oldData > 5 * 60 * 1000) {
                        activityUtils.showToast("验证码已失效");
                    } else {
                        if (!oldCode.equals(code)) {
                            activityUtils.showToast("验证码输入有误请确认您的验证码");
                        } else {
                            // Finishing here removes this verification step from the back stack
                            // once step two opens.
                            activityUtils.startActivity(PhoneBinding2Activity.class);
                            finish();
                        }

                    }

                }


                break;
            case R.id.tv_get_code:
                // No format check is done, because the number comes from the cached user rather
                // than from input.
                getCodePresenter.sendSmsPwd(userModel.getUsername());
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

    /**
     * Left empty: this screen only reacts to codes delivered through setCode2.
     */
    @Override

    public void setCode1(String code) {

    }
    @Override
    public void success() {

    }

    @Override
    public void setCode2(String code) {
        // The button is disabled before the first tick, so taps during the countdown cannot
        // request again. The first tick fires after one second.
        tv_get_code.setClickable(false);
        mHandler.postDelayed(mRunnable, 1000);
        // The timestamp is saved as the digits of the yyyyMMddHHmmssSSS format, which submit turns
        // back into a time with DateUtils.toMillis.
        String systime = DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");

        PreferencesUtils.putString(this, "registCode1", code);
        PreferencesUtils.putString(this, "sysTime1", String.valueOf(Long.parseLong(systime)));
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the runnable does not touch views after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }
}
