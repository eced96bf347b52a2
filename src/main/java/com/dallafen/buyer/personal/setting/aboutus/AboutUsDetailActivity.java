/*
 * Shows one text page whose content depends on the integer "type" extra: 1 asks the presenter for
 * the user agreement and 2 asks for the about-us text, while the "title" extra becomes the header.
 * The activity implements the view methods for loading state, messages and the returned data, and
 * setDat uses the same type to pick which field of the data to show. The presenter must exist
 * before getDataFromIntent runs, because the request is started there.
 */
package com.dallafen.buyer.personal.setting.aboutus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.setting.model.AboutUsModel;
import com.dallafen.buyer.personal.setting.presenter.AboutUsPresenter;
import com.dallafen.buyer.personal.setting.view.AboutUsView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

public class AboutUsDetailActivity extends AppCompatActivity implements AboutUsView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private AboutUsPresenter aboutUsPresenter;

    private ActivityUtils activityUtils;
    private String title;      //页面标题
    private int type;         // 1:用户协议  2:关于我们

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        aboutUsPresenter = new AboutUsPresenter(this);
        activityUtils = new ActivityUtils(this);
        // Runs last because it writes into the bound title view and fires the request through the
        // presenter created above.
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        // The launching intent must carry extras with "title" and "type"; a missing "type" reads
        // as 0 from the Bundle, which matches no case below, so nothing is requested.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        titleName.setText(title);
        type = bundle.getInt("type");
        // Any type other than 1 or 2 sends no request and leaves the content text empty.
        switch (type){
            case 1: //获取用户协议详情
                aboutUsPresenter.getAgree();
                break;
            case 2: //获取关于我们详情
                aboutUsPresenter.getAbout();
                break;
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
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
    public void setDat(AboutUsModel.DataBean dataBean) {
        // Null data leaves the content unchanged; the stored type decides whether the agreement or
        // the about-us field is shown.
        if (dataBean!=null){
            switch (type){
                case 1:
                    tvContent.setText(dataBean.getUser_agreement());
                    break;
                case 2:
                    tvContent.setText(dataBean.getAbout_us());
                    break;
            }
        }
    }
}
