/*
 * Shows the user's unpaid orders in a pull-to-refresh list and starts payment for one or several
 * of them. OrderPresneter loads pages that setData appends to the shared list, which the adapter
 * displays. ToPayPresenter turns a payment request into data for setIntentData, which opens the
 * payment screen. The page counter and list are reset and reloaded on each onResume and pull-down,
 * while pull-up moves to the next page. checkchange toggles selection flags on list items, and the
 * pay-all button reads them.
 */
package com.dallafen.buyer.personal.order.topay;

import android.content.Context;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.order.cancle_order.CancleOrderActivity;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.presenter.OrderPresneter;
import com.dallafen.buyer.personal.order.topay.adapter.ToPayAdapter;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.order.topay.presenter.ToPayPresenter.ToPayPresenter;
import com.dallafen.buyer.personal.order.topay.view.TopayView;
import com.dallafen.buyer.personal.order.view.OrderView;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.shoplist.PaymentActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToPayFragment extends Fragment implements ToPayAdapter.ClickCallback, OrderView, TopayView {
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_pay_all)
    TextView tvPayAll;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;


    private Context context;

    private ToPayAdapter toPayAdapter;

    private ActivityUtils mActivityUtils;

    private OrderPresneter presneter;
    private ToPayPresenter toPayPresenter;

    private String token;

    /**
     * Current 1-based page sent to the server; it is reset to 1 whenever the list is cleared, so
     * setData can tell a first page from a later one.
     */
    private int page = 1;
    private int limit = 10;

    /**
     * Same list instance the adapter holds; it is only cleared or appended to, never reassigned,
     * so the adapter keeps seeing the current data.
     */
    private List<OrderModel.DataBean> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);

        rlPay.setVisibility(View.VISIBLE);

        mActivityUtils =new ActivityUtils(getActivity());


        presneter = new OrderPresneter(this);
        toPayPresenter = new ToPayPresenter(this);


        initList();

        initRefresh();


        context=getContext();

        // The token is read once here and reused by every list request; onResume, which runs after
        // this, is the first to use it.
        token = PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken();



        initListener();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment, for example from the payment or cancel screen, restarts
        // from page 1 with an empty list so stale orders disappear.
        page =1;
        list.clear();
        toPayAdapter.notifyDataSetChanged();

        initData();
    }

    private void initListener(){
        // Tapping the empty-state view retries with the current page value, without clearing the
        // list.
        llNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }





    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {

        }
    }

    private void initData() {
        // The second argument is a fixed "10"; page and limit go out as decimal strings, so page 2
        // and limit 10 become "2" and "10".
        presneter.getOrderList(token,"10",page+"",limit+"");
    }


    private void initList(){
        toPayAdapter =new ToPayAdapter(getContext(),this,list);
        orderList.setAdapter(toPayAdapter);
        toPayAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(mOnItemClickListener);
    }

    private void initRefresh(){
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // Refresh fires on release rather than while pulling, and the header stays visible until
        // hideProgress calls refreshComplete.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pull-up asks for the next page; setData appends its results, and an empty page
                // only shows a no-more-data toast.
                page++;
                    initData();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared before the request so setData's page-1 branch starts from a
                // fresh list and old rows are not shown meanwhile.
                page=1;
                list.clear();
                toPayAdapter.notifyDataSetChanged();
                initData();

            }
        });
    }

    /**
     * 点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",10);
                // The clicked DataBean is passed whole as a Serializable extra under "OrderModel",
                // together with type 10, to the order details screen.
                bundle.putSerializable("OrderModel", (Serializable) list.get(position));

                mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

        }
    };

    @OnClick(R.id.tv_pay_all)
    public void onClick() {
        // Collects the order numbers of selected items under consecutive string keys and sends
        // them as one JSON object: selected items 1 and 3 with numbers A and B give
        // {"0":"A","1":"B"}, and with nothing selected "{}" is sent.
        Map<String, Object> map=new HashMap<>();
        int key =0;
        for (int i =0;i<list.size();i++){
            if (list.get(i).isSelector()){
                map.put(key+"",list.get(i).getOrdernumber());
                key++;
            }
        }
        Gson gson=new Gson();
        String result = gson.toJson(map);
        LogUtils.i(result);
        toPayPresenter.payOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(),result);
    }

    @Override
    public void clickToPay(int position) {
        // Same JSON shape as the pay-all request, with a single entry under key "0".
        Map<String, Object> map=new HashMap<>();
        int key =0;
        map.put(key+"",list.get(position).getOrdernumber());
        Gson gson=new Gson();
        String result = gson.toJson(map);
        LogUtils.i(result);
        toPayPresenter.payOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(),result);
    }

    @Override
    public void cancleOrder(Integer tag) {
        Bundle bundle =new Bundle();
        // tag is the list index of the order; only its order number goes to the cancel screen.
        bundle.putString("ordernumber",list.get(tag).getOrdernumber());
        mActivityUtils.startActivity(CancleOrderActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }

    @Override
    public void checkchange(int tag) {
        // Only flips the flag in the model; the pay-all button reads it later when it builds its
        // request.
        list.get(tag).setSelector(!list.get(tag).isSelector());
    }

    @Override
    public void sureRecive(int position) {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Ends both the pull-to-refresh animation and any loading dialog, whichever is showing.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String s) {
        mActivityUtils.showToast(s);
    }

    @Override
    public void setIntentData(TopayModel.DataBean data) {
        // Builds the payment screen's arguments from the presenter's result, with the order price
        // passed as its string form.
        Bundle bundle =new Bundle();
        bundle.putInt("type",2);
        bundle.putString("money",data.getOrderprice()+"");
        bundle.putString("orderNumber",data.getOrdernumber());
        bundle.putString("orders",data.getOrders());
        bundle.putString("title","订单支付");
        bundle.putString("content","买家订单支付");
        mActivityUtils.startActivity(PaymentActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }

    @Override
    public void setData(List<OrderModel.DataBean> data) {
        // A null or empty page means no orders at all when page is 1, which swaps the list and
        // pay-all button for the empty view; on a later page it only marks the end of the list.
        if (data==null||data.size()==0){
            if (page==1){
                llNodata.setVisibility(View.VISIBLE);
                tvPayAll.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }else {
                mActivityUtils.showToast("没有更多数据");
            }
        }else {
            // A non-empty page is appended after earlier ones, and the views are switched back in
            // case an earlier empty result had hidden them.
            list.addAll(data);
            if (list.size() == 0) {
                if (page==1){
                    llNodata.setVisibility(View.VISIBLE);
                    tvPayAll.setVisibility(View.GONE);
                    pullToRefreshLayout.setVisibility(View.GONE);
                }else {
                    mActivityUtils.showToast("没有更多数据");
                }
            }else {
                toPayAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                tvPayAll.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void deleteSuccess(int deletePosition) {
    }

    @Override
    public void remindSuccess(int rimindPosition) {
    }

    @Override
    public void orderDelaySuccess() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
