/*
 * Shows the user's orders as a paged list with pull-down refresh and pull-up load, and turns each
 * row action into a presenter request or another screen. OrderPresneter loads pages and sends the
 * pay, remind, delay, delete and confirm-receipt requests; its replies come back through the
 * OrderView methods here, which change the shared list and notify the adapter. Confirming receipt
 * takes three steps: sure() stores the row index and opens the password dialog, dialogOk sends the
 * MD5 of the password to CheckPayPresenter, and success() then confirms receipt for the stored
 * row. The list and the page counter are reset on every resume and on pull-down.
 */
package com.dallafen.buyer.personal.order.allorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.PasswordInputDialog;
import com.dallafen.buyer.pay.CheckPayPresenter;
import com.dallafen.buyer.pay.CheckPayView;
import com.dallafen.buyer.personal.aftersale.AfterSaleActivity;
import com.dallafen.buyer.personal.order.allorder.adapter.AllOrderAdapter;
import com.dallafen.buyer.personal.order.cancle_order.CancleOrderActivity;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.orderdetail.express.LookupExpressActivity;
import com.dallafen.buyer.personal.order.presenter.OrderPresneter;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.order.view.OrderView;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.shoplist.PaymentActivity;
import com.dallafen.buyer.shoplist.order_evaluation.OrderEvaluationActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllOrderFragment extends Fragment implements AllOrderAdapter.ClickCallback, OrderView, CheckPayView {
    /**
     * 1-based page number sent with each load; pull-up raises it before the request, and setData
     * lowers it again when that page comes back empty.
     */
    private int page = 1;
    /**
     * Rows asked for per page; it is sent as a string together with page.
     */
    private int limit = 10;
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.tv_pay_all)
    TextView tvPayAll;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private AllOrderAdapter allOrderAdapter;
    /**
     * This is the same list the adapter shows. Row positions from the adapter callbacks and from
     * item clicks are indexes into it, so it must change only together with notifyDataSetChanged.
     */
    private List<OrderModel.DataBean> list = new ArrayList<>();
    private OrderPresneter presneter;
    private CheckPayPresenter checkPayPresenter;
    private ActivityUtils mActivityUtils;
    private PasswordInputDialog passwordInputDialog;
    /**
     * The row picked in sure(), read later by success(). A second sure() before the password check
     * returns overwrites it.
     */
    private int position;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        presneter = new OrderPresneter(this);
        checkPayPresenter = new CheckPayPresenter(this);
        // The dialog must exist before initListener sets its callback.
        passwordInputDialog = new PasswordInputDialog(getContext());
        initList();
        initRefresh();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load of the screen also happens here, since onCreateView sends no request.
        // Returning from a detail, payment or after-sale screen reloads page 1.
        page = 1;
        // Cleared before the load because setData appends rows.
        list.clear();
        allOrderAdapter.notifyDataSetChanged();
        initData();
    }

    private void initListener() {
        llNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state view sends the same page again, without resetting page
                // or list.
                initData();
            }
        });
        passwordInputDialog.setDialogCallback(new PasswordInputDialog.DialogCallback() {
            @Override
            public void dialogOk(String passwd) {
                // The receipt is confirmed in success(), once the pay password is checked.
                checkPayPresenter.checkPay(getContext(), StringUtils.getMD5(passwd));
            }
        });
    }

    private void initData() {
        // page and limit are sent as strings: page 2 with limit 10 sends "2" and "10".
        presneter.getAllOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), page + "", limit + "");
    }

    private void initList() {
        allOrderAdapter = new AllOrderAdapter(getContext(), this, list);
        orderList.setAdapter(allOrderAdapter);
        allOrderAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(mOnItemClickListener);
    }

    private void initRefresh() {
        // These settings tune the header drag. With pull-to-refresh off, a refresh starts on
        // release instead of the moment the threshold is crossed, and the header stays visible
        // while the refresh runs.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, after page 1, pull-up asks for page 2; if it is empty, setData puts
                // page back to 1.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // The rows are cleared and the adapter is notified before the request.
                list.clear();
                allOrderAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void clickToPay(int position) {
        // The order number is sent as JSON under key "0", so an order number N gives {"0":"N"}.
        Map<String, Object> map = new HashMap<>();
        // a single order is always sent under key "0"
        int key = 0;
        map.put(key + "", list.get(position).getOrdernumber());
        Gson gson = new Gson();
        String result = gson.toJson(map);
        LogUtils.i(result);
        // The payment screen is opened from setIntentData, using the order data it receives.
        presneter.payOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), result);
    }

    @Override
    public void clickToChange(int position) {
        // The row position goes with the request so that remindSuccess can mark the same row.
        presneter.remindOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), list.get(position).getOrdernumber(), position);

    }

    @Override
    public void clickToDrawback(int position) {
        // Status "20" opens after-sale with type "0" and status "30" with type "1"; both pass the
        // order price as the refund amount, and any other status does nothing.
        switch (list.get(position).getOrdertype()) {
            case "20":
                Bundle bundle = new Bundle();
                bundle.putString("ordernumber", list.get(position).getOrdernumber());
                bundle.putString("refund_money", list.get(position).getOrderprice());
                bundle.putString("type", "0");
                mActivityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case "30":
                Bundle bundle1 = new Bundle();
                bundle1.putString("ordernumber", list.get(position).getOrdernumber());
                bundle1.putString("refund_money", list.get(position).getOrderprice());
                bundle1.putString("type", "1");
                mActivityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
                break;
        }
    }

    @Override
    public void clickToEvaluate(int position) {
        Bundle bundle = new Bundle();
        // The whole row is passed, serialized, to the evaluation screen.
        bundle.putSerializable("evaluateItem", list.get(position));
        mActivityUtils.startActivity(OrderEvaluationActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    @Override
    public void cancleOrder(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ordernumber", list.get(position).getOrdernumber());
        mActivityUtils.startActivity(CancleOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    @Override
    public void haveRemind() {
        showMsg("已经提醒");
    }

    @Override
    public void sure(Integer tag) {
        // Keeps the row index for success, because the dialog callback receives only the
        // password.
        position = tag;
        passwordInputDialog.show();
    }

    @Override
    public void timeDelay(Integer tag) {
        // No row changes afterwards, because orderDelaySuccess is empty.
        presneter.orderDelay(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), list.get(tag).getOrdernumber());
    }

    @Override
    public void checkWuliu(Integer tag) {
        Bundle bundle=new Bundle();
        bundle.putString("ordernumber",list.get(tag).getOrdernumber());
        // Passes both the order number and the whole row to the tracking screen.
        bundle.putSerializable("databean",list.get(tag));
        mActivityUtils.startActivity(LookupExpressActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }

    @Override
    public void deleteOrder(Integer tag) {
        // The row index goes with the request so that deleteSuccess can remove the same row.
        presneter.order_delete(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(),list.get(tag).getOrdernumber(),tag);
    }

    @Override
    public void showMsg(String message) {
        mActivityUtils.showToast(message);
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    /**
     * Runs after the pay-password check passes (see dialogOk) and confirms receipt for the row
     * saved by sure(), sending that index back for sureRecive.
     */
    @Override
    public void success() {
        presneter.sureRecive(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), list.get(position).getOrdernumber(),position);
    }

    @Override
    public void showProgress() {
        // Only pages after the first show the loading dialog; page-1 loads from a resume or a
        // pull-down show none.
        if (page != 1)
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        // Ends the refresh header and dismisses the dialog, whichever of pull-down, pull-up or
        // resume started the load.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<OrderModel.DataBean> data) {
        if (data != null) {
            // Rows are appended, so callers reset list before asking for page 1. If the returned
            // page is empty, page 1 shows the empty-state view and later pages show only a toast.
            list.addAll(data);
            if (data.size() == 0) {
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    pullToRefreshLayout.setVisibility(View.GONE);
                } else {
                    // For example, if page 3 comes back empty, page returns to 2, so the next
                    // pull-up asks for page 3 again.
                    page--;
                    mActivityUtils.showToast("没有更多数据");
                }
            } else {
                // A page with rows hides the empty-state view again, after an earlier empty or
                // null page 1 showed it.
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null page 1 shows the empty-state view. A null later page shows only the toast,
            // and page stays raised.
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            } else {
                mActivityUtils.showToast("没有更多数据");
            }
        }
        allOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void remindSuccess(int rimindPosition) {
        mActivityUtils.showToast("提醒卖家发货成功");
        // Only this row's remind flag changes to "1", without reloading the list.
        list.get(rimindPosition).setRemind("1");
        allOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void sureRecive(int position) {
        // The confirmed row's status is set to "40" in place instead of reloading; tapping the row
        // then opens the detail screen with type 40.
        list.get(position).setOrdertype("40");
        allOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setIntentData(TopayModel.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("money", "" + data.getOrderprice());
        bundle.putString("orderNumber", data.getOrdernumber());
        bundle.putString("orders", data.getOrders());
        bundle.putString("title", "订单支付");
        bundle.putString("content", "买家订单支付");
        mActivityUtils.startActivity(PaymentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    @Override
    public void orderDelaySuccess() {

    }

    @Override
    public void deleteSuccess(int deletePosition) {
        // Removes by index, so every row after it moves up one position.
        list.remove(deletePosition);
        allOrderAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Each status from "0" to "50" opens the detail screen with the same number as an int
            // type plus the whole row. For example, "30" gives type 30. Any other status does
            // nothing.
            switch (list.get(position).getOrdertype()) {
                case "0":
                    bundle.putInt("type", 0);
                    bundle.putSerializable("OrderModel", (Serializable) list.get(position));
                    mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    break;
                case "10":
                    bundle.putInt("type", 10);
                    bundle.putSerializable("OrderModel", (Serializable) list.get(position));
                    mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    break;
                case "20":
                    bundle.putInt("type", 20);
                    bundle.putSerializable("OrderModel", (Serializable) list.get(position));
                    mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    break;
                case "30":
                    bundle.putInt("type", 30);
                    bundle.putSerializable("OrderModel", (Serializable) list.get(position));
                    mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    break;
                case "40":
                    bundle.putInt("type", 40);
                    bundle.putSerializable("OrderModel", (Serializable) list.get(position));
                    mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    break;
                case "50":
                    bundle.putInt("type", 50);
                    bundle.putSerializable("OrderModel", (Serializable) list.get(position));
                    mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
