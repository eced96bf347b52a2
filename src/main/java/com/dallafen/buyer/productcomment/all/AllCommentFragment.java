/*
 * Lists all comments of one product (request type "1") in a ListView, ten per page, with pull-down
 * refresh and pull-up load-more. page, map and data are shared by every path: loadData and the
 * refresh handler restart at page 1 with an empty list, load-more raises page, and setData appends
 * what arrives to data before handing it to the adapter. The fragment is the
 * ProductCommentPresenter's view, so the presenter's callbacks drive the no-data view, the offline
 * view, the loading dialog and the end of the pull animation. onCreateView must run before the
 * first load in onResume because it creates the presenter and binds the views.
 */
package com.dallafen.buyer.productcomment.all;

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
import com.dallafen.buyer.productcomment.all.adapter.AllCommentAdapter;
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

//Discription: 全部评论
@SuppressLint("ValidFragment")
public class AllCommentFragment extends Fragment implements ProductCommentView {
    private ProductCommentPresenter commentPresenter;
    @BindView(R.id.comment_list)
    ListView commentList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * 1-based number of the last requested page, sent as a string.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int limit = 10;
    /**
     * One map reused for every request; each call overwrites the same four keys: good_id, type,
     * page and limit.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * 全部评论
     */
    private List<ProductCommentModel> data = new ArrayList<>();
    private AllCommentAdapter allCommentAdapter;
    private String good_id;
    private ActivityUtils activityUtils;

    /**
     * The field alone would be lost when the fragment is recreated, so the id also goes into the
     * arguments Bundle that onCreateView reads.
     */
    public AllCommentFragment(String good_id) {
        this.good_id=good_id;
        Bundle arguments = new Bundle();
        arguments.putString("good_id", good_id);
        setArguments(arguments);

    }

    /**
     * Android uses this constructor when it recreates the fragment, and good_id then comes from
     * the saved arguments.
     */
    public AllCommentFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments also come back when the system recreates the fragment.
        good_id = getArguments().getString("good_id");
        View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
        // Views are bound before initList and initRefresh, which use them.
        ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        commentPresenter = new ProductCommentPresenter(this);
        initList();
        initRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and drops pages already loaded. Example: after three
        // pages (30 rows), coming back requests only the first 10 again.
        loadData();
    }

    private void loadData() {
        page = 1;
        // data is emptied before the request, so the next setData starts a fresh list.
        data.clear();
        map.put("good_id", good_id);
        map.put("type", "1");
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        commentPresenter.getCommentList(map);
    }

    private void initList() {
        allCommentAdapter = new AllCommentAdapter(getContext());
        commentList.setAdapter(allCommentAdapter);
        allCommentAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With false, the refresh starts on release rather than as soon as the pull passes the
        // threshold, which the line above sets at 1.2 times the header height.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request, for example from 1 to 2, so the map
                // carries page "2" and setData takes its append branch.
                page++;
                map.put("good_id", good_id);
                map.put("type", "1");
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                commentPresenter.getCommentList(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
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
        // Only load-more shows the loading dialog; a page-1 load shows none.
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

    @Override
    public void setCountData(CommentCountModel.DataBean data) {

    }

    @Override
    public void setData(List<ProductCommentModel> list) {
        // Only a null list counts as empty. On page 1 it shows the no-data view; on later pages it
        // shows a toast and keeps the rows already loaded. A non-null empty list hides the no-data
        // view.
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
        // The whole accumulated list is passed each time, then the adapter is told to redraw.
        allCommentAdapter.setData(data);
        allCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends whichever pull animation is running, the refresh header or the load-more footer.
        pullToRefreshLayout.refreshComplete();
    }

    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        // The no-data text and the retry button both restart from page 1.
        switch (view.getId()) {
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }
}
