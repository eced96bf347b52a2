/*
 * Shows one store's products in a pull-to-refresh grid and reloads them when the user changes the
 * sort order. Store, category, search key and title come from the launching intent. The request
 * parameters go into `map`, and `ShopProductPresenter` calls back through the `ShopStoreView`
 * methods. `page`, `map` and `data` are shared by refresh, load-more, the sort tabs and the
 * results callback. A fresh load first resets `page` to 1 and clears `data`, so `setProduct` can
 * tell a replacement from a page to append. The layout toggle swaps adapters over the same `data`
 * list without reloading.
 */
package com.dallafen.buyer.shopstore.products;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.adapter.ShopProductGirdAdapter;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.presenter.ShopProductPresenter;
import com.dallafen.buyer.shopstore.search.ProductSearchActivity;
import com.dallafen.buyer.shopstore.view.ShopStoreView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sbingo.freeradiogroup.FreeRadioGroup;

public class ShopAllPorductsActivity extends AppCompatActivity implements ShopStoreView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.tv_hottest)
    TextView tvHottest;
    @BindView(R.id.ll_hottest)
    LinearLayout llHottest;
    @BindView(R.id.tv_newsest)
    TextView tvNewsest;
    @BindView(R.id.ll_newsest)
    LinearLayout llNewsest;
    @BindView(R.id.switch_grid)
    ImageView switchGrid;
    @BindView(R.id.ll_switch_grid)
    LinearLayout llSwitchGrid;
    @BindView(R.id.product_grid)
    GridView productGrid;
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
    @BindView(R.id.group)
    FreeRadioGroup group;
    /**
     * True while the two-column layout is shown; the layout toggle flips it.
     */
    private boolean isGrid = true;
    private String title;
    private ShopProductGirdAdapter productGirdAdapter;
    private String store_id;
    private String sgc_id;
    private String sgc_pid;
    private ShopProductPresenter shopProductPresenter;
    /**
     * Page sent with the next request. `setProduct` reads it to decide between replacing and
     * appending, so it must be set before the request goes out.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * One request map reused by every load. Fresh loads clear it first; load-more does not, so the
     * last sort key stays in paged requests.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Products loaded so far across pages. The adapter and the item click listener both index into
     * this same list.
     */
    private List<StoreProductModel> data = new ArrayList<>();
    private TextView tv_default;
    private TextView low_to_high;
    private TextView high_to_low;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Set once a choice is made in the sort popup. It only picks which icon `ll_default` shows
     * when tapped again.
     */
    private boolean isDefault;
    private String key;
    private boolean isLowToHigh;
    private boolean isHighToLow;
    private boolean isNewest;
    private boolean isHottest;

    private ActivityUtils mActivityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_all_porducts);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        getDataFromIntent();
        initActionBar();
        initRefresh();
        initGrid();
        shopProductPresenter = new ShopProductPresenter(this);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the login group hides as soon as the user comes back logged
        // in.
        if (PreferencesUtils.getBoolean(ShopAllPorductsActivity.this, "isLogin")) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a default-order load: page 1, empty list, and a cleared map so any hot/new/price key
     * is dropped. For example, after sorting by "hot", a pull-down refresh returns to default
     * order.
     */
    private void loadData() {
        page = 1;
        data.clear();
        map.clear();
        map.put("store_id", store_id);
        map.put("sgc_id", sgc_id);
        map.put("sgc_pid", sgc_pid);
        map.put("page", page + "");
        map.put("limit", limit + "");
        // `key` is sent only when non-empty, and `buid` only for a logged-in user.
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        if (AntBuyerApplication.getInstance().isLogin()) {
            map.put("buid", PersonalInformationUtils.getUid(ShopAllPorductsActivity.this));
        }
        shopProductPresenter.getStoreProduct(map);
    }

    private void getDataFromIntent() {
        // Needs an extras bundle. A missing key yields a null string, which is put into the
        // request map as a null value.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        store_id = bundle.getString("store_id");
        sgc_id = bundle.getString("sgc_id");
        sgc_pid = bundle.getString("sgc_pid");
        key = bundle.getString("key");
    }

    private void initActionBar() {
        titleName.setText(title);
        titleRightImg.setImageResource(R.mipmap.icon_search);
        titleRightImg.setVisibility(View.VISIBLE);
    }

    private void initRefresh() {
        //参数配置 默认的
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
                map.put("store_id", store_id);
                map.put("sgc_id", sgc_id);
                map.put("sgc_pid", sgc_pid);
                map.put("page", page + "");
                map.put("limit", limit + "");
                if (!TextUtils.isEmpty(key)) {
                    map.put("key", key);
                }
                if (AntBuyerApplication.getInstance().isLogin()) {
                    map.put("buid", PersonalInformationUtils.getUid(ShopAllPorductsActivity.this));
                }
                shopProductPresenter.getStoreProduct(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }


    private void initGrid() {
        // Type 1 with two columns and `dimen_10` spacing is the same setup the layout toggle
        // restores. The adapter starts with no data until `setProduct` fills it.
        productGirdAdapter = new ShopProductGirdAdapter(this);
        productGirdAdapter.setType(1);
        productGrid.setNumColumns(2);
        productGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
        productGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
        productGrid.setAdapter(productGirdAdapter);
        productGirdAdapter.notifyDataSetChanged();
        productGrid.setOnItemClickListener(mItemClickListener);
    }


    @OnClick({R.id.title_back, R.id.title_right_img, R.id.radio_button, R.id.ll_switch_grid, R.id.ll_default,
            R.id.ll_hottest, R.id.ll_newsest, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_img:  //搜索
                Bundle bundle = new Bundle();
                bundle.putString("store_id", store_id);
                mActivityUtils.startActivity(ProductSearchActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.radio_button:
                // Saved preferences are wiped before opening login unless the `sace_pwd` flag is
                // true.
                if (!PreferencesUtils.getBoolean(ShopAllPorductsActivity.this, "sace_pwd")) {
                    PreferencesUtils.cleanSharedPreference(ShopAllPorductsActivity.this);
                    PreferencesUtils.clearData(ShopAllPorductsActivity.this);
                }
                mActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.ll_switch_grid:
                // Each toggle builds a new adapter of the other type and hands it the existing
                // `data`, so nothing is refetched.
                if (isGrid) {
                    productGirdAdapter = new ShopProductGirdAdapter(this);
                    productGirdAdapter.setType(2);
                    productGrid.setNumColumns(1);
                    productGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_1));
                    productGrid.setAdapter(productGirdAdapter);
                    productGirdAdapter.setData(data);
                    productGirdAdapter.notifyDataSetChanged();
                    switchGrid.setImageResource(R.mipmap.swith_grid_type);
                    isGrid = false;
                    // This `break` stops the following `if (!isGrid)` from running in the same
                    // click. Without it, the check would see the flag just set to false and switch
                    // straight back to the grid.
                    break;
                }
                if (!isGrid) {
                    productGirdAdapter = new ShopProductGirdAdapter(this);
                    productGirdAdapter.setType(1);
                    productGrid.setNumColumns(2);
                    productGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
                    productGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
                    productGrid.setAdapter(productGirdAdapter);
                    productGirdAdapter.setData(data);
                    productGirdAdapter.notifyDataSetChanged();
                    switchGrid.setImageResource(R.mipmap.swith_grid);
                    isGrid = true;
                }
                break;
            case R.id.ll_default:
                // Opening the popup does not reload by itself; a load starts only when a popup
                // item is picked. The hot and new tabs lose their highlight here.
                showPopWindow(view);
                if (isDefault) {
                    ivDefault.setImageResource(R.mipmap.sy_xsmr1);
                } else {
                    ivDefault.setImageResource(R.mipmap.sy_xsmr);
                }
                isNewest = false;
                isHottest = false;
                tvHottest.setTextColor(getResources().getColor(R.color.black23));
                tvNewsest.setTextColor(getResources().getColor(R.color.black23));
                break;
            case R.id.ll_hottest:
                tvHottest.setTextColor(getResources().getColor(R.color.orange));
                isDefault = false;
                tvDefault.setTextColor(getResources().getColor(R.color.black23));
                ivDefault.setImageResource(R.mipmap.sy_xxmr);
                isHottest = true;
                isNewest = false;
                tvNewsest.setTextColor(getResources().getColor(R.color.black23));
                // The server gets `hot=1`. The price popup label stays in place but its colour is
                // reset.
                loadOrderData("hot");
                break;
            case R.id.ll_newsest:
                tvNewsest.setTextColor(getResources().getColor(R.color.orange));
                isDefault = false;
                tvDefault.setTextColor(getResources().getColor(R.color.black23));
                ivDefault.setImageResource(R.mipmap.sy_xxmr);
                isHottest = false;
                isNewest = true;
                tvHottest.setTextColor(getResources().getColor(R.color.black23));
                loadOrderData("new");
                break;
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    /**
     * Same reset as `loadData`, plus the given sort name mapped to "1". For example, "new" adds
     * `new=1`.
     */
    private void loadOrderData(String order) {
        page = 1;
        data.clear();
        map.clear();
        map.put("store_id", store_id);
        map.put("sgc_id", sgc_id);
        map.put("sgc_pid", sgc_pid);
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put(order, "1");
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        if (AntBuyerApplication.getInstance().isLogin()) {
            map.put("buid", PersonalInformationUtils.getUid(ShopAllPorductsActivity.this));
        }
        shopProductPresenter.getStoreProduct(map);
    }

    private void showPopWindow(View view) {
        // Inflates a new popup view and window on every tap. The window is created focusable, and
        // the background drawable is needed for it to be dismissed by the back key and outside
        // touches.
        popView = getLayoutInflater().inflate(R.layout.popwindow_shop_product,
                null);
        //设置按钮的点击事件
        tv_default = (TextView) popView.findViewById(R.id.text_default);
        low_to_high = (TextView) popView.findViewById(R.id.low_to_high);
        high_to_low = (TextView) popView.findViewById(R.id.high_to_low);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(view);
        tv_default.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "default" item reloads without a price key. Its text replaces the tab label
                // like the other items.
                tvDefault.setText(tv_default.getText().toString());
                tvDefault.setTextColor(getResources().getColor(R.color.orange));
                ivDefault.setImageResource(R.mipmap.sy_xxmr1);
                popupWindow.dismiss();
                isDefault = true;
                loadData();
            }
        });

        low_to_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefault.setText(low_to_high.getText().toString());
                tvDefault.setTextColor(getResources().getColor(R.color.orange));
                ivDefault.setImageResource(R.mipmap.sy_xxmr1);
                popupWindow.dismiss();
                isDefault = true;
                isLowToHigh = true;
                isHighToLow = false;
                // Low to high is sent as `price=1`, and high to low below as `price=2`.
                loadPriceData("1");
            }
        });
        high_to_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefault.setText(high_to_low.getText().toString());
                tvDefault.setTextColor(getResources().getColor(R.color.orange));
                ivDefault.setImageResource(R.mipmap.sy_xxmr1);
                popupWindow.dismiss();
                isDefault = true;
                isLowToHigh = false;
                isHighToLow = true;
                loadPriceData("2");
            }
        });
    }

    /**
     * Same reset as `loadData`, plus a `price` entry holding the direction code.
     */
    private void loadPriceData(String order) {
        page = 1;
        data.clear();
        map.clear();
        map.put("store_id", store_id);
        map.put("sgc_id", sgc_id);
        map.put("sgc_pid", sgc_pid);
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("price", order);
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        if (AntBuyerApplication.getInstance().isLogin()) {
            map.put("buid", PersonalInformationUtils.getUid(ShopAllPorductsActivity.this));
        }
        shopProductPresenter.getStoreProduct(map);
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中..").setActivity(this).show();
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
    public void setProduct(List<StoreProductModel> list) {
        if (page == 1) {
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
                data.addAll(list);
            }
        } else {
            llNodata.setVisibility(View.GONE);
            if (list != null) {
                data.addAll(list);
            } else {
               mActivityUtils.showToast("暂无更多商品");
            }
        }
        // The adapter is given the same `data` list each time, so both layouts see every appended
        // page.
        productGirdAdapter.setData(data);
        productGirdAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the pull-to-refresh or load-more animation, whichever started the request.
        pullToRefreshLayout.refreshComplete();
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against a position beyond the loaded list. The product id is passed to the
            // detail screen as `good_id`.
            if (position >= data.size()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("good_id", data.get(position).getGoodid());
            mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };
}
