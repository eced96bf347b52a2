/*
 * Shows one product's detail page. On create it reads a product id from the launching intent and
 * asks ProductDetailPresenter for the detail. The result comes back through the ProductDetailView
 * callbacks, where setData hands the model to setDetailInfo; that fills the banner, tiered prices,
 * store card, comment card, HTML description, parameter table and recommendations. The stored
 * model, kept in productDetailModel, then feeds the buttons: collect, follow, service chat, share,
 * image forwarding, and a size-and-quantity popup that posts the chosen sizes to the cart. A
 * GradationScrollView listener fades the title bar in over the banner height and highlights the
 * tab for the section in view, using the same offsets that the tab clicks scroll to.
 */
package com.dallafen.buyer.productdetail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hyphenate.easeui.model.Product;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.customview.CustomListView;
import com.dallafen.buyer.customview.GradationScrollView;
import com.dallafen.buyer.homepage.adapter.LevelImgAdapter;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.productcomment.ProductCommentActivity;
import com.dallafen.buyer.productcomment.adapter.CommentImgAdapter;
import com.dallafen.buyer.productdetail.adapter.ColorGridAdapter;
import com.dallafen.buyer.productdetail.adapter.ParamsAdapter;
import com.dallafen.buyer.productdetail.adapter.RecommentProductAdapter;
import com.dallafen.buyer.productdetail.adapter.SizeListAdapter;
import com.dallafen.buyer.productdetail.express.ExpressActivity;
import com.dallafen.buyer.productdetail.model.GoodSsBean;
import com.dallafen.buyer.productdetail.model.ParamsModel;
import com.dallafen.buyer.productdetail.model.PostJoinCart;
import com.dallafen.buyer.productdetail.model.ProductDetailModel;
import com.dallafen.buyer.productdetail.model.SizeModel;
import com.dallafen.buyer.productdetail.photo.PhotoDetailActivity;
import com.dallafen.buyer.productdetail.presenter.ProductDetailPresenter;
import com.dallafen.buyer.productdetail.view.ProductDetailView;
import com.dallafen.buyer.shoplist.activity.ShopListActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.shopstore.presenter.AttentionPresenter;
import com.dallafen.buyer.shopstore.presenter.CollectionPresenter;
import com.dallafen.buyer.shopstore.products.ShopAllPorductsActivity;
import com.dallafen.buyer.shopstore.view.AttentionView;
import com.dallafen.buyer.shopstore.view.CollectionView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusBarUtil;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.buyer.util.Tools;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * Serves as the view for the detail, collection and attention presenters and as the count callback
 * for SizeListAdapter. Every presenter result lands on one of the callback methods below, and each
 * of them updates the views that ButterKnife binds in onCreate.
 */
