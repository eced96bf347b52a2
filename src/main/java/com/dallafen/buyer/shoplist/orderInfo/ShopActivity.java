/*
 * Builds an order-confirmation screen from the store list passed in the launching Intent,
 * flattening stores, products and goods into one RecyclerView list and summing a goods total. On
 * each resume it asks ShopPresenter for the buyer's addresses, and the setListData or setListData2
 * callback shows one address and requests its shipping fee. That fee arrives in setTransformFee,
 * which fills the fare and totals according to is_cash; the two radio images switch is_cash
 * between "1" (no fare) and "0" (fare included). Confirming sends token, addressId, note and
 * is_cash to the presenter, and setOrderData then opens PaymentActivity and closes this screen.
 */
package com.dallafen.buyer.shoplist.orderInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.personal.address.AddressActivity;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.coupon.CouponActivity;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.shoplist.PaymentActivity;
import com.dallafen.buyer.shoplist.model.StoreModel;
import com.dallafen.buyer.shoplist.orderInfo.adapter.ShopAdapter;
import com.dallafen.buyer.shoplist.orderInfo.model.ConfirmOrderModel;
import com.dallafen.buyer.shoplist.orderInfo.model.TransformFee;
import com.dallafen.buyer.shoplist.orderInfo.presneter.ShopPresenter;
import com.dallafen.buyer.shoplist.orderInfo.view.ShopView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends Activity implements ShopView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.img_adress)
    ImageView imgAdress;
    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;
    @BindView(R.id.transfo_free)
    TextView transfo_free;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.discount_coupon)
    LinearLayout discountCoupon;
    @BindView(R.id.botoom_all_price)
    TextView botoomAllPrice;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_have_fare)
    TextView tvHaveFare;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.radio_vip)
    ImageView radioVip;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.radio_normal)
    ImageView radioNormal;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.et_liuyan)
    EditText etLiuyan;

    private ShopAdapter adapter;
    /**
     * Flat, mixed-type list shared with the adapter, which is constructed on this same instance in
     * init: each store entry is followed by its product entries, each followed by its goods
     * entries.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Sum of getStore_child_cout_price over the passed stores, without fare; fare is only added
     * when a total is displayed with is_cash "0".
     */
    private double allMoney = 0.00;
    private ActivityUtils mActivityUtils;
    private ShopPresenter presenter;
    /**
     * Query parameters for both address-list requests, built once in onCreate and reused on every
     * resume.
     */
    private Map<String, String> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        presenter = new ShopPresenter(this);
        map = new HashMap<>();
        map.put("suid", "0");
        map.put("buid", PersonalInformationUtils.getUid(this));
        map.put("page", "1");
        map.put("limit", "100");
        titleName.setText("生成订单");
        // is_member must be set here; is_cash below is derived from it. Members start with
        // is_cash "1" (total without fare), others with "0" (total including fare).
        is_member = PersonalInformationUtils.getUserModelInformationUtils(this).getIs_member();
        // Only the exact value "0" selects the normal option; any other value, including an empty
        // string, selects VIP, and a null is_member would throw here.
        if (is_member.equals("0")) {
            is_cash = "0";
            radioNormal.setImageResource(R.mipmap.pay_radio);
            radioVip.setImageResource(R.mipmap.gray_oval);
        } else {
            is_cash = "1";
            radioVip.setImageResource(R.mipmap.pay_radio);
            radioNormal.setImageResource(R.mipmap.gray_oval);
        }
        // init must run before getIntentData, because getIntentData calls adapter.setNewData and
        // adapter is still null until init creates it.
        init();
        getIntentData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after AddressActivity; once
        // addressId is set by the default lookup or by onActivityResult, the second request is
        // used instead of the first.
        if (TextUtils.isEmpty(addressId)) {
            presenter.getAddressList(map);
        } else {
            presenter.getAddressList2(map);
        }
    }

    /**
     * Reads the "StoreModel" extra; with a null or empty extra the list stays empty and both
     * totals show allMoney's starting value of 0.00.
     */
    private void getIntentData() {
        List<StoreModel> storeModelList = new ArrayList<>();
        List<StoreModel> mList1 = new ArrayList<>();
        storeModelList = (List<StoreModel>) getIntent().getSerializableExtra("StoreModel");
        if (storeModelList != null && storeModelList.size() != 0) {
            for (int j = 0; j < storeModelList.size(); j++) {
                StoreModel storeModel1 = storeModelList.get(j);
                List<StoreModel.ProductInfo> productInfoList1 = new ArrayList<>();
                for (int i = 1; i < storeModel1.getStore_child().size(); i++) {
                    StoreModel.ProductInfo proDuceInfo = (StoreModel.ProductInfo) storeModel1.getStore_child().get(i);
                    List<StoreModel.ProductInfo.ProductDeatil> productDeatilList2 = new ArrayList<>();
                    for (int i1 = 1; i1 < proDuceInfo.getGood_child().size(); i1++) {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) proDuceInfo.getGood_child().get(i1);
                        productDeatilList2.add(productDeatil);
                    }
                    productInfoList1.add(proDuceInfo);
                }
                mList1.add(storeModel1);
            }
            // Flattening order: a store S with product P1 holding goods G1 and G2 yields [S, P1,
            // G1, G2]; every store_child element must be a ProductInfo or the cast in the inner
            // loop throws ClassCastException.
            for (int j = 0; j < mList1.size(); j++) {
                mList.add(mList1.get(j));
                for (int i = 0; i < mList1.get(j).getStore_child().size(); i++) {
                    mList.add(mList1.get(j).getStore_child().get(i));
                    for (int k = 0; k < ((StoreModel.ProductInfo) mList1.get(j).getStore_child().get(i)).getGood_child().size(); k++) {
                        mList.add(((StoreModel.ProductInfo) mList1.get(j).getStore_child().get(i)).getGood_child().get(k));
                    }
                }
            }
        }
        // Called even when no stores were passed, so the adapter always receives mList.
        adapter.setNewData(mList);
        if (storeModelList != null && storeModelList.size() != 0) {
            for (int i = 0; i < storeModelList.size(); i++) {
                // getIntentData runs once from onCreate, so this sum is not repeated; stores
                // priced 12.5 and 17.5 give allMoney 30.0, shown as 30.00.
                allMoney += storeModelList.get(i).getStore_child_cout_price();
            }
        }
        // Both labels show the goods total before any fare is known; setTransformFee later
        // rewrites the bottom total.
        allPrice.setText(StringUtils.formatStringToDecimals(allMoney));
        botoomAllPrice.setText(StringUtils.formatStringToDecimals(allMoney));
    }


    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shoppingList.setLayoutManager(layoutManager);
        adapter = new ShopAdapter(mList);
        shoppingList.setAdapter(adapter);
        shoppingList.setFocusable(false);// 设置RecyclerView不获得焦点
    }


    /**
     * R.id.shop_delivery_address uses request code 100, the only code onActivityResult handles.
     */
    @OnClick({R.id.title_back, R.id.shop_delivery_address, R.id.radio_vip, R.id.radio_normal, R.id.discount_coupon, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.shop_delivery_address:
                Intent intent = new Intent(ShopActivity.this, AddressActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.radio_vip:
                is_cash = "1";
                radioVip.setImageResource(R.mipmap.pay_radio);
                radioNormal.setImageResource(R.mipmap.gray_oval);
                botoomAllPrice.setText(StringUtils.formatStringToDecimals(allMoney));
                tvHaveFare.setText("不含运费");
                break;
            // fare is 0.0 until setTransformFee has run, so choosing this early with allMoney 30
            // shows 30.00 and "含运费：0.00" until the fee arrives.
            case R.id.radio_normal:
                is_cash = "0";
                radioNormal.setImageResource(R.mipmap.pay_radio);
                radioVip.setImageResource(R.mipmap.gray_oval);
                botoomAllPrice.setText(StringUtils.formatStringToDecimals(allMoney + fare));
                tvHaveFare.setText("含运费：" + StringUtils.formatStringToDecimals(fare));
                break;
            case R.id.discount_coupon:
                mActivityUtils.startActivity(CouponActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.sure:
                // The placeholder text "添加收货地址" is what setListData, setListData2 and the empty
                // states write, so it counts as no address chosen, just like empty text.
                if (TextUtils.isEmpty(address.getText())) {
                    mActivityUtils.showToast("您还没有选择地址哦");
                } else if (address.getText().toString().equals("添加收货地址")) {
                    mActivityUtils.showToast("您还没有选择地址哦");
                } else {
                    presenter.confirmOrder(PersonalInformationUtils.getUserModelInformationUtils(ShopActivity.this).getToken(), addressId, "", etLiuyan.getText().toString().trim(),is_cash);
                }
                break;
        }
    }

    /**
     * Null until setListData finds the default address or one is picked in AddressActivity.
     */
    private String addressId;
    /**
     * Last address returned by AddressActivity in onActivityResult.
     */
    private AddressModel addressModel;
    /**
     * String flags "0" or "1"; is_cash is sent with the order and decides whether displayed totals
     * include fare.
     */
    private String is_member, is_cash;
    /**
     * Shipping fee for the current address, parsed in setTransformFee; 0.0 until the first fee
     * arrives.
     */
    private double fare;

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void setTransformFee(TransformFee.DataBean data) {
        // A null result leaves fare and every label unchanged, so any earlier fare keeps showing.
        if (data != null) {
            fare = Double.valueOf(data.getShipping_fee());
            transfo_free.setText("¥" + StringUtils.formatStringToDecimals(fare));
            // The bottom total follows the selected pay option (is_cash) here. With is_cash "0",
            // allMoney 30 and fare 8 show 38; with "1" they show 30 with "不含运费".
            if (is_cash.equals("0")) {
                allPrice.setText(StringUtils.formatStringToDecimals(allMoney));
                botoomAllPrice.setText(StringUtils.formatStringToDecimals(allMoney + fare));
                tvHaveFare.setText("含运费：" + StringUtils.formatStringToDecimals(fare));
            } else {
                allPrice.setText(StringUtils.formatStringToDecimals(allMoney));
                botoomAllPrice.setText(StringUtils.formatStringToDecimals(allMoney));
                tvHaveFare.setText("不含运费");
            }
        }
    }

    @Override
    public void setOrderData(ConfirmOrderModel.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("money", data.getOrderprice() + "");
        bundle.putString("orderNumber", data.getOrdernumber());
        bundle.putString("orders", data.getOrders());
        bundle.putString("title", "订单支付");
        bundle.putString("content", "买家订单支付");
        mActivityUtils.startActivity(PaymentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        finish();
    }

    /**
     * The following empty callbacks are required by ShopView and do nothing on this screen.
     */
    @Override
    public void setIntentData(TopayModel.DataBean data) {

    }

    @Override
    public void remindSuccess() {

    }

    @Override
    public void sureRecive() {

    }

    @Override
    public void deleteSuccess() {

    }

    /**
     * Uses the first entry whose is_default is "1", storing its id and requesting its fee. With
     * three addresses and the default at index 1 the loop breaks at i = 1; with no default the
     * check at i = 2 shows the placeholder. An empty list runs no iteration and leaves the labels
     * as they were, while a null list only resets the address text.
     */
    @Override
    public void setListData(List<AddressModel> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIs_default().equals("1")) {
                    addressId = data.get(i).getAddress_id();
                    presenter.shoppingFee(PersonalInformationUtils.getUserModelInformationUtils(ShopActivity.this).getToken(), data.get(i).getAddress_id());
                    address.setText("收货地址：" + data.get(i).getArea() + data.get(i).getArea_desc());
                    consignee.setText("收货人：" + data.get(i).getName());
                    phone.setText(data.get(i).getPhone());
                    break;
                }
                if (i == data.size() - 1) {
                    address.setText("添加收货地址");
                    consignee.setText("收货人：");
                    phone.setText("");
                }
            }
        } else {
            address.setText("添加收货地址");
        }
    }

    /**
     * Same search and fallback as setListData, but matching the stored addressId instead of the
     * default flag; equals is called on each entry's id, so a null addressId matches nothing and
     * ends in the placeholder.
     */
    @Override
    public void setListData2(List<AddressModel> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getAddress_id().equals(addressId)) {
                    presenter.shoppingFee(PersonalInformationUtils.getUserModelInformationUtils(ShopActivity.this).getToken(), data.get(i).getAddress_id());
                    address.setText("收货地址：" + data.get(i).getArea() + data.get(i).getArea_desc());
                    consignee.setText("收货人：" + data.get(i).getName());
                    phone.setText(data.get(i).getPhone());
                    break;
                }
                if (i == data.size() - 1) {
                    address.setText("添加收货地址");
                    consignee.setText("收货人：");
                    phone.setText("");
                }
            }
        } else {
            address.setText("添加收货地址");
        }
    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {

    }

    /**
     * Shares StyledDialog's loading dialog with showProgress but with different text; hideProgress
     * dismisses either one.
     */
    @Override
    public void showIntentProgress() {
        StyledDialog.buildLoading("跳转中...").setActivity(this).show();
    }

    /**
     * Android delivers this result before the following onResume, so the addressId set here makes
     * that onResume take the getAddressList2 branch. The Intent data is read without a null check
     * whenever the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    addressModel = (AddressModel) data.getSerializableExtra("address");
                    if (addressModel != null) {
                        addressId = addressModel.getAddress_id();
                        address.setText("收货地址：" + addressModel.getArea() + addressModel.getArea_desc());
                        consignee.setText("收货人：" + addressModel.getName());
                        phone.setText((addressModel.getPhone()));
                        presenter.shoppingFee(PersonalInformationUtils.getUserModelInformationUtils(ShopActivity.this).getToken(), addressModel.getAddress_id());
                    }
                    break;
            }
        }
    }
}
