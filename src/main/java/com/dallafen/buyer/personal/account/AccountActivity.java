/*
 * Account-and-security screen: it binds its title bar, sets the title, and turns taps on three
 * rows into launches of the login-password, pay-password and phone-binding screens, each opened
 * with a zoom animation. The back arrow closes the screen. In onCreate the bind call must run
 * before any bound view is touched.
 */
package com.dallafen.buyer.personal.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.account.changepassword.ChangePasswordActivity;
import com.dallafen.buyer.personal.account.paypassword.PayPasswordActivity;
import com.dallafen.buyer.personal.account.phonebinding.PhoneBindingActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

/**
 * 账户与安全: login password, pay password and phone binding.
 */
public class AccountActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Created in onCreate, so the click handler depends on onCreate having run first.
     */
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must follow setContentView, because it looks up the views in the inflated
        // layout; titleName stays null until this call.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("账户与安全");
    }

    /**
     * One handler serves all four views, and the switch below picks the action from the tapped
     * view's id.
     */
    @OnClick({R.id.title_back, R.id.rl_login_password, R.id.rl_pay_password, R.id.rl_phone_binding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_login_password:
                activityUtils.startActivity(ChangePasswordActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_pay_password:
                activityUtils.startActivity(PayPasswordActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_phone_binding:
                activityUtils.startActivity(PhoneBindingActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }
}
