/*
 * Lists one product's comments with request type "5", 10 per page, in a pull-to-refresh list
 * backed by ProductCommentPresenter, which gets this fragment as its ProductCommentView. loadData
 * serves resume, pull-down and the two tap targets: it sets page to 1, empties data and requests
 * again. Pull-up raises page and requests the next one. setData appends each result to data and
 * gives the full list to PictureCommentAdapter. Because showProgress, showMessage and setData all
 * test page, it has to describe the request currently running.
 */
package com.dallafen.buyer.productcomment.picture;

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
import com.dallafen.buyer.productcomment.model.CommentCountModel;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;
import com.dallafen.buyer.productcomment.picture.adapter.PictureCommentAdapter;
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
 * Lint objects to a fragment constructor that takes arguments; the annotation suppresses that, and
 * the empty constructor remains for the framework.
 */
@SuppressLint("ValidFragment")
public class PictureCommentFragment extends Fragment implements ProductCommentView {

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
     * Page of the latest request, counting from 1. Reset by loadData, raised by onLoadMoreBegin,
     * and lowered by showMessage but never below 1.
     */
    private int page = 1;
    private int limit = 10;

    private String good_id;
    private ProductCommentPresenter commentPresenter;
    /**
     * Shared by every request. Each send rewrites good_id, type, page and limit, so these four
     * keys are all the map ever holds.
     */
    private Map<String, String> map = new HashMap<>();
    private PictureCommentAdapter commentAdapter;

    /**
     * The running list of loaded comments, always handed to the adapter as a whole.
     */
    private List<ProductCommentModel> data = new ArrayList<>();
    private ActivityUtils activityUtils;

    public PictureCommentFragment() {
    }

    /**
     * Stores good_id in the arguments too, where onCreateView looks for it.
     */
    public PictureCommentFragment(String good_id) {
        super();
        this.good_id = good_id;
        Bundle arguments = new Bundle();
        arguments.putString("good_id", good_id);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments also come back when the system recreates the fragment.
        good_id = getArguments().getString("good_id");
        View view = inflater.inflate(R.layout.fragment_product_comment, container, false);

        // Sets the @BindView fields and onClick wiring through PictureCommentFragment_ViewBinding.
        // It has to come before initList and initRefresh, which use the bound views.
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
        // Every resume starts again from page 1, so pages added by pulling up are discarded.
        loadData();
    }

    private void loadData() {

        // Emptying data before the response means the append in setData replaces the list whenever
        // page is 1.
        page = 1;
        data.clear();

        map.put("good_id", good_id);
        // Every request from this fragment carries type "5"; MediumCommentFragment sends "3".
        map.put("type", "5");
        map.put("page", page + "");
        map.put("limit", limit + "");
        commentPresenter.getCommentList(map);
    }

    private void initList() {
        commentAdapter = new PictureCommentAdapter(getContext());
        commentList.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {

        // The refresh triggers on release, since pull-to-refresh is off, after a drag of 1.2
        // header heights. The header is kept during the load and takes 1000 ms to close.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        // PtrDefaultHandler2 handles both pull-down refresh and pull-up load-more, and complete()
        // finishes either via refreshComplete.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented first so the callbacks see the page being fetched. For example, a
                // second pull-up sends page=3 with limit=10.
                page++;

                map.put("good_id", good_id);
                map.put("type", "5");
                map.put("page", page + "");
                map.put("limit", limit + "");
                commentPresenter.getCommentList(map);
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
        // A loading dialog appears only for page 2 and beyond; first-page loads show none.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...")
                    .setActivity(getActivity()).show();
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
        // For page 1, a null list shows the empty view, and any non-null list hides it, including
        // an empty one.
        if (page == 1) {
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
                data.addAll(list);
            }
        } else {
            // For later pages a null list produces just a toast, and page is not stepped back.
            if (list == null) {
                activityUtils.showToast("暂无更多数据");
            } else {
                data.addAll(list);
            }

            llNodata.setVisibility(View.GONE);
        }

        // The full accumulated list is given to the adapter, which then redraws everything.
        commentAdapter.setData(data);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        // Both tappable texts reload from page 1.
        switch (view.getId()) {
            case R.id.tv_retry:
                loadData();
                break;
            case R.id.nodata:
                loadData();
                break;
        }
    }
}
