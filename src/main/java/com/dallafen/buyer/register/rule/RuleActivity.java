/*
 * Shows the service terms: onCreate binds views, titles the page and asks RulePresenter, given
 * this activity as its RuleView, for the terms. The callbacks show or dismiss a loading dialog,
 * toast messages, and put the returned HTML into the WebView.
 */
package com.dallafen.buyer.register.rule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.register.model.RuleModel;
import com.dallafen.buyer.register.presenter.RulePresenter;
import com.dallafen.buyer.register.view.RuleView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

/**
 * 服务条款: loads the terms from the server and shows them.
 */
public class RuleActivity extends AppCompatActivity implements RuleView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_rule)
    WebView webRule;

    private ActivityUtils mActivityUtils;
    private RulePresenter rulePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // Must follow setContentView so the bound fields exist before titleName and webRule are
        // used.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("服务条款");
        webRule.getSettings().setDefaultTextEncodingName("UTF-8");
        rulePresenter = new RulePresenter(this);
        // Started last, once the views and mActivityUtils that its callbacks use are ready.
        rulePresenter.getRule();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog is tied to this activity; hideProgress dismisses it through the same
        // library.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(RuleModel.DataBean dataBean) {
        // A null bean leaves the page blank.
        if (dataBean != null) {
            // The charset sits in the MIME type; the null encoding argument means the string is
            // not base64.
            webRule.loadData(dataBean.getService_terms(), "text/html;charset=UTF-8", null);
        }
    }
}
