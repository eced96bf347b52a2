/*
 * Lets the user pay an amount passed in the intent by balance, WeChat or Alipay. initView fetches
 * the balance for orders and sets up the password dialog; the pay button then either opens that
 * dialog, whose check leads to success() and a balance payment, or starts a WeChat request.
 * Outcomes converge on payResultReceiver through local broadcasts, or on setBalancePay and
 * showMessage from the presenters; paySuccess sets paid, after which the button only closes the
 * screen.
 */
package com.dallafen.buyer.shoplist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.PasswordInputDialog;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.pay.CheckPayPresenter;
import com.dallafen.buyer.pay.CheckPayView;
import com.dallafen.buyer.pay.wx.WXModel;
import com.dallafen.buyer.pay.wx.WXUnifiedOrder;
import com.dallafen.buyer.pay.wx.WXXmlParser;
import com.dallafen.buyer.pay.zfb.TagParams;
import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.presenter.FundPresenter;
import com.dallafen.buyer.personal.funds_management.view.FundView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order (type 2) or a recharge (type 1). The balance pays after the pay password is checked;
 * WeChat and the wallet report their result through the TagParams broadcasts.
 */
public class PaymentActivity extends AppCompatActivity implements CheckPayView, FundView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_pay_content)
    TextView tvPayContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.iv_balance)
    ImageView ivBalance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;

    /**
     * Anything but 2 is treated like a recharge: the balance row is hidden and WeChat preselected.
     */
    private int type;
    private String money;
    private String orderNumber;
    private String title;
    private String content;
    //0 余额，1 微信，2 支付宝
    private int payWay;
    /**
     * Set only in paySuccess; once true, the pay button finishes and showMessage stops resetting
     * the result text.
     */
    private boolean paid;
    /**
     * MD5 of the last entered password, saved in dialogOk and reused by success() for the balance
     * payment.
     */
    private String payPwd;
    private ActivityUtils activityUtils;
    private CheckPayPresenter checkPayPresenter;
    private FundPresenter fundPresenter;
    private PasswordInputDialog passwordInputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        checkPayPresenter = new CheckPayPresenter(this);
        fundPresenter = new FundPresenter(this);
        getDataFromIntent();
        initView();
        // The receiver listens on the local bus only, so it hears the fail broadcasts this screen
        // sends itself as well as any other LocalBroadcastManager sender in the app.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TagParams.ACTION_PAY_RESULT_BROADCAST_SUCCESS);
        filter.addAction(TagParams.ACTION_PAY_RESULT_BROADCAST_WAIT);
        filter.addAction(TagParams.ACTION_PAY_RESULT_BROADCAST_FAIL);
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }

    private void getDataFromIntent() {
        // Requires extras: without them getExtras returns null and the next line throws. The
        // orders value is only logged.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        money = bundle.getString("money");
        orderNumber = bundle.getString("orderNumber");
        title = bundle.getString("title");
        content = bundle.getString("content");
        LogUtils.i(type + "|" + orderNumber + "|" + bundle.getString("orders"));
    }

    private void initView() {
        titleName.setText(title);
        tvPayContent.setText(content);
        // money must be a numeric string such as "12.5"; null or other text makes parseDouble
        // throw.
        tvMoney.setText("¥" + StringUtils.formatStringToDecimals(Double.parseDouble(money)));
        tvOrderNumber.setText(orderNumber);
        // Only orders fetch the balance, answered in setData, and start on balance; the rest hide
        // the balance row and start on WeChat.
        if (type == 2) {
            //订单可用余额支付
            Map<String, String> params = new HashMap<>();
            params.put("uid", PersonalInformationUtils.getUid(this));
            params.put("uid_type", "1");
            params.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
            fundPresenter.getFund(params);
            selectWay(0);
        } else {
            llBalance.setVisibility(View.GONE);
            selectWay(1);
        }
        passwordInputDialog = new PasswordInputDialog(this);
        // The plain password is hashed to MD5 before checking; a passing check arrives as
        // success().
        passwordInputDialog.setDialogCallback(new PasswordInputDialog.DialogCallback() {
            @Override
            public void dialogOk(String passwd) {
                payPwd = StringUtils.getMD5(passwd);
                checkPayPresenter.checkPay(PaymentActivity.this, payPwd);
            }
        });
    }

    private void selectWay(int way) {
        // Ticks only the icon matching way, e.g. selectWay(1) ticks ivWx and clears the other two.
        payWay = way;
        ivBalance.setImageResource(way == 0 ? R.mipmap.checkbox_selected : R.mipmap.checkbox_seleced_no);
        ivWx.setImageResource(way == 1 ? R.mipmap.checkbox_selected : R.mipmap.checkbox_seleced_no);
        ivZfb.setImageResource(way == 2 ? R.mipmap.checkbox_selected : R.mipmap.checkbox_seleced_no);
    }

    @OnClick({R.id.title_back, R.id.ll_balance, R.id.ll_wx, R.id.ll_zfb, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_balance:
                selectWay(0);
                break;
            case R.id.ll_wx:
                selectWay(1);
                break;
            case R.id.ll_zfb:
                selectWay(2);
                break;
            case R.id.tv_pay:
                // After success the button reads 完成 and only closes the screen. Way 2 (Alipay)
                // broadcasts the fail action at once, so the receiver shows 未支付 and a toast.
                if (paid) {
                    finish();
                } else if (payWay == 0) {
                    passwordInputDialog.show();
                } else if (payWay == 1) {
                    wxPay();
                } else {
                    //支付宝：钱包的替身只回答未支付
                    sendPayResult(TagParams.ACTION_PAY_RESULT_BROADCAST_FAIL);
                }
                break;
        }
    }

    private void wxPay() {
        try {
            // Parses the unified-order reply; both return_code and result_code must be SUCCESS to
            // build a payment request.
            WXModel wxModel = new WXXmlParser().parse(WXUnifiedOrder.request(orderNumber, money, content));
            if ("SUCCESS".equals(wxModel.getReturn_code()) && "SUCCESS".equals(wxModel.getResult_code())) {
                // The API is created and registered with LoginActivity's app id before any request
                // is sent.
                IWXAPI api = WXAPIFactory.createWXAPI(this, LoginActivity.WX_LOGIN_APP_ID, true);
                api.registerApp(LoginActivity.WX_LOGIN_APP_ID);
                PayReq req = new PayReq();
                req.appId = wxModel.getAppid();
                req.partnerId = wxModel.getMch_id();
                req.prepayId = wxModel.getPrepay_id();
                req.nonceStr = wxModel.getNonce_str();
                // Whole seconds as text, e.g. 5432 ms gives "5".
                req.timeStamp = "" + System.currentTimeMillis() / 1000;
                req.packageValue = "Sign=WXPay";
                req.sign = wxModel.getSign();
                // When sendReq accepts, the result comes later by broadcast, so the fail below is
                // skipped.
                if (api.sendReq(req)) {
                    //结果由微信回调广播
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.i(e.getMessage());
        }
        // Reached after an exception, a non-SUCCESS reply or a rejected request; each ends in the
        // 未支付 state through the receiver.
        sendPayResult(TagParams.ACTION_PAY_RESULT_BROADCAST_FAIL);
    }

    private void sendPayResult(String action) {
        // Only receivers registered with LocalBroadcastManager in this app get it, here
        // payResultReceiver.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SUCCESS marks the order paid; WAIT shows a pending text; any other action, FAIL
            // included, shows 未支付 with a toast.
            if (TagParams.ACTION_PAY_RESULT_BROADCAST_SUCCESS.equals(intent.getAction())) {
                paySuccess();
            } else if (TagParams.ACTION_PAY_RESULT_BROADCAST_WAIT.equals(intent.getAction())) {
                tvPayResult.setText("支付结果确认中");
            } else {
                tvPayResult.setText("未支付");
                activityUtils.showToast("支付未完成，订单未支付");
            }
        }
    };

    private void paySuccess() {
        // Set before the text so later showMessage calls keep the success text.
        paid = true;
        tvPayResult.setText("支付成功");
        tvPay.setText("完成");
        activityUtils.showToast("支付成功");
    }

    /**
     * Pays from the balance with payPwd, which dialogOk stores before starting the check that
     * leads here.
     */
    @Override
    public void success() {
        //支付密码正确，余额支付
        fundPresenter.balancepay(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), orderNumber, payPwd);
    }

    @Override
    public void setBalancePay(double balance_pay) {
        // The new balance is ignored; reaching this callback is enough to mark the order paid.
        paySuccess();
    }

    @Override
    public void setData(FundModel.DataBean model) {
        // model must be non-null; its money value is shown as given, after the ¥ sign.
        tvBalance.setText("余额支付（可用余额¥" + model.getMoney() + "）");
    }

    @Override
    public void showNetLess() {
    }

    @Override
    public void hideNetLess() {
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
        // Messages from both presenters land here; until payment succeeds each one also resets the
        // result text to 未支付.
        if (!paid) {
            tvPayResult.setText("未支付");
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
}
