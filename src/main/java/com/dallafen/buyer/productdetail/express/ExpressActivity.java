/*
 * Lets the buyer pick a delivery area and a quantity, shows the shipping fee for that quantity,
 * and returns the choice to the calling screen as an activity result. The starting extras seed
 * city, remark, price, weight, count, fare_id and area_id. A non-empty area_id makes
 * expressPresenter.getExpress fetch fee rules, which arrive in setData. Tapping the area row
 * starts AreaActivity with request code 100, and onActivityResult takes its city and area_id and
 * fetches the rules again. The fee is recomputed by one tiered formula when rules arrive, on the
 * add and reduce buttons, and 800 ms after the last edit of the quantity box; confirming needs a
 * city.
 */
package com.dallafen.buyer.productdetail.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.dallafen.buyer.productdetail.express.area.AreaActivity;
import com.dallafen.buyer.productdetail.express.model.ExpressModel;
import com.dallafen.buyer.productdetail.express.presenter.ExpressPresenter;
import com.dallafen.buyer.productdetail.express.view.ExpressView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

public class ExpressActivity extends AppCompatActivity implements ExpressView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.item_btn_reduce)
    TextView itemBtnReduce;
    @BindView(R.id.shop_number)
    EditText shopNumber;
    @BindView(R.id.item_btn_add)
    TextView itemBtnAdd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.select_area)
    ImageView selectArea;
    @BindView(R.id.et_express_remark)
    EditText etExpressRemark;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_express_fee)
    RelativeLayout rlExpressFee;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_weight)
    TextView tvWeight;

    private ActivityUtils mActivityUtils;
    private ExpressPresenter expressPresenter;
    /**
     * Holds the quantity last parsed by delayRun or the add and reduce buttons. It is read again
     * from shopNumber on confirm when the box is not empty.
     */
    private int count = 1;
    /**
     * city holds the area text shown in tvArea and returned on confirm; area_id is sent with
     * fare_id to getExpress and returned to the caller.
     */
    private String city = "", area_id;
    /**
     * Only ever set to true, when a non-empty city comes from the intent or from AreaActivity; it
     * gates fee recomputation and confirm.
     */
    private boolean isSelect;
    /**
     * good_weight is the raw per-item weight string from the intent, parsed into weight; fare_id
     * is passed unchanged into every getExpress call.
     */
    private String good_weight, fare, fare_id;
    private double weight;
    /**
     * Fee rules parsed in setData; they stay 0 until the first rules arrive.
     */
    private int rule_one, rule_extend;
    private double rule_one_price, rule_extend_price;
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run there
     * and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Recomputes the fee from the quantity box once typing has paused; see afterTextChanged for
     * the delay.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // An empty box is skipped, so count keeps its last value and the shown fee is left as
            // is.
            if (!TextUtils.isEmpty(shopNumber.getText().toString())) {
                count = Integer.parseInt(shopNumber.getText().toString().trim());
                if (isSelect) {
                    double price = 0.00;
                    // Total weight is count times the item weight, compared with rule_one scaled
                    // by 1000; up to that limit the fee is the flat rule_one_price.
                    if (count * weight <= rule_one * 1000) {
                        price = rule_one_price;
                    } else if (count * weight > rule_one * 1000) {
                        double tWeight = count * weight - rule_one * 1000;
                        double c;
                        // Weight beyond the first tier is charged per started block of rule_extend
                        // times 1000, rounding up. Example: weight 500, rule_one 1, rule_extend 1,
                        // count 5 gives 2500 in total, 1500 over the limit, and 1500 / 1000 = 1.5,
                        // so c = floor(1.5) + 1 = 2.
                        if (tWeight % (rule_extend * 1000) == 0) {
                            c = tWeight / (rule_extend * 1000);
                        } else {
                            c = Math.floor(tWeight / (rule_extend * 1000)) + 1;
                        }
                        // With rule_one_price 10 and rule_extend_price 5, the example above gives
                        // 10 + 5 * 2 = 20; count 4 leaves exactly 1000 over, so c = 1 and the fee
                        // is 15.
                        price = rule_one_price + rule_extend_price * c;
                    }
                    tvPrice.setText(StringUtils.formatStringToDecimals(price));
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        // Views must be bound before the calls below touch them.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        expressPresenter = new ExpressPresenter(this);
        initActionbar();
        // getDataFromIntent runs before initListener, so its shopNumber.setText does not post
        // delayRun; the first fee shown comes from the intent's price or from setData.
        getDataFromIntent();
        initListener();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //设置延迟操作，优化频繁操作
        @Override
        public void afterTextChanged(Editable s) {
            // Removing the pending run restarts the 800 ms wait on every change, so only the last
            // edit in a burst recomputes. The add and reduce buttons also change the text, so
            // delayRun runs again after them with the same count.
            if (delayRun != null) {
                handler.removeCallbacks(delayRun);
            }
            handler.postDelayed(delayRun, 800);
        }
    };

    private void initListener() {
        shopNumber.addTextChangedListener(textWatcher);
    }

    private void getDataFromIntent() {
        // Expects the starting intent to carry extras; getExtras returns null when there are none.
        Bundle bundle = getIntent().getExtras();
        city = bundle.getString("city");
        if (!TextUtils.isEmpty(city)) {
            tvArea.setText(city);
            // The fee row is shown at once only when a city is already known; otherwise setData
            // shows it once rules arrive.
            rlExpressFee.setVisibility(View.VISIBLE);
            isSelect = true;
        } else {
            tvArea.setText("请选择");
            rlExpressFee.setVisibility(View.GONE);
        }
        String remark = bundle.getString("remark");
        if (!TextUtils.isEmpty(remark)) {
            etExpressRemark.setText(remark);
        }
        String price = bundle.getString("price");
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setText(price);
        }
        fare_id = bundle.getString("fare_id");
        good_weight = bundle.getString("good_weight");
        if (!TextUtils.isEmpty(good_weight)) {
            tvWeight.setText(good_weight);
            weight = Double.parseDouble(good_weight);
        }
        String count = bundle.getString("count");
        shopNumber.setText(count);
        area_id = bundle.getString("area_id");
        if (!TextUtils.isEmpty(area_id)) {
            // Rules are fetched only for a known area; without one, the fee stays as passed in.
            expressPresenter.getExpress(area_id, fare_id);
        }
    }

    private void initActionbar() {
        titleName.setText("物流说明");
    }

    @OnClick({R.id.title_back, R.id.ll_select_area, R.id.tv_confirm, R.id.item_btn_add, R.id.item_btn_reduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, AreaActivity.class);
                // Request code 100 is the one onActivityResult handles.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_confirm:
                if (isSelect) {
                    String remark = etExpressRemark.getText().toString().trim();
                    String number = shopNumber.getText().toString().trim();
                    if (!TextUtils.isEmpty(number)) {
                        // Re-reads the box because a delayRun for the latest edit may still be
                        // pending; an empty box falls back to the last stored count.
                        count = Integer.parseInt(number);
                    }
                    Intent intent1 = new Intent();
                    intent1.putExtra("city", city);
                    intent1.putExtra("count", count + "");
                    if (!TextUtils.isEmpty(remark)) {
                        intent1.putExtra("remark", remark);
                    } else {
                        // The remark extra is always present, as an empty string when the box is
                        // blank.
                        intent1.putExtra("remark", "");
                    }
                    // The price is read from the screen, so it is whatever the last recompute, or
                    // the intent's price, left there.
                    intent1.putExtra("price", tvPrice.getText().toString());
                    intent1.putExtra("area_id", area_id);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else {
                    mActivityUtils.showToast("请选择城市");
                }
                break;
            case R.id.item_btn_reduce:
                if (!TextUtils.isEmpty(shopNumber.getText())) {
                    count = Integer.parseInt(shopNumber.getText().toString().trim());
                    // The floor is 0: at 0 a toast is shown and count stays 0, and the fee is
                    // still recomputed, giving rule_one_price since 0 is within the first tier.
                    if (count > 0) {
                        --count;
                        shopNumber.setText(count + "");
                    } else {
                        mActivityUtils.showToast("购买数量不能小于0");
                    }
                    if (isSelect) {
                        double price = 0.00;
                        if (count * weight <= rule_one * 1000) {
                            price = rule_one_price;
                        } else if (count * weight > rule_one * 1000) {
                            double tWeight = count * weight - rule_one * 1000;
                            double c;
                            if (tWeight % (rule_extend * 1000) == 0) {
                                c = tWeight / (rule_extend * 1000);
                            } else {
                                c = Math.floor(tWeight / (rule_extend * 1000)) + 1;
                            }
                            price = rule_one_price + rule_extend_price * c;
                        }
                        tvPrice.setText(StringUtils.formatStringToDecimals(price));
                    }
                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
                break;
            case R.id.item_btn_add:
                if (!TextUtils.isEmpty(shopNumber.getText())) {
                    count = Integer.parseInt(shopNumber.getText().toString().trim());
                    // No upper bound is checked here.
                    ++count;
                    shopNumber.setText(count + "");
                    if (isSelect) {
                        double price = 0.00;
                        if (count * weight <= rule_one * 1000) {
                            price = rule_one_price;
                        } else if (count * weight > rule_one * 1000) {
                            double tWeight = count * weight - rule_one * 1000;
                            double c;
                            if (tWeight % (rule_extend * 1000) == 0) {
                                c = tWeight / (rule_extend * 1000);
                            } else {
                                c = Math.floor(tWeight / (rule_extend * 1000)) + 1;
                            }
                            price = rule_one_price + rule_extend_price * c;
                        }
                        tvPrice.setText(StringUtils.formatStringToDecimals(price));
                    }
                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; backing out of AreaActivity keeps the previous city and area.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        // City is the text built by AreaActivity; both values overwrite the old
                        // ones even if empty.
                        city = data.getStringExtra("city");
                        area_id = data.getStringExtra("area_id");
                        if (!TextUtils.isEmpty(city)) {
                            tvArea.setText(city);
                            isSelect = true;
                        } else {
                            tvArea.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(area_id)) {
                            // A new area needs new rules; setData then recomputes the fee and
                            // shows its row.
                            expressPresenter.getExpress(area_id, fare_id);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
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
    public void setData(ExpressModel.DataBean dataBean) {
        LogUtils.i(dataBean.getRule_one() + "," + dataBean.getRule_extend_price());
        rule_one = Integer.parseInt(dataBean.getRule_one());
        rule_one_price = Double.parseDouble(dataBean.getRule_one_price());
        rule_extend = Integer.parseInt(dataBean.getRule_extend());
        rule_extend_price = Double.parseDouble(dataBean.getRule_extend_price());

        // The local count shadows the field: the box's number is used when present, else the
        // stored count, and the field itself is not changed here.
        String number = shopNumber.getText().toString().trim();
        int count = TextUtils.isEmpty(number) ? this.count : Integer.parseInt(number);
        double price = 0.00;
        if (count * weight <= rule_one * 1000) {
            price = rule_one_price;
        } else if (count * weight > rule_one * 1000) {
            double tWeight = count * weight - rule_one * 1000;
            double c;
            if (tWeight % (rule_extend * 1000) == 0) {
                c = tWeight / (rule_extend * 1000);
            } else {
                c = Math.floor(tWeight / (rule_extend * 1000)) + 1;
            }
            price = rule_one_price + rule_extend_price * c;
        }
        tvPrice.setText(StringUtils.formatStringToDecimals(price));
        rlExpressFee.setVisibility(View.VISIBLE);
    }
}
