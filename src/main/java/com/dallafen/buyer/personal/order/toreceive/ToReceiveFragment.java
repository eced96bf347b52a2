/*
 * Shows a paged list of orders fetched from OrderPresneter with status "30", with pull-to-refresh
 * and pull-up loading that share the page counter and the list held by ToReceiveAdapter. Row
 * buttons lead to the after-sale screen, express lookup, an order delay request, or receipt
 * confirmation. Confirming receipt takes three steps: clickToRecive keeps the row index and opens
 * the password dialog, an accepted pay password makes CheckPayPresenter call success, and success
 * asks ToReceivePresenter to confirm. Its sureRecive callback then drops the row.
 */
package com.dallafen.buyer.personal.order.toreceive;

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
import com.dallafen.buyer.customview.PasswordInputDialog;
import com.dallafen.buyer.pay.CheckPayPresenter;
import com.dallafen.buyer.pay.CheckPayView;
import com.dallafen.buyer.personal.aftersale.AfterSaleActivity;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.orderdetail.express.LookupExpressActivity;
import com.dallafen.buyer.personal.order.presenter.OrderPresneter;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.order.toreceive.adapter.ToReceiveAdapter;
import com.dallafen.buyer.personal.order.toreceive.presenter.ToReceivePresenter;
import com.dallafen.buyer.personal.order.toreceive.view.ToReceiveView;
import com.dallafen.buyer.personal.order.view.OrderView;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ToReceiveFragment extends Fragment implements ToReceiveAdapter.ClickCallback, OrderView, ToReceiveView, CheckPayView {
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    private ActivityUtils mActivityUtils;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private ToReceiveAdapter toReceiveAdapter;
    private OrderPresneter presneter;
    @BindView(R.id.tv_pay_all)
    TextView tvPayAll;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    private ToReceivePresenter toReceivePresenter;
    private CheckPayPresenter checkPayPresenter;
    private PasswordInputDialog passwordInputDialog;
    /**
     * Row index captured when the receipt dialog opens; success and sureRecive both rely on it.
     */
    private int position;

    /**
     * Page numbers start at 1; limit is the row count requested per page, and both are sent as
     * strings.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * The same instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<OrderModel.DataBean> list = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        presneter = new OrderPresneter(this);
        toReceivePresenter = new ToReceivePresenter(this);
        checkPayPresenter = new CheckPayPresenter(this);
        passwordInputDialog = new PasswordInputDialog(getContext());
        tvPayAll.setVisibility(View.GONE);
        initList();
        initRefresh();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1 and empties the list before the request, so returning
        // reloads instead of appending duplicates; the first load also happens here, since
        // onResume follows onCreateView.
        page = 1;
        list.clear();
        toReceiveAdapter.notifyDataSetChanged();
        initData();
    }

    private void initListener() {
        llNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the current page, which is 1 whenever this panel is visible because
                // setData shows it only for the first page.
                initData();
            }
        });
        passwordInputDialog.setDialogCallback(new PasswordInputDialog.DialogCallback() {
            @Override
            public void dialogOk(String s) {
                // The receipt is confirmed in success(), once the pay password is checked.
                checkPayPresenter.checkPay(getContext(), StringUtils.getMD5(s));
            }
        });
    }

    private void initData() {
        // Requests one page with the user's token, status "30", the page number and the page size.
        presneter.getOrderList(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), "30", page+"", limit+"");
    }

    private void initList() {
        toReceiveAdapter = new ToReceiveAdapter(getContext(), this, list);
        orderList.setAdapter(toReceiveAdapter);
        toReceiveAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(mOnItemClickListener);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 30);
            // No header views are added here, so the click position indexes list directly.
            bundle.putSerializable("OrderModel", list.get(i));
            mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };

    private void initRefresh() {
        //刷新
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, refreshing starts when the pulled header is released rather
        // than during the pull, and the header stays until hideProgress calls refreshComplete.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request; setData steps it back if that page
                // comes back empty.
                page = page + 1;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                list.clear();
                toReceiveAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }


    @Override
    public void clickToDrawback(int view) {//退款
        // Opens after-sale with the order number, the order price as the refund amount, and type
        // "1".
        Bundle bundle = new Bundle();
        bundle.putString("ordernumber", list.get(view).getOrdernumber());
        bundle.putString("refund_money", list.get(view).getOrderprice());
        bundle.putString("type", "1");
        mActivityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    @Override
    public void clickToRecive(int tag) {
        // The dialog is asynchronous, so the index is kept in a field until success runs.
        position = tag;
        passwordInputDialog.show();
    }

    @Override
    public void lookExpree(Integer tag) {
        Bundle bundle = new Bundle();
        bundle.putString("ordernumber", list.get(tag).getOrdernumber());
        bundle.putSerializable("databean", list.get(tag));
        mActivityUtils.startActivity(LookupExpressActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);//订单快递信息
    }

    @Override
    public void timeDelay(Integer tag) {
        // orderDelaySuccess does nothing, so the row is not updated after a delay request.
        presneter.orderDelay(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), list.get(tag).getOrdernumber());
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Ends the refresh or load-more animation and closes any loading dialog.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void success() {
        // Runs after the pay password is accepted and reads position, which must still point at
        // the same order, so the list must not have been reloaded since the dialog opened.
        toReceivePresenter.sureRecive(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), list.get(position).getOrdernumber(), position);
    }

    @Override
    public void sureRecive(int position) {
        // Removes the row at the index ToReceivePresenter passes back, the same position that
        // success handed to sureRecive.
        list.remove(position);
        toReceiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void setIntentData(TopayModel.DataBean databean) {

    }

    @Override
    public void orderDelaySuccess() {
    }

    @Override
    public void deleteSuccess(int deletePosition) {
        // Removes the row that OrderPresneter reports as deleted.
        list.remove(deletePosition);
        toReceiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }


    @Override
    public void showMsg(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void setData(List<OrderModel.DataBean> Orderlist) {
        // New rows are appended to those already loaded; for example, page 2 returning 10 orders
        // after page 1's 10 leaves 20 in the list.
        if (Orderlist != null) {
            list.addAll(Orderlist);
            LogUtils.i("数据=" + list.size());
            // Checks the returned page, so an empty later page steps page back and shows the
            // no-more toast.
            if (Orderlist.size() == 0) {
                // An empty first page replaces the list with the no-data panel.
                if (page == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    pullToRefreshLayout.setVisibility(View.GONE);
                } else {
                    // Example: pulling up from page 2 sets page 3, and an empty reply sets it back
                    // to 2, so the next pull asks for page 3 again.
                    page--;
                    mActivityUtils.showToast("没有更多数据");
                }
            } else {
                toReceiveAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null reply on page 1 also shows the no-data panel; on later pages only the toast
            // is shown and page keeps its value.
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            } else {
                mActivityUtils.showToast("没有更多数据");
            }
        }
    }

    @Override
    public void remindSuccess(int rimindPosition) {

    }
}
