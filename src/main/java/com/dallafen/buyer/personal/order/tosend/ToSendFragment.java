/*
 * Lists the orders fetched with the code "20" in a pull-to-refresh list, ten per page, and lets
 * the user remind the seller or open after-sale. OrderPresneter fetches each page and calls back
 * setData, which appends to the list shared with ToSendAdapter. Refresh, resume and load more all
 * adjust the shared page counter before calling initData. Row buttons arrive through the adapter
 * callback with a list position, and the presenter reports reminds back by that same position.
 */
package com.dallafen.buyer.personal.order.tosend;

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

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.aftersale.AfterSaleActivity;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.presenter.OrderPresneter;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.order.tosend.adapter.ToSendAdapter;
import com.dallafen.buyer.personal.order.view.OrderView;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToSendFragment extends Fragment implements ToSendAdapter.ClickCallback,OrderView {
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_pay_all)
    TextView tvPayAll;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    private OrderPresneter presneter;
    private ActivityUtils mActivityUtils;
    private ToSendAdapter toSendAdapter;
    /**
     * One-based page number; load more raises it before fetching, and setData lowers it again when
     * that page came back empty.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * The adapter is built with this list, and every fetch result is appended to it.
     */
    private List<OrderModel.DataBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        presneter = new OrderPresneter(this);
        // The pay-all bar is hidden on this screen.
        rlPay.setVisibility(View.GONE);
        // initList must create the adapter here because onResume notifies it; onCreateView returns
        // before the fragment resumes, so it exists by then.
        initList();
        initRefresh();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen drops the loaded rows and fetches page one again.
        page = 1;
        list.clear();
        toSendAdapter.notifyDataSetChanged();
        initData();
    }

    private void initListener() {
        llNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view keeps the current page and list as they are.
                initData();
            }
        });
    }

    private void initData() {
        // Page and limit go as strings; for page 2 the call sends "2" with "10" per page.
        presneter.getOrderList(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), "20", page + "", limit + "");
    }

    private void initList() {
        toSendAdapter = new ToSendAdapter(getContext(), this, list);
        orderList.setAdapter(toSendAdapter);
        toSendAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(mOnItemClickListener);
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, refresh starts on release rather than when the pull passes the
        // threshold; the header stays shown until hideProgress calls refreshComplete.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The next page is appended by setData, keeping earlier rows.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and notifying first keeps stale rows off screen while page one loads.
                page = 1;
                list.clear();
                toSendAdapter.notifyDataSetChanged();
                initData();

            }
        });

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The detail screen gets type 20 and the tapped order itself; the cast throws
            // ClassCastException unless OrderModel.DataBean is Serializable.
            bundle.putInt("type", 20);
            bundle.putSerializable("OrderModel", (Serializable) list.get(position));
            mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };

    @Override
    public void clickToChange(int position) {
        LogUtils.i("position=" + position);
        // The position travels with the request so remindSuccess can mark the same row.
        presneter.remindOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), list.get(position).getOrdernumber(), position);
    }

    @Override
    public void clickToDrawback(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ordernumber", list.get(position).getOrdernumber());
        bundle.putString("refund_money", list.get(position).getOrderprice());
        // Opens after-sale for the whole order, with the order price as refund amount and type
        // "0".
        bundle.putString("type", "0");
        mActivityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    @Override
    public void haveRemind() {
        mActivityUtils.showToast("已经提醒发货");
    }

    /**
     * No indicator is shown when a request starts; hideProgress still ends the refresh header and
     * dismisses any StyledDialog loading dialog.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();

    }

    @Override
    public void showMsg(String s) {
        mActivityUtils.showToast(s);
    }


    @Override
    public void setData(List<OrderModel.DataBean> data) {
        // Results are appended even when empty. On page one, no rows means the empty view replaces
        // the list. On a later page, page steps back so the next load more asks for the same
        // number: an empty page 3 leaves page at 2, and the next pull asks for 3 again.
        if (data != null) {
            list.addAll(data);
            if (data.size() == 0) {
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    pullToRefreshLayout.setVisibility(View.GONE);
                } else {
                    //加载更多
                    page--;
                    mActivityUtils.showToast("没有更多数据");
                }
            } else {
                toSendAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result shows the empty view on page one; on later pages the page is not
            // stepped back, unlike the empty-list case above.
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            } else {
                //加载更多
                mActivityUtils.showToast("没有更多数据");
            }
        }
    }

    @Override
    public void remindSuccess(int rimindPosition) {
        LogUtils.i("rimindPosition=" + rimindPosition);
        mActivityUtils.showToast("提醒卖家发货成功");
        // Marks the row as reminded and redraws so the adapter shows the new state.
        list.get(rimindPosition).setRemind("1");
        toSendAdapter.notifyDataSetChanged();
    }

    /**
     * This and the callbacks below do nothing on this screen.
     */
    @Override
    public void sureRecive(int position) {

    }

    @Override
    public void setIntentData(TopayModel.DataBean data) {

    }

    @Override
    public void orderDelaySuccess() {

    }

    @Override
    public void deleteSuccess(int deletePosition) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
