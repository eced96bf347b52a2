/*
 * Shows one buyer order passed in through the launching intent. It sets labels, address and prices
 * by order status, and lists the order's stores, products and spec entries in one flattened
 * RecyclerView. The order bean (list) and the numeric status code (type) are the shared state, and
 * every button handler branches on type to pick a presenter call or a follow-up screen.
 * ShopPresenter, DrawbackListPresneter and CheckPayPresenter report back through the ShopView,
 * DrawbackListView and CheckPayView callbacks at the bottom, which update labels, open screens or
 * finish this activity. Confirming receipt is a chain: alert, pay-password dialog, checkPay,
 * success(), the sureRecive request, then the sureRecive() callback re-renders the order as status
 * 40.
 */
package com.dallafen.buyer.shoplist;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.PasswordInputDialog;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.pay.CheckPayPresenter;
import com.dallafen.buyer.pay.CheckPayView;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.aftersale.AfterSaleActivity;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.order.cancle_order.CancleOrderActivity;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.orderdetail.express.LookupExpressActivity;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;
import com.dallafen.buyer.personal.aftersale.drawback.presenter.DrawbackListPresneter;
import com.dallafen.buyer.personal.aftersale.drawback.view.DrawbackListView;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shoplist.adapter.OrdeerDetailAdapter;
import com.dallafen.buyer.shoplist.orderInfo.model.ConfirmOrderModel;
import com.dallafen.buyer.shoplist.orderInfo.model.TransformFee;
import com.dallafen.buyer.shoplist.orderInfo.presneter.ShopPresenter;
import com.dallafen.buyer.shoplist.orderInfo.view.ShopView;
import com.dallafen.buyer.shoplist.order_evaluation.OrderEvaluationActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends Activity implements ShopView, DrawbackListView, CheckPayView {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.receiver_address)
    TextView receiverAddress;
    @BindView(R.id.shop_delivery_address)
    RelativeLayout shopDeliveryAddress;
    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;
    @BindView(R.id.cancle_order)
    TextView cancleOrder;
    @BindView(R.id.shop_button_Settlement)
    TextView shopButtonSettlement;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.carriage)
    TextView carriage;
    @BindView(R.id.need_price)
    TextView needPrice;
    @BindView(R.id.contact_seller)
    TextView contactSeller;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_time2)
    TextView orderTime2;
    @BindView(R.id.stage_payment)
    TextView stagePayment;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.buyer_feedback)
    TextView buyerFeedback;
    @BindView(R.id.lookExpree)
    TextView lookExpree;
    /**
     * Flattened rows for the adapter in display order: each store, then its products, then their
     * spec entries. The adapter is built over this same instance, so click positions index
     * straight into it.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private OrdeerDetailAdapter adapter;
    /**
     * Order status code from the intent (0 failed, 10 awaiting payment, 20 awaiting shipment, 30
     * shipped, 40 completed, 50 cancelled, 51 refunding, 52 refunded). It defaults to 0 when the
     * extra is absent and is set to 40 after a confirmed receipt.
     */
    private int type = 0;
    /**
     * The order deserialized from the intent; handlers read the order number, store id and prices
     * from it, and remindSuccess writes its remind flag.
     */
    private OrderModel.DataBean list;
    private ActivityUtils activityUtils;
    private ShopPresenter presenter;
    private CheckPayPresenter checkPayPresenter;
    private PasswordInputDialog passwordInputDialog;
    /**
     * Request parameters for the customer-service lookup, rebuilt on each tap of the contact
     * button.
     */
    private HashMap<String,Object> serviceMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        presenter = new ShopPresenter(this);
        checkPayPresenter = new CheckPayPresenter(this);
        passwordInputDialog = new PasswordInputDialog(OrderDetailsActivity.this);
        // Order matters: initlist creates the adapter that getDataFromIntent fills, initView reads
        // the type and order loaded by getDataFromIntent, and initListener attaches to that
        // adapter and to the password dialog created above.
        initActionBar();
        initlist();
        getDataFromIntent();
        initView();
        initListener();

    }

    /**
     * Wires row taps to store or product screens, and wires the pay-password dialog's OK button to
     * the password check that precedes a receipt confirmation.
     */
    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row types follow the flattening in getDataFromIntent: 0 is a store row, 1 a
                // product row, 2 a spec row; any other type is ignored.
                switch (mList.get(position).getItemType()) {
                    case 0: {//店铺
                        Bundle bundle = new Bundle();
                        // Store rows open the order's own store id rather than reading it from the
                        // clicked row.
                        bundle.putString("store_id", list.getStore_id());
                        activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    }
                    case 1: {// 商品
                        Bundle bundle = new Bundle();
                        bundle.putString("good_id", "" + ((OrderModel.DataBean.ChildBeanXX.ChildBeanX) mList.get(position)).getGood_id());
                        activityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    }
                    case 2: {// 规格，打开其所属商品
                        Bundle bundle = new Bundle();
                        // getParentPosition finds the product row that owns this spec row, so
                        // tapping a spec opens the same product detail as tapping its product.
                        bundle.putString("good_id", "" + ((OrderModel.DataBean.ChildBeanXX.ChildBeanX) mList.get(adapter.getParentPosition(mList.get(position)))).getGood_id());
                        activityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    }
                }
            }
        });
        // The dialog is shown only from confirmReceive, so each OK here belongs to a receipt
        // confirmation; the entered password is MD5-hashed before it is handed to checkPay.
        passwordInputDialog.setDialogCallback(new PasswordInputDialog.DialogCallback() {
            @Override
            public void dialogOk(String passwd) {
                // The receipt is confirmed in success(), once the pay password is checked.
                checkPayPresenter.checkPay(OrderDetailsActivity.this, StringUtils.getMD5(passwd));
            }


        });

    }

    private void initlist() {
        // With focus and its own vertical scrolling turned off, the list does not scroll its rows
        // itself and leaves scrolling and focus to the surrounding page.
        shoppingList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shoppingList.setLayoutManager(layoutManager);
        // The adapter is created over mList itself; getDataFromIntent later passes the same list
        // to setNewData.
        adapter = new OrdeerDetailAdapter(mList);
        shoppingList.setAdapter(adapter);
    }

    /**
     * Sets status text and button labels for the current type, then fills the fields shared by all
     * statuses. sureRecive calls it again after switching type to 40. Only some cases change
     * visibility, so a view hidden by an earlier pass stays hidden on the next.
     */
    private void initView() {
//        订单状态：0，失败；10，待付款；20，待发货；30，已发货；40，已完成；50，取消；51，退款中；52，退款成功
        switch (type) {

            case 0: {
                orderStatus.setText("订单失败");
                shopButtonSettlement.setText("删除订单");
                cancleOrder.setText("取消订单");
                stagePayment.setText("支付");
                cancleOrder.setVisibility(View.GONE);
                break;
            }
            case 10: {
                orderStatus.setText("等待买家付款");
                shopButtonSettlement.setText("支付");
                cancleOrder.setText("取消订单");
                stagePayment.setText("需支付");
                lookExpree.setVisibility(View.GONE);
                break;
            }
            case 20: {
                orderStatus.setText("等待卖家发货");
                // A remind value of "1" means shipment was already requested; remindSuccess sets
                // it, so this label and the check in secondbuntton stay consistent.
                if (list.getRemind().equals("1")) {
                    shopButtonSettlement.setText("已提醒发货");
                } else {
                    shopButtonSettlement.setText("提醒发货");

                }
                cancleOrder.setText("退款");
                stagePayment.setText("已支付");
                lookExpree.setVisibility(View.GONE);

                break;
            }
            case 30: {
                orderStatus.setText("卖家已发货");
                shopButtonSettlement.setText("确认收货");
                cancleOrder.setText("延迟收货");
                stagePayment.setText("已支付");
                lookExpree.setVisibility(View.VISIBLE);
                break;
            }
            case 40: {
                // An Is_comment value of "0" means the order is not reviewed yet: the second
                // button then opens the review screen, otherwise it deletes the order.
                if (list.getIs_comment().equals("0")) {
                    orderStatus.setText("待评价");
                    shopButtonSettlement.setText("评价");
                } else {
                    orderStatus.setText("订单已完成");
                    shopButtonSettlement.setText("删除订单");
                }
                stagePayment.setText("已支付");
                lookExpree.setVisibility(View.GONE);
                cancleOrder.setVisibility(View.GONE);

                break;
            }
            case 50: {
                orderStatus.setText("订单已取消");
                shopButtonSettlement.setText("删除订单");
                cancleOrder.setText("退款");
                cancleOrder.setVisibility(View.GONE);
                stagePayment.setText("支付");
                break;
            }
            case 51: {
                orderStatus.setText("退款中");
                shopButtonSettlement.setText("取消退款");
                cancleOrder.setVisibility(View.GONE);
                stagePayment.setText("已支付");
                lookExpree.setVisibility(View.GONE);

                break;
            }
            case 52: {
                orderStatus.setText("退款成功");
                shopButtonSettlement.setVisibility(View.GONE);
                cancleOrder.setVisibility(View.GONE);
                stagePayment.setText("已支付");
                lookExpree.setVisibility(View.GONE);

                break;
            }
            default:
                break;
        }
        orderTime.setText(list.getCreatetime());
        consignee.setText("收货人：" + list.getName());
        phone.setText(list.getPhone());
        receiverAddress.setText("收货地址：" + list.getArea() + list.getArea_desc());
        // The goods subtotal is order price minus shipping: orderprice "105.5" and shipping_fee
        // "5.5" give 100.0 before formatting. Both strings must parse as doubles, or
        // Double.valueOf throws NumberFormatException.
        allPrice.setText("" + StringUtils.formatStringToDecimals(Double.valueOf(list.getOrderprice()) -
                Double.valueOf(list.getShipping_fee())));
        carriage.setText("¥" + list.getShipping_fee());
        // The amount due is the full order price, shipping included.
        needPrice.setText(StringUtils.formatStringToDecimals(Double.valueOf(list.getOrderprice())));
        orderNumber.setText(list.getOrdernumber());
        orderTime2.setText(list.getCreatetime());
        // When the order has no buyer note, the feedback row keeps its layout text.
        if (list.getLiuy() != null) {
            buyerFeedback.setText("买家留言：" + list.getLiuy());
        }

    }

    /**
     * Requires intent extras carrying "type" and the serialized order under "OrderModel", and must
     * run after initlist because it ends with adapter.setNewData.
     */
    private void getDataFromIntent() {
        int zz=0;
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type", 0);
        list = (OrderModel.DataBean) bundle.getSerializable("OrderModel");
        List<OrderModel.DataBean.ChildBeanXX.ChildBeanX> data2 = new ArrayList<>();
        List<OrderModel.DataBean.ChildBeanXX> data = list.getChild();

        // Flattening runs only when the order has at least one store; otherwise mList stays empty
        // and the list shows no rows.
        if (list != null && list.getChild().size() != 0) {
            List<OrderModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
            for (int a = 0; a < data.size(); a++) {
                //店铺
                OrderModel.DataBean.ChildBeanXX storeModel = data.get(a);
                List<OrderModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList = new ArrayList<>();
                for (int i = 1; i < storeModel.getChild().size(); i++) {
                    //商品品类
                    OrderModel.DataBean.ChildBeanXX.ChildBeanX productInfo = storeModel.getChild().get(i);
                    List<OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList = new ArrayList<>();
                    for (int j = 1; j < productInfo.getChild().size(); j++) {
                        //商品详情、规格
                        for (int k = 0; k < productInfo.getChild().get(j).size(); k++) {
                          zz++;
                            LogUtils.i("a="+zz);
                            //商品详情、规格
                            OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = productInfo.getChild().get(j).get(k);
                            deatilList.add(productDeatil);
                        }
                    }
                    productInfoList.add(productInfo);
                }
                // Every store is added, so storeModelList ends up holding the stores in the same
                // order as the order's child list.
                storeModelList.add(storeModel);
            }


            // Worked example: one store with products P1 and P2, where P1's child holds one group
            // [S1, S2], yields mList = store, P1, S1, S2, P2. Here every group of a product is
            // included, starting from the first.
            for (int i = 0; i < storeModelList.size(); i++) {
                //店铺
                mList.add(storeModelList.get(i));
                for (int j = 0; j < storeModelList.get(i).getChild().size(); j++) {
                    //商品品类
                    mList.add(storeModelList.get(i).getChild().get(j));
                    for (int k = 0; k < storeModelList.get(i).getChild().get(j).getChild().size(); k++) {
                        for (int l = 0; l < storeModelList.get(i).getChild().get(j).getChild().get(k).size(); l++)
                            //商品和规格参数
                            mList.add(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l));

                    }

                }
            }


        }
        LogUtils.i("mlist="+mList.size());
        // Refreshes the adapter with the filled rows.
        adapter.setNewData(mList);

    }


    private void initActionBar() {
        titleName.setText("订单详情");
    }

    /**
     * The cancle_order view is the first action button and shop_button_Settlement the second; both
     * dispatch on type.
     */
    @OnClick({R.id.title_back, R.id.contact_seller, R.id.cancle_order, R.id.shop_button_Settlement, R.id.lookExpree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://回退
                finish();
                break;
            case R.id.contact_seller://联系卖家

                // Contacting the seller needs a logged-in user; otherwise DialogUtils shows the
                // not-logged-in prompt.
                if (PreferencesUtils.getBoolean(OrderDetailsActivity.this, "isLogin")) {
                    serviceMap=new HashMap<>();
                    serviceMap.put("store_id",list.getStore_id());
                    // The good id comes from the first product of the first store, so the order
                    // needs at least one store with one product, or get(0) throws
                    // IndexOutOfBoundsException.
                    serviceMap.put("good_id",list.getChild().get(0).getChild().get(0).getGood_id());
                    serviceMap.put("huanxin",PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getHuanxin());
                   // The reply arrives in setServiceData, which opens the chat or shows a toast.
                   presenter.getService(serviceMap);


                } else {
                    DialogUtils.notLogIn(OrderDetailsActivity.this, activityUtils);
                }
                break;
            case R.id.cancle_order: //取消订单
                cancle();
                break;
            case R.id.lookExpree://查询物流
                // Only a shipped order (type 30) opens the logistics screen, with the order number
                // and the whole order bean; other statuses do nothing on this tap.
                switch (type) {
                    case 30: {
                        Bundle bundle = new Bundle();
                        bundle.putString("ordernumber", list.getOrdernumber());
                        bundle.putSerializable("databean",list);
                        activityUtils.startActivity(LookupExpressActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    }
                }
                break;
            case R.id.shop_button_Settlement://第二按钮
                secondbuntton();
                break;
        }
    }


    /**
     * 第二按钮
     */
    private void secondbuntton() {
//        订单状态：0，失败；10，待付款；20，待发货；30，已发货；40，已完成，50取消，51，退款中；52退款成功
        switch (type) {
            // Failed orders (0), reviewed completed orders (40) and cancelled orders (50) all go
            // through order_delete; deleteSuccess then closes the screen.
            case 0: {//删除
                //删除订单
                presenter.order_delete(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), list.getOrdernumber());
                break;
            }
            case 10: {//支付
                Map<String, Object> map = new HashMap<>();
                int k = 0;
                // payOrder takes a JSON object keyed by position, here holding a single order as
                // {"0":"<ordernumber>"}; the result comes back in setIntentData.
                map.put(k + "", list.getOrdernumber());
                Gson gson = new Gson();
                String jsonString = gson.toJson(map);
                presenter.payOrder(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), jsonString);
                break;
            }
            case 20: {//提醒

                // If a reminder was already sent ("1"), only a toast is shown; otherwise
                // remindOrder runs, and remindSuccess then updates the flag and label.
                if (list.getRemind().equals("1")) {
                    showMsg("您已提醒发货");
                    return;
                }
                presenter.remindOrder(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), list.getOrdernumber());

                break;
            }
            case 30: {//确认收货
                // Starts the dialog chain that ends in success() and then the sureRecive()
                // callback.
                confirmReceive();
                break;
            }
            case 40: {
                if (list.getIs_comment().equals("0")) {
                    //评价商品
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("evaluateItem", list);
                    LogUtils.i("" + list.toString());
                    activityUtils.startActivity(OrderEvaluationActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    //删除订单
                    presenter.order_delete(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), list.getOrdernumber());
                }
                break;
            }
            case 50: {//删除订单

                //删除订单
                presenter.order_delete(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), list.getOrdernumber());

                break;
            }
            case 51: {//取消退款
                // A new DrawbackListPresneter is created on each tap, with this activity as its
                // view.
                new DrawbackListPresneter(this).order_refund_cancel(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), list.getOrdernumber());
                break;
            }
        }

    }

    /**
     * On API 23 and above, the alert needs overlay permission. Without it, the system
     * overlay-permission settings screen opens and no alert is shown, so the user must tap again
     * after granting it. Below API 23 the alert shows directly. Its second button opens the
     * pay-password dialog, whose callback in initListener continues the chain.
     */
    private void confirmReceive() {

        if (Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(this)) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {

                StyledDialog.buildIosAlert("确定要确认收货?", "确认收货后卖家将收到货款", new MyDialogListener() {
                    public void onFirst() {
                        onCancle();
                    }

                    public void onSecond() {
                        passwordInputDialog.show();

                    }
                }).setBtnText("取消", "确定").show();
            }

        } else {

            StyledDialog.buildIosAlert("确定要确认收货?", "确认收货后卖家将收到货款", new MyDialogListener() {
                public void onFirst() {
                    onCancle();
                }

                public void onSecond() {
                    passwordInputDialog.show();

                }
            }).setBtnText("取消", "确定").show();
        }
    }


    /**
     * The first button depends on type: 10 opens the cancel-order screen and closes this one, 20
     * asks about a refund, and 30 asks about delaying receipt. 40, 51 and 52 only rewrite labels
     * without any request, and other statuses do nothing.
     */
    private void cancle() {
//        订单状态：0，失败；10，待付款；20，待发货；30，已发货；40，已完成，50取消，51，退款中；52退款成功

        switch (type) {
            case 10: {//取消订单
                Bundle bundle = new Bundle();
                bundle.putString("ordernumber", list.getOrdernumber());
                activityUtils.startActivity(CancleOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                // This screen is closed as soon as the cancel screen is launched.
                finish();
                break;
            }
            case 20: {//退款
                confirmDrawback();
                break;
            }
            case 30: {//延时收货
                confirmOutTime();
                break;
            }
            case 40: {
                orderStatus.setText("订单已完成");
                shopButtonSettlement.setText("评价");
                cancleOrder.setText("退款");
                stagePayment.setText("已支付");
                break;
            }
           case 51:{// 退款中
               orderStatus.setText("退款中");
               shopButtonSettlement.setText("取消退款");
               cancleOrder.setVisibility(View.GONE);
               stagePayment.setText("已支付");
               break;
            }
            case 52: {//退款成功
                orderStatus.setText("退款成功");
                shopButtonSettlement.setVisibility(View.GONE);
                cancleOrder.setVisibility(View.GONE);
                stagePayment.setText("已支付");

                break;
            }
            default:
                break;
        }
    }

    //退款
    private void confirmDrawback() {
        // Same overlay-permission gate as confirmReceive; the permission screen replaces the alert
        // when the permission is missing.
        if (Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(this)) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {

                StyledDialog.buildIosAlert("确定要退款吗?", "退款前请先和卖家协商", new MyDialogListener() {
                    public void onFirst() {
                        onCancle();
                    }

                    public void onSecond() {
                        Bundle bundle = new Bundle();
                        bundle.putString("ordernumber", list.getOrdernumber());
                        // The after-sale screen receives the whole order price string, shipping
                        // included, as the refund amount, with type "0".
                        bundle.putString("refund_money", list.getOrderprice());
                        bundle.putString("type","0");
                        activityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

                    }
                }).setBtnText("取消", "确定").setActivity(this).show();

            }

        } else {

            StyledDialog.buildIosAlert("确定要退款吗?", "退款前请先和卖家协商", new MyDialogListener() {
                public void onFirst() {
                    onCancle();
                }

                public void onSecond() {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernumber", list.getOrdernumber());
                    bundle.putString("refund_money", list.getOrderprice());
                    bundle.putString("type","0");
                    activityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);


                }
            }).setBtnText("取消", "确定").setActivity(this).show();
        }
    }

    //延时收货
    private void confirmOutTime() {
        // Same overlay-permission gate as confirmReceive before the delay alert.
        if (Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(this)) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {

                StyledDialog.buildIosAlert("确定要延时收货?", "延时收货只能延时一次", new MyDialogListener() {
                    public void onFirst() {
                        onCancle();
                    }

                    public void onSecond() {
                        // Sends the delay request for this order; the once-only limit in the alert
                        // text is not checked on this screen.
                        presenter.orderDelay(PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getToken(), list.getOrdernumber());


                    }
                }).setBtnText("取消", "确定").setActivity(this).show();
            }

        } else {

            StyledDialog.buildIosAlert("确定要延时收货?", "延时收货只能延时一次", new MyDialogListener() {
                public void onFirst() {
                    onCancle();
                }

                public void onSecond() {
                    presenter.orderDelay(PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getToken(), list.getOrdernumber());

                }
            }).setBtnText("取消", "确定").setActivity(this).show();
        }
    }

    @Override
    public void showProgress() {
        // Loading dialog tied to this activity; hideProgress dismisses it through
        // StyledDialog.dismissLoading.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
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
     * Required by the implemented view interfaces; this screen has no use for these results, so
     * they are left empty, like setTransformFee, setOrderData and the two setListData methods.
     */
    @Override
    public void setData(List<DrawBackListModel.DataBean> data) {
    }

    @Override
    public void setTransformFee(TransformFee.DataBean data) {

    }

    @Override
    public void setOrderData(ConfirmOrderModel.DataBean data) {

    }

    /**
     * Result of payOrder: opens the payment screen with type 2 plus the returned amount, order
     * number and orders string, then finishes, so going back does not return to this unpaid view.
     */
    @Override
    public void setIntentData(TopayModel.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("money", data.getOrderprice() + "");
        bundle.putString("orderNumber", data.getOrdernumber());
        bundle.putString("title", "订单支付");
        bundle.putString("content", "买家订单支付");
        bundle.putString("orders", data.getOrders());
        activityUtils.startActivity(PaymentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        finish();
    }

    @Override
    public void remindSuccess() {
        // Keeps the local order in step with the sent reminder, so a second tap in secondbuntton
        // only shows the already-reminded toast.
        shopButtonSettlement.setText("已提醒发货");
        list.setRemind("1");
    }

    @Override
    public void sureRecive() {
        // Reached after a confirmed receipt; re-rendering as status 40 shows the review or delete
        // button, depending on Is_comment.
        type=40;
        initView();
    }

    @Override
    public void success() {
        // CheckPayView success means the pay password was accepted, so the receipt confirmation is
        // sent now.
        presenter.sureRecive(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), list.getOrdernumber());
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void deleteSuccess() {
        // Called after order_delete succeeds; the screen of the deleted order closes.
        finish();
    }

    @Override
    public void setListData(List<AddressModel> addressModelList) {

    }

    @Override
    public void setListData2(List<AddressModel> data) {

    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        // A null reply and an empty huanxin id both mean no agent is available, and both show the
        // same toast.
        if (data!=null){
            if (!TextUtils.isEmpty(data.getHuanxin())){
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                bundle.putString("userId",data.getHuanxin());
                bundle.putString("userimage",PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getHeadimg());
                bundle.putString("username",PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getNickname());
                // suid is taken from the first store of the order; the service icon path is
                // prefixed with NetClient.BASE_IMG_URL to form its image URL.
                bundle.putString("suid",list.getChild().get(0).getSuid()+"");
                bundle.putString("storeid",list.getStore_id()+"");
                bundle.putString("cn",data.getName());
                bundle.putString("ci", NetClient.BASE_IMG_URL+data.getIcon());
                bundle.putString("buyername",PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getNickname());
                bundle.putString("buyerimage",PersonalInformationUtils.getUserModelInformationUtils(OrderDetailsActivity.this).getHeadimg());

                activityUtils.startActivity(ChatNewActivity.class,  R.anim.zoom_in, R.anim.zoom_out, bundle);


            }else {
                activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        }else {
            activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }

    }

    @Override
    public void showIntentProgress() {
        // Same loading dialog as showProgress, with a different message.
        StyledDialog.buildLoading("跳转中...").setActivity(this).show();
    }
}
