/*
 * Screen for requesting a refund on one order. It reads the order number, the maximum refund and a
 * refund type from the launching intent, checks the entered amount, and hands the request to
 * AfterSalePresneter. The activity also implements AfterSaleView, so the presenter calls back into
 * it to show and dismiss a loading dialog, show toasts, and close the screen once the refund
 * succeeds. getDataFromIntent must run after ButterKnife.bind because it writes into the bound
 * views.
 */
package com.dallafen.buyer.personal.aftersale;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.aftersale.model.AfterSaleModel;
import com.dallafen.buyer.personal.aftersale.presenter.AfterSalePresneter;
import com.dallafen.buyer.personal.aftersale.view.AfterSaleView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

public class AfterSaleActivity extends Activity implements AfterSaleView {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_redund_message)
    TextView tvRedundMessage;
    @BindView(R.id.refund_type)
    RelativeLayout refundType;
    @BindView(R.id.et_refund_money)
    EditText etRefundMoney;
    @BindView(R.id.refund_reason)
    EditText refundReason;
    @BindView(R.id.et_refund_message)
    EditText etRefundMessage;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.tv_redund_money)
    TextView tvRedundMoney;
    /**
     * orderNUmber, type and refund_money come from the intent; refund_money is both the cap shown
     * to the user and the upper bound checked on submit.
     */
    private String  orderNUmber,type,refund_reason,refund_explain,refund_money;
    private ActivityUtils activityUtils;
    private AfterSalePresneter presneter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(AfterSaleActivity.this);
        presneter = new AfterSalePresneter(this);
        titleName.setText("退款/售后");
        getDataFromIntent();


    }

    /**
     * Expects the string extras ordernumber, refund_money and type. Type "0" fills the amount with
     * the full refund_money and locks the field. Any other type leaves the field editable with the
     * maximum as a hint; for example, refund_money "50.00" appears as the hint and any entry up to
     * 50 is accepted.
     */
    private void getDataFromIntent() {
        orderNUmber = getIntent().getExtras().getString("ordernumber");
        refund_money = getIntent().getExtras().getString("refund_money");
        type = getIntent().getExtras().getString("type");
        tvRedundMoney.setText("退款金额最多为"+refund_money);
        if(type.equals("0")){
            etRefundMoney.setText(refund_money);
            etRefundMoney.setFocusable(false);
            etRefundMoney.setEnabled(false);
        }else {
            etRefundMoney.setHint(refund_money);
            etRefundMoney.setFocusable(true);
            etRefundMoney.setEnabled(true);
        }
    }

    @OnClick({R.id.title_back, R.id.commit,R.id.et_refund_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.commit:
                // Checks run in order: empty text, then a number that cannot be parsed, then an
                // amount above the cap. Each failure shows a toast and returns before any request
                // is sent.
                if(TextUtils.isEmpty(etRefundMoney.getText())){
                    activityUtils.showToast("请输入退款金额");
                    return;
                }
                    double enteredMoney;
                    try {
                        enteredMoney = Double.valueOf(etRefundMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        activityUtils.showToast("请输入退款金额");
                        return;
                    }
                    // The comparison is numeric: with refund_money "50", an entry of "50.5" is
                    // rejected while "50" or "49.99" pass. refund_money is parsed here without a
                    // guard, so it must hold a number.
                    if(Double.valueOf(refund_money)<enteredMoney){
                        activityUtils.showToast("您的退款金额最多为"+refund_money);
                        return;
                    }
                    // The raw text, not the parsed double, is sent. It goes with the stored user's
                    // token, the order number and the two free-text fields, which may be empty.
                    presneter.refundOrder(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(),orderNUmber,etRefundMoney.getText().toString(),refundReason.getText().toString(),etRefundMessage.getText().toString());
                break;
        }
    }

    @Override
    public void showProgress() {
        // The loading dialog is tied to this activity; hideProgress dismisses it through
        // StyledDialog's static dismissLoading.
        StyledDialog.buildLoading("提交中...").setActivity(AfterSaleActivity.this).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();

    }

    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * The returned model is not read; success only closes the screen.
     */
    @Override
    public void refundOrderSuccess(AfterSaleModel.DataBean model) {
        finish();
    }
}
