/*
 * Lists stores page by page. The presenter fetches a page of MoreStoreModel items, and setData
 * appends them to the activity's own list, which is handed to MoreStoreAdapter and redrawn. Each
 * resume, the retry button and each pull-down refresh reset page to 1, clear the list and request
 * again. Pulling up at the bottom increments page and requests the next page. The presenter
 * answers through the MoreStoreView callbacks for the loading dialog, the no-network view, toasts
 * and ending the pull indicator.
 */
package com.dallafen.buyer.homepage.morestore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.dallafen.buyer.homepage.presenter.MoreStorePresenter;
import com.dallafen.buyer.homepage.view.MoreStoreView;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreShopStoreActivity extends AppCompatActivity implements MoreStoreView{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.good_shop_list)
    ListView goodShopList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    private ActivityUtils activityUtils;
    private MoreStoreAdapter storeAdapter;
    private MoreStorePresenter storePresenter;
    /**
     * Page numbers start at 1 and are sent with limit as strings.
     */
    private int page=1;
    private int limit=10;
    /**
     * Owned by the activity; after the first setData the adapter holds this same list, so clearing
     * it here empties the rows too.
     */
    private List<MoreStoreModel> data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_shop_store);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils=new ActivityUtils(this);
        initActionBar();
        initList();
        initRefresh();
        // The adapter and presenter must both exist before onResume, which uses them to load the
        // first page.
        storePresenter=new MoreStorePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including a return from a store page, so the list
        // never keeps stale pages.
        page=1;
        data.clear();
        storeAdapter.notifyDataSetChanged();
        storePresenter.getMoreStore(page+"",limit+"");
    }

    @OnClick({R.id.title_back, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_retry:
                page=1;
                data.clear();
                storeAdapter.notifyDataSetChanged();
                storePresenter.getMoreStore(page+"",limit+"");
                break;
        }
    }
    private void initActionBar(){
        // Requires the starting intent to carry extras with a "title" string.
        Bundle bundle= getIntent().getExtras();
        titleName.setText(bundle.getString("title"));

    }
    private void initList(){
        storeAdapter=new MoreStoreAdapter(this);
        goodShopList.setAdapter(storeAdapter);
        storeAdapter.notifyDataSetChanged();
        goodShopList.setOnItemClickListener(onItemClickListener);
    }
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle=new Bundle();
            // The position indexes data directly because the adapter displays this same list.
            bundle.putString("store_id",data.get(position).getStore_id());
           activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in,R.anim.zoom_out,bundle);
        }
    };
    private void initRefresh(){
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With false, a refresh starts on release past the threshold rather than as soon as it is
        // reached; the header stays shown while loading.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page advances before the request, so from page 1 the next call asks for page
                // 2 with limit 10.
                page++;
                storePresenter.getMoreStore(page+"",limit+"");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                data.clear();
                storeAdapter.notifyDataSetChanged();
                storePresenter.getMoreStore(page+"",limit+"");
            }
        });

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
        // Ends both the pull-down and the load-more indicator.
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void setData(List<MoreStoreModel> list) {

            // A null list means no more data; a non-null empty list appends nothing and shows no
            // toast.
            if (list!=null){
                data.addAll(list);
            }else {
                activityUtils.showToast("暂无更多数据");
            }
        // Passes the accumulated list, so after two full pages the adapter shows 20 rows.
        storeAdapter.setData(data);
        storeAdapter.notifyDataSetChanged();
    }
}
