/*
 * Builds the buyer home screen: a banner carousel, an ad image, category and promotion tiles,
 * grids of stores and picks, a horizontal hot list and a tabbed pager of product lists.
 * onCreateView creates one presenter per data source and fires every request. The presenters call
 * back into the view methods here (setData, setClassData, setTjClassData and the rest), which fill
 * fields and adapters that the click handlers later read by index. Pull-to-refresh sends the same
 * requests again. onResume restarts the banner, updates the message and service icons, and shows
 * again any version dialog still pending from its flag.
 */
package com.dallafen.buyer.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CusConvenientBanner;
import com.dallafen.buyer.customview.CusPtrClassicFrameLayout;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.customview.GradationScrollView;
import com.dallafen.buyer.home.scanner.ScannerActivity;
import com.dallafen.buyer.homepage.adapter.HomeKbClassAdapter;
import com.dallafen.buyer.homepage.adapter.HomeTsClassAdapter;
import com.dallafen.buyer.homepage.adapter.HotRecycleAdapter;
import com.dallafen.buyer.homepage.adapter.ShopGridAdapter;
import com.dallafen.buyer.homepage.adapter.TabPageIndicatorAdapter;
import com.dallafen.buyer.homepage.model.AdvModel;
import com.dallafen.buyer.homepage.model.BannerModel;
import com.dallafen.buyer.homepage.model.HomeClassModel;
import com.dallafen.buyer.homepage.model.HomeHotModel;
import com.dallafen.buyer.homepage.model.HomeSortModel;
import com.dallafen.buyer.homepage.model.HomeStoreModel;
import com.dallafen.buyer.homepage.model.VersionModel;
import com.dallafen.buyer.homepage.morestore.MoreShopStoreActivity;
import com.dallafen.buyer.homepage.presenter.AdvPresenter;
import com.dallafen.buyer.homepage.presenter.BannerPresenter;
import com.dallafen.buyer.homepage.presenter.HomeClassPresenter;
import com.dallafen.buyer.homepage.presenter.VersionPresenter;
import com.dallafen.buyer.homepage.view.AdvView;
import com.dallafen.buyer.homepage.view.BannerView;
import com.dallafen.buyer.homepage.view.HomeClassView;
import com.dallafen.buyer.homepage.view.ItemOnClickListener;
import com.dallafen.buyer.homepage.view.VersionView;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.chat.model.AllHXServiceModle;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.personal.service.WebActivity;
import com.dallafen.buyer.personal.service.model.ServiceModel;
import com.dallafen.buyer.personal.service.presenter.GetServicePresenter;
import com.dallafen.buyer.personal.service.view.GetServiceView;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.search.SearchActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * One fragment serves as the callback target for the banner, class, ad, version and service
 * presenters, and also listens to the scroll view. A presenter result therefore reaches the screen
 * through one of the overridden set methods below.
 */
