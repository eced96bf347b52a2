/*
 * Shows one product's comments with type "2" in a pull-to-refresh ListView, one page at a time.
 * ProductCommentPresenter does the requests and answers through the ProductCommentView callbacks
 * below. loadData starts again at page 1 and clears data. Pulling up raises page and asks for the
 * next page. Both paths fill the same map before calling getCommentList. setData adds each page to
 * data and gives the whole list to the adapter. The page value decides whether a null result shows
 * the empty layout or a toast. onCreateView must run before onResume, because loadData needs the
 * presenter and good_id set there.
 */
package com.dallafen.buyer.productcomment.good;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.productcomment.good.adapter.GoodCommentAdapter;
import com.dallafen.buyer.productcomment.model.CommentCountModel;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;
import com.dallafen.buyer.productcomment.presenter.ProductCommentPresenter;
import com.dallafen.buyer.productcomment.view.ProductCommentView;
import com.dallafen.buyer.util.ActivityUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好评
 */
@SuppressLint("ValidFragment")
public class GoodFragment extends Fragment implements ProductCommentView {

    /**
     * Made visible by showNetLess and hidden by hideNetLess; its tvRetry text reloads page 1.
     */
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;

    @BindView(R.id.tv_retry)
    TextView tvRetry;


    @BindView(R.id.comment_list)
    ListView commentList;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;


    /**
     * Page of the latest request. 1 means a fresh load and anything higher a load-more;
     * showProgress, showMessage and setData all branch on it.
     */
    private int page = 1;
    /**
     * Page size, sent as "limit" with every request.
     */
    private int limit = 10;
    /**
     * One map is reused for every request, so each call puts all four keys again and overwrites
     * the old values.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Comments gathered across pages; cleared on every reload and handed whole to the adapter.
     */
    private List<ProductCommentModel> data = new ArrayList<>();


    private ActivityUtils activityUtils;
    private ProductCommentPresenter commentPresenter;
    private GoodCommentAdapter commentAdapter;
    private String good_id;

    /**
     * good_id is also kept in the arguments, so the no-arg constructor that the system recreates
     * the fragment with gets it back.
     */
    public GoodFragment(String good_id) {
        this.good_id = good_id;
        Bundle arguments = new Bundle();
        arguments.putString("good_id", good_id);
        setArguments(arguments);
    }

    /**
     * Leaves good_id unset; onCreateView reads it from the arguments instead.
     */
    public GoodFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments also come back when the system recreates the fragment.
        good_id = getArguments().getString("good_id");
        View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
        // Binding must come before initList and initRefresh, which use the bound views.
        ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        // The presenter gets this fragment as its view, so its results come back through the
        // callbacks below.
        commentPresenter = new ProductCommentPresenter(this);
        initList();
        initRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so pages added by pulling up are dropped when the
        // screen comes back.
        loadData();
    }

    /**
     * For example, after pages 1 to 3 (30 comments) a reload empties data and asks for page 1
     * again.
     */
    private void loadData() {
        page = 1;
        data.clear();
        map.put("good_id", good_id);
        map.put("type", "2");
        map.put("page", page + "");
        map.put("limit", limit + "");
        commentPresenter.getCommentList(map);
    }

    /**
     * Tapping the empty-state text or the retry text both reload from page 1.
     */
    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    private void initList() {
        commentAdapter = new GoodCommentAdapter(getContext());
        commentList.setAdapter(commentAdapter);
        // The adapter has no rows yet; they arrive when setData runs.
        commentAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released rather than as
        // soon as the pull passes the threshold.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        // PtrDefaultHandler2 handles both directions: pulling down refreshes and pulling up loads
        // more.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page goes up before the request, so after page 2 the request asks for page 3.
                page++;
                map.put("good_id", good_id);
                map.put("type", "2");
                map.put("page", page + "");
                map.put("limit", limit + "");
                commentPresenter.getCommentList(map);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    /**
     * The presenter reports only failed list requests here. A failed load-more steps the page
     * back, so the next pull asks for the same page again.
     */
    @Override
    public void showMessage(String msg) {
        if (page > 1) {
            page--;
        }
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog appears only for load-more; first-page loads show none.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
        }
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    /**
     * Left empty; this list does not show comment counts.
     */
    @Override
    public void setCountData(CommentCountModel.DataBean data) {

    }

    @Override
    public void setData(List<ProductCommentModel> list) {
        // Page 1 with null shows the empty layout over an empty list. A later page with null shows
        // a toast and keeps earlier rows. Page 2 with 10 items takes data from 10 to 20.
        if (page == 1) {
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
                data.addAll(list);
            }
        } else {
            if (list == null) {
                activityUtils.showToast("暂无更多数据");
            } else {
                data.addAll(list);
            }
            llNodata.setVisibility(View.GONE);
        }
        // The adapter always gets the full list, not just the new page.
        commentAdapter.setData(data);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Closes the pull header or footer so another pull can start.
        pullToRefreshLayout.refreshComplete();
    }
}
