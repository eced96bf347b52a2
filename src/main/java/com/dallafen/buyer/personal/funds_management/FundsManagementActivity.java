/*
 * Screen that shows the user's funds and links to the money detail, recharge, withdraw, bank card
 * and real-name screens. Each onResume rebuilds the request params from the stored user and asks
 * FundPresenter for balances. The presenter answers through the FundView methods implemented here,
 * which handle the loading dialog, the network-error overlay and the balance text. The user model
 * read in loadData is also what the withdraw and bank-card taps check.
 */
package com.dallafen.buyer.personal.funds_management;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.personal.funds_management.bankcard.BankCardActivity;
import com.dallafen.buyer.personal.funds_management.deatil.MoneyDetailActivity;
import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.presenter.FundPresenter;
import com.dallafen.buyer.personal.funds_management.realname.RealNameActivity;
import com.dallafen.buyer.personal.funds_management.recharge.RechargeActivity;
import com.dallafen.buyer.personal.funds_management.view.FundView;
import com.dallafen.buyer.personal.funds_management.withdraw.WithDrawActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FundsManagementActivity extends AppCompatActivity implements FundView {

    /**
     * The views are bound by ButterKnife in onCreate and are unusable before that call.
     */
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @BindView(R.id.tv_useful_balance)
    TextView tvUsefulBalance;
    @BindView(R.id.tv_useless_balance)
    TextView tvUselessBalance;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    private ActivityUtils activityUtils;
    private FundPresenter fundPresenter;
    /**
     * Replaced on every loadData call, so the pay_pwd checks in onClick use the value read at the
     * last resume or retry.
     */
    private UserModel userModel;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundmanagement);
        // Must run after setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusUtils.setStatusBarColor(this, R.color.orange);
        activityUtils = new ActivityUtils(this);
        // The presenter is created once and reused by every loadData call.
        fundPresenter = new FundPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate refreshes the balances each time the user
        // returns from recharge, withdraw or another screen.
        loadData();
    }

    private void loadData() {
        // The stored user is re-read before each request, so a token changed elsewhere is picked
        // up here.
        userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        Map<String, String> params = new HashMap<>();
        params.put("uid", PersonalInformationUtils.getUid(this));
        // uid_type is always sent as "1" from this screen.
        params.put("uid_type", "1");
        params.put("token",userModel.getToken());
        fundPresenter.getFund(params);
    }

    @OnClick({R.id.tv_detail, R.id.iv_back, R.id.rl_recharge, R.id.rl_withdraw, R.id.rl_bank_card
            , R.id.rl_real_name, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail:
                activityUtils.startActivity(MoneyDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_recharge:
                Bundle bundle=new Bundle();
                // The recharge screen receives whatever text the usable-balance view currently
                // shows, which is empty if setData has not run yet.
                bundle.putString("money",tvUsefulBalance.getText().toString());
                activityUtils.startActivity(RechargeActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);
                break;
            case R.id.rl_withdraw:
                // A pay_pwd of exactly "0" sends the user to set a payment password instead of
                // opening withdraw; any other value, including an empty string, proceeds.
                if (userModel.getPay_pwd().equals("0")) {
                    DialogUtils.toSetPayPwd(this, activityUtils);
                }else {
                    activityUtils.startActivity(WithDrawActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.rl_bank_card:
                // Same pay_pwd gate as withdraw, applied before the bank card screen.
                if (userModel.getPay_pwd().equals("0")) {
                    DialogUtils.toSetPayPwd(this, activityUtils);
                }else {
                    activityUtils.startActivity(BankCardActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.rl_real_name:
                activityUtils.startActivity(RealNameActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_retry:
                // Retry repeats the full request with freshly read user data.
                loadData();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Loading dialog tied to this activity; hideProgress dismisses it through StyledDialog's
        // static call.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }


    @Override
    public void showNetLess() {
        // The overlay holds the retry button, so it stays visible until hideNetLess runs.
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setData(FundModel.DataBean data) {
        // count_money is parsed with Double.valueOf before formatting. A null value throws
        // NullPointerException and non-numeric text throws NumberFormatException. For example,
        // "12.5" is parsed to 12.5 and then passed to formatStringToDecimals.
        tvTotalBalance.setText(StringUtils.formatStringToDecimals(Double.valueOf(data.getCount_money())));
        // The usable and unusable balances are shown as received, with no formatting, unlike the
        // total.
        tvUsefulBalance.setText(data.getMoney());
        tvUselessBalance.setText(data.getUn_money());
    }

    @Override
    public void setBalancePay(double money) {

    }
}
