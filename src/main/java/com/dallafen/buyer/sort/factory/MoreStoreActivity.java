/*
 * Lists the stores of one industry in a three-column grid with pull-to-refresh and load-more
 * paging. The industry id and title come from the launching intent. Each page request goes to
 * MoreFactoryPresenter with page and limit as strings, and the answers return through the
 * MoreFactoryView callbacks. The page counter and the list of loaded stores are shared by the
 * refresh handler, the retry button, setData and showMessage. Refresh and retry reset both,
 * load-more advances the page, and setData appends each answer to the list the grid shows.
 */
package com.dallafen.buyer.sort.factory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.sort.factory.adapter.ManufactorListAdapter;
import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.presenter.MoreFactoryPresenter;
import com.dallafen.buyer.sort.view.MoreFactoryView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreStoreActivity extends AppCompatActivity implements MoreFactoryView {

    @BindView(R.id.more_store_list)
    GridView moreStoreList;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    private List<FactoryModel> list = new ArrayList<>();
    private ManufactorListAdapter manufactorListAdapter;
    private ActivityUtils activityUtils;
    private MoreFactoryPresenter factoryPresenter;
    private String industry_id;
    /**
     * Page counter, starting at 1. Each request asks for limit stores per page.
     */
    private int page = 1;
    private int limit = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_store);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        factoryPresenter = new MoreFactoryPresenter(this);
        initList();
        initRefresh();
        // Runs last because its request's answer fills manufactorListAdapter, which initList
        // creates.
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        // The launching intent must carry extras with industry_id and name, since getExtras()
        // returns null when there are none.
        industry_id = getIntent().getExtras().getString("industry_id");
        String name = getIntent().getExtras().getString("name");
        titleName.setText(name);
        factoryPresenter.getFactory(industry_id, page + "", limit + "");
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
                // The page moves forward before the request. If the request fails, showMessage
                // steps it back.
                page++;
                factoryPresenter.getFactory(industry_id, page + "", limit + "");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the list and redrawing before the request lets setData's append start
                // from an empty grid, so page 1 is not added twice.
                page = 1;
                list.clear();
                manufactorListAdapter.notifyDataSetChanged();
                factoryPresenter.getFactory(industry_id, page + "", limit + "");
            }
        });
    }

    private void initList() {
        int width = activityUtils.getScreenWidth();
        // The cast applies before the integer division. Example: with a 1080 px screen and
        // dimen_20 at 30.5 px, 1049.5 becomes 1049, and 1049 / 3 gives 349 px per column.
        int itemWidth = (int) (width - getResources().getDimension(R.dimen.dimen_20)) / 3;
        moreStoreList.setColumnWidth(itemWidth);
        manufactorListAdapter = new ManufactorListAdapter(this);
        moreStoreList.setAdapter(manufactorListAdapter);
        manufactorListAdapter.notifyDataSetChanged();
        moreStoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes list, the same list that setData hands to the adapter.
                bundle.putString("store_id", list.get(position).getStore_id());
                activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
    }

    @Override
    public void setData(List<FactoryModel> factoryModels) {
        // Appends rather than replaces, so pages build up until a refresh or retry clears the
        // list. A null answer is silent on page 1 and shows a toast on later pages. The counter is
        // not stepped back in that case, so the next load-more asks for the following page.
        if (factoryModels!=null){
            list.addAll(factoryModels);
            manufactorListAdapter.setData(list);
            manufactorListAdapter.notifyDataSetChanged();
        }else {
            if (page!=1){
                activityUtils.showToast("暂无更多数据");
            }
        }
    }

    /**
     * The presenter reports only failed requests here. A failed load-more steps the page back, so
     * the next pull asks for the same page again.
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
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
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
        // Only the tv_retry click hides this view again.
        netLessView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.title_back, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_retry:
                // Retry restarts from page 1, just as a pull-to-refresh does.
                netLessView.setVisibility(View.GONE);
                page = 1;
                list.clear();
                manufactorListAdapter.notifyDataSetChanged();
                factoryPresenter.getFactory(industry_id, page + "", limit + "");
                break;
        }
    }
}
