/*
 * Shows one store's page: a header with the store's name, logo, banner, badges and counts, a
 * two-column grid of its products loaded page by page, and buttons to follow, collect, search,
 * browse and chat with the store's service. The store id from the launching intent keys every
 * request. StoreProductPresenter fetches the detail and products and calls back into setDetail and
 * setProduct; CollectionPresenter and AttentionPresenter toggle state and call collectSuccess or
 * attentionSuccess, which fetch the detail again. Pulling down reloads the detail and the first
 * page, pulling up appends the next page, and the "isLogin" preference decides what each button
 * does.
 */
package com.dallafen.buyer.shopstore;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.homepage.adapter.LevelImgAdapter;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.adapter.StoreProductAdapter;
import com.dallafen.buyer.shopstore.allsort.AllSortActivity;
import com.dallafen.buyer.shopstore.introdution.CompanyIntroductionActivity;
import com.dallafen.buyer.shopstore.model.StoreDetailModel;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.presenter.AttentionPresenter;
import com.dallafen.buyer.shopstore.presenter.CollectionPresenter;
import com.dallafen.buyer.shopstore.presenter.StoreProductPresenter;
import com.dallafen.buyer.shopstore.products.ShopAllPorductsActivity;
import com.dallafen.buyer.shopstore.search.ProductSearchActivity;
import com.dallafen.buyer.shopstore.view.AttentionView;
import com.dallafen.buyer.shopstore.view.CollectionView;
import com.dallafen.buyer.shopstore.view.StoreView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * Acts as the view for three presenters at once, so the progress, message and complete callbacks
 * are shared by the detail, product, service, collection and attention requests.
 */
