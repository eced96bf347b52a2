/*
 * Shows the paged list of orders awaiting evaluation, with pull-to-refresh and load-more, and
 * routes row actions to the detail, evaluation and after-sale screens. Every resume and every
 * pull-down resets page to 1, clears the shared list and requests again through
 * ToEvaluatePresenter. Load-more increments page first. Replies arrive through the ToEvaluateView
 * methods, where setData appends to the same list the adapter was built on, so adapter
 * notifications are what redraw the rows.
 */
package com.dallafen.buyer.personal.order.toevaluate;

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
import com.dallafen.buyer.personal.order.toevaluate.adapter.ToEvaluateAdapter;
import com.dallafen.buyer.personal.order.toevaluate.presenter.ToEvaluatePresenter;
import com.dallafen.buyer.personal.order.toevaluate.view.ToEvaluateView;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.shoplist.order_evaluation.OrderEvaluationActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToEvaluateFragment extends Fragment implements ToEvaluateAdapter.ClickCallback, ToEvaluateView {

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
    /**
     * 1-based page sent to the presenter; setData steps it back when a later page comes back
     * empty.
     */
    private int page = 1;
    private int limit = 10;
    private ToEvaluateAdapter toEvaluateAdapter;
    /**
     * Passed to the adapter at creation and only ever changed in place here (clear, addAll,
     * remove), never reassigned.
     */
    private List<OrderModel.DataBean> list = new ArrayList<>();
    private ToEvaluatePresenter presneter;
    private ActivityUtils mActivityUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding must come before the init steps below, which all touch the bound views.
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        presneter = new ToEvaluatePresenter(this);
        initList();
        initRefresh();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from the evaluation or after-sale
        // screens shows a fresh list.
        page = 1;
        list.clear();
        toEvaluateAdapter.notifyDataSetChanged();
        initData();
    }

    private void initListener() {
        // Tapping the empty view re-requests the current page, which is page 1 whenever that view
        // is showing.
        llNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData() {
        // The token comes from stored user info; page and limit are sent as decimal strings, for
        // example "1" and "10".
        presneter.getRemindOrderList(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), "" + page, "" + limit);
    }

    private void initList() {
        toEvaluateAdapter = new ToEvaluateAdapter(getContext(), this, list);
        orderList.setAdapter(toEvaluateAdapter);
        toEvaluateAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * The header moves 1/1.7 of the finger's travel and must be pulled to 1.2 times its own
     * height. With pull-to-refresh off, the refresh starts on release rather than mid-pull, and
     * the header stays visible while loading. The close animations take 200 ms and 1000 ms.
     */
    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                list.clear();
                toEvaluateAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    /**
     * Opens order details with the tapped row and type 40; position indexes list directly, since
     * no header rows are added to the ListView here.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderModel", (Serializable) list.get(position));
            bundle.putInt("type", 40);
            mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };

    /**
     * The int parameter is a row index; the order number and its order price, sent as
     * refund_money, go to the after-sale screen.
     */
    @Override
    public void clickToDrawback(int view) {
        Bundle bundle = new Bundle();
        bundle.putString("ordernumber", list.get(view).getOrdernumber());
        bundle.putString("refund_money", list.get(view).getOrderprice());
        mActivityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    /**
     * Passes the whole row to the evaluation screen under evaluateItem and logs its toString.
     */
    @Override
    public void clickToEvaluate(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("evaluateItem", list.get(position));
        LogUtils.i("" + list.get(position).toString());
        mActivityUtils.startActivity(OrderEvaluationActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    /**
     * Empty, so no dialog is opened here; hideProgress still dismisses any StyledDialog loading
     * indicator and ends the pull-to-refresh animation.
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

    /**
     * Each page is reversed in place before appending, so the reply's own list is changed and
     * order flips within a page while pages stay in request order. Example: page 1 returns A,B,C
     * and page 2 returns D,E, giving C,B,A,E,D.
     */
    @Override
    public void setData(List<OrderModel.DataBean> data) {
        if (data != null) {
            Collections.reverse(data);
            list.addAll(data);
            // An empty page 1 shows the empty view; an empty later page steps page back and shows
            // the no-more toast.
            if (data.size() == 0) {
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    pullToRefreshLayout.setVisibility(View.GONE);
                } else {
                    page--;
                    mActivityUtils.showToast("没有更多数据");
                }
            } else {
                toEvaluateAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Null data leaves page unchanged, unlike the empty-list case above, so the next
            // load-more asks for the following page.
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            } else {
                mActivityUtils.showToast("没有更多数据");
            }
        }
    }

    /**
     * Removes the row at position from the shared list and redraws; position must be a valid
     * index, or remove throws IndexOutOfBoundsException.
     */
    @Override
    public void orderWell(int position) {
        list.remove(position);
        toEvaluateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
