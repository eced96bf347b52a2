/*
 * Product list screen that pages through products matching a keyword, category and optional
 * filters, and shows them in a grid that can switch between two columns and one. The Intent extras
 * seed the query. The sort tabs, the sort popup and the result returned from ScreenActivity set
 * boolean and string fields. loadData or the load-more handler turns those fields into one
 * parameter map for ProductPresenter. Results come back through the ProductView callbacks setData
 * and complete. The shared `data` list and the `page` counter link each request to how its result
 * is merged.
 */
package com.dallafen.buyer.productlist;

import android.app.Activity;
import android.content.Intent;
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
import com.dallafen.buyer.homepage.adapter.NewProductGirdAdapter;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productlist.model.ProductModel;
import com.dallafen.buyer.productlist.presenter.ProductPresenter;
import com.dallafen.buyer.productlist.screen.ScreenActivity;
import com.dallafen.buyer.productlist.view.ProductView;
import com.dallafen.buyer.search.SearchActivity;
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

/**
 * 商品列表
 */
public class ProductListActivity extends AppCompatActivity implements ProductView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.iv_together)
    ImageView ivTogether;
    @BindView(R.id.ll_together)
    LinearLayout llTogether;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.group)
    FreeRadioGroup group;
    @BindView(R.id.product_grid)
    GridView productGrid;
    @BindView(R.id.switch_grid)
    ImageView switchGrid;
    @BindView(R.id.ll_switch_grid)
    LinearLayout llSwitchGrid;
    @BindView(R.id.line)
    View line;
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
     * Issues the list requests and reports back through the ProductView methods implemented below.
     */
    private ProductPresenter productPresenter;

    private String title;
    private String class_pid;
    private String class_id;
    private String name;
    private String minPrice;//最低价格
    private String maxPrice;//最高价格
    private String brand;//品牌

    /**
     * True while the two-column layout is shown; the switch button toggles it and picks the
     * adapter type, 1 for grid and 2 for single column.
     */
    private boolean isGrid = true;

    private ViewGroup.LayoutParams layoutParams;
    private ActivityUtils mActivityUtils;

    /**
     * Sort and filter state; both request builders read it on every request, so a change only
     * takes effect on the next loadData or load-more.
     */
    private boolean isTogether;
    private boolean isAll;
    private boolean isHot;
    private boolean isNew;
    private boolean isSales;
    private boolean isPrice;
    private boolean isPricesLow;
    private boolean isPriceHigh;
    private boolean isNotAllSeason;
    private boolean isSpring;
    private boolean isSummer;
    private boolean isAutumn;
    private boolean isWinter;
    private boolean isNotFickle;
    private boolean isFickle;
    /**
     * Sent as "fickle_rule" when non-empty; it is round-tripped through ScreenActivity as the
     * "count" extra.
     */
    private String count;

    private PopupWindow popupWindow;
    private View popView;
    private TextView text_together;
    private TextView tv_hottest;
    private TextView tv_newest;

    /**
     * Used as the request code for ScreenActivity and matched again in onActivityResult.
     */
    private final int SCREEN_RESULT_CODE = 101;

    private NewProductGirdAdapter productGirdAdapter;
    /**
     * One-based page number; loadData resets it to 1 and load-more increments it, and setData uses
     * it to choose between replacing and appending.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Reused parameter map, cleared before each request is built so no filter from an earlier
     * request survives.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Single list backing every adapter instance and the item-click lookup, so positions in the
     * grid index straight into it.
     */
    private List<ProductModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);

        // The order matters: the extras must be read before the title bar shows `name`, and the
        // adapter must exist before loadData, because setData writes into it.
        mActivityUtils = new ActivityUtils(this);
        productPresenter = new ProductPresenter(this);

        getDataFromIntent();
        initActionBar();
        initRefresh();
        initGrid();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The FreeRadioGroup is visible only while the stored "isLogin" flag is false; checking in
        // onResume updates it after returning from LoginActivity.
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
    }

    //列表数据加载
    private void loadData() {
        // Starts a fresh query at page 1 and empties `data`, so the next setData replaces the list
        // instead of appending to it.
        page = 1;
        data.clear();
        map.clear();
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        if (!TextUtils.isEmpty(title)) {
            map.put("key", "" + title);
        }
        if (!TextUtils.isEmpty(class_pid)) {
            map.put("class_pid", class_pid);
        }
        if (!TextUtils.isEmpty(class_id)) {
            map.put("class_id", class_id);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            map.put("price1", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            map.put("price2", maxPrice);
        }
        if (!TextUtils.isEmpty(count)) {
            map.put("fickle_rule", count);
        }
        // If both fickle flags were set, the later put wins and "0" is sent.
        if (isFickle) {
            map.put("is_fickle", "1");
        }
        if (isNotFickle) {
            map.put("is_fickle", "0");
        }
        // Seasons are sent only when the screen marked them as not all-season; for example, spring
        // and autumn build ";1;3", and substring(1) drops the leading separator to give "1;3".
        if (isNotAllSeason) {
            StringBuffer sb = new StringBuffer();
            if (isSpring) {
                sb.append(";1");
            }
            if (isSummer) {
                sb.append(";2");
            }
            if (isAutumn) {
                sb.append(";3");
            }
            if (isWinter) {
                sb.append(";4");
            }
            String s = sb.toString();
            if (!TextUtils.isEmpty(s)) {
                map.put("seaon", s.substring(1, s.length()));
            }
        }
        // At most one order is sent, with priority new, hot, sales, ascending price, then
        // descending price; with none set, the order key is left out.
        if (isNew) {
            map.put("order", "new2");

        } else if (isHot) {
            map.put("order", "hot2");
        } else if (isSales) {
            map.put("order", "stock2");
        } else if (isPricesLow) {
            map.put("order", "price1");
        } else if (isPriceHigh) {
            map.put("order", "price2");
        }


        // When logged in, the user id is added under "buid".
        if (AntBuyerApplication.getInstance().isLogin()) {
            map.put("buid", PersonalInformationUtils.getUid(this));
        }
        productPresenter.getProductList(map);
    }


    private void initGrid() {

        // Type 1 is the two-column card layout; the adapter starts empty, and setData fills it.
        productGirdAdapter = new NewProductGirdAdapter(this);
        productGirdAdapter.setType(1);
        productGrid.setNumColumns(2);
        productGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
        productGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
        productGrid.setAdapter(productGirdAdapter);
        productGirdAdapter.notifyDataSetChanged();
        productGrid.setOnItemClickListener(mItemClickListener);
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires when the user releases the header, not as
        // soon as the pull passes the 1.2 ratio.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 handles both gestures: a header pull reruns loadData and a footer
        // pull requests the next page.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Builds the same parameters as loadData but keeps `data` and advances the page,
                // so setData appends the results.
                page++;
                map.clear();
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                if (!TextUtils.isEmpty(title)) {
                    map.put("key", "" + title);
                }
                if (!TextUtils.isEmpty(class_pid)) {
                    map.put("class_pid", class_pid);
                }
                if (!TextUtils.isEmpty(class_id)) {
                    map.put("class_id", class_id);
                }
                if (!TextUtils.isEmpty(minPrice)) {
                    map.put("price1", minPrice);
                }
                if (!TextUtils.isEmpty(maxPrice)) {
                    map.put("price2", maxPrice);
                }
                if (!TextUtils.isEmpty(count)) {
                    map.put("fickle_rule", count);
                }
                if (isFickle) {
                    map.put("is_fickle", "1");
                }
                if (isNotFickle) {
                    map.put("is_fickle", "0");
                }
                if (isNotAllSeason) {
                    StringBuffer sb = new StringBuffer();
                    if (isSpring) {
                        sb.append(";1");
                    }
                    if (isSummer) {
                        sb.append(";2");
                    }
                    if (isAutumn) {
                        sb.append(";3");
                    }
                    if (isWinter) {
                        sb.append(";4");
                    }
                    String s = sb.toString();
                    if (!TextUtils.isEmpty(s)) {
                        map.put("seaon", s.substring(1, s.length()));
                    }
                }
                if (isNew) {
                    map.put("order", "new2");

                } else if (isHot) {
                    map.put("order", "hot2");
                } else if (isSales) {
                    map.put("order", "stock2");
                } else if (isPricesLow) {
                    map.put("order", "price1");
                } else if (isPriceHigh) {
                    map.put("order", "price2");
                }
                if (AntBuyerApplication.getInstance().isLogin()) {
                    map.put("buid", PersonalInformationUtils.getUid(ProductListActivity.this));
                }
                productPresenter.getProductList(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    /**
     * Expects the launching Intent to carry an extras bundle; "title" becomes the search key, the
     * class ids become category filters and "name" is shown in the title bar.
     */
    private void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        class_pid = bundle.getString("class_pid");
        class_id = bundle.getString("class_id");
        name = bundle.getString("name");
    }

    private void initActionBar() {
        titleName.setText(name);
        titleRightImg.setImageResource(R.mipmap.icon_search);
        titleRightImg.setVisibility(View.VISIBLE);

        // The divider under the title bar is resized to the dimen_1 height.
        layoutParams = line.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.dimen_1);
        line.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.title_back, R.id.title_right_img, R.id.radio_button, R.id.ll_together, R.id.ll_sales,
            R.id.ll_price, R.id.ll_screen, R.id.ll_switch_grid, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_img:
                mActivityUtils.startActivity(SearchActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.radio_button:
                // Unless the "sace_pwd" preference is true, stored preferences and data are wiped
                // before LoginActivity opens.
                if (!PreferencesUtils.getBoolean(this, "sace_pwd")) {
                    PreferencesUtils.cleanSharedPreference(this);
                    PreferencesUtils.clearData(this);
                }
                mActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.ll_together:
                // Opening the sort popup clears the sales and price sorts but does not reload; a
                // reload happens only when an option in the popup is picked.
                showPopWindow(view);
                if (isTogether) {
                    ivTogether.setImageResource(R.mipmap.sy_xsmr1);
                } else {
                    ivTogether.setImageResource(R.mipmap.sy_xsmr);
                }
                isSales = false;
                isPrice = false;
                isPricesLow = false;
                isPriceHigh = false;
                tvSales.setTextColor(getResources().getColor(R.color.black23));
                tvPrice.setTextColor(getResources().getColor(R.color.black23));
                ivPrice.setImageResource(R.mipmap.price_normal);
                break;
            case R.id.ll_sales:
                // The sales sort clears the popup sort and the price sort, then reloads from page
                // 1.
                tvSales.setTextColor(getResources().getColor(R.color.orange));
                isTogether = false;
                isHot = false;
                isNew = false;
                tvTogether.setTextColor(getResources().getColor(R.color.black23));
                ivTogether.setImageResource(R.mipmap.sy_xxmr);
                isSales = true;
                isPrice = false;
                isPricesLow = false;
                isPriceHigh = false;
                tvPrice.setTextColor(getResources().getColor(R.color.black23));
                ivPrice.setImageResource(R.mipmap.price_normal);
                loadData();
                break;
            case R.id.ll_price:
                isTogether = false;
                isHot = false;
                isNew = false;
                tvTogether.setTextColor(getResources().getColor(R.color.black23));
                ivTogether.setImageResource(R.mipmap.sy_xxmr);
                isSales = false;
                tvSales.setTextColor(getResources().getColor(R.color.black23));
                tvPrice.setTextColor(getResources().getColor(R.color.orange));
                // Price cycles between directions: the first tap sorts low to high, and each later
                // tap flips it, so low becomes high and high becomes low.
                if (!isPrice) {
                    isPricesLow = true;
                    ivPrice.setImageResource(R.mipmap.price_low_to_high);
                    isPrice = true;
                } else {
                    if (isPriceHigh) {
                        isPricesLow = true;
                        isPriceHigh = false;
                        isPrice = true;
                        ivPrice.setImageResource(R.mipmap.price_low_to_high);
                    } else if (isPricesLow) {
                        isPriceHigh = true;
                        isPricesLow = false;
                        isPrice = true;
                        ivPrice.setImageResource(R.mipmap.price_high_to_low);
                    }
                }
                loadData();
                break;
            case R.id.ll_screen:
                // Current filters go to ScreenActivity so it can show them; empty strings stand in
                // for unset text filters.
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(minPrice)) {
                    intent.putExtra("minPrice", minPrice);
                } else {
                    intent.putExtra("minPrice", "");
                }
                if (!TextUtils.isEmpty(maxPrice)) {
                    intent.putExtra("maxPrice", maxPrice);
                } else {
                    intent.putExtra("maxPrice", "");
                }
                if (!TextUtils.isEmpty(count)) {
                    intent.putExtra("count", count);
                } else {
                    intent.putExtra("count", "");
                }
                intent.putExtra("isNotAllSeason", isNotAllSeason);
                intent.putExtra("isSpring", isSpring);
                intent.putExtra("isSummer", isSummer);
                intent.putExtra("isAutumn", isAutumn);
                intent.putExtra("isWinter", isWinter);
                intent.putExtra("isNotFickle", isNotFickle);
                intent.putExtra("isFickle", isFickle);
                intent.setClass(this, ScreenActivity.class);
                startActivityForResult(intent, SCREEN_RESULT_CODE);
                break;
            case R.id.ll_switch_grid:
                // Switching builds a new adapter over the same `data` list, so the loaded pages
                // stay on screen without a new request.
                if (isGrid) {
                    productGrid.setNumColumns(1);
                    productGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_1));
                    productGirdAdapter = new NewProductGirdAdapter(this);
                    if (data != null) {
                        productGirdAdapter.setData(data);
                    }
                    productGirdAdapter.setType(2);
                    productGrid.setAdapter(productGirdAdapter);
                    productGirdAdapter.notifyDataSetChanged();
                    switchGrid.setImageResource(R.mipmap.swith_grid_type);
                    isGrid = false;
                } else if (!isGrid) {
                    productGrid.setNumColumns(2);
                    productGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
                    productGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
                    productGirdAdapter = new NewProductGirdAdapter(this);
                    productGrid.setAdapter(productGirdAdapter);
                    if (data != null) {
                        productGirdAdapter.setData(data);
                    }
                    productGirdAdapter.setType(1);
                    productGirdAdapter.notifyDataSetChanged();
                    switchGrid.setImageResource(R.mipmap.swith_grid);
                    isGrid = true;
                }
                break;
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
            default:
                break;
        }
    }

    private void showPopWindow(View view) {
        // A new full-screen, focusable popup is inflated on each tap and dropped below the tab;
        // each option in it sets the label, marks one popup sort and reloads from page 1.
        popView = getLayoutInflater().inflate(R.layout.popwindow_product, null);
        text_together = (TextView) popView.findViewById(R.id.text_together);
        tv_hottest = (TextView) popView.findViewById(R.id.tv_hottest);
        tv_newest = (TextView) popView.findViewById(R.id.newest);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(view);

        text_together.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tab takes the chosen option's text. isAll is set here, but no request
                // parameter reads it, so "together" sends no order key unless another sort is
                // still set.
                tvTogether.setText(text_together.getText().toString());

                tvTogether.setTextColor(getResources().getColor(R.color.orange));
                ivTogether.setImageResource(R.mipmap.sy_xxmr1);
                popupWindow.dismiss();
                isTogether = true;
                isAll = true;
                isHot = false;
                isNew = false;
                loadData();
            }
        });

        tv_hottest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvTogether.setText(tv_hottest.getText().toString());

                tvTogether.setTextColor(getResources().getColor(R.color.orange));
                ivTogether.setImageResource(R.mipmap.sy_xxmr1);
                popupWindow.dismiss();
                isTogether = true;
                isHot = true;
                isAll = false;
                isNew = false;
                loadData();
            }
        });

        tv_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvTogether.setText(tv_newest.getText().toString());
                tvTogether.setTextColor(getResources().getColor(R.color.orange));
                ivTogether.setImageResource(R.mipmap.sy_xxmr1);
                popupWindow.dismiss();
                isTogether = true;
                isNew = true;
                isAll = false;
                isHot = false;
                loadData();
            }
        });
    }

    /**
     * Item的点击事件监听
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes into `data`, which is the list the current adapter
            // displays.
            Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
            intent.putExtra("good_id", data.get(position).getGoodid());
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the ScreenActivity request changes anything; cancelling keeps
        // the current filters.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case SCREEN_RESULT_CODE:
                        // A non-empty "screen_result" switches the screen tab icon to its checked
                        // state.
                        String result = data.getStringExtra("screen_result");
                        if (!TextUtils.isEmpty(result)) {
                            ivScreen.setImageResource(R.mipmap.screen_check);
                        } else {
                            ivScreen.setImageResource(R.mipmap.screen_normal);
                        }
                        // Every filter is overwritten from the reply, and missing booleans default
                        // to false, so ScreenActivity must send back the full state, after which
                        // the list reloads from page 1.
                        minPrice = data.getStringExtra("minPrice");
                        maxPrice = data.getStringExtra("maxPrice");
                        count = data.getStringExtra("count");
                        brand = data.getStringExtra("brand");
                        isNotAllSeason = data.getBooleanExtra("isNotAllSeason", false);
                        isSpring = data.getBooleanExtra("isSpring", false);
                        isSummer = data.getBooleanExtra("isSummer", false);
                        isAutumn = data.getBooleanExtra("isAutumn", false);
                        isWinter = data.getBooleanExtra("isWinter", false);
                        isNotFickle = data.getBooleanExtra("isNotFickle", false);
                        isFickle = data.getBooleanExtra("isFickle", false);
                        loadData();
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showProgress() {
        // Shows a modal loading dialog bound to this activity; hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(ProductListActivity.this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {
        // The network-error view has a retry button that reruns loadData.
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void setData(List<ProductModel> list) {
        // On page 1 a null list shows the no-data view, which can be tapped to reload; otherwise
        // the results fill `data`, which loadData already emptied.
        if (page == 1) {//刷新数据
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                data.addAll(list);
                llNodata.setVisibility(View.GONE);
            }

        } else {//加载更多 追加数据
            // On later pages a null list only raises a toast, and `page` keeps its incremented
            // value.
            llNodata.setVisibility(View.GONE);
            if (list == null) {
                mActivityUtils.showToast("暂无更多数据");
            } else {
                data.addAll(list);
            }
        }

        // The adapter gets the whole accumulated list each time, not just the new page.
        productGirdAdapter.setData(data);
        productGirdAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the header or footer animation; the presenter calls this for both refresh and
        // load-more.
        pullToRefreshLayout.refreshComplete();
    }

}
