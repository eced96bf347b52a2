/*
 * Screen for topping up the account balance. It shows the balance passed in by the caller and lets
 * the user type an amount limited to two decimal places. Tapping recharge sends that amount, with
 * a derived request signature, to RechargePresenter. Results come back through the RechargeView
 * methods, and when setData delivers the created order, its amount and order number are forwarded
 * to PaymentActivity.
 */
package com.dallafen.buyer.personal.funds_management.recharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.funds_management.model.PayResultModel;
import com.dallafen.buyer.personal.funds_management.presenter.RechargePresenter;
import com.dallafen.buyer.personal.funds_management.view.RechargeView;
import com.dallafen.buyer.shoplist.PaymentActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends AppCompatActivity implements RechargeView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_my_banlance)
    TextView tvMyBanlance;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    private String money;
    private String orderNumber;
    private ActivityUtils activityUtils;
    private RechargePresenter rechargePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding has to come before getDataFromIntent and initView, because both write to bound
        // views.
        ButterKnife.bind(this);
        getDataFromIntent();
        initView();
        setOnListener();
        // Created last; click events only reach onClick after onCreate has returned, so the
        // presenter is in place by then.
        rechargePresenter = new RechargePresenter(this);
    }

    private void getDataFromIntent() {
        // Expects the launching intent to carry extras with a "money" string. This local shadows
        // the money field, which is only filled later from the order result.
        String money = getIntent().getExtras().getString("money");
        LogUtils.i(money);
        tvMyBanlance.setText(money);
    }

    private void setOnListener() {
        etMoney.addTextChangedListener(textWatcher);
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("充值");
    }

    //限制小数点不能超过2位
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps at most two decimals: for "12.345" the dot is at index 2 and 6 - 1 - 2 = 3
            // digits follow, so the text becomes subSequence(0, 5) = "12.34" and the cursor moves
            // to its end.
            if(s.toString().contains(".")){
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // setText runs this watcher again with the shortened text, which then passes
                    // every check unchanged.
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor placed after the dot.
            if(s.toString().trim().substring(0).equals(".")){
                s = "0" + s;
                etMoney.setText(s);
                etMoney.setSelection(2);
            }

            // Blocks leading zeros: "05" is cut back to "0", while "0.5" passes because its second
            // character is the dot.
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


    @OnClick({R.id.title_back, R.id.tv_recharge})
    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_recharge:
                String money = etMoney.getText().toString();
                // Only emptiness is checked here; the amount is sent as the typed string.
                if (TextUtils.isEmpty(money)) {
                    activityUtils.showToast("金额不能为空");
                    return;
                }
                String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                String uid = PersonalInformationUtils.getUid(this);
                String mobileEnd4 = StringUtils.formatCardEnd4(mobile);
                String time = StringUtils.formatTimeStart7((System.currentTimeMillis() / 1000) + "");
                // Signature is the MD5 of two joined MD5 digests: one of "ant" plus the uid plus
                // formatCardEnd4 of the username, the other of the username plus the formatted
                // current Unix time in seconds.
                String unique = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + mobileEnd4) + StringUtils.getMD5(mobile + time));
                map.put("uid", PersonalInformationUtils.getUid(this));
                map.put("uid_type", "1");
                map.put("type", "1");
                map.put("money", money);
                map.put("unique", unique);
                rechargePresenter.recharge(map);
                break;
        }
    }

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
        // Dismisses through the library's static call, so no reference to the dialog built in
        // showProgress is kept.
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(PayResultModel.DataBean data) {
        // The amount and order number stored here come from the returned order, not from the typed
        // text.
        money = data.getMoney();
        orderNumber = data.getOrdernumber();
        Bundle bundle=new Bundle();
        bundle.putString("money",money);
        // PaymentActivity gets type 1 with a recharge title and description, and opens with zoom
        // animations.
        bundle.putInt("type",1);
        bundle.putString("orderNumber",orderNumber);
        bundle.putString("title","充值");
        bundle.putString("content","余额充值");
        activityUtils.startActivity(PaymentActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }
}
