/*
 * A settings screen whose two rows each open AboutUsDetailActivity with zoom animations and a
 * Bundle that holds a "title" string and an integer "type". The target and the animations are the
 * same for both rows. Only the title/type pair tells the two launches apart: 关于我们 with 2, and 用户协议
 * with 1.
 */
package com.dallafen.buyer.personal.setting.aboutus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

/**
 * 关于我们: opens the about-us text (type 2) or the user agreement (type 1) in AboutUsDetailActivity.
 */
public class AboutUsActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // ActivityUtils is created in onCreate, before any click can arrive, so onClick uses it
        // without a null check.
        activityUtils = new ActivityUtils(this);
        titleName.setText("关于我们");
    }

    @OnClick({R.id.title_back, R.id.rl_about_us, R.id.rl_user_agreement})
    public void onClick(View view) {
        // A new Bundle is built for each click, so extras from one row never carry over into the
        // other. The back case leaves it unused.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_about_us:
                bundle.putString("title", "关于我们");
                // The type must stay paired with its title. Swapping 2 and 1 would show the other
                // text under each heading.
                bundle.putInt("type", 2);
                activityUtils.startActivity(AboutUsDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.rl_user_agreement:
                bundle.putString("title", "用户协议");
                bundle.putInt("type", 1);
                activityUtils.startActivity(AboutUsDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
        }
    }
}
