/*
 * Searches stores by a keyword passed in through the intent and lists the results page by page,
 * with pull-to-refresh and load-more. Every request goes through SearchStorePresenter with a
 * shared map of page, limit and key. The presenter is then expected to report back through the
 * MoreStoreView callbacks: progress, network errors, setData and complete. setData uses the
 * current page to decide whether to show the empty state or a "no more data" toast. The list is
 * reset to page 1 on every resume and refresh, so load-more always continues from the most recent
 * reset.
 */
package com.dallafen.buyer.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.homepage.adapter.MoreStoreAdapter;
import com.dallafen.buyer.homepage.model.MoreStoreModel;
import com.dallafen.buyer.homepage.view.MoreStoreView;
import com.dallafen.buyer.search.presenter.SearchStorePresenter;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商店搜索
 */

public class SearchStoreActivity extends AppCompatActivity implements MoreStoreView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.good_shop_list)
    ListView goodShopList;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    /**
     * The page number is 1-based. It is reset to 1 by loadData and incremented before each
     * load-more request, and setData reads it to tell a first page from a later one.
     */
    private int page = 1;
    private int limit = 10;
    private List<MoreStoreModel> data = new ArrayList<>();
    private MoreStoreAdapter storeAdapter;
    /**
     * One map is reused for every request, and each call overwrites all three keys before sending.
     */
    private Map<String, String> map = new HashMap<>();
    private SearchStorePresenter storePresenter;
    private String title;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_store);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
        initList();
        initRefresh();
        storePresenter = new SearchStorePresenter(this);
    }


    private void initActionBar() {
        // The starting intent must carry extras with a "title" string. It serves as both the
        // header text and the search key.
        title = getIntent().getExtras().getString("title");
        titleName.setText(title);
    }

    private void initList() {
        storeAdapter = new MoreStoreAdapter(this);
        goodShopList.setAdapter(storeAdapter);
        storeAdapter.notifyDataSetChanged();
        goodShopList.setOnItemClickListener(onItemClickListener);

    }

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
                // The page number is advanced before the request, so setData sees the new page.
                // Example: after a first load, page 1 becomes 2, and the request asks for items 11
                // to 20 when the limit is 10.
                page++;
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                map.put("key", title);
                storePresenter.search_store(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    /**
     * The search reruns on every resume, for example when returning from a store page. This
     * restarts the list at page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * This clears the shown list before requesting page 1. Without that step, setData would append
     * fresh results after the old ones.
     */
    private void loadData() {
        page = 1;
        data.clear();
        storeAdapter.notifyDataSetChanged();
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        map.put("key", title);
        storePresenter.search_store(map);
    }

    @OnClick({R.id.title_back, R.id.nodata, R.id.tv_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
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
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void setData(List<MoreStoreModel> list) {
        // On page 1, a null list shows the empty-state layout, while a non-null list is appended
        // and the empty state is hidden. On later pages, the empty state is always hidden, and a
        // null list only shows a toast. An empty but non-null list on page 1 still hides the empty
        // state.
        if (page == 1) {
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                data.addAll(list);
                llNodata.setVisibility(View.GONE);
            }
        } else {
            llNodata.setVisibility(View.GONE);
            if (list != null) {
                data.addAll(list);
            } else {
                activityUtils.showToast("暂无更多数据");
            }
        }
        // The adapter receives the same list object each time, so item positions in the click
        // handler line up with data.
        storeAdapter.setData(data);
        storeAdapter.notifyDataSetChanged();

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle bundle = new Bundle();
            // The position is used directly as an index into data, which works because no header
            // views are added to this list. The store id travels to ShopStoreActivity in the
            // bundle.
            bundle.putString("store_id", data.get(i).getStore_id());
            activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };
}