public class ShopStoreActivity extends AppCompatActivity implements StoreView, CollectionView, AttentionView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_colletion)
    ImageView titleColletion;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.iv_credit)
    ImageView ivCredit;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.level_grid)
    CustomGridView levelGrid;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_attention_store)
    TextView tvAttentionStore;
    @BindView(R.id.icon_seller)
    ImageView iconSeller;
    @BindView(R.id.seller_name)
    TextView sellerName;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_new_count)
    TextView tvNewCount;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.store_product_grid)
    CustomGridView storeProductGrid;
    @BindView(R.id.group)
    FreeRadioGroup group;
    @BindView(R.id.ll_contact_service)
    LinearLayout llContactService;
    @BindView(R.id.ll_all_product)
    LinearLayout llAllProduct;
    @BindView(R.id.ll_newsest_product)
    LinearLayout llNewsestProduct;
    @BindView(R.id.ll_all_sort)
    LinearLayout llAllSort;
    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Helper for toasts, screen width and starting activities with the zoom animations; created in
     * onCreate before anything that uses it.
     */
    private ActivityUtils mActivityUtils;
    private StoreProductAdapter productGirdAdapter;
    /**
     * Backing list for the product grid; the adapter is handed this same list, and the item click
     * listener indexes it by grid position, so both must stay in step.
     */
    private List<StoreProductModel> data = new ArrayList<>();
    /**
     * Last detail the server returned; stays null until setDetail runs, and the contact-service
     * button refuses to start a chat while it is null.
     */
    StoreDetailModel storeDetailModel;
    private String store_id;
    /**
     * Mirror the user's follow and collect state; each is set from the server in setDetail and
     * flipped in the success callbacks, and it decides which status the next toggle request sends.
     */
    private boolean isAttention, isCollect;
    /**
     * One-based page number sent with product requests; loadData resets it to 1 and a pull-up
     * increments it, and setProduct checks it to decide between first-page and appended handling.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Request parameters reused for every product request, first page and later pages alike;
     * onClick declares its own local map so it never mixes into this one.
     */
    private Map<String, String> map = new HashMap<>();
    private StoreProductPresenter storeProductPresenter;
    private CollectionPresenter collectionPresenter;
    private AttentionPresenter attentionPresenter;
    private LevelImgAdapter imgAdapter;
    /**
     * Parameters for the customer-service lookup, rebuilt on each press of the contact button.
     */
    private HashMap<String, Object> serviceMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before any are touched, store_id is read before the first
        // request, and the refresh handler and grids are set up before results can arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_store);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        getDataFromIntent();
        initRefresh();
        initGrid();
        storeProductPresenter = new StoreProductPresenter(this);
        // A logged-in user's uid goes with the detail request; otherwise an empty uid is sent, and
        // setDetail then skips the collect and follow state.
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            storeProductPresenter.getStoreDetail(store_id, PersonalInformationUtils.getUid(this));

        } else {
            storeProductPresenter.getStoreDetail(store_id, "");
        }
        // These two presenters are only used from click handlers, so creating them after the
        // detail request has started is enough.
        collectionPresenter = new CollectionPresenter(this);
        attentionPresenter = new AttentionPresenter(this);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login radio group shows only while logged out; checking in onResume hides it again
        // after the user returns from LoginActivity.
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // Resets paging and empties the shown list before asking for page 1, so a refresh replaces
        // the grid instead of appending to it.
        page = 1;
        data.clear();
        map.put("store_id", store_id);
        // Both category ids set to "0" here, matching what the all-products button passes on; the
        // newest-products button passes "-2" instead.
        map.put("sgc_id", "0");
        map.put("sgc_pid", "0");
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        // This check reads the application object while the rest of the screen reads the "isLogin"
        // preference; buid is only added, never removed from the shared map.
        if (AntBuyerApplication.getInstance().isLogin()) {
            map.put("buid", PersonalInformationUtils.getUid(this));
        }
        storeProductPresenter.getStoreProduct(map);
    }

    private void getDataFromIntent() {
        // Reads the store id that every later request and every launched screen depends on.
        store_id = getIntent().getExtras().getString("store_id");
    }

    private void initGrid() {
        productGirdAdapter = new StoreProductAdapter(this);
        // Keeps the grid from taking focus so the surrounding layout does not jump to it when it
        // fills.
        storeProductGrid.setFocusable(false);
        int width = mActivityUtils.getScreenWidth();
        // Splits the screen into two columns with one dimen_10 gap between them; for example a
        // 1080 px screen with dimen_10 resolving to 30 px gives columns of (1080 - 30) / 2 = 525
        // px.
        storeProductGrid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_10)) / 2);
        storeProductGrid.setAdapter(productGirdAdapter);
        productGirdAdapter.notifyDataSetChanged();
        storeProductGrid.setOnItemClickListener(mItemClickListener);
        // The level grid shows badge images; it stays empty until setDetail passes in the split
        // level_img string.
        imgAdapter = new LevelImgAdapter(this);
        levelGrid.setAdapter(imgAdapter);
        levelGrid.setFocusable(false);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Opens the tapped product's detail page, passing its good id; position maps straight
            // into data because the adapter shows that list in order.
            Bundle bundle = new Bundle();
            bundle.putString("good_id", data.get(position).getGoodid());
            mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

        }
    };

    private void initRefresh() {
        // Tunes the pull feel: the header must be pulled 1.2 times its height to trigger, and it
        // stays visible while loading until complete calls refreshComplete.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh starts on release rather than as soon as the
        // threshold is passed.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 gives both directions: pulling up loads more, pulling down refreshes.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Moves to the next page before the request, so setProduct sees page above 1 and
                // appends; with limit 10, page 3 asks for items 21 to 30.
                page++;
                map.put("store_id", store_id);
                map.put("sgc_id", "0");
                map.put("sgc_pid", "0");
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                if (AntBuyerApplication.getInstance().isLogin()) {
                    map.put("buid", PersonalInformationUtils.getUid(ShopStoreActivity.this));
                }
                storeProductPresenter.getStoreProduct(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the header as well, so counts and collect or follow state
                // change after actions taken elsewhere.
                if (PreferencesUtils.getBoolean(ShopStoreActivity.this, "isLogin")) {
                    storeProductPresenter.getStoreDetail(store_id, PersonalInformationUtils.getUid(ShopStoreActivity.this));
                } else {
                    storeProductPresenter.getStoreDetail(store_id, "");
                }
                loadData();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_colletion, R.id.title_search, R.id.ll_all_product, R.id.ll_newsest_product,
            R.id.ll_all_sort, R.id.ll_company_info, R.id.ll_contact_service, R.id.iv_attention, R.id.radio_button})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Local map that shadows the field, keeping collect and follow parameters out of the
        // product paging map.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_attention:
                // Following needs the token and uid; the request is sent the same way whether
                // following or unfollowing, and attentionSuccess uses isAttention to decide which
                // way it went.
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    map.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
                    map.put("uid", PersonalInformationUtils.getUid(this));
                    map.put("store_id", store_id);
                    attentionPresenter.attention(map);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.radio_button:
                // Before going to login, saved preferences are wiped unless the "sace_pwd" flag is
                // set.
                if (!PreferencesUtils.getBoolean(this, "sace_pwd")) {
                    PreferencesUtils.cleanSharedPreference(this);
                    PreferencesUtils.clearData(this);
                }
                mActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.title_colletion:
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // Both branches build the same request except status: "0" when already
                    // collected, to undo it, and "1" otherwise, to collect; good_id "0" with type
                    // "1" targets the store rather than a product.
                    if (isCollect) {
                        map.put("type", "1");
                        map.put("good_id", "0");
                        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
                        map.put("status", "0");
                        map.put("store_id", store_id);
                    } else {
                        map.put("type", "1");
                        map.put("good_id", "0");
                        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
                        map.put("status", "1");
                        map.put("store_id", store_id);
                    }
                    collectionPresenter.collection(map);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            //进入搜索界面
            case R.id.title_search:
                bundle.putString("store_id", store_id);
                mActivityUtils.startActivity(ProductSearchActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.ll_all_product:
                // All-products and newest-products open the same list screen; only the title and
                // the category ids differ ("0" versus "-2").
                bundle.putString("title", "全部商品");
                bundle.putString("store_id", store_id);
                bundle.putString("sgc_id", "0");
                bundle.putString("sgc_pid", "0");
                bundle.putString("key", "");
                mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.ll_newsest_product:
                bundle.putString("title", "最新商品");
                bundle.putString("store_id", store_id);
                bundle.putString("sgc_id", "-2");
                bundle.putString("sgc_pid", "-2");
                bundle.putString("key", "");
                mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.ll_all_sort:
                bundle.putString("store_id", store_id);
                mActivityUtils.startActivity(AllSortActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.ll_company_info:
                bundle.putString("store_id", store_id);
                mActivityUtils.startActivity(CompanyIntroductionActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.ll_contact_service:
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // The chat screen later reads storeDetailModel's industry id, so the lookup
                    // only starts once the detail has loaded; otherwise a poor-network toast is
                    // shown.
                    if (storeDetailModel != null) {
                        serviceMap = new HashMap<>();
                        serviceMap.put("store_id", store_id);
                        // Sends the user's own chat account with the store id; the answer comes
                        // back through setServiceData.
                        serviceMap.put("huanxin", PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin());
                        storeProductPresenter.getService(serviceMap);
                    } else {
                        mActivityUtils.showToast("网络状况不佳");
                    }
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Shared loading dialog for presenter requests; hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void attentionSuccess() {
        // Flips the local follow state and its icon and label to match the request just confirmed,
        // then fetches the detail again so counts and server state are re-applied by setDetail.
        if (isAttention) {
            mActivityUtils.showToast("取消关注成功");
            isAttention = false;
            ivAttention.setImageResource(R.mipmap.attention);
            tvAttentionStore.setText("关注");
        } else {
            mActivityUtils.showToast("关注成功");
            isAttention = true;
            ivAttention.setImageResource(R.mipmap.attention_orange);
            tvAttentionStore.setText("已关注");
        }
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            storeProductPresenter.getStoreDetail(store_id, PersonalInformationUtils.getUid(this));
        } else {
            storeProductPresenter.getStoreDetail(store_id, "");
        }

    }

    @Override
    public void collectSuccess() {
        // Same pattern as attentionSuccess for collecting: flip the flag, icon and label, then
        // fetch the detail again so the shown collect count is current.
        if (isCollect) {
            mActivityUtils.showToast("取消收藏成功");
            isCollect = false;
            titleColletion.setImageResource(R.mipmap.collection);
            tvCollection.setText("收藏人数");
        } else {
            mActivityUtils.showToast("收藏成功");
            isCollect = true;
            titleColletion.setImageResource(R.mipmap.collection_orange);
            tvCollection.setText("已收藏");

        }
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            storeProductPresenter.getStoreDetail(store_id, PersonalInformationUtils.getUid(this));
        } else {
            storeProductPresenter.getStoreDetail(store_id, "");
        }

    }

    @Override
    public void setDetail(StoreDetailModel storeDetailModel) {
        // A null detail is ignored and the previous header, and a null storeDetailModel field, are
        // left as they were.
        if (storeDetailModel != null) {
            this.storeDetailModel = storeDetailModel;
            titleName.setText(storeDetailModel.getName());
            sellerName.setText(storeDetailModel.getName());
            tvAllCount.setText("" + storeDetailModel.getAll_good_num());
            tvNewCount.setText("" + storeDetailModel.getNew_good_num());
            tvOrderNumber.setText(storeDetailModel.getOrdernums());
            tvCollectNum.setText(storeDetailModel.getSollectnums());
            // An empty logo path shows the default seller icon directly; otherwise Glide loads it
            // from the image base URL and falls back to the same icon on error.
            if (TextUtils.isEmpty(storeDetailModel.getLogo())) {
                iconSeller.setImageResource(R.mipmap.seller_default_icon);
            } else {
                Glide.with(this).load(NetClient.BASE_IMG_URL + storeDetailModel.getLogo()).centerCrop()
                        .placeholder(R.mipmap.seller_default_icon)
                        .error(R.mipmap.seller_default_icon)
                        .into(iconSeller);
            }
            if (TextUtils.isEmpty(storeDetailModel.getImg())) {
                ivStore.setImageResource(R.mipmap.default_store_img);
            } else {
                // Resizes the banner to the screen width at a 414:199 ratio with integer division;
                // a 1080 px screen gives 1080 * 199 / 414 = 519 px high. RGB_565 halves memory per
                // pixel compared with ARGB_8888.
                Picasso.with(this)
                        .load(NetClient.BASE_IMG_URL + storeDetailModel.getImg())
                        .resize(mActivityUtils.getScreenWidth(), mActivityUtils.getScreenWidth() * 199 / 414)
                        .placeholder(R.mipmap.default_store_img)
                        .config(Bitmap.Config.RGB_565)
                        .into(ivStore);
            }
            // Only "1" shows the credit badge; any other non-empty value shows the grey one, and
            // an empty value leaves the image unchanged.
            if (!TextUtils.isEmpty(storeDetailModel.getIs_believe())) {
                if (storeDetailModel.getIs_believe().equals("1")) {
                    ivCredit.setImageResource(R.mipmap.credit);

                } else {
                    ivCredit.setImageResource(R.mipmap.credit_false);
                }
            }
            LogUtils.i(storeDetailModel.getIs_vip());
            // Same rule as the credit badge: "1" shows the VIP icon, anything else the grey one.
            if (storeDetailModel.getIs_vip().equals("1")) {
                ivVip.setImageResource(R.mipmap.vip);
            } else {
                ivVip.setImageResource(R.mipmap.vip_false);
            }
            if (!TextUtils.isEmpty(storeDetailModel.getLevel_img())) {
                // Level images arrive as one semicolon-separated string, e.g. "a.png;b.png"
                // becomes two grid entries.
                String[] s = storeDetailModel.getLevel_img().split(";");
                imgAdapter.setData(s);
                imgAdapter.notifyDataSetChanged();
            }
            LogUtils.i(storeDetailModel.getHuanxin());
            // Collect and follow state only exist for a logged-in request; values other than 0 or
            // 1 leave the current flags and icons untouched.
            if (PreferencesUtils.getBoolean(this, "isLogin")) {
                if (storeDetailModel.getM_collect() == 0) {
                    titleColletion.setImageResource(R.mipmap.collection);
                    tvCollection.setText("收藏人数");
                    isCollect = false;
                } else if (storeDetailModel.getM_collect() == 1) {
                    titleColletion.setImageResource(R.mipmap.collection_orange);
                    tvCollection.setText("已收藏");
                    isCollect = true;
                }
                if (storeDetailModel.getM_follow() == 0) {
                    ivAttention.setImageResource(R.mipmap.attention);
                    tvAttentionStore.setText("关注");
                    isAttention = false;
                } else if (storeDetailModel.getM_follow() == 1) {
                    ivAttention.setImageResource(R.mipmap.attention_orange);
                    tvAttentionStore.setText("已关注");
                    isAttention = true;
                }
            }

        }
    }

    @Override
    public void setProduct(List<StoreProductModel> list) {
        // On page 1 any non-null list, even an empty one, hides the no-data view; only a null list
        // shows it.
        if (page == 1) {
            if (list != null) {
                rlNoData.setVisibility(View.GONE);
                // data was cleared in loadData, so on page 1 this fills an empty list; the adapter
                // receives the same list each time, so later appends show up after
                // notifyDataSetChanged.
                data.addAll(list);
                productGirdAdapter.setData(data);
                productGirdAdapter.notifyDataSetChanged();
            } else {
                rlNoData.setVisibility(View.VISIBLE);
            }
        } else {
            // For later pages the no-data view is always hidden, and a null list only gives a
            // no-more-products toast; page is not moved back.
            rlNoData.setVisibility(View.GONE);
            if (list != null) {
                data.addAll(list);
                productGirdAdapter.setData(data);
                productGirdAdapter.notifyDataSetChanged();
            } else {
                mActivityUtils.showToast("暂无更多商品");
            }
        }
    }

    @Override
    public void complete() {
        // Ends the pull-down or pull-up animation; called once a request finishes so the header
        // closes whether or not data came back.
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        // A null result or one without a chat account both give the service-offline toast instead
        // of opening the chat.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("userId", data.getHuanxin());
                // Type 2 plus the user's name and avatar and the service's name and icon are the
                // extras ChatNewActivity reads; the icon path is prefixed with the image base URL
                // like other images here.
                bundle1.putInt("type", 2);
                bundle1.putString("userimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle1.putString("username", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                // Relies on storeDetailModel being set, which the contact-service button checks
                // before starting the lookup.
                bundle1.putString("suid", storeDetailModel.getIndustry_id());
                bundle1.putString("cn", data.getName());
                bundle1.putString("ci", NetClient.BASE_IMG_URL + data.getIcon());
                bundle1.putString("buyername", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                bundle1.putString("buyerimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle1.putString("storeid", store_id);
                mActivityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);

            } else {
                mActivityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        } else {
            mActivityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }
    }

    @Override
    public void showIntentProgress() {
        // Separate loading text used while the service lookup runs before jumping to the chat
        // screen; dismissed through hideProgress like the other dialog.
        StyledDialog.buildLoading("正在跳转").setActivity(this).show();
    }
}
