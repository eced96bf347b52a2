/*
 * Shows the collected products for the uid from PersonalInformationUtils as a paged list with
 * pull-to-refresh and load-more. Each resume, pull-down, no-data tap or retry tap calls loadData,
 * which resets to page 1 and asks the presenter for the first page; pull-up advances page and asks
 * for the next. The presenter is built with this fragment as its CollectionListView, and setData
 * replaces or appends to the shared data list depending on page before handing it to the adapter.
 * Tapping a row opens the product detail screen with that row's good_id.
 */
package com.dallafen.buyer.personal.collection.fragment.product;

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

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.collection.fragment.product.adapter.ProductCollectAdapter;
import com.dallafen.buyer.personal.collection.model.CollectionModel;
import com.dallafen.buyer.personal.collection.presenter.CollectionListPresenter;
import com.dallafen.buyer.personal.collection.view.CollectionListView;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCollectionFragment extends Fragment implements CollectionListView {
    @BindView(R.id.collection_list)
    ListView collectionList;
    /**
     * page is 1-based; setData and showProgress both read it to tell a first load from a
     * load-more.
     */
    private int page = 1;
    private int limit = 10;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    private ActivityUtils mActivityUtils;
    private CollectionListPresenter collectionListPresenter;
    private List<CollectionModel> data = new ArrayList<>();
    private ProductCollectAdapter productCollectAdapter;
    /**
     * Reused for every request: the same four keys (buid, type fixed at "2", limit, page) are
     * overwritten before each call to the presenter.
     */
    private Map<String, String> map = new HashMap<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycollection, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        initList();
        initRefresh();
        // The presenter is created before the first onResume, which is where loadData first uses
        // it.
        collectionListPresenter = new CollectionListPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because loadData runs on every resume, the list restarts at page 1 each time the
        // fragment returns to the foreground.
        loadData();
    }

    private void loadData() {
        page = 1;
        data.clear();
        productCollectAdapter.notifyDataSetChanged();
        map.put("buid", PersonalInformationUtils.getUid(getContext()));
        map.put("type", "2");
        map.put("limit", limit + "");
        map.put("page", page + "");
        collectionListPresenter.getCollection(map);
    }

    private void initList() {
        productCollectAdapter = new ProductCollectAdapter(getContext());
        collectionList.setAdapter(productCollectAdapter);
        productCollectAdapter.notifyDataSetChanged();
        collectionList.setOnItemClickListener(mOnItemClickListener);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle bundle = new Bundle();
            // Position i indexes data directly; e.g. tapping the third row sends data.get(2)'s
            // good_id to the detail screen.
            bundle.putString("good_id", data.get(i).getGood_id());
            mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };


    private void initRefresh() {
        // The drag must exceed 1.2 times the header height to trigger, and resistance 1.7 slows
        // the drag relative to the finger.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With this off, the refresh starts on release instead of as soon as the threshold is
        // crossed, and the header stays visible while it runs.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page advances before the request, e.g. from 1 to 2 on the first pull-up, so
                // setData then appends instead of replacing.
                page++;
                map.put("buid", PersonalInformationUtils.getUid(getContext()));
                map.put("type", "2");
                map.put("limit", limit + "");
                map.put("page", page + "");
                collectionListPresenter.getCollection(map);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }


    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog appears only for load-more pages; page 1 loads show only the
        // pull-to-refresh header, if any.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
        }
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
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
    public void setData(List<CollectionModel> model) {
        // On page 1 the list is replaced, and only a null result shows the empty-state layout.
        if (page == 1) {
            data.clear();
            // An empty but non-null list takes the else branch, hiding the empty state and leaving
            // the list blank.
            if (model == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                data.addAll(model);
                llNodata.setVisibility(View.GONE);
            }
        } else {
            // On later pages a null result only shows a toast that there is no more data and keeps
            // the existing rows.
            if (model == null) {
                mActivityUtils.showToast("暂无更多数据");
            } else {
                data.addAll(model);
                llNodata.setVisibility(View.GONE);
            }
        }
        // The adapter receives the same data list object on every call before it is notified.
        productCollectAdapter.setData(data);
        productCollectAdapter.notifyDataSetChanged();
    }

    /**
     * Both the no-data text and the retry text restart loading from page 1.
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
}
