/*
 * Shows the signed-in buyer's collected stores in a pull-to-refresh list, ten per page. A resume,
 * a pull-down, or a tap on the empty or retry view resets to page 1 and asks
 * CollectionListPresenter for data. Pulling up raises page and requests the next one. The
 * presenter answers through the CollectionListView callbacks, and setData appends each page to the
 * data list, which the adapter also holds after its first setData, so clearing it empties the list
 * on screen. Tapping a row opens ShopStoreActivity with that store's id.
 */
package com.dallafen.buyer.personal.collection.fragment.store;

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
import butterknife.Unbinder;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.collection.fragment.store.adapter.StoreCollectionAdapter;
import com.dallafen.buyer.personal.collection.model.CollectionModel;
import com.dallafen.buyer.personal.collection.presenter.CollectionListPresenter;
import com.dallafen.buyer.personal.collection.view.CollectionListView;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * type:1为店铺
 * 店铺的收藏
 */

public class ShopStoreFragment extends Fragment implements CollectionListView {

    @BindView(R.id.collection_list)
    ListView collectionList;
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
    /**
     * After the first setData this adapter holds the very list object in data, not a copy.
     */
    private StoreCollectionAdapter collectionAdapter;
    private CollectionListPresenter collectionListPresenter;
    private ActivityUtils mActivityUtils;
    private Unbinder unbinder;
    /**
     * Page of the latest request. loadData resets it to 1 and load-more raises it; setData and
     * showProgress read it to tell a first page from a later one.
     */
    private int page = 1;
    private int limit = 10;

    private List<CollectionModel> data = new ArrayList<>();

    /**
     * One map is reused for every request. Each call overwrites the same four keys before handing
     * the map to the presenter.
     */
    private Map<String, String> map = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycollection, container, false);

        // Binding must come before initList and initRefresh, because both use the bound views.
        unbinder = ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        initList();
        initRefresh();

        // The presenter is created after the views; its first use is in onResume, which runs after
        // onCreateView.
        collectionListPresenter = new CollectionListPresenter(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view. Presenter callbacks that arrive later are skipped by their
        // getView() == null checks.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume, dropping whatever rows were already shown.
        loadData();
    }

    private void loadData() {
        page = 1;
        // Clearing and notifying empties the list at once, because the adapter shares this list
        // once setData has run; before that the adapter's list is null and its count is 0.
        data.clear();
        collectionAdapter.notifyDataSetChanged();
        map.put("buid", PersonalInformationUtils.getUid(getContext()));
        map.put("type", "1");
        map.put("limit", limit + "");
        map.put("page", page + "");
        collectionListPresenter.getCollection(map);
    }


    private void initList() {
        collectionAdapter = new StoreCollectionAdapter(getContext());
        collectionList.setAdapter(collectionAdapter);
        collectionAdapter.notifyDataSetChanged();

        collectionList.setOnItemClickListener(mOnItemClickListener);
    }

    private void initRefresh() {
        // The 1.2 ratio makes the pull distance needed to trigger 1.2 times the header height.
        // With pull-to-refresh off, the refresh fires when the finger is released, not as soon as
        // that distance is passed.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request, so after the first page the request
                // carries page 2. It keeps that value whatever the presenter returns.
                page++;
                map.put("buid", PersonalInformationUtils.getUid(getContext()));
                map.put("type", "1");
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

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The position indexes the fragment's data list, which lines up with the adapter rows
            // because both hold the same list.
            bundle.putString("store_id", data.get(position).getStore_id());
            mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);

        }
    };

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Only load-more requests show the dialog. A first-page load (page 1) shows none, so a
        // reload or refresh gets no dialog.
        if (page != 1)
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void complete() {
        // A response can arrive after onDestroyView has nulled the bound views; with no view there
        // is nothing to update.
        if (getView() == null) return;
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void showNetLess() {
        if (getView() == null) return;
        netLessView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideNetLess() {
        if (getView() == null) return;
        netLessView.setVisibility(View.GONE);

    }

    @Override
    public void setData(List<CollectionModel> list) {
        if (getView() == null) return;
        // On page 1 a null list means nothing is collected, so the empty view is shown. On a later
        // page a null list only brings a toast, and the rows already shown stay.
        if (page == 1) { //首页
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                data.addAll(list);
                llNodata.setVisibility(View.GONE);
            }
        } else {//加载更多
            if (list == null) {
                mActivityUtils.showToast("暂无更多数据");
            } else {
                data.addAll(list);
                llNodata.setVisibility(View.GONE);
            }
        }
        // The same list is passed each time, so this just makes sure the adapter holds it before
        // the redraw.
        collectionAdapter.setData(data);
        collectionAdapter.notifyDataSetChanged();

    }


    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        // Both the empty text and the retry button reload from page 1.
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