public class ProductDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener,
        ProductDetailView, SizeListAdapter.CountCallback, CollectionView, AttentionView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shop_cart)
    ImageView ivShopCart;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_product_detail)
    TextView tvProductDetail;
    @BindView(R.id.iv_product_detail)
    ImageView ivProductDetail;
    @BindView(R.id.ll_product_detail)
    LinearLayout llProductDetail;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_product_params)
    TextView tvProductParams;
    @BindView(R.id.iv_product_params)
    ImageView ivProductParams;
    @BindView(R.id.ll_product_params)
    LinearLayout llProductParams;
    @BindView(R.id.tv_recomment)
    TextView tvRecomment;
    @BindView(R.id.iv_recomment)
    ImageView ivRecomment;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_look_count)
    TextView tvLookCount;
    @BindView(R.id.ll_new_fickle)
    LinearLayout llNewFickle;
    @BindView(R.id.tv_rules_1)
    TextView tvRules1;
    @BindView(R.id.tv_rules_2)
    TextView tvRules2;
    @BindView(R.id.tv_rules_3)
    TextView tvRules3;
    @BindView(R.id.tv_rule_money_1)
    TextView tvRuleMoney1;
    @BindView(R.id.tv_rule_money_2)
    TextView tvRuleMoney2;
    @BindView(R.id.tv_rule_money_3)
    TextView tvRuleMoney3;
    @BindView(R.id.tv_mix_rule)
    TextView tvMixRule;
    @BindView(R.id.ll_mix)
    LinearLayout llMix;
    @BindView(R.id.tv_express_fee)
    TextView tvExpressFee;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_bottom_1)
    LinearLayout llBottom1;
    @BindView(R.id.rl_select_size)
    RelativeLayout rlSelectSize;
    @BindView(R.id.tv_to_seller_shop)
    TextView tvToSellerShop;
    @BindView(R.id.ll_bottom_2)
    LinearLayout llBottom2;
    @BindView(R.id.tv_get_more_comment)
    TextView tvGetMoreComment;
    @BindView(R.id.rl_get_more_comment)
    RelativeLayout rlGetMoreComment;
    @BindView(R.id.icon_comment_user)
    RoundedImageView iconCommentUser;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_comment_date)
    TextView tvCommentDate;
    @BindView(R.id.comment_level_grid)
    CustomGridView commentLevelGrid;
    @BindView(R.id.grade)
    RatingBar grade;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.icon_seller)
    RoundedImageView iconSeller;
    @BindView(R.id.seller_name)
    TextView sellerName;
    @BindView(R.id.iv_credit)
    ImageView ivCredit;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_factory)
    TextView tvFactory;
    @BindView(R.id.level_grid)
    CustomGridView levelGrid;
    @BindView(R.id.tv_all_good_count)
    TextView tvAllGoodCount;
    @BindView(R.id.tv_good_new_count)
    TextView tvGoodNewCount;
    @BindView(R.id.tv_out_stock_count)
    TextView tvOutStockCount;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.ll_no_comment)
    LinearLayout llNoComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_bottom_3)
    LinearLayout llBottom3;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_join_shop_cart)
    TextView tvJoinShopCart;
    @BindView(R.id.img_grid)
    CustomGridView imgGrid;
    @BindView(R.id.detail_view)
    FrameLayout detailView;
    @BindView(R.id.params_list)
    CustomListView paramsList;
    @BindView(R.id.recomment_grid)
    CustomGridView recommentGrid;
    @BindView(R.id.product_img_list)
    CustomListView productImgList;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.ll_no_params)
    LinearLayout llNoParams;
    @BindView(R.id.ll_no_recomment)
    LinearLayout llNoRecomment;
    @BindView(R.id.ll_no_detail)
    LinearLayout llNoDetail;
    @BindView(R.id.ll_all_product)
    LinearLayout llAllProduct;
    @BindView(R.id.ll_newsest)
    LinearLayout llNewsest;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.scrollview)
    GradationScrollView scrollview;
    @BindView(R.id.ll_offset)
    LinearLayout llOffset;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_sell_count)
    TextView tvSellCount;
    @BindView(R.id.tv_good_detail)
    TextView tvGoodDetail;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_select_express)
    TextView tvSelectExpress;
    @BindView(R.id.ll_express_price)
    LinearLayout llExpressPrice;
    @BindView(R.id.express_price)
    TextView expressPrice;
    @BindView(R.id.express_addr)
    TextView expressAddr;
    @BindView(R.id.group)
    FreeRadioGroup group;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    /**
     * Banner height in pixels, read on the first global layout. onScrollChanged divides the scroll
     * offset by it to get the title bar's fade. initListeners attaches the scroll listener only
     * after assigning it, so the fade never divides by an unset height.
     */
    private int height;
    /**
     * Views of the size popup. showSizePop looks them up again from a freshly inflated layout on
     * every call, so they refer to the most recently opened popup and its handlers.
     */
    private TextView btn_add;
    private ImageView iv_cancel;
    private TextView btn_reduce;
    private TextView et_total_count;
    private RoundedImageView pop_iv_product;
    private TextView pop_tv_product_name;
    private TextView pop_tv_price_1;
    private TextView pop_tv_price_2;
    private TextView pop_tv_store_count;

    private TextView pop_total_price, pop_total_count;

    private TextView add_cart;
    private RelativeLayout rl_pop_bg;
    /**
     * Color id attached to every cart line. setDetailInfo sets it to the first color when the
     * detail loads, and it changes when a color cell is tapped in the popup.
     */
    private String currentColor;
    private PopupWindow popupWindow;
    private SizeListAdapter sizeListAdapter;
    private ColorGridAdapter colorGridAdapter;
    /**
     * Per-order stock limit as the server sends it, as a string. The count dialog shows it, and it
     * is parsed into max whenever it is non-empty.
     */
    private String maxStoreSingle;
    private GridView color_grid;
    private ListView size_List;
    private LevelImgAdapter levelImgAdapter;
    /**
     * Request parameters for the customer service lookup. A new map is built on each tap of the
     * service button.
     */
    private HashMap<String, Object> serviceMap;

    private CommentImgAdapter imgAdapter;
    /**
     * Upper bound for both quantity steppers, parsed from maxStoreSingle. It stays 0 until a
     * non-empty limit arrives, and while it is 0 the plus buttons refuse every increase with a
     * stock toast.
     */
    private int max;
    /**
     * Comment image paths handed to PhotoDetailActivity when a comment thumbnail is tapped. The
     * list is rebuilt from the ';'-separated string whenever a comment with images loads.
     */
    private ArrayList<String> commentImgs;
    /**
     * Rows of the parameter table. setDetailInfo clears and refills it on every load, so reloads
     * after collect or follow do not duplicate rows.
     */
    private List<ParamsModel> paramsModels = new ArrayList<>();
    private ParamsAdapter paramsAdapter;
    private RecommentProductAdapter recommentProductAdapter;
    private LevelImgAdapter comLevelImgAdapter;
    private ProductDetailPresenter detailPresenter;
    private ActivityUtils mActivityUtils;
    /**
     * Product id from the launching intent. Every detail request is skipped while it is empty.
     */
    private String good_id;

    private CollectionPresenter collectionPresenter;
    private AttentionPresenter attentionPresenter;

    /**
     * Local copies of the server's collect and follow flags. onClick reads isCollect to choose the
     * request status, and each success callback flips its flag before the detail reloads.
     */
    private boolean isCollect;
    private boolean isAttention;
    /**
     * Most recently loaded detail. It stays null until the first setData, and most click handlers
     * dereference it directly, so they need a finished load.
     */
    private ProductDetailModel.DataBean productDetailModel;
    /**
     * Single named worker thread that runs the image downloads in shareImage, one job at a time.
     */
    private EasyThread executor;
    /**
     * Request code passed to startActivityForResult for ExpressActivity and matched in
     * onActivityResult.
     */
    private final int EXPRESS_RESULT_CODE = 100;
    /**
     * Express choice returned by ExpressActivity. It is sent back to that screen the next time the
     * area row is tapped.
     */
    private String city;
    private String price;
    private String area_id;
    private String count;
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Makes the status bar translucent over llOffset so the banner can show behind it;
        // onScrollChanged applies this again when the page returns to the top.
        StatusBarUtil.setTranslucentForImageView(this, llOffset);

        // Pulls the content up by a quarter of the status bar height through a negative top
        // margin. A 96px status bar gives a top margin of -24px.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llOffset.getLayoutParams();
        params1.setMargins(0, -(StatusBarUtil.getStatusBarHeight(this) / 4), 0, 0);
        llOffset.setLayoutParams(params1);

        // The banner takes two thirds of the screen height, for example 1280px on a 1920px screen.
        // That height is also the scroll distance over which the title bar fades in.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.height = getScreenHeight(this) * 2 / 3;
        banner.setLayoutParams(params);

        // The order matters here. good_id must be read before getDetail, and the adapters from
        // initList must exist before a detail result reaches setDetailInfo, which only swaps their
        // data.
        mActivityUtils = new ActivityUtils(this);
        collectionPresenter = new CollectionPresenter(this);
        attentionPresenter = new AttentionPresenter(this);
        getDataFormIntent();
        initWebView();
        initList();
        getDetail();
        initListeners();
        // threadCallback is created here together with the executor that uses it. Its onStart and
        // onCompleted hooks show and dismiss a loading dialog around each download job.
        executor = EasyThread.Builder.single().name("forward_wx").build();
        threadCallback = new ThreadCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked again on every resume, so the login prompt group hides after the user
        // comes back from LoginActivity signed in.
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
    }

    private void initWebView() {
        // The description arrives as an HTML string and is rendered with loadData in
        // setDetailInfo. JavaScript is on, the layout uses narrow columns, scroll bars are hidden,
        // and focus is turned off as for the lists below.
        webContent.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.setHorizontalScrollBarEnabled(false);
        webContent.setVerticalScrollBarEnabled(false);
        webContent.getSettings().setDefaultTextEncodingName("UTF-8");
        webContent.setFocusable(false);
    }

    /**
     * Creates each adapter once. Later loads only call setData and notifyDataSetChanged on them.
     */
    private void initList() {
        paramsAdapter = new ParamsAdapter(this);
        paramsList.setAdapter(paramsAdapter);
        paramsList.setFocusable(false);

        recommentProductAdapter = new RecommentProductAdapter(this);
        recommentGrid.setAdapter(recommentProductAdapter);
        recommentGrid.setFocusable(false);

        // Opens a new instance of this activity for the tapped recommendation. recommendBeen holds
        // the same list bound to recommentProductAdapter, so positions match.
        recommentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("good_id", recommendBeen.get(position).getGood_id());
                intent.setClass(ProductDetailActivity.this, ProductDetailActivity.class);
                //为Intent设置Flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Comment thumbnails use three columns: screen width minus the dimen_50 margin, divided by
        // 3. With a 1080px screen and a 150px margin, each column is 310px.
        int width = (getScreenWidth(this) - (int) getResources().getDimension(R.dimen.dimen_50)) / 3;
        imgAdapter = new CommentImgAdapter(this);
        imgGrid.setColumnWidth(width);
        imgGrid.setAdapter(imgAdapter);
        imgGrid.setFocusable(false);

        // Two separate LevelImgAdapter instances exist: this one for the store's level icons and
        // comLevelImgAdapter for the commenter's level icons.
        levelImgAdapter = new LevelImgAdapter(this);
        levelGrid.setAdapter(levelImgAdapter);
        levelGrid.setFocusable(false);

        comLevelImgAdapter = new LevelImgAdapter(this);
        commentLevelGrid.setAdapter(comLevelImgAdapter);
        commentLevelGrid.setFocusable(false);
    }

    /**
     * Sends the user id only when logged in and an empty string otherwise. With no good_id nothing
     * is requested. The retry button and both success callbacks repeat this same branching.
     */
    private void getDetail() {
        detailPresenter = new ProductDetailPresenter(this);
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            //传递用户ID
            if (!TextUtils.isEmpty(good_id)) {
                detailPresenter.getProductDetail(good_id, PersonalInformationUtils.getUid(this));
            }
        } else {
            if (!TextUtils.isEmpty(good_id)) {
                detailPresenter.getProductDetail(good_id, "");
            }
        }
    }

    private void getDataFormIntent() {
        good_id = getIntent().getStringExtra("good_id");
    }

    private void initListeners() {
        // Waits for the first layout pass to read the banner's real height. Only after that is
        // this activity registered as the scroll listener.
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = banner.getHeight();
                scrollview.setScrollViewListener(ProductDetailActivity.this);
            }
        });

        // Opens the photo viewer on the tapped comment image. commentImgs holds the same paths
        // that were given to imgAdapter.
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductDetailActivity.this, PhotoDetailActivity.class);
                intent.putStringArrayListExtra("imgurls", commentImgs);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds imgs to the banner with one LocalImageHolderView per page and two indicator drawables.
     * It runs on every detail load, after setDetailInfo has replaced imgs.
     */
    private void initBanner() {
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, imgs)
                .setPageIndicator(new int[]{R.drawable.shape_banner_no, R.drawable.shape_banner_yes})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(ProductDetailActivity.this, PhotoDetailActivity.class);
                        // The cast needs the list from getImgs to be an ArrayList.
                        intent.putStringArrayListExtra("imgurls", (ArrayList<String>) imgs);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.notifyDataSetChanged();

    }

    @OnClick({R.id.ll_product, R.id.iv_back, R.id.tv_service, R.id.tv_factory, R.id.ll_collect,
            R.id.ll_follow, R.id.tv_join_shop_cart, R.id.radio_button, R.id.iv_shop_cart, R.id.ll_product_detail, R.id.ll_product_params, R.id.ll_recomment
            , R.id.ll_newsest, R.id.ll_all_product, R.id.tv_forward, R.id.tv_share, R.id.rl_select_size, R.id.tv_to_seller_shop, R.id.rl_get_more_comment,
            R.id.tv_get_more_comment, R.id.ll_select_area, R.id.tv_retry})
    public void onClick(View view) {
        // sBundle and map are new for each click and are used only by the branches that need them.
        Bundle sBundle = new Bundle();
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.ll_select_area:
                //选择地区
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Each value sent to ExpressActivity falls back when empty: city, price and
                // area_id become "", and count becomes "1". remark is passed as it is.
                if (!TextUtils.isEmpty(city)) {
                    bundle.putString("city", city);
                } else {
                    bundle.putString("city", "");
                }
                if (!TextUtils.isEmpty(count)) {
                    bundle.putString("count", count);
                } else {
                    bundle.putString("count", "1");
                }

                if (!TextUtils.isEmpty(price)) {
                    bundle.putString("price", price);
                } else {
                    bundle.putString("price", "");
                }

                if (!TextUtils.isEmpty(remark)) {
                    bundle.putString("remark", remark);
                } else {
                    bundle.putString("remark", remark);
                }

                if (!TextUtils.isEmpty(area_id)) {
                    bundle.putString("area_id", area_id);
                } else {
                    bundle.putString("area_id", "");
                }

                // fare_id and good_weight are added together only when the product has a non-empty
                // fare id. Before any detail has loaded, both are sent as empty strings.
                if (productDetailModel != null) {
                    if (!TextUtils.isEmpty(productDetailModel.getGood().getFare_id())) {
                        bundle.putString("fare_id", productDetailModel.getGood().getFare_id());
                        bundle.putString("good_weight", productDetailModel.getGood().getGood_weight());
                    }
                } else {
                    bundle.putString("fare_id", "");
                    bundle.putString("good_weight", "");
                }

                intent.putExtras(bundle);
                intent.setClass(this, ExpressActivity.class);
                startActivityForResult(intent, EXPRESS_RESULT_CODE);
                break;

            case R.id.ll_product:
                //产品简介
                scrollview.scrollTo(0, 0);
                scrollview.smoothScrollTo(0, 0);
                tvTitle.setTextColor(this.getResources().getColor(R.color.mytransparent));
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_service:
                //客服
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // The service lookup needs the store id, the product id and the user's huanxin
                    // id. The presenter answers through setServiceData.
                    serviceMap = new HashMap<>();
                    serviceMap.put("store_id", productDetailModel.getGood().getStore_id());
                    serviceMap.put("good_id", productDetailModel.getGood().getGood_id());
                    serviceMap.put("huanxin", PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin());
                    detailPresenter.getService(serviceMap);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.tv_factory:
                //进入店铺
                Bundle bundle_2 = new Bundle();
                // Opens the store page. It needs a loaded detail for the store id.
                bundle_2.putString("store_id", productDetailModel.getGood().getStore_id());
                mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle_2);
                break;

            case R.id.ll_collect:
                //收藏
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // isCollect decides the request. An already collected product sends status 0
                    // and any other sends 1. collectSuccess flips the local flag afterwards.
                    if (isCollect) {
                        //type 2、商品
                        //status : 1收藏，0取消
                        map.put("type", "2");
                        map.put("good_id", good_id);
                        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
                        map.put("status", "0");
                        map.put("store_id", productDetailModel.getGood().getStore_id());
                    } else {
                        //type 2、商品
                        //status : 1收藏，0取消
                        map.put("type", "2");
                        map.put("good_id", good_id);
                        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
                        map.put("status", "1");
                        map.put("store_id", productDetailModel.getGood().getStore_id());
                    }
                    collectionPresenter.collection(map);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.ll_follow:
                //关注
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // No status is sent for follow. attentionSuccess decides what the tap meant
                    // from the current isAttention value.
                    map.put("token", PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
                    map.put("uid", PersonalInformationUtils.getUid(this));
                    map.put("store_id", productDetailModel.getGood().getStore_id());
                    attentionPresenter.attention(map);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.tv_join_shop_cart:
                //加入进货单
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // This branch and rl_select_size both scroll to the top before opening the
                    // popup, which is anchored at the bottom of detailView.
                    scrollview.scrollTo(0, 0);
                    scrollview.smoothScrollTo(0, 0);
                    showSizePop();
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.radio_button:
                // Unless the sace_pwd preference is true, all stored preferences are wiped before
                // LoginActivity opens.
                if (!PreferencesUtils.getBoolean(this, "sace_pwd")) {
                    PreferencesUtils.cleanSharedPreference(this);
                    PreferencesUtils.clearData(this);
                }
                mActivityUtils.startActivity(LoginActivity.class);
                break;

            case R.id.iv_shop_cart:
                //购物车
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(ShopListActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.ll_product_detail:
                //产品详情
                tvProductDetail.setTextColor(this.getResources().getColor(R.color.orange));
                ivProductDetail.setVisibility(View.VISIBLE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.black));
                ivProduct.setVisibility(View.GONE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.black));
                ivProductParams.setVisibility(View.GONE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.black));
                ivRecomment.setVisibility(View.GONE);
                scrollview.scrollTo(0, llTop.getMeasuredHeight() - rlTitle.getMeasuredHeight());
                scrollview.smoothScrollTo(0, llTop.getMeasuredHeight() - rlTitle.getMeasuredHeight());
                break;

            case R.id.ll_product_params:
                //产品参数
                tvProductDetail.setTextColor(this.getResources().getColor(R.color.black));
                ivProductDetail.setVisibility(View.GONE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.black));
                ivProduct.setVisibility(View.GONE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.orange));
                ivProductParams.setVisibility(View.VISIBLE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.black));
                ivRecomment.setVisibility(View.GONE);
                scrollview.scrollTo(0, llTop.getMeasuredHeight() + llBottom1.getMeasuredHeight() - rlTitle.getMeasuredHeight());
                scrollview.smoothScrollTo(0, llTop.getMeasuredHeight() + llBottom1.getMeasuredHeight() - rlTitle.getMeasuredHeight());
                break;

            case R.id.ll_recomment:
                //推荐
                tvProductDetail.setTextColor(this.getResources().getColor(R.color.black));
                ivProductDetail.setVisibility(View.GONE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.black));
                ivProduct.setVisibility(View.GONE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.black));
                ivProductParams.setVisibility(View.GONE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.orange));
                ivRecomment.setVisibility(View.VISIBLE);
                scrollview.scrollTo(0, llTop.getMeasuredHeight() + llBottom1.getMeasuredHeight() + llBottom2.getMeasuredHeight() - rlTitle.getMeasuredHeight());
                scrollview.smoothScrollTo(0, llTop.getMeasuredHeight() + llBottom1.getMeasuredHeight() + llBottom2.getMeasuredHeight() - rlTitle.getMeasuredHeight());
                break;

            case R.id.ll_newsest:
                //最新
                sBundle.putString("title", "最新商品");
                sBundle.putString("store_id", productDetailModel.getGood().getStore_id());
                sBundle.putString("key", "");
                sBundle.putString("sgc_id", "-2");
                sBundle.putString("sgc_pid", "-2");
                mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, sBundle);
                break;

            case R.id.ll_all_product:
                //全部商品
                sBundle.putString("title", "全部商品");
                sBundle.putString("store_id", productDetailModel.getGood().getStore_id());
                sBundle.putString("key", "");
                sBundle.putString("sgc_id", "0");
                sBundle.putString("sgc_pid", "0");
                mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, sBundle);
                break;

            case R.id.tv_forward:
                //转发
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // Forwarding needs a login, agent flag 1 and at least one product image. The
                    // product name is copied to the clipboard before the choice sheet opens.
                    if (PersonalInformationUtils.getAgent(this) == 1) {
                        String forward_id = productDetailModel.getGood().getGood_id();
                        String for_id = productDetailModel.getGood_store().getSuid();
                        String content = productDetailModel.getGood().getName();
                        List<String> img = productDetailModel.getGood().getImgs();
                        if (img.size() > 0) {
                            StringUtils.copyToClipboard(this, content);
                            showForwardDialog(content, img, for_id, forward_id);
                        } else {
                            mActivityUtils.showToast("该圈子无图片源，无法转发");
                        }
                    } else {
                        mActivityUtils.showToast("请先申请转发权限");
                    }
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.tv_share:
                //分享
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    showShare();
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.rl_select_size:
                //选择尺码
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    scrollview.scrollTo(0, 0);
                    scrollview.smoothScrollTo(0, 0);
                    showSizePop();
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;

            case R.id.tv_to_seller_shop:
                //店铺主页
                Bundle bundle_1 = new Bundle();
                // Opens the same store page as tv_factory, with the store id from the loaded
                // detail.
                bundle_1.putString("store_id", productDetailModel.getGood().getStore_id());
                mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle_1);
                break;

            case R.id.rl_get_more_comment:
                // Both comment targets open the full comment list for good_id.
                Bundle bundle2 = new Bundle();
                bundle2.putString("good_id", good_id);
                mActivityUtils.startActivity(ProductCommentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle2);
                break;
            case R.id.tv_get_more_comment:
                Bundle bundle3 = new Bundle();
                bundle3.putString("good_id", good_id);
                mActivityUtils.startActivity(ProductCommentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle3);
                break;

            case R.id.tv_retry:
                // Repeats the getDetail request after the no-network view was shown; hideNetLess
                // is left to the presenter's callbacks.
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    //传递用户ID
                    if (!TextUtils.isEmpty(good_id)) {
                        detailPresenter.getProductDetail(good_id, PersonalInformationUtils.getUid(this));
                    }
                } else {
                    if (!TextUtils.isEmpty(good_id)) {
                        detailPresenter.getProductDetail(good_id, "");
                    }
                }
                break;
        }
    }

    /**
     * Bottom sheet for the forward choice. The click handlers built in showForwardDialog dismiss
     * it.
     */
    private BottomSheetDialog dialog;
    private ThreadCallback threadCallback;

    /**
     * Both choices record the forward with the presenter, copy the product name again and start
     * shareImage, using flag 0 for the first option and 1 for the second. The sheet closes right
     * after, while the download continues on the worker thread.
     */
    private void showForwardDialog(final String content, final List<String> img, final String for_id,
                                   final String forward_id) {

        //声明一个布局
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_forward, null);
        final LinearLayout ll_wx = (LinearLayout) popView.findViewById(R.id.ll_wx);
        final LinearLayout ll_wx_friend = (LinearLayout) popView.findViewById(R.id.ll_wx_friend);
        final TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);

        dialog = new BottomSheetDialog(ProductDetailActivity.this);
        // One map per sheet is shared by both buttons. Each tap writes the same four keys, so a
        // repeated tap overwrites the values instead of adding to them.
        Map<String, String> map = new HashMap<>();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this option shows an extra loading dialog before the forward is recorded.
                StyledDialog.buildLoading("页面跳转中").show();
                map.put("ward_id", PersonalInformationUtils.getUid(ProductDetailActivity.this));
                map.put("for_id", for_id);
                map.put("forward_id", forward_id);
                map.put("forward_type", "1");
                StringUtils.copyToClipboard(ProductDetailActivity.this, content);
                detailPresenter.uploadForward(map);
                shareImage(0, content, img);
                dialog.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("ward_id", PersonalInformationUtils.getUid(ProductDetailActivity.this));
                map.put("for_id", for_id);
                map.put("forward_id", forward_id);
                map.put("forward_type", "1");
                LogUtils.i(map.toString());
                StringUtils.copyToClipboard(ProductDetailActivity.this, content);
                detailPresenter.uploadForward(map);
                shareImage(1, content, img);
                dialog.dismiss();
            }
        });
        dialog.setContentView(popView);
        dialog.show();
    }

    /**
     * Stops with a toast when Tools.isWeixinAvilible reports the target app missing. Otherwise it
     * downloads every image on the executor, turns the saved files into file Uris and starts an
     * explicit component from inside the job.
     */
    private void shareImage(final int flag, final String content, final List<String> imgs) {
        //1、判断手机是否安装了微信客户端
        if (!Tools.isWeixinAvilible(this)) {
            Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // files is cleared on the calling thread before the job is queued, so each share
            // starts from an empty list. Images are saved in list order.
            files.clear();
            executor.callback(threadCallback).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each path is prefixed with NetClient.BASE_IMG_URL before saving. An
                        // exception from any download ends the job; it is printed and no activity
                        // starts.
                        for (int i = 0; i < imgs.size(); i++) {
                            File file = Tools.saveImageToSdCard(ProductDetailActivity.this, NetClient.BASE_IMG_URL + imgs.get(i));
                            files.add(file);
                        }
                        Intent intent = new Intent();
                        ComponentName comp;
                        ArrayList<Uri> imageUris = new ArrayList<>();

                        for (File f : files) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        if (flag == 0) {
                            //微信好友
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            intent.setType("image/*");
                        } else {
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        }
                        intent.setComponent(comp);

                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Counts onStop calls since showShare set it to 0. The share cancel callback reads it.
     */
    private int isStop;

    /**
     * Configures the ShareSDK one-key share with the product name, first image and a page link
     * built from BASE_IMG_URL and the good id. On success addPoint awards share points. On cancel
     * it awards them too when the activity was stopped exactly twice since the sheet opened;
     * otherwise it shows a cancel toast.
     */
    private void showShare() {
        isStop = 0;
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(productDetailModel.getGood().getName());
        oks.setTitleUrl(NetClient.BASE_IMG_URL + "html/proDetail.html?type=1&id=" + productDetailModel.getGood().getGood_id());
        oks.setText("我在云端好货发现一个不错的商品，分享给您!");
        oks.setImageUrl(NetClient.BASE_IMG_URL + productDetailModel.getGood().getImg1());
        oks.setUrl(NetClient.BASE_IMG_URL + "html/proDetail.html?type=1&id=" + productDetailModel.getGood().getGood_id());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(NetClient.BASE_IMG_URL + "html/proDetail.html?type=1&id=" + productDetailModel.getGood().getGood_id());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");
                addPoint();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (isStop == 2) {
                    addPoint();
                } else {
                    mActivityUtils.showToast("分享取消了");
                }
            }
        });
        oks.show(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the parent's onStop; the share cancel logic reads this counter.
        isStop++;
    }

    /**
     * Posts uid, uid_type 1 and type 1 to orders/share_integral through Ion, which parses the
     * reply into NoDataModel. The server message is shown only for code 200; an error or any other
     * code shows nothing.
     */
    private void addPoint() {
        Ion.with(this)
                .load("POST", getString(R.string.api_base_url) + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(this))
                .setBodyParameter("uid_type", "1")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {
                })
                .setCallback(new FutureCallback<NoDataModel>() {
                    @Override
                    public void onCompleted(Exception e, NoDataModel result) {
                        if (result != null && result.getCode() == 200) {
                            mActivityUtils.showToast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a new popup from layout_shop_dialog on every call. It fills the header from
     * productDetailModel, binds colorData to the color grid and sizeData to the size list, then
     * wires the color, stepper, count dialog and add-to-cart handlers to the fields set here.
     */
    private void showSizePop() {
        View popView = this.getLayoutInflater().inflate(R.layout.layout_shop_dialog, null);
        int width = mActivityUtils.getScreenWidth();
        //初始化控件
        color_grid = (GridView) popView.findViewById(R.id.color_grad);
        size_List = (ListView) popView.findViewById(R.id.size_List);
        btn_add = (TextView) popView.findViewById(R.id.pop_add);
        iv_cancel = (ImageView) popView.findViewById(R.id.pop_cancel);
        btn_reduce = (TextView) popView.findViewById(R.id.pop_reduce);
        et_total_count = (TextView) popView.findViewById(R.id.shop_number);
        add_cart = (TextView) popView.findViewById(R.id.tv_add_car);
        rl_pop_bg = (RelativeLayout) popView.findViewById(R.id.gbpBlackLayout);

        pop_iv_product = (RoundedImageView) popView.findViewById(R.id.pop_product_img);
        pop_tv_product_name = (TextView) popView.findViewById(R.id.pop_product_name);
        pop_tv_price_1 = (TextView) popView.findViewById(R.id.pop_product_price_1);
        pop_tv_price_2 = (TextView) popView.findViewById(R.id.pop_product_price_2);
        pop_tv_store_count = (TextView) popView.findViewById(R.id.pop_product_store_count);
        pop_total_price = (TextView) popView.findViewById(R.id.pop_total_price);
        pop_total_count = (TextView) popView.findViewById(R.id.pop_total_count);

        // The header shows fickle_money3 and fickle_money1 as its two prices, plus the stock.
        // Before a detail has loaded, these views keep their layout defaults.
        if (productDetailModel != null) {
            Picasso.with(this)
                    .load(NetClient.BASE_IMG_URL + productDetailModel.getGood().getImg1())
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(R.mipmap.error_img)
                    .into(pop_iv_product);

            pop_tv_product_name.setText(productDetailModel.getGood().getName());
            pop_tv_price_1.setText(productDetailModel.getGood_fickle().getFickle_money3());
            pop_tv_price_2.setText(productDetailModel.getGood_fickle().getFickle_money1());
            pop_tv_store_count.setText(productDetailModel.getGood().getStock());
        }

        // Four color columns: (screen width - dimen_50) / 4.
        color_grid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_50)) / 4);
        colorGridAdapter = new ColorGridAdapter(this);
        color_grid.setAdapter(colorGridAdapter);
        colorGridAdapter.setData(colorData);
        // Position 0 is marked selected every time the popup opens.
        colorGridAdapter.changeState(0);
        colorGridAdapter.notifyDataSetChanged();

        sizeListAdapter = new SizeListAdapter(this, this);
        size_List.setAdapter(sizeListAdapter);
        sizeListAdapter.setData(sizeData);
        sizeListAdapter.notifyDataSetChanged();


        //新建一个popWindow
        popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        // The popup covers 80% of the screen height, for example 1536px on a 1920px screen.
        int height = mActivityUtils.getScreenHeight() * 80 / 100;
        popupWindow.setHeight(height);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.showAtLocation(detailView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        color_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a color fetches that color's sizes and resets the count and both totals
                // to "0". setSizeData replaces the size list when the sizes arrive.
                colorGridAdapter.changeState(position);
                currentColor = colorData.get(position).getColor_id();
                detailPresenter.getSizeByColor(colorData.get(position).getColor_id(), good_id);
                et_total_count.setText("0");
                pop_total_count.setText("0");
                pop_total_price.setText("0");
            }
        });

        rl_pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the shown count, refuses to go past max, and pushes the new total to
                // sizeListAdapter.setSizeData. With max 5, a shown 5 gives the stock toast and a
                // shown 4 becomes 5.
                int totalCount = Integer.parseInt(et_total_count.getText().toString());
                if (totalCount >= max) {
                    mActivityUtils.showToast("库存不足");
                } else {
                    totalCount++;
                    et_total_count.setText("" + totalCount);
                    sizeListAdapter.setSizeData(totalCount);
                }
            }
        });

        btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalCount = Integer.parseInt(et_total_count.getText().toString());
                // The count never drops below 0. At 0 the adapter is still told 0 after the toast.
                if (totalCount > 0) {
                    totalCount--;
                    et_total_count.setText("" + totalCount);
                    sizeListAdapter.setSizeData(totalCount);
                } else {
                    mActivityUtils.showToast("购买数量不能小于0");
                    sizeListAdapter.setSizeData(0);
                }
            }
        });

        et_total_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountDialog();
            }
        });

        add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one PostJoinCart per size with a non-zero selection, keyed by a running
                // index. Selections of 0, 3 and 2 produce keys "0" and "1" with numbers "3" and
                // "2". Gson turns the map into a JSON object string, and an empty map posts
                // nothing.
                Map<String, Object> map = new HashMap<>();
                int recoder = 0;
                for (int j = 0; j < sizeData.size(); j++) {
                    if (sizeData.get(j).getHaveSelector() != 0) {
                        PostJoinCart postJoinCart = new PostJoinCart();
                        postJoinCart.setColorid(currentColor);
                        postJoinCart.setSizeid(sizeData.get(j).getSize_id());
                        postJoinCart.setNumber("" + sizeData.get(j).getHaveSelector());
                        map.put(recoder + "", postJoinCart);
                        recoder++;
                    }
                }
                Gson gson = new Gson();
                //map中没有item则不走提交
                String result = gson.toJson(map);
                if (map.size() != 0) {
                    // Sends the token, store name, good id and JSON string. joinSuccess closes the
                    // popup once the presenter confirms.
                    detailPresenter.joinCart(PersonalInformationUtils.getUserModelInformationUtils(ProductDetailActivity.this).getToken(),
                            productDetailModel.getGood_store().getName(),
                            good_id,
                            result);
                } else {
                    mActivityUtils.showToast("先选择颜色尺码");
                }
            }
        });
    }

    /**
     * Views of the count dialog. showCountDialog sets them again each time it inflates a new
     * dialog.
     */
    private AlertDialog alertDialog;
    private TextView dialog_btn_add;
    private TextView dialog_btn_reduce;
    private TextView dialog_cancel;
    private TextView dialog_confirm;
    private TextView dialog_et_number;
    private TextView dialog_store_count;
    private TextView dialog_text;

    /**
     * Opens an editor seeded with the popup's current count and the stock limit. Plus stops at max
     * and minus stops at 0; confirm accepts any count up to max, copies it back to the popup and
     * passes it to sizeListAdapter. Every button rejects empty text with a toast.
     */
    private void showCountDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_count, null);
        alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog_et_number = (TextView) dialogView.findViewById(R.id.et_shop_number);
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_btn_add = (TextView) dialogView.findViewById(R.id.dialog_btn_add);
        dialog_btn_reduce = (TextView) dialogView.findViewById(R.id.dialog_btn_reduce);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_store_count = (TextView) dialogView.findViewById(R.id.dialog_store_count);
        dialog_text = (TextView) dialogView.findViewById(R.id.text_view);
        dialog_text.setText("批量修改数量   (最大库存:");

        if (!TextUtils.isEmpty(maxStoreSingle)) {
            dialog_store_count.setText(maxStoreSingle);
        }
        dialog_et_number.setText(et_total_count.getText().toString());
        dialog_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialog_number = dialog_et_number.getText().toString();
                if (!TextUtils.isEmpty(dialog_number)) {
                    int count = Integer.parseInt(dialog_number);
                    // With max 10, a shown 10 refuses the increase and a shown 9 becomes 10.
                    if (count >= max) {
                        mActivityUtils.showToast("库存不足");
                    } else {
                        count++;
                        dialog_et_number.setText("" + count);
                    }
                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
            }
        });
        dialog_btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialog_number = dialog_et_number.getText().toString();
                if (!TextUtils.isEmpty(dialog_number)) {
                    int count = Integer.parseInt(dialog_et_number.getText().toString());
                    if (count > 0) {
                        count--;
                        dialog_et_number.setText("" + count);
                    } else {
                        mActivityUtils.showToast("数量不能小于0");
                    }
                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
            }
        });

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dialog_et_number.getText().toString())) {
                    int count = Integer.parseInt(dialog_et_number.getText().toString());
                    // Confirm allows count == max, the same limit the plus button can reach.
                    if (count > max) {
                        mActivityUtils.showToast("库存不足");
                    } else {
                        et_total_count.setText(dialog_et_number.getText().toString());
                        sizeListAdapter.setSizeData(count);
                        alertDialog.dismiss();
                    }
                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog is tied to this activity; hideProgress dismisses it through
        // StyledDialog.dismissLoading.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void collectSuccess() {
        // Flips isCollect and its icon and label, then reloads the detail. The reload's m_collect
        // value sets the icon and flag again from the server's state.
        if (isCollect) {
            mActivityUtils.showToast("取消收藏成功");
            isCollect = false;
            ivCollection.setImageResource(R.mipmap.collection);
            tvCollection.setText("收藏");
        } else {
            mActivityUtils.showToast("收藏成功");
            isCollect = true;
            ivCollection.setImageResource(R.mipmap.collection_orange);
            tvCollection.setText("已收藏");
        }
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            //传递用户ID
            if (!TextUtils.isEmpty(good_id)) {
                detailPresenter.getProductDetail(good_id, PersonalInformationUtils.getUid(this));
            }
        } else {
            if (!TextUtils.isEmpty(good_id)) {
                detailPresenter.getProductDetail(good_id, "");
            }
        }
    }

    @Override
    public void attentionSuccess() {
        // Same pattern as collectSuccess for the store follow: flip locally, then reload so
        // m_follow resets the state.
        if (isAttention) {
            mActivityUtils.showToast("取消关注成功");
            isAttention = false;
            ivAttention.setImageResource(R.mipmap.attention);
            tvAttention.setText("关注");
        } else {
            mActivityUtils.showToast("关注成功");
            isAttention = true;
            ivAttention.setImageResource(R.mipmap.attention_orange);
            tvAttention.setText("已关注");
        }
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            //传递用户ID
            if (!TextUtils.isEmpty(good_id)) {
                detailPresenter.getProductDetail(good_id, PersonalInformationUtils.getUid(this));
            }
        } else {
            if (!TextUtils.isEmpty(good_id)) {
                detailPresenter.getProductDetail(good_id, "");
            }
        }
    }

    @Override
    public void setData(ProductDetailModel.DataBean detail) {
        // Single entry point for detail results; all page filling happens in setDetailInfo.
        setDetailInfo(detail);
    }

    @Override
    public void showNetLess() {
        // Shows the no-network overlay that holds the retry button.
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setSizeData(SizeModel.DataBean sizeModel) {
        // Replaces sizeData with the sizes for the chosen color. max changes only when
        // stock_single_max is non-empty; otherwise the old limit stays. This uses the
        // sizeListAdapter that showSizePop created, so it must come after the popup has opened.
        sizeData = sizeModel.getGood_ss();
        maxStoreSingle = sizeModel.getStock_single_max();
        if (!TextUtils.isEmpty(maxStoreSingle)) {
            max = Integer.parseInt(maxStoreSingle);
        }
        sizeListAdapter.setData(sizeData);
        sizeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void joinSuccess() {
        // Closes the popup; the next open builds a new popup with new adapters.
        popupWindow.dismiss();
        mActivityUtils.showToast("已添加至进货单");
    }

    @Override
    public void productHaveDown() {
        // Both dialog buttons finish the activity.
        StyledDialog.buildIosAlert("提示", "该商品已下架", new MyDialogListener() {
            @Override
            public void onFirst() {
                finish();
            }

            @Override
            public void onSecond() {
                finish();
            }
        }).setBtnText("确定", null).setActivity(this)
                .show();

    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        // Opens the chat screen only when the presenter returned a non-empty huanxin id. The
        // bundle carries a Product card for the current good, the buyer's name and avatar, and the
        // store's suid, name and logo. Null data or an empty id shows an offline toast.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", data.getHuanxin());
                Product product = new Product();
                product.setProductName(productDetailModel.getGood().getName());
                product.setProductId(productDetailModel.getGood().getGood_id());
                product.setToHunxin(data.getHuanxin());
                product.setPrice(productDetailModel.getGood_fickle().getFickle_money1());
                product.setGoodUrl(NetClient.BASE_IMG_URL + productDetailModel.getGood().getImg1());
                bundle.putSerializable("product", product);
                bundle.putInt("type", 1);
                bundle.putString("userimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle.putString("username", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                bundle.putString("suid", productDetailModel.getGood_store().getSuid());
                bundle.putString("cn", data.getName());
                bundle.putString("ci", NetClient.BASE_IMG_URL + productDetailModel.getGood_store().getLogo());
                bundle.putString("buyername", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                bundle.putString("buyerimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle.putString("storeid", productDetailModel.getGood().getStore_id());

                //跳转到环信
                mActivityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            } else {
                mActivityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        } else {
            mActivityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }
    }

    @Override
    public void showIntentProgress() {
        StyledDialog.buildLoading("跳转中...").setActivity(this).show();
    }


    /**
     * Shows a blocking notice for a product that cannot be bought, with the status phrase inserted
     * into the message. On API 23 and above without overlay permission, it opens the system
     * overlay settings for this package instead. Otherwise the notice cannot be cancelled, and its
     * confirm button finishes the activity.
     */
    private void showDialog(String status) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "该商品" + status + ",请您浏览其他商品", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        finish();
                    }

                    @Override
                    public void onSecond() {

                    }
                }).setBtnText("确定", null).setActivity(this)
                        .setCancelable(false, false)
                        .show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "该商品" + status + ",请您浏览其他商品", new MyDialogListener() {
                @Override
                public void onFirst() {
                    finish();
                }

                @Override
                public void onSecond() {

                }
            }).setBtnText("确定", null).setActivity(this)
                    .setCancelable(false, false)
                    .show();
        }
    }

    /**
     * Fills the whole page from one detail model and ignores a null detail. It also stores the
     * model, colors, sizes, stock limit and price tiers that the popup, share and chat actions
     * read later.
     */
    private void setDetailInfo(ProductDetailModel.DataBean detail) {
        if (detail != null) {
            // Status "0", "2" and "3" each open showDialog with their own phrase. Other values and
            // an empty status leave the page usable. The rest of the page is filled either way.
            if (!TextUtils.isEmpty(detail.getGood().getStatus())) {
                if (detail.getGood().getStatus().equals("0")) {
                    showDialog("已下架");
                } else if (detail.getGood().getStatus().equals("2")) {
                    showDialog("正在审核中");
                } else if (detail.getGood().getStatus().equals("3")) {
                    showDialog("未通过审核");
                }
            }

            productDetailModel = detail;
            imgs = detail.getGood().getImgs();
            initBanner();
            tvProductName.setText(detail.getGood().getName());
            tvLookCount.setText(detail.getGood().getViews());
            tvSellCount.setText(detail.getGood().getOut_stock());
            tvSendAddress.setText(detail.getGood().getFare_area());

            if (!TextUtils.isEmpty(detail.getGood().getDetails())) {
                tvGoodDetail.setText(detail.getGood().getDetails());
            } else {
                tvGoodDetail.setVisibility(View.GONE);
            }
            // An empty fickle_money3 means two price tiers. ruleCount3 is set to
            // Integer.MAX_VALUE, so changeCount cannot reach the third tier. Prices show as ***
            // when logged out, but the parsed tiers are kept for the totals.
            if (TextUtils.isEmpty(detail.getGood_fickle().getFickle_money3())) {
                llNewFickle.setVisibility(View.GONE);
                tvRules1.setText(detail.getGood_fickle().getFickle_rule1());
                tvRules2.setText(detail.getGood_fickle().getFickle_rule2());
                tvRuleMoney1.setText(PreferencesUtils.getBoolean(this, "isLogin") ? detail.getGood_fickle().getFickle_money1() : "***");
                tvRuleMoney2.setText(PreferencesUtils.getBoolean(this, "isLogin") ? detail.getGood_fickle().getFickle_money2() : "***");

                ruleCount1 = Integer.parseInt(detail.getGood_fickle().getFickle_rule1());
                ruleCount2 = Integer.parseInt(detail.getGood_fickle().getFickle_rule2());
                ruleCount3 = Integer.MAX_VALUE;

                money1 = Double.parseDouble(detail.getGood_fickle().getFickle_money1());
                money2 = Double.parseDouble(detail.getGood_fickle().getFickle_money2());

            } else {
                // With three tiers the labels go in a different order: rule1 in the third slot,
                // rule3 in the second, rule2 in the first. The money labels follow the same
                // mapping.
                tvRules3.setText(detail.getGood_fickle().getFickle_rule1());
                tvRules2.setText(detail.getGood_fickle().getFickle_rule3());
                tvRules1.setText(detail.getGood_fickle().getFickle_rule2());
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    tvRuleMoney3.setText(detail.getGood_fickle().getFickle_money1());
                    tvRuleMoney2.setText(detail.getGood_fickle().getFickle_money3());
                    tvRuleMoney1.setText(detail.getGood_fickle().getFickle_money2());
                } else {
                    tvRuleMoney3.setText("***");
                    tvRuleMoney2.setText("***");
                    tvRuleMoney1.setText("***");
                }
                // Tier counts and prices are parsed in server order, whatever the display order.
                // The rule and money strings must be numeric.
                ruleCount1 = Integer.parseInt(detail.getGood_fickle().getFickle_rule1());
                ruleCount2 = Integer.parseInt(detail.getGood_fickle().getFickle_rule2());
                ruleCount3 = Integer.parseInt(detail.getGood_fickle().getFickle_rule3());

                money1 = Double.parseDouble(detail.getGood_fickle().getFickle_money1());
                money2 = Double.parseDouble(detail.getGood_fickle().getFickle_money2());
                money3 = Double.parseDouble(detail.getGood_fickle().getFickle_money3());
            }
            tvExpressFee.setText(detail.getGood().getFare());


            if (detail.getGood_color() != null) {
                colorData = detail.getGood_color();
                if (!colorData.isEmpty()) {
                    // currentColor starts as the first color, so cart lines have a color even if
                    // the user never taps one.
                    currentColor = detail.getGood_color().get(0).getColor_id();
                }
            }

            if (detail.getGood_ss() != null) {
                sizeData = detail.getGood_ss();
            }

            // The same limit is read again here; setSizeData may later replace it with the limit
            // for the chosen color.
            maxStoreSingle = detail.getGood().getStock_single_max();
            if (!TextUtils.isEmpty(maxStoreSingle)) {
                max = Integer.parseInt(maxStoreSingle);
            }


            // An empty logo shows the default seller icon. A failed load falls back to the same
            // icon.
            if (!TextUtils.isEmpty(detail.getGood_store().getLogo())) {
                Picasso.with(this)
                        .load(NetClient.BASE_IMG_URL + detail.getGood_store().getLogo())
                        .placeholder(R.mipmap.seller_default_icon)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .error(R.mipmap.seller_default_icon)
                        .into(iconSeller);
            } else {
                iconSeller.setImageResource(R.mipmap.seller_default_icon);
            }

            sellerName.setText(detail.getGood_store().getName());
            tvAllGoodCount.setText("" + detail.getGood_store().getAll_good());
            tvGoodNewCount.setText("" + detail.getGood_store().getAll_good_new());
            tvOutStockCount.setText("" + detail.getGood_store().getAll_out_stock());
            tvFollowCount.setText("" + detail.getGood_store().getFollownums());
            // is_believe is compared as the string "0" or "1" and is_vip as the int 0 or 1. Any
            // other value leaves the previous image.
            if (detail.getGood_store().getIs_believe().equals("0")) {
                ivCredit.setImageResource(R.mipmap.credit_false);
            } else if (detail.getGood_store().getIs_believe().equals("1")) {
                ivCredit.setImageResource(R.mipmap.credit);
            }
            if (detail.getGood_store().getIs_vip() == 0) {
                ivVip.setImageResource(R.mipmap.vip_false);
            } else if (detail.getGood_store().getIs_vip() == 1) {
                ivVip.setImageResource(R.mipmap.vip);
            }


            if (!TextUtils.isEmpty(detail.getGood_store().getLevel_img())) {
                // Store level icons come as a single ';'-separated string; each part is one icon
                // for the grid.
                String[] LImg = detail.getGood_store().getLevel_img().split(";");
                levelImgAdapter.setData(LImg);
                levelImgAdapter.notifyDataSetChanged();
            }

            // Collect and follow states are read only when logged in. For guests the icons and
            // flags keep their earlier values.
            if (PreferencesUtils.getBoolean(this, "isLogin")) {
                if (detail.getGood().getM_collect() == 0) {
                    ivCollection.setImageResource(R.mipmap.collection_gray);
                    isCollect = false;
                } else if (detail.getGood().getM_collect() == 1) {
                    ivCollection.setImageResource(R.mipmap.collection_orange);
                    isCollect = true;
                }

                if (detail.getGood_store().getM_follow() == 0) {
                    ivAttention.setImageResource(R.mipmap.attention);
                    isAttention = false;
                } else if (detail.getGood_store().getM_follow() == 1) {
                    ivAttention.setImageResource(R.mipmap.attention_orange);
                    isAttention = true;
                }
            }

            // A null comment shows the empty placeholder. Otherwise the model's single comment
            // fills the card.
            if (detail.getGood_comment() == null) {
                llNoComment.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.GONE);
            } else {
                llNoComment.setVisibility(View.GONE);
                llComment.setVisibility(View.VISIBLE);
                tvCommentCount.setText("" + detail.getGood_comment().getCount());
                tvCommentDate.setText(detail.getGood_comment().getComment_time());
                if (!TextUtils.isEmpty(detail.getGood_comment().getComment_img())) {
                    // Images are ';'-separated. commentImgs and the grid adapter get the same
                    // sequence, so a tapped position indexes the viewer correctly.
                    String[] img = detail.getGood_comment().getComment_img().split(";");
                    commentImgs = new ArrayList<>();
                    for (int i = 0; i < img.length; i++) {
                        commentImgs.add(img[i]);
                    }
                    imgAdapter.setData(img);
                    imgAdapter.notifyDataSetChanged();
                }

                if (detail.getGood_comment().getBuser() != null) {
                    if (!TextUtils.isEmpty(detail.getGood_comment().getBuser().getHeadimg())) {
                        Picasso.with(this)
                                .load(detail.getGood_comment().getBuser().getHeadimg())
                                .config(Bitmap.Config.RGB_565)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .error(R.mipmap.error_img)
                                .into(iconCommentUser);
                    } else {
                        iconCommentUser.setImageResource(R.mipmap.error_img);
                    }
                } else {
                    iconCommentUser.setImageResource(R.mipmap.error_img);
                }

                // comment_type 1, 2 and 3 map to 5, 3 and 1 stars; any other number leaves the
                // rating bar unchanged. The type must parse as an integer.
                switch (Integer.parseInt(detail.getGood_comment().getComment_type())) {
                    case 1:
                        grade.setRating(5);
                        break;
                    case 2:
                        grade.setRating(3);
                        break;
                    case 3:
                        grade.setRating(1);
                        break;
                }


                tvCommentContent.setText(detail.getGood_comment().getComment_desc());

                if (detail.getGood_comment().getBuser() != null && !TextUtils.isEmpty(detail.getGood_comment().getBuser().getLevelimg())) {
                    String[] LImg = detail.getGood_comment().getBuser().getLevelimg().split(";");
                    comLevelImgAdapter.setData(LImg);
                    comLevelImgAdapter.notifyDataSetChanged();
                }

                if (detail.getGood_comment().getBuser() != null && !TextUtils.isEmpty(detail.getGood_comment().getBuser().getNickname())) {
                    // The nickname goes through StringUtils.encodeString before display. A missing
                    // commenter or nickname shows a single space.
                    tvCommentName.setText(StringUtils.encodeString(detail.getGood_comment().getBuser().getNickname()));
                } else {
                    tvCommentName.setText(" ");
                }
            }

            if (TextUtils.isEmpty(detail.getGood().getContent())) {
                llNoDetail.setVisibility(View.VISIBLE);
            } else {
                llNoDetail.setVisibility(View.GONE);
                String url = detail.getGood().getContent();
                // The content string is HTML and is rendered with a UTF-8 charset.
                webContent.loadData(url, "text/html;charset=UTF-8", null);
            }

            // Season and brand are always listed, and component only when non-empty. Color, size
            // and other rows follow when their lists have items.
            paramsModels.clear();
            paramsModels.add(new ParamsModel("季节", detail.getGood_att().getSeason()));
            paramsModels.add(new ParamsModel("品牌", detail.getGood_att().getBrand_name()));
            if (!TextUtils.isEmpty(detail.getGood_att().getComponent())) {
                paramsModels.add(new ParamsModel("成分", detail.getGood_att().getComponent()));
            }
            int cLen = detail.getGood_att().getColor().size();
            if (cLen > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < cLen; i++) {
                    // Colors are joined by putting "," before each item and then dropping the
                    // first character: [A, B] becomes ",A,B", then "A,B".
                    stringBuffer.append("," + detail.getGood_att().getColor().get(i));
                }
                String r = stringBuffer.toString();

                paramsModels.add(new ParamsModel("颜色", r.substring(1, r.length())));
            }

            int sLen = detail.getGood_att().getSize().size();
            if (sLen > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < sLen; i++) {
                    stringBuffer.append("," + detail.getGood_att().getSize().get(i));
                }
                String r = stringBuffer.toString();
                paramsModels.add(new ParamsModel("尺寸", r.substring(1, r.length())));
            }

            int oLen = detail.getGood_att().getOther().size();

            if (oLen > 0) {
                for (int i = 0; i < oLen; i++) {
                    // Each other attribute is "label;;;value". Without the separator the value is
                    // empty, so "Material" becomes ("Material", "").
                    String[] result = detail.getGood_att().getOther().get(i).split(";;;");
                    paramsModels.add(new ParamsModel(result[0], result.length > 1 ? result[1] : ""));
                }
            }
            paramsAdapter.setData(paramsModels);
            paramsAdapter.notifyDataSetChanged();

            // A null recommendation list shows the empty placeholder and keeps the old
            // recommendBeen.
            if (detail.getGood_recommend() == null) {
                llNoRecomment.setVisibility(View.VISIBLE);
            } else {
                llNoRecomment.setVisibility(View.GONE);
                recommendBeen = detail.getGood_recommend();
                recommentProductAdapter.setData(detail.getGood_recommend());
                recommentProductAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Prices the whole quantity at one tier. With ruleCount2 = 10, ruleCount3 = 50, money1 = 20,
     * money2 = 18 and money3 = 15, 12 pieces cost 12 × 18 = 216 and 60 pieces cost 60 × 15 = 900.
     * ruleCount1 is not used; anything below ruleCount2 uses money1. A total of 0 or less leaves
     * both labels as they were.
     */
    @Override
    public void changeCount(int totalCount) {
        if (totalCount > 0) {
            if (totalCount < ruleCount2) {
                pop_total_price.setText(StringUtils.
                        formatStringToDecimals(totalCount * money1));
                pop_total_count.setText("" + totalCount);

            } else if (totalCount >= ruleCount2 && totalCount < ruleCount3) {
                pop_total_price.setText(StringUtils.formatStringToDecimals(totalCount * money2));
                pop_total_count.setText("" + totalCount);
            } else if (totalCount >= ruleCount3) {
                pop_total_price.setText(StringUtils.formatStringToDecimals(totalCount * money3));
                pop_total_count.setText("" + totalCount);
            }
        }
    }

    /**
     * Reads DisplayMetrics from the default display; onCreate uses the height to size the banner.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Static twin of getScreenHeight, used for the comment thumbnail column width.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * Banner page holder. createView makes one center-cropped ImageView per page, and UpdateUI
     * loads that page's path, prefixed with BASE_IMG_URL, through Glide with a placeholder.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像本例这样用代码创建View
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(NetClient.BASE_IMG_URL + data).placeholder(R.mipmap.placeholder).into(imageView);
        }
    }

    /**
     * Banner image paths. setDetailInfo replaces the list before initBanner binds it.
     */
    private List<String> imgs = new ArrayList<>();


    /**
     * Handles three zones by y. At the top the title bar is transparent with light icons. Within
     * the banner height the bar and tab texts fade in. Below the banner the bar is opaque and one
     * tab is highlighted by the section reached.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            StatusBarUtil.setTranslucentForImageView(this, llOffset);
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            ivBack.setImageResource(R.mipmap.arrow_back_product);
            ivShopCart.setImageResource(R.mipmap.shop_cart_product);

            ivProduct.setVisibility(View.GONE);
            ivProductDetail.setVisibility(View.GONE);
            ivProductParams.setVisibility(View.GONE);
            ivRecomment.setVisibility(View.GONE);

            tvProduct.setTextColor(this.getResources().getColor(R.color.mytransparent));
            tvProductParams.setTextColor(this.getResources().getColor(R.color.mytransparent));
            tvProductDetail.setTextColor(this.getResources().getColor(R.color.mytransparent));
            tvRecomment.setTextColor(this.getResources().getColor(R.color.mytransparent));

        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Alpha grows linearly with the scroll. Height 800 and y 200 give scale 0.25 and alpha
            // 63 after truncation; at y == height it reaches 255.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            if (y > 0 && y < (height * 2 / 3)) {
                ivBack.setImageResource(R.mipmap.arrow_back);
                ivShopCart.setImageResource(R.mipmap.shop_cart_product_black);
            } else {
                ivBack.setImageResource(R.mipmap.arrow_back);
                ivShopCart.setImageResource(R.mipmap.shop_cart_product_black);
            }
            // Switches the status bar away from the translucent style that the y <= 0 branch
            // restores.
            StatusUtils.setStatusBar(this);
            ivProduct.setVisibility(View.VISIBLE);

            ivProductDetail.setVisibility(View.GONE);
            ivRecomment.setVisibility(View.GONE);
            ivProductParams.setVisibility(View.GONE);

            ivProduct.setAlpha((int) alpha);

            tvTitle.setTextColor(Color.argb((int) alpha, 1, 24, 28));
            tvProduct.setTextColor(Color.argb((int) alpha, 255, 117, 21));
            tvProductDetail.setTextColor(Color.argb((int) alpha, 1, 24, 28));
            tvProductParams.setTextColor(Color.argb((int) alpha, 1, 24, 28));
            tvRecomment.setTextColor(Color.argb((int) alpha, 1, 24, 28));

            rlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else { //滑动到banner下面设置普通颜色
            rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            ivBack.setImageResource(R.mipmap.arrow_back);
            ivShopCart.setImageResource(R.mipmap.shop_cart_product_black);
            StatusUtils.setStatusBar(this);

            // Section thresholds: detail starts at llTop - rlTitle, parameters after adding
            // llBottom1, and recommendations after also adding llBottom2, all from measured
            // heights. The tab clicks in onClick scroll to these same offsets.
            if (y < llTop.getMeasuredHeight() - rlTitle.getMeasuredHeight()) { //没到达产品详情
                tvProductDetail.setTextColor(this.getResources().getColor(R.color.black));
                ivProductDetail.setVisibility(View.GONE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.orange));
                ivProduct.setVisibility(View.VISIBLE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.black));
                ivProductParams.setVisibility(View.GONE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.black));
                ivRecomment.setVisibility(View.GONE);

                tvTitle.setTextColor(this.getResources().getColor(R.color.black));
            } else if (y >= llTop.getMeasuredHeight() - rlTitle.getMeasuredHeight() && y < (llTop.getMeasuredHeight() + llBottom1.getMeasuredHeight() - rlTitle.getMeasuredHeight())) {
                //滑动到产品详情处

                tvProductDetail.setTextColor(this.getResources().getColor(R.color.orange));
                ivProductDetail.setVisibility(View.VISIBLE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.black));
                ivProduct.setVisibility(View.GONE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.black));
                ivProductParams.setVisibility(View.GONE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.black));
                ivRecomment.setVisibility(View.GONE);

                tvTitle.setTextColor(this.getResources().getColor(R.color.black));
            } else if (y >= llBottom1.getMeasuredHeight() + llTop.getMeasuredHeight() - rlTitle.getMeasuredHeight() && y < (llTop.getMeasuredHeight() + llBottom1.getMeasuredHeight() + llBottom2.getMeasuredHeight() - rlTitle.getMeasuredHeight())) {
                //滑动到产品参数处
                tvProductDetail.setTextColor(this.getResources().getColor(R.color.black));
                ivProductDetail.setVisibility(View.GONE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.black));
                ivProduct.setVisibility(View.GONE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.orange));
                ivProductParams.setVisibility(View.VISIBLE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.black));
                ivRecomment.setVisibility(View.GONE);

                tvTitle.setTextColor(this.getResources().getColor(R.color.black));
            } else if (y >= llBottom2.getMeasuredHeight() + llBottom1.getMeasuredHeight() + llTop.getMeasuredHeight() - rlTitle.getMeasuredHeight()) {

                tvProductDetail.setTextColor(this.getResources().getColor(R.color.black));
                ivProductDetail.setVisibility(View.GONE);

                tvProduct.setTextColor(this.getResources().getColor(R.color.black));
                ivProduct.setVisibility(View.GONE);

                tvProductParams.setTextColor(this.getResources().getColor(R.color.black));
                ivProductParams.setVisibility(View.GONE);

                tvRecomment.setTextColor(this.getResources().getColor(R.color.orange));
                ivRecomment.setVisibility(View.VISIBLE);

                tvTitle.setTextColor(this.getResources().getColor(R.color.black));

            }
        }
    }

    /**
     * Loading dialog shown by ThreadCallback.onStart and dismissed in its onCompleted.
     */
    private ConfigBean configBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for EXPRESS_RESULT_CODE is handled. A returned price and city switch the
        // row from the prompt to the chosen fee and address.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case EXPRESS_RESULT_CODE:
                        price = data.getStringExtra("price");
                        city = data.getStringExtra("city");

                        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(city)) {
                            llExpressPrice.setVisibility(View.VISIBLE);
                            tvSelectExpress.setVisibility(View.GONE);
                            expressPrice.setText(price);
                            String t[] = city.split("-");
                            // city is expected as dash-separated parts with at least one '-', and
                            // the second part is shown: "A-B-C" shows "B".
                            expressAddr.setText(t[1]);
                        } else {
                            tvSelectExpress.setVisibility(View.VISIBLE);
                            llExpressPrice.setVisibility(View.GONE);
                        }
                        // These are kept so the next tap on the area row sends them back to
                        // ExpressActivity.
                        area_id = data.getStringExtra("area_id");
                        count = data.getStringExtra("count");
                        remark = data.getStringExtra("remark");
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Price tiers set by setDetailInfo: ruleCountN are quantity thresholds and moneyN are unit
     * prices, all read by changeCount.
     */
    private int ruleCount1, ruleCount2, ruleCount3;
    private double money1, money2, money3;
    /**
     * Current sizes, colors and recommendations. setDetailInfo replaces each list when the model
     * has it, and setSizeData replaces sizes per color.
     */
    private List<GoodSsBean> sizeData = new ArrayList<>();
    private List<ProductDetailModel.DataBean.GoodColorBean> colorData = new ArrayList<>();
    private List<ProductDetailModel.DataBean.GoodRecommendBean> recommendBeen = new ArrayList<>();

    /**
     * EasyThread hooks for the image download job. onStart shows a loading dialog and keeps it in
     * configBean, onCompleted dismisses it, and onError only logs.
     */
    private class ThreadCallback implements Callback {
        @Override
        public void onError(Thread thread, Throwable t) {
            LogUtils.i(t.getMessage() + "1");
        }

        @Override
        public void onCompleted(Thread thread) {
            configBean.dialog.dismiss();
            LogUtils.i("执行完毕");
        }

        @Override
        public void onStart(Thread thread) {
            LogUtils.i("启动");
            configBean = StyledDialog.buildLoading("页面跳转中...");
            configBean.show();
        }
    }

    /**
     * Files saved for the current share. shareImage clears the list before each job and builds the
     * Uris from it.
     */
    private List<File> files = new ArrayList<>();
}