public class HomePageFragment extends Fragment implements
        BannerView,
        HomeClassView,
        AdvView,
        VersionView,
        GetServiceView,
        GradationScrollView.ScrollViewListener {
    /**
     * Shows the normal message icon or the red one; onResume turns it red and the advice click
     * turns it back.
     */
    @BindView(R.id.advice)
    ImageView advice;
    @BindView(R.id.scanner)
    ImageView scanner;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.banner)
    CusConvenientBanner banner;
    @BindView(R.id.scroll_view)
    GradationScrollView scrollView;
    @BindView(R.id.feature_grid)
    CustomGridView featureGrid;
    @BindView(R.id.kb_grid)
    CustomGridView kbGrid;
    @BindView(R.id.iv_class_1)
    ImageView ivClass1;
    @BindView(R.id.iv_class_2)
    ImageView ivClass2;
    @BindView(R.id.iv_class_3)
    ImageView ivClass3;
    @BindView(R.id.iv_class_4)
    ImageView ivClass4;
    @BindView(R.id.iv_class_5)
    ImageView ivClass5;
    @BindView(R.id.tv_class_name_1)
    TextView tvClassName1;
    @BindView(R.id.tv_class_name_2)
    TextView tvClassName2;
    @BindView(R.id.tv_class_name_3)
    TextView tvClassName3;
    @BindView(R.id.tv_class_name_4)
    TextView tvClassName4;
    @BindView(R.id.tv_class_name_5)
    TextView tvClassName5;
    @BindView(R.id.ll_sale_1)
    ImageView llSale1;
    @BindView(R.id.ll_sale_3)
    ImageView llSale3;
    @BindView(R.id.ll_sale_4)
    ImageView llSale4;
    @BindView(R.id.ll_sale_5)
    ImageView llSale5;
    @BindView(R.id.ll_wholesale_1)
    ImageView llWholesale1;
    @BindView(R.id.ll_wholesale_2)
    ImageView llWholesale2;
    @BindView(R.id.ll_wholesale_3)
    ImageView llWholesale3;
    @BindView(R.id.rl_sale_2)
    ImageView rlSale2;
    @BindView(R.id.hot_recycle)
    RecyclerView hotRecycle;
    @BindView(R.id.good_shop_grid)
    CustomGridView goodShopGrid;
    @BindView(R.id.pullToRefresh_layout)
    CusPtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * A second tab strip bound to the same ViewPager as tabLayout. onScrollChanged shows it only
     * once the page has scrolled past llTop.
     */
    @BindView(R.id.tab_layout_1)
    TabLayout tabLayout1;
    @BindView(R.id.iv_adr)
    ImageView ivAdr;
    @BindView(R.id.tv_get_more_good_shop)
    TextView tvGetMoreGoodShop;

    @BindView(R.id.ll_suit)
    LinearLayout llSuit;
    @BindView(R.id.ll_shoe)
    LinearLayout llShoe;
    @BindView(R.id.ll_pants)
    LinearLayout llPants;
    /**
     * Its measured height is the scroll distance after which onScrollChanged shows tabLayout1.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_underwear)
    LinearLayout llUnderwear;
    @BindView(R.id.ll_socks)
    LinearLayout llSocks;
    /**
     * Image paths for the banner pages, kept index-aligned with bannerModels so that page N's
     * click reads bannerModels.get(N).
     */
    private List<String> localImages = new ArrayList<>();
    /**
     * Full banner records behind localImages. setData clears and refills this list on every
     * response.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    private List<HomeClassModel> tsData = new ArrayList<>();
    /**
     * Sale picks from setTjClassData. The ll_sale and rl_sale clicks read indexes 0 to 4 after a
     * size check.
     */
    private List<HomeClassModel> tjData = new ArrayList<>();
    /**
     * Wholesale picks from setYqpClassData. The wholesale clicks read indexes 0 to 2 after a size
     * check.
     */
    private List<HomeClassModel> yqpData = new ArrayList<>();
    private List<HomeClassModel> kbData = new ArrayList<>();
    /**
     * The five-slot category row from setClassData. The shoe, pants, underwear, socks and suit
     * clicks read indexes 0 to 4 in that order.
     */
    private List<HomeClassModel> classData = new ArrayList<>();
    private List<HomeHotModel> hotData = new ArrayList<>();
    private List<HomeStoreModel> storeData = new ArrayList<>();
    private TabPageIndicatorAdapter fAdapter;
    /**
     * Tab titles, parallel to list_title_id. setNewData rebuilds both in one loop, so index i in
     * each describes the same tab.
     */
    private List<String> list_title = new ArrayList<>();
    /**
     * Ids passed to each ProductFragment through setClassone, in the same order as list_title.
     */
    private List<String> list_title_id = new ArrayList<>();
    private List<ProductFragment> list_fragment;
    private BannerPresenter bannerPresenter;
    private HomeClassPresenter classPresenter;
    private AdvPresenter advPresenter;
    private ActivityUtils mActivityUtils;
    private HomeTsClassAdapter tsClassAdapter;
    private HomeKbClassAdapter kbClassAdapter;
    private HotRecycleAdapter hotRecycleAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ShopGridAdapter gridAdapter;
    /**
     * Set when the optional update dialog is requested and cleared only by its first button. While
     * it is true, onResume asks again.
     */
    private boolean isDialogShow;
    /**
     * Set when the forced update dialog is requested. Nothing in this class clears it, so onResume
     * shows that dialog again on every resume once it is set.
     */
    private boolean isForceDialogShow;
    private VersionPresenter versionPresenter;
    /**
     * Filled from the first ad record by setAdvData and read by the iv_adr click. A later response
     * with empty fields leaves the earlier values in place.
     */
    private String advLink, advName, advContent;
    /**
     * Posts the delayed banner start. onPause removes every pending message from it.
     */
    private Handler handler = new Handler();
    private GetServicePresenter getServicePresenter;
    /**
     * The floating service button. onResume sets its background to the service icon or the login
     * icon based on the saved login flag.
     */
    @BindView(R.id.radio_button)
    RadioButton radio_button;
    @BindView(R.id.group)
    FreeRadioGroup group;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, view);
        // Must be created before any click or callback, since nearly every navigation and toast
        // goes through it.
        mActivityUtils = new ActivityUtils(getActivity());
        StatusUtils.setStatusBar(getActivity());
        bannerPresenter = new BannerPresenter(this);
        classPresenter = new HomeClassPresenter(this);
        // The banner and ad requests go out before the adapters exist, which works because their
        // callbacks touch only the banner view and ivAdr.
        bannerPresenter.getBanner("0");
        advPresenter = new AdvPresenter(this);
        advPresenter.getAdv("1");
        versionPresenter = new VersionPresenter(this);
        getServicePresenter = new GetServicePresenter(this);
        // The adapters must exist before the class requests below, because setTsClassData,
        // setKbClassData, setHotData and setStoreData call setData on them directly.
        initRecycle();
        initRefresh();
        initGrid();
        scrollView.setScrollViewListener(this);
        // The version is requested only here; pull-to-refresh does not request it again.
        versionPresenter.getVersion("1");
        classPresenter.getHomeClass();
        classPresenter.getTsClass();
        classPresenter.getClassOne();
        // The hot list is requested with the user's uid when the application reports a login, and
        // with an empty string otherwise.
        if (AntBuyerApplication.getInstance().isLogin()) {
            classPresenter.getHotClass(PersonalInformationUtils.getUid(getContext()));
        }else{
            classPresenter.getHotClass("");
        }
        classPresenter.getStore();
        classPresenter.getTjClass();
        classPresenter.getYqpClass();
        classPresenter.getKbClass();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Auto-turning starts 3000 ms after resume and then flips a page every 2000 ms. The
        // isTurning check avoids a second start if the banner is already running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!banner.isTurning()) {
                    // 开始自动翻页
                    banner.startTurning(2000);
                }
            }
        }, 3000);

        // 判断是否有新的系统消息或用户消息
        if (AntBuyerApplication.getInstance().isNewSystemMsg()) {
            // Either a new system message or a new user message turns the icon red; neither flag
            // alone turns it back.
            advice.setImageResource(R.mipmap.home_message_red);
        }
        if (AntBuyerApplication.getInstance().isNewUserMsg()) {
            advice.setImageResource(R.mipmap.home_message_red);
        }
        // This check reads the saved preference "isLogin", while onCreateView uses the
        // application's isLogin(). The service icon follows the preference.
        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
            // 显示在线客服的logo
            radio_button.setBackgroundResource(R.mipmap.img_contact_service);
        } else {
            radio_button.setBackgroundResource(R.mipmap.to_login);
        }
        // Showing again on resume covers the case where the dialog method sent the user to the
        // overlay-permission screen instead of showing the dialog. The forced dialog wins if both
        // flags are set.
        if (isForceDialogShow) {
            showForceVersion();
        } else if (isDialogShow) {
            showVersionDialog();
        }
    }

    /**
     * Reads versionName from the installed package. It returns an empty string if the lookup
     * throws, because the catch only prints the stack trace.
     */
    public String getVersion() {
        String versionName = "";
        try {
            //获取packagemanager的实例
            PackageManager manager = getContext().getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Undoes onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every callback and message, so a banner start that is still pending
        // cannot fire after pause.
        handler.removeCallbacksAndMessages(null);
        if (banner.isTurning()) {
            // 停止自动翻页
            banner.stopTurning();
        }
    }

    // Banner自定义接口实现
    private void initBanner() {
        // Sets up the carousel once, from the first non-empty banner response. Later responses
        // only refill localImages and call notifyDataSetChanged.
        banner.setParentView(pullToRefreshLayout);
        // Each page gets a new LocalImageHolderView, which loads localImages[position] through
        // UpdateUI.
        banner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }
                , localImages)
                // 设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.shape_banner_no, R.drawable.shape_banner_yes})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The banner type must be a decimal integer string, or parseInt throws. A
                        // type outside 0 to 4 matches no case and the click does nothing.
                        int type = Integer.parseInt(bannerModels.get(position).getType());
                        switch (type) {
                            // Types 0 to 3 use the link field and do nothing when it is empty.
                            // Type 0 opens it as a URL, type 1 as a product id and type 2 as a
                            // store id.
                            case 0:
                                // web点击
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    Intent webIntent = new Intent(getContext(), WebActivity.class);
                                    webIntent.putExtra("web_url", bannerModels.get(position).getLink());
                                    webIntent.putExtra("title", bannerModels.get(position).getTitle());
                                    startActivity(webIntent);
                                }
                                break;
                            case 1:
                                // 商品详情
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    bundle.putString("good_id", bannerModels.get(position).getLink());
                                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                                }
                                break;
                            case 2:
                                // 店铺
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    bundle.putString("store_id", bannerModels.get(position).getLink());
                                    mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                                }
                                break;
                            case 3:
                                // 分类商品列表
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    // The link holds a parent and child class id separated by ";".
                                    // For example, "12;34" gives class_pid "12" and class_id "34".
                                    // A link with no ";" has no temp[1].
                                    String[] temp = bannerModels.get(position).getLink().split(";");
                                    bundle.putString("title", "");
                                    bundle.putString("name", "推荐商品");
                                    bundle.putString("class_pid", temp[0]);
                                    bundle.putString("class_id", temp[1]);
                                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                                }
                                break;
                            case 4:
                                // 网页内容
                                if (!TextUtils.isEmpty(bannerModels.get(position).getCentent())) {
                                    Intent webIntent = new Intent(getContext(), WebContentActivity.class);
                                    webIntent.putExtra("web_content", bannerModels.get(position).getCentent());
                                    startActivity(webIntent);
                                }
                                break;

                        }
                    }
                })
                // 设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(ServiceModel.DataBean data) {

    }

    /**
     * This is the result of the service request made by the radio_button click. A chat opens only
     * when the returned service account is present; a null result or an empty account both fall
     * back to the same toast.
     */
    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("userId", data.getHuanxin());//客服id
                bundle1.putInt("type", 2);//2：普通聊天
                // The customer's avatar and nickname come from the stored user model and are sent
                // twice, under userimage and username and again under buyername and buyerimage.
                bundle1.putString("userimage", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getHeadimg());//客户头像
                bundle1.putString("username", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getNickname());//客户昵称
                bundle1.putString("suid", "");// 客服uid
                bundle1.putString("cn", data.getName());//客服昵称
                // The service icon comes back as a relative path and is prefixed with
                // BASE_IMG_URL, the same way every image in this class is loaded.
                bundle1.putString("ci", NetClient.BASE_IMG_URL + data.getIcon());//客服头像
                bundle1.putString("buyername", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getNickname());//客户昵称
                bundle1.putString("buyerimage", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getHeadimg());//客户头像
                bundle1.putString("storeid", "");//店铺ID
                mActivityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
            } else {
                mActivityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        } else {
            mActivityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }
    }

    @Override
    public void setAllData(List<AllHXServiceModle.DataBean> data) {

    }

    /**
     * Applies the version response in two steps. If the installed version is below the minimum,
     * the forced dialog is shown; otherwise, if it is below the current version, the optional
     * dialog is shown. If it is at or above both, nothing is shown.
     */
    @Override
    public void setData(VersionModel.DataBean data) {
        if(data!=null){
            String currentVersion = data.getVersion_code();
            String minVersion = data.getMinimum_version();
            String version = getVersion();
            LogUtils.i(currentVersion + "---" + minVersion + "---" + version);
            // 先判定是否强制更新
            if (compareVersion(minVersion, version)) {
                showForceVersion();
            } else {
                if (compareVersion(currentVersion, version)) {
                    showVersionDialog();
                }
            }
        }
    }
    /**
     * The flag is set before any check, so a user sent to the permission screen sees the dialog on
     * the next onResume.
     */
    private void showForceVersion() {
        isForceDialogShow = true;
        // From API 23 the dialog is shown only if the app may draw overlays. Otherwise the system
        // settings screen for this package is opened and the dialog waits for the next resume.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                // This branch adds FLAG_ACTIVITY_NEW_TASK to the settings intent; the matching
                // line in showVersionDialog does not.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // It has only one labelled button, and setCancelable(false, false) blocks closing
                // by back press or by touching outside, so the user can only choose to update.
                StyledDialog.buildIosAlert("版本更新", "当前版本低于最低更新版本，请立即更新，以免影响使用", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // The update button opens the store page with ACTION_VIEW and leaves the
                        // dialog flag set.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");
                        intent.setData(content_url);
                        startActivity(intent);
                    }

                    @Override
                    public void onSecond() {

                    }
                })
                        .setBtnText("立即更新", "")
                        .setActivity(getActivity())
                        .setCancelable(false, false)
                        .show();
            }
        } else {
            StyledDialog.buildIosAlert("版本更新", "当前版本低于最低更新版本，请立即更新，以免影响使用", new MyDialogListener() {
                @Override
                public void onFirst() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");
                    intent.setData(content_url);
                    startActivity(intent);
                }

                @Override
                public void onSecond() {

                }
            })
                    .setBtnText("立即更新", "")
                    .setActivity(getActivity())
                    .setCancelable(false, false)
                    .show();
        }
    }
    /**
     * Returns true only when version is lower than minVersion, comparing major, then minor, then
     * patch. Trace with min "1.2.0" and version "1.1.9": the majors are equal and minor 1 is below
     * 2, so no branch clears the flag and the result is true. With version "1.2.0", every part is
     * equal, so the result is false. Each string must have at least three dot-separated integer
     * parts; any parts after the third are ignored.
     */
    private boolean compareVersion(String minVersion, String version) {
        boolean flag = true;
        String[] min = minVersion.split("\\.");
        String[] ver = version.split("\\.");
        int m1 = Integer.parseInt(min[0]);
        int m2 = Integer.parseInt(min[1]);
        int m3 = Integer.parseInt(min[2]);

        int v1 = Integer.parseInt(ver[0]);
        int v2 = Integer.parseInt(ver[1]);
        int v3 = Integer.parseInt(ver[2]);

        // If the major part is lower than the minimum, the flag stays true. A higher major clears
        // it, and an equal major goes on to compare the minor part the same way.
        if (m1 <= v1) {

            if (v1 > m1) {
                flag = false;
            } else {
                if (v2 >= m2) {
                    if (v2 > m2) {
                        flag = false;
                    } else {
                        // The inner test repeats the outer one, so an equal minor part with a
                        // patch part at or above the minimum clears the flag.
                        if (v3 >= m3) {
                            if (v3 >= m3) {
                                flag = false;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }
    /**
     * Mirrors showForceVersion, but the dialog can be dismissed and has two buttons: the first
     * defers the update, the second opens the store page.
     */
    private void showVersionDialog() {
        isDialogShow = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("版本更新", "有新的版本，马上更新?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // Clearing the flag here is the only thing that stops onResume from asking
                        // again.
                        isDialogShow = false;
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                })
                        .setBtnText("下次更新", "立即更新")
                        .setActivity(getActivity())
                        .show();
            }

        } else {
            StyledDialog.buildIosAlert("版本更新", "有新的版本，马上更新?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    isDialogShow = false;
                    onCancle();
                }

                @Override
                public void onSecond() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            })
                    .setBtnText("下次更新", "立即更新")
                    .setActivity(getActivity())
                    .show();
        }
    }

    /**
     * Uses only the first ad record. Link and title are stored together when the link is
     * non-empty, and content is stored separately; the iv_adr click prefers the link.
     */
    @Override
    public void setAdvData(List<AdvModel> list) {
        if (list != null && !list.isEmpty()) {
            if (!TextUtils.isEmpty(list.get(0).getLink())) {
                advLink = list.get(0).getLink();
                advName = list.get(0).getTitle();
            }
            if (!TextUtils.isEmpty(list.get(0).getCentent())) {
                advContent = list.get(0).getCentent();
            }
            // NO_CACHE and NO_STORE skip the memory cache both ways, so each response loads the
            // image again. RGB_565 uses 2 bytes per pixel instead of 4.
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(0).getImg()).config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(R.mipmap.default_store_img)
                    .into(ivAdr);
        }
    }

    /**
     * The list is stored even when it is shorter than five, but the images and names are filled
     * only when there are at least five entries. The click handlers still bound-check each index
     * themselves.
     */
    @Override
    public void setClassData(List<HomeClassModel> list) {
        if (list != null) {
            // Replaces the reference rather than copying the items, so classData is the
            // presenter's list object.
            classData = list;
            if (list.size() >= 5) {
                Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(0).getImg()).placeholder(R.mipmap.seller_default_icon).centerCrop().error(R.mipmap.error_img).into(ivClass1);
                Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(1).getImg()).placeholder(R.mipmap.seller_default_icon).centerCrop().error(R.mipmap.error_img).into(ivClass2);
                Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(2).getImg()).centerCrop().placeholder(R.mipmap.seller_default_icon).error(R.mipmap.error_img).into(ivClass3);
                Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(3).getImg()).centerCrop().placeholder(R.mipmap.seller_default_icon).error(R.mipmap.error_img).into(ivClass4);
                Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(4).getImg()).centerCrop().placeholder(R.mipmap.seller_default_icon).error(R.mipmap.error_img).into(ivClass5);
                tvClassName1.setText(list.get(0).getName());
                tvClassName2.setText(list.get(1).getName());
                tvClassName3.setText(list.get(2).getName());
                tvClassName4.setText(list.get(3).getName());
                tvClassName5.setText(list.get(4).getName());
            }
        }
    }

    /**
     * Hands the list to the feature grid's adapter. The grid's item click reads tsData at the same
     * position to get a store id.
     */
    @Override
    public void setTsClassData(List<HomeClassModel> list) {
        tsData = list;
        tsClassAdapter.setData(tsData);
        tsClassAdapter.notifyDataSetChanged();
    }

    /**
     * The five sale images are drawn only when the list has at least five entries. Slot order is
     * llSale1, rlSale2, llSale3, llSale4, llSale5, matching tjData indexes 0 to 4.
     */
    @Override
    public void setTjClassData(List<HomeClassModel> list) {
        tjData = list;
        if (list.size() >= 5) {
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(0).getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llSale1);
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(1).getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(rlSale2);
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(2).getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llSale3);
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(3).getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llSale4);
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(4).getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llSale5);
        }
    }

    /**
     * The three wholesale images are drawn only when there are at least three entries, mapping
     * indexes 0 to 2 to llWholesale1 to llWholesale3.
     */
    @Override
    public void setYqpClassData(List<HomeClassModel> list) {
        yqpData = list;
        if (list.size() >= 3) {
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(0).getImg()).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llWholesale1);
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(1).getImg()).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llWholesale2);
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(2).getImg()).placeholder(R.mipmap.place_img).error(R.mipmap.error_img).into(llWholesale3);
        }
    }

    /**
     * Its grid's item click opens the product whose good_id is at the clicked position of kbData.
     */
    @Override
    public void setKbClassData(List<HomeClassModel> list) {
        kbData = list;
        kbClassAdapter.setData(kbData);
        kbClassAdapter.notifyDataSetChanged();
    }

    /**
     * The hot list's click listener reads hotData by position, so this field and the adapter must
     * receive the same list.
     */
    @Override
    public void setHotData(List<HomeHotModel> list) {
        hotData = list;
        hotRecycleAdapter.setData(hotData);
        hotRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Store grid clicks read storeData.get(position).getStore_id(), so the stored list and the
     * adapter's list stay the same object.
     */
    @Override
    public void setStoreData(List<HomeStoreModel> list) {
        storeData = list;
        gridAdapter.setData(storeData);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the tab pager from the sort list: one title, one id and one ProductFragment per
     * entry, in the same order. A null list leaves the existing tabs untouched.
     */
    @Override
    public void setNewData(List<HomeSortModel.DataBean> data) {
        if (data != null) {
            list_title.clear();
            list_title_id.clear();
            // Both title lists are cleared first, so a refresh replaces the tabs instead of
            // appending to them.
            for (int i = 0; i < data.size(); i++) {
                list_title.add(data.get(i).getYx_name());
                list_title_id.add(data.get(i).getYx_id());
            }
            list_fragment = new ArrayList<>();
            list_fragment.clear();
            // Each fragment gets its id through setClassone before it is handed to the adapter.
            for (int i = 0; i < list_title.size(); i++) {
                ProductFragment itemFragment = new ProductFragment();
                LogUtils.i("classone===" + list_title_id.get(i));
                itemFragment.setClassone(list_title_id.get(i));
                list_fragment.add(itemFragment);
            }
            // Four or fewer tabs share the width equally; five or more scroll sideways. Both
            // strips get the same mode so they look the same when tabLayout1 takes over.
            if (list_title.size() <= 4) {
                tabLayout1.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout1.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // An empty list still clears the titles, but it keeps the previous adapter, because a
            // new one is built only when at least one fragment exists.
            if (list_fragment.size() != 0) {
                LogUtils.i(list_fragment.size() + "====" + list_title_id.toString());
                fAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), list_fragment, list_title);
                viewpager.setAdapter(fAdapter);
                // Both strips follow the same pager, so selecting a tab in either one moves the
                // shared ViewPager.
                tabLayout.setupWithViewPager(viewpager);
                tabLayout1.setupWithViewPager(viewpager);
                fAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends the pull-to-refresh state. Because initRefresh keeps the header during a refresh, the
     * header stays visible until this is called.
     */
    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    // 网络返回图片的holder
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Set by createView and reused by UpdateUI. Each holder owns exactly one ImageView.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The decode is sized to the screen width with a 414:219 aspect ratio. For example, a
            // width of 1080 gives 1080 * 219 / 414 = 571 after integer division. The
            // multiplication happens before the division, so little precision is lost.
            Picasso.with(context).load(NetClient.BASE_IMG_URL + data)
                    .error(R.mipmap.error_img)
                    .resize(mActivityUtils.getScreenWidth(), mActivityUtils.getScreenWidth() * 219 / 414)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    /**
     * Keeps localImages and bannerModels aligned by index. The first response that has items
     * builds the carousel; later ones refill both lists and notify it. An empty list triggers
     * neither step, and a null list only clears bannerModels.
     */
    @Override
    public void setData(List<BannerModel> list) {
        bannerModels.clear();
        if (list != null) {
            // 获取网路图片地址
            if (localImages.size() == 0) {
                for (int i = 0; i < list.size(); i++) {
                    localImages.add(list.get(i).getImg());
                    bannerModels.add(list.get(i));
                    // The banner is built or notified once, after the last item is added, so it
                    // never sees the lists half filled.
                    if (i == list.size() - 1) {
                        initBanner();
                    }
                }
            } else {
                localImages.clear();
                for (int i = 0; i < list.size(); i++) {
                    localImages.add(list.get(i).getImg());
                    bannerModels.add(list.get(i));
                    if (i == list.size() - 1) {
                        banner.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * Routes every bound tap on the home page. Index-based targets check the size of their list
     * first, so a tap before the data arrives does nothing.
     */
    @OnClick({R.id.radio_button, R.id.scanner, R.id.rl_search_content, R.id.advice, R.id.ll_shoe, R.id.iv_adr,
            R.id.ll_pants, R.id.ll_underwear, R.id.ll_socks, R.id.ll_suit, R.id.tv_get_more_good_shop, R.id.ll_sale_1, R.id.rl_sale_2, R.id.ll_sale_3, R.id.ll_sale_4, R.id.ll_sale_5, R.id.ll_wholesale_1, R.id.ll_wholesale_2, R.id.ll_wholesale_3})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.radio_button:
                // When logged in, this asks the presenter for the service account for the user's
                // stored id; the reply arrives in setServiceData, which opens the chat.
                if(PreferencesUtils.getBoolean(getContext(),"isLogin")){
                    // 已经登录过——启动聊天界面
                    HashMap<String,Object> serviceMap = new HashMap<>();
                    serviceMap.put("huanxin",PersonalInformationUtils.getUserModelInformationUtils(getActivity()).getHuanxin());
                    getServicePresenter.getService(serviceMap);
                }else{
                    // Unless the "sace_pwd" preference is set, all saved preferences are wiped
                    // before the login screen opens.
                    if(!PreferencesUtils.getBoolean(getContext(),"sace_pwd")){
                        PreferencesUtils.cleanSharedPreference(getContext());
                        PreferencesUtils.clearData(getContext());
                    }
                    mActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.scanner:
                // 扫一扫
                Intent intent = new Intent();
                intent.setClass(getContext(), ScannerActivity.class);
                // Request code 100 is the one onActivityResult matches to read the scan result.
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_search_content:
                // 搜索
                mActivityUtils.startActivity(SearchActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.advice:
                // 站内信
                if(PreferencesUtils.getBoolean(getContext(),"isLogin")) {
                    AntBuyerApplication.getInstance().setIsNewSystemMsg(false);
                    AntBuyerApplication.getInstance().setIsNewUserMsg(false);
                    advice.setImageResource(R.mipmap.home_message);
                    mActivityUtils.startActivity(MessageCenterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }else{
                    DialogUtils.notLogIn(getActivity(),mActivityUtils);
                }
                break;
            case R.id.ll_shoe:
                // 鞋
                if (classData.size() != 0) {
                    bundle.putString("title", "");
                    bundle.putString("name", classData.get(0).getName());
                    bundle.putString("class_pid", classData.get(0).getClass_pid());
                    bundle.putString("class_id", classData.get(0).getClass_id());
                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_pants:
                // 裤子
                if (classData.size() > 1) {
                    bundle.putString("title", "");
                    bundle.putString("name", classData.get(1).getName());
                    bundle.putString("class_pid", classData.get(1).getClass_pid());
                    bundle.putString("class_id", classData.get(1).getClass_id());
                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_underwear:
                // 内衣
                if (classData.size() > 2) {
                    bundle.putString("title", "");
                    bundle.putString("name", classData.get(2).getName());
                    bundle.putString("class_pid", classData.get(2).getClass_pid());
                    bundle.putString("class_id", classData.get(2).getClass_id());
                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_socks:
                // 袜子
                if (classData.size() > 3) {
                    bundle.putString("title", "");
                    bundle.putString("name", classData.get(3).getName());
                    bundle.putString("class_pid", classData.get(3).getClass_pid());
                    bundle.putString("class_id", classData.get(3).getClass_id());
                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_suit:
                // 套装
                if (classData.size() > 4) {
                    bundle.putString("title", "");
                    bundle.putString("name", classData.get(4).getName());
                    bundle.putString("class_pid", classData.get(4).getClass_pid());
                    bundle.putString("class_id", classData.get(4).getClass_id());
                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.tv_get_more_good_shop:
                // 查看更多
                bundle.putString("title", "店铺列表");
                mActivityUtils.startActivity(MoreShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.ll_sale_1:
                // 特价活动1
                if (tjData.size() != 0) {
                    bundle.putString("good_id", tjData.get(0).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.rl_sale_2:
                // 特价活动2
                if (tjData.size() > 1) {
                    bundle.putString("good_id", tjData.get(1).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_sale_3:
                // 特价活动3
                if (tjData.size() > 2) {
                    bundle.putString("good_id", tjData.get(2).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_sale_4:
                // 特价活动4
                if (tjData.size() > 3) {
                    bundle.putString("good_id", tjData.get(3).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_sale_5:
                // 特价活动5
                if (tjData.size() > 4) {
                    bundle.putString("good_id", tjData.get(4).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_wholesale_1:
                // 批发活动1
                if (yqpData.size() != 0) {
                    bundle.putString("good_id", yqpData.get(0).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_wholesale_2:
                // 批发活动2
                if (yqpData.size() > 1) {
                    bundle.putString("good_id", yqpData.get(1).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_wholesale_3:
                // 批发活动3
                if (yqpData.size() > 2) {
                    bundle.putString("good_id", yqpData.get(2).getGood_id());
                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.iv_adr:
                // 广告点击
                if (!TextUtils.isEmpty(advLink)) {
                    Intent webIntent = new Intent(getContext(), WebActivity.class);
                    webIntent.putExtra("web_url", advLink);
                    webIntent.putExtra("title", advName);
                    startActivity(webIntent);
                } else {
                    // 网页内容
                    if (!TextUtils.isEmpty(advContent)) {
                        if (!TextUtils.isEmpty(advContent)) {
                            Intent webIntent = new Intent(getContext(), WebContentActivity.class);
                            webIntent.putExtra("web_content", advContent);
                            startActivity(webIntent);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Shows the sticky tab strip once the scroll offset reaches llTop's measured height. With a
     * height of 600 px, y = 599 keeps it hidden and y = 600 shows it.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y < llTop.getMeasuredHeight()) {
            tabLayout1.setVisibility(View.GONE);
        } else {
            tabLayout1.setVisibility(View.VISIBLE);
        }
    }

    private void initGrid() {
        // The three grid adapters start empty; the presenter callbacks later supply their lists.
        gridAdapter = new ShopGridAdapter(getContext());
        goodShopGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        goodShopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The store id comes from storeData at the tapped position, so this depends on the
                // grid showing storeData in the same order.
                bundle.putString("store_id", storeData.get(position).getStore_id());
                mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        tsClassAdapter = new HomeTsClassAdapter(getContext());
        featureGrid.setAdapter(tsClassAdapter);
        // Turning focus off for the grids keeps them from taking focus inside the scroll view.
        featureGrid.setFocusable(false);
        featureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The feature grid opens a store, not a product, using the store id of the tsData
                // entry at that position.
                bundle.putString("store_id", tsData.get(position).getStore_id());
                mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        tsClassAdapter.notifyDataSetChanged();
        kbClassAdapter = new HomeKbClassAdapter(getContext());
        kbGrid.setAdapter(kbClassAdapter);
        kbGrid.setFocusable(false);
        kbGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The kb grid opens a product detail page, using the good_id of the kbData entry
                // at that position.
                bundle.putString("good_id", kbData.get(position).getGood_id());
                mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        kbClassAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        // 阻尼系数
        pullToRefreshLayout.setResistance(1.7f);
        // A refresh fires once the pull reaches 1.2 times the header height. The resistance of 1.7
        // above makes the content move less than the finger.
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pullToRefresh false, the refresh starts on release past the threshold, not as soon
        // as the threshold is reached.
        pullToRefreshLayout.setPullToRefresh(false);
        // The header stays visible while the refresh runs, until complete() calls
        // refreshComplete().
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // 设置下拉刷新回调，不设置则下拉无效
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新回调
                //更新数据
                //此处是每次下拉刷新都会触发
                viewpager.removeAllViews();
                // The old tab pages are removed from the pager before getClassOne rebuilds the
                // tabs through setNewData.
                viewpager.removeAllViewsInLayout();
                // Sends the same requests as onCreateView except the version check, with the same
                // uid rule for the hot list.
                bannerPresenter.getBanner("0");
                advPresenter.getAdv("1");
                classPresenter.getHomeClass();
                classPresenter.getTsClass();
                if (AntBuyerApplication.getInstance().isLogin()) {
                    classPresenter.getHotClass(PersonalInformationUtils.getUid(getContext()));
                } else {
                    classPresenter.getHotClass("");
                }
                classPresenter.getStore();
                classPresenter.getTjClass();
                classPresenter.getYqpClass();
                classPresenter.getKbClass();
                classPresenter.getClassOne();
                // fAdapter stays null until setNewData has built it, which happens only after a
                // sort response with at least one entry.
                if (fAdapter != null) {
                    fAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecycle() {
        // setHasFixedSize lets the RecyclerView skip measuring itself again when adapter contents
        // change.
        hotRecycle.setHasFixedSize(true);
        // A horizontal list that is not reversed, so hot items scroll left to right.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        hotRecycle.setLayoutManager(linearLayoutManager);
        hotRecycleAdapter = new HotRecycleAdapter(getContext());
        hotRecycle.setAdapter(hotRecycleAdapter);
        hotRecycleAdapter.notifyDataSetChanged();
        // A tap opens the product at the same position in hotData.
        hotRecycleAdapter.setItemOnClickListener(new ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("good_id", hotData.get(position).getGood_id());
                mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only request code 100, from the scanner click, is
        // handled.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 100:
                    // 扫一扫
                    String url = data.getStringExtra("scan_result");
                    LogUtils.i("扫一扫返回的=" + url);
                    if (!TextUtils.isEmpty(url)) {
                        // The scan result is parsed by plain substring search. indexOf takes the
                        // first match, so each part ends at the next "&" or the end, and the first
                        // "id" in the string must be the id parameter. Example: "...?type=1&id=88"
                        // gives typeS "type=1" and idS "id=88", so good_id is "88". Type 1 opens a
                        // product, type 2 opens a store, and any other type does nothing.
                        if (url.contains("type") && (url.contains("id")) && url.contains("scan.host.example")) {
                            int index = url.indexOf("type");
                            int index2 = url.indexOf("&", index);
                            if (index2 < 0) {
                                index2 = url.length();
                            }
                            int index3 = url.indexOf("id");
                            int index4 = url.indexOf("&", index3);
                            if (index4 < 0) {
                                index4 = url.length();
                            }
                            String typeS = url.substring(index, index2);
                            String idS = url.substring(index3, index4);
                            String[] type = typeS.split("=");
                            String[] id = idS.split("=");
                            if (type[1].equals("1")) {
                                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                                intent.putExtra("good_id", id[1]);
                                startActivity(intent);
                            } else if (type[1].equals("2")) {
                                Intent intent = new Intent(getContext(), ShopStoreActivity.class);
                                intent.putExtra("store_id", id[1]);
                                startActivity(intent);
                            }
                        } else {
                            // The toast appears only when the text lacks one of the three required
                            // substrings. A recognised link with an unknown type opens nothing and
                            // shows nothing.
                            mActivityUtils.showToast("无法识别图中二维码");
                        }
                    }
                    break;
            }
        }
    }
}
