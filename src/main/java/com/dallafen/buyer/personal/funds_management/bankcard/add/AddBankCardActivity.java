/*
 * Collects and validates the details for a new bank card, then passes them to the presenter as a
 * parameter map. On start the presenter loads the list of banks, and setBankData splits it into
 * two parallel lists: names for the picker and ids for the request. The area comes from
 * ProvinceActivity, started for result with request code 100, which supplies both display text and
 * an id. Confirm checks the fields in a fixed order and stops at the first failure. A valid form
 * is sent with the pay password MD5-hashed, and success closes the screen.
 */
package com.dallafen.buyer.personal.funds_management.bankcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.library.BandCardEditText;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.area.ProvinceActivity;
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;
import com.dallafen.buyer.personal.funds_management.bankcard.presenter.AddBankPresenter;
import com.dallafen.buyer.personal.funds_management.bankcard.view.AddBankView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends AppCompatActivity implements AddBankView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.ll_account_bank)
    LinearLayout rlAccountBank;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_number)
    BandCardEditText etBankNumber;
    @BindView(R.id.et_bank_number_1)
    BandCardEditText etBankNumber1;
    @BindView(R.id.tv_area_result)
    TextView tvAreaResult;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    private OptionsPickerView bankPicker;
    private AddBankPresenter addBankPresenter;
    private ActivityUtils activityUtils;
    /**
     * Parallel to bank_item_id: the name at index i belongs to the id at the same index, and the
     * picker's selected index is used for both.
     */
    private ArrayList<String> bank_item = new ArrayList<>();
    private ArrayList<String> bank_item_id = new ArrayList<>();
    /**
     * Stays null until a bank is picked, and confirm refuses to submit while it is empty.
     */
    private String bank_id;
    /**
     * Holds the area id from the "totalId" extra, not the text shown in tvAreaResult.
     */
    private String area;
    @BindView(R.id.et_bank_address)
    EditText etBankAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        addBankPresenter = new AddBankPresenter(this);
        addBankPresenter.getBankList();
    }

    @OnClick({R.id.title_back, R.id.ll_select_area,R.id.tv_confirm, R.id.ll_account_bank,R.id.tv_retry})
    public void onClick(View view) {
        // Created on every click but filled and used only by the confirm branch.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_account_bank:
                // A new picker is built on each tap from whatever bank_item holds at that moment.
                bankPicker = new OptionsPickerView<>(this);
                bankPicker.setTitle("请选择开户银行");
                bankPicker.setPicker(bank_item);
                bankPicker.setCyclic(false);
                bankPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 is the row index in the single-column picker; using it for both
                        // lists keeps the shown name and the stored id matched.
                        tvBank.setText(bank_item.get(options1));
                        bank_id = bank_item_id.get(options1);
                        LogUtils.i(bank_id);
                    }
                });
                bankPicker.show();
                break;
            case R.id.tv_confirm:
                String bankcardname = etBankName.getText().toString();
                String cardnumber = etBankNumber.getText().toString();
                String cardnumber1 = etBankNumber1.getText().toString();
                String pay_pwd = etPayPwd.getText().toString();

                // Each check breaks out of the switch on failure, so only the first problem is
                // reported; with no bank and no area chosen, only the bank message appears.
                if (TextUtils.isEmpty(bank_id)) {
                    activityUtils.showToast("请选择开户银行");
                    break;
                }
                if (TextUtils.isEmpty(area)) {
                    activityUtils.showToast("请选择所在省市区");
                    break;
                }
                if (TextUtils.isEmpty(bankcardname)) {
                    activityUtils.showToast("请输入开户人姓名");
                    break;
                }
                if (TextUtils.isEmpty(cardnumber)) {
                    activityUtils.showToast("请输入银行卡号");
                    break;
                }
                if (TextUtils.isEmpty(cardnumber1)) {
                    activityUtils.showToast("请再次输入银行卡号");
                    break;
                }
                if (TextUtils.isEmpty(pay_pwd)) {
                    activityUtils.showToast("请输入交易密码");
                    break;
                }
                // Both numbers are already known to be non-empty here; a 15-character entry is
                // rejected, while 16 or more goes on to the equality check.
                if (cardnumber.length() < 16) {
                    activityUtils.showToast("银行卡号输入有误");
                    break;
                }
                if (!cardnumber1.equals(cardnumber)) {
                    activityUtils.showToast("两次银行卡号输入不一致");
                    break;
                }
                map.put("uid", PersonalInformationUtils.getUid(this));
                map.put("uid_type", "1");
                map.put("bank_id", bank_id);
                map.put("area", area);
                // The bank address is not validated and may be sent empty.
                map.put("bankaddress", etBankAddress.getText().toString());
                map.put("bankcardname", bankcardname);
                map.put("cardnumber", cardnumber);
                // Only the MD5 hash of the pay password goes into the request, never the typed
                // text.
                map.put("pay_pwd", StringUtils.getMD5(pay_pwd));
                addBankPresenter.addBank(map);
                break;
            case R.id.tv_retry:
                addBankPresenter.getBankList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled area selection leaves area and the shown text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String result = data.getStringExtra("result");
                    // area is taken even when result is empty, but the label changes only for
                    // non-empty text.
                    area = data.getStringExtra("totalId");
                    if (!TextUtils.isEmpty(result)) {
                        tvAreaResult.setText(result);
                    }
                    break;
            }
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

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setBankData(List<BankModel> list) {
        // A null list leaves the picker empty; each non-null call appends to the existing entries
        // without clearing them.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                bank_item.add(list.get(i).getBank_name());
                bank_item_id.add(list.get(i).getBank_id());
            }
        }
    }

    @Override
    public void success() {
        // Closing returns to the card list, whose onResume fetches the cards again.
        finish();

    }
}
