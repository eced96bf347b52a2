/*
 * Screen for withdrawing balance to a bank card. Each time it resumes it asks WithdrawPresenter
 * for the account funds and the withdrawal limits, which arrive through setData and setWithData
 * and fill the labels. The user picks a card in BankCardActivity, whose result sets bankcard_id,
 * then enters an amount and a pay password. Confirm validates these in turn, compares the amount
 * with the shown balance, and sends the request with a hashed password and a derived signature.
 * success closes the screen, and retry repeats both loads.
 */
package com.dallafen.buyer.personal.funds_management.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.personal.funds_management.bankcard.BankCardActivity;
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;
import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.model.WithDrawModel;
import com.dallafen.buyer.personal.funds_management.presenter.WithdrawPresenter;
import com.dallafen.buyer.personal.funds_management.view.WithdrawView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends AppCompatActivity implements WithdrawView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_my_banlance)
    TextView tvMyBanlance;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.tv_counts)
    TextView tvCounts;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.icon_bank)
    ImageView iconBank;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_number)
    TextView bankNumber;
    @BindView(R.id.ll_banck_card)
    LinearLayout llBanckCard;
    @BindView(R.id.ll_no_bank_card)
    LinearLayout llNoBankCard;
    @BindView(R.id.ll_select_bank_card)
    LinearLayout llSelectBankCard;

    private ActivityUtils activityUtils;
    private WithdrawPresenter withdrawPresenter;
    private UserModel userModel;
    /**
     * Set only from a BankCardActivity result; until then bankcard_id is null and confirm stops at
     * the card check.
     */
    private BankModel bankModel;
    private String bankcard_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("提现");
        withdrawPresenter = new WithdrawPresenter(this);
        setOnListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance and limits on first show and
        // again on each return, such as after the card picker.
        loadData();
    }

    private void loadData() {
        userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", PersonalInformationUtils.getUid(this));
        map.put("uid_type", "1");
        // Only the fund request carries the user's token; the limits request takes just the uid
        // and the string "1".
        map.put("token", userModel.getToken());
        withdrawPresenter.getFund(map);
        withdrawPresenter.getWithDraw(PersonalInformationUtils.getUid(this), "1");
    }

    @OnClick({R.id.title_back, R.id.tv_confirm, R.id.ll_select_bank_card,R.id.tv_retry})
    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_confirm:
                String pay_pwd = etPayPwd.getText().toString();
                String money = etMoney.getText().toString();
                // Checks run in a fixed order (card, amount, password, balance), and each failure
                // shows one toast and returns before anything is sent.
                if(TextUtils.isEmpty(bankcard_id)){
                    activityUtils.showToast("请选择银行卡");
                    return;
                }

                if(TextUtils.isEmpty(money)){
                    activityUtils.showToast("请输入提现金额");
                    return;
                }

                if(TextUtils.isEmpty(pay_pwd)){
                    activityUtils.showToast("请输入支付密码");
                    return;
                }
                // Compares against the balance label's text, which setData fills from the fund
                // response; with "100.00" shown and "150" typed, the request is refused here.
                if (Double.parseDouble(tvMyBanlance.getText().toString()) < Double.parseDouble(money)) {
                    activityUtils.showToast("余额不足,请重新输入提现金额");
                    return;
                }
                String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                String uid = PersonalInformationUtils.getUid(this);
                String mobileEnd4 = StringUtils.formatCardEnd4(mobile);
                String time = StringUtils.formatTimeStart7((System.currentTimeMillis() / 1000) + "");
                // Same signature scheme as the recharge screen: the MD5 of two joined MD5 digests,
                // one of "ant", the uid and formatCardEnd4 of the username, the other of the
                // username and the formatted current Unix time in seconds.
                String unique = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + mobileEnd4) + StringUtils.getMD5(mobile + time));
                map.put("unique", unique);
                map.put("uid", PersonalInformationUtils.getUid(this));
                map.put("uid_type", "1");
                // The pay password is sent only as its MD5 digest, never as typed.
                map.put("pay_pwd", StringUtils.getMD5(pay_pwd));
                map.put("money", money);
                map.put("bankcard_id", bankcard_id);
                withdrawPresenter.withdraw(map);
                break;
            case R.id.ll_select_bank_card:
                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra("type",1);
                // Request code 100 is the one onActivityResult matches to read back the chosen
                // card.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_retry:
                // Retry repeats both loads without hiding the no-network view itself.
                loadData();
                break;

        }
    }

    private void setOnListener() {
        etMoney.addTextChangedListener(textWatcher);
    }

    //限制小数点不能超过2位
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps at most two decimals: for "7.891" the dot is at index 1 and 5 - 1 - 1 = 3
            // digits follow, so the text is cut to subSequence(0, 4) = "7.89".
            if(s.toString().contains(".")){
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // setText fires this watcher again with the cut text, which then passes
                    // through unchanged.
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                }
            }
            // A text of just "." is completed to "0." with the cursor placed after the dot.
            if(s.toString().trim().substring(0).equals(".")){
                s = "0" + s;
                etMoney.setText(s);
                etMoney.setSelection(2);
            }

            // A leading zero followed by anything but a dot collapses to "0", so "007" becomes "0"
            // while "0.07" stays.
            if (s.toString().startsWith("0")&&s.toString().trim().length()>1){
                if(!s.toString().substring(1,2).equals(".")){
                    etMoney.setText(s.subSequence(0,1));
                    etMoney.setSelection(1);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("请求中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(FundModel.DataBean data) {
        // Writes the raw money string, which the confirm check later parses as a double.
        tvMyBanlance.setText(data.getMoney());
    }

    @Override
    public void success() {
        finish();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setWithData(WithDrawModel.DataBean data) {
        // Null data leaves the limit labels as they were.
        if (data != null) {
            tvMaxMoney.setText(data.getPostal_max());
            tvMinMoney.setText(data.getPostal_min());
            tvCounts.setText(data.getPostal_num());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous card choice and bankcard_id untouched; a null
        // "bank" extra does the same.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 100:
                     bankModel=(BankModel)data.getSerializableExtra("bank");
                    if(bankModel!=null){
                        // Swaps the placeholder for the card row and fills it; storing bankcard_id
                        // is what lets the confirm check pass.
                        llBanckCard.setVisibility(View.VISIBLE);
                        llNoBankCard.setVisibility(View.GONE);
                        Picasso.with(this).load(bankModel.getBank_ico()).into(iconBank);
                        bankName.setText(bankModel.getBank_name());
                        // Concatenating with "" turns the card number into a String whatever type
                        // the model returns, so setText shows it as text rather than treating it
                        // as a resource id.
                        bankNumber.setText(bankModel.getCardnumber()+"");
                        bankcard_id=bankModel.getBankcard_id();
                    }
                    break;
            }

        }
    }
}
