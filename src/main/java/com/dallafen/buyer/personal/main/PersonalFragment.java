/*
 * Builds the personal-center screen. On creation it binds the layout, requests banner data and
 * creates the presenters. On each resume it refreshes the user header, the unread-message dot, the
 * order-count badges and the agent rows from the stored login state. Presenters report back
 * through the implemented view callbacks, which fill the banner lists, set badge counts and drive
 * the membership flow: real-name check, then member status, then the apply screen or a dialog.
 * Menu taps go through one click handler, and scanned codes come back through onActivityResult to
 * open a product or a store.
 */
package com.dallafen.buyer.personal.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.home.scanner.ScannerActivity;
import com.dallafen.buyer.homepage.WebContentActivity;
import com.dallafen.buyer.homepage.model.BannerModel;
import com.dallafen.buyer.homepage.presenter.BannerPresenter;
import com.dallafen.buyer.homepage.view.BannerView;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.account.AccountActivity;
import com.dallafen.buyer.personal.address.AddressActivity;
import com.dallafen.buyer.personal.aftersale.drawback.DrawbackListActivity;
import com.dallafen.buyer.personal.collection.MyCollectionActivity;
import com.dallafen.buyer.personal.coupon.CouponActivity;
import com.dallafen.buyer.personal.forward.ForwardLogActivity;
import com.dallafen.buyer.personal.funds_management.FundsManagementActivity;
import com.dallafen.buyer.personal.funds_management.model.RealNameModel;
import com.dallafen.buyer.personal.funds_management.presenter.RealNamePresenter;
import com.dallafen.buyer.personal.funds_management.realname.RealNameActivity;
import com.dallafen.buyer.personal.funds_management.view.RealNameView;
import com.dallafen.buyer.personal.main.model.OrderCountModel;
import com.dallafen.buyer.personal.main.model.VipStatusBean;
import com.dallafen.buyer.personal.main.presnter.ApplyAgentPresenter;
import com.dallafen.buyer.personal.main.presnter.OrderCountPresenter;
import com.dallafen.buyer.personal.main.presnter.VipStatusPresenter;
import com.dallafen.buyer.personal.main.view.ApplyAgentView;
import com.dallafen.buyer.personal.main.view.OrderCountView;
import com.dallafen.buyer.personal.main.view.VipStatusView;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.personal.order.AllOrderActivity;
import com.dallafen.buyer.personal.points.PointsActivity;
import com.dallafen.buyer.personal.service.ServiceActivity;
import com.dallafen.buyer.personal.service.WebActivity;
import com.dallafen.buyer.personal.setting.SettingActivity;
import com.dallafen.buyer.personal.setting.personal.PersonalInfoActivity;
import com.dallafen.buyer.personal.vip.ApplyVipActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DensityUtil;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面
 */

public class PersonalFragment extends Fragment implements BannerView, OrderCountView, ApplyAgentView, VipStatusView, RealNameView {


    @BindView(R.id.person_setting)
    ImageView personSetting;
    @BindView(R.id.user_icon)
    RoundedImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_content)
    TextView userContent;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.tv_receice_count)
    TextView tvReceiceCount;
    @BindView(R.id.tv_evaluate_count)
    TextView tvEvaluateCount;
    @BindView(R.id.tv_drawback_count)
    TextView tvDrawbackCount;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_to_send)
    LinearLayout llToSend;
    @BindView(R.id.ll_to_receive)
    LinearLayout llToReceive;
    @BindView(R.id.ll_to_evaluate)
    LinearLayout llToEvaluate;
    @BindView(R.id.ll_drawback)
    LinearLayout llDrawback;
    @BindView(R.id.rl_all_order)
    RelativeLayout rlAllOrder;
    @BindView(R.id.rl_my_money)
    RelativeLayout rlMyMoney;
    @BindView(R.id.rl_my_points)
    RelativeLayout rlMyPoints;
    @BindView(R.id.rl_my_collection)
    RelativeLayout rlMyCollection;
    @BindView(R.id.rl_my_address)
    RelativeLayout rlMyAddress;
    @BindView(R.id.rl_my_message)
    RelativeLayout rlMyMessage;
    @BindView(R.id.rl_my_coupon)
    RelativeLayout rlMyCoupon;
    @BindView(R.id.rl_my_account)
    RelativeLayout rlMyAccount;
    /**
     * Tap target shown to logged-out users; initView switches its clickability so only the
     * logged-out state leads to the login screen.
     */
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.personal_scan)
    ImageView personalScan;
    @BindView(R.id.rl_my_service)
    RelativeLayout rlMyService;
    /**
     * Agent-application row; onResume and onSuccess keep it and rlForward mutually exclusive, so
     * only one of the two is shown for a known agent value.
     */
    @BindView(R.id.rl_agent)
    RelativeLayout rlAgent;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_drawback)
    TextView tvDrawback;
    @BindView(R.id.rl_forward)
    RelativeLayout rlForward;
    /**
     * Helper used for every animated screen launch and toast; it is created in onCreateView, so
     * any callback that uses it must arrive after the view exists.
     */
    private ActivityUtils mActivityUtils;
    /**
     * Image paths for the banner pages, kept index-aligned with bannerModels so a page position
     * can look up its model on click.
     */
    private List<String> localImages = new ArrayList<>();
    /**
     * Full banner records, in the same order as localImages; the banner click listener reads type,
     * link, title and content from here by position.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Created in the constructor rather than in onCreateView, so the same instance is shared by
     * onResume, which posts to it, and onPause, which clears it.
     */
    private Handler handler;
    private BannerPresenter bannerPresenter;
    private OrderCountPresenter countPresenter;
    private ApplyAgentPresenter agentPresenter;
    private VipStatusPresenter vipPresenter;
    private RealNamePresenter realNamePresenter;
    /**
     * Display name written by initView: the stored nickname when logged in, otherwise the fixed
     * not-logged-in label.
     */
    private String name;
    private String headImg;

    public PersonalFragment() {
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(this);
        //沉浸式状态栏设置
        StatusUtils.setStatusBarColor(getActivity(), R.color.orange);
        bannerPresenter = new BannerPresenter(this);
        // The banner presenter answers through setData(List), which fills the two banner lists and
        // rebuilds the pages.
        bannerPresenter.getBanner("1");
        countPresenter = new OrderCountPresenter(this);
        agentPresenter = new ApplyAgentPresenter(this);
        vipPresenter = new VipStatusPresenter(this);
        realNamePresenter = new RealNamePresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        // Auto-scroll starts 3 seconds after resume and then turns pages every 2 seconds; the
        // isTurning check avoids restarting a banner that is already scrolling.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!banner.isTurning()) {
                    banner.startTurning(2000);
                }
            }
        }, 3000);
        // The red dot is only ever made visible here; it is hidden again only when the
        // message-center row is clicked, which also clears both flags.
        if (AntBuyerApplication.getInstance().isNewSystemMsg() ) {
            ivRed.setVisibility(View.VISIBLE);
        }
        if (AntBuyerApplication.getInstance().isNewUserMsg()) {
            ivRed.setVisibility(View.VISIBLE);
        }
        // Order counts are fetched only for a logged-in user; the result arrives later in
        // setOrderData, which sets each badge.
        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
            LogUtils.i(PersonalInformationUtils.getUid(getContext()) + "");
            countPresenter.getOrderCount(PersonalInformationUtils.getUid(getContext()));
            //判断是否代理
            UserModel userModel = PersonalInformationUtils.getUserModelInformationUtils(getContext());
            int agent = userModel.getAgent();
            // Agent value 0 offers the apply row and 1 shows the forward-log row; any other value
            // leaves both rows as the layout or the previous resume left them.
            if (agent == 0) {
                rlAgent.setVisibility(View.VISIBLE);
                rlForward.setVisibility(View.GONE);
            } else if (agent == 1) {
                rlAgent.setVisibility(View.GONE);
                rlForward.setVisibility(View.VISIBLE);
            }
        } else {
            // With no login, all five order badges are hidden so counts from an earlier session do
            // not stay on screen.
            tvPayCount.setVisibility(View.GONE);
            tvSendCount.setVisibility(View.GONE);
            tvReceiceCount.setVisibility(View.GONE);
            tvEvaluateCount.setVisibility(View.GONE);
            tvDrawbackCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        if (banner.isTurning()) {
            banner.stopTurning();
        }
    }


    /**
     * Fills the header from the stored user model; the login flag decides between the real profile
     * and the placeholder state.
     */
    private void initView() {
        //判断是否登录  登录才能进行设置
        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
            // The user model is read again for each field, so nickname and avatar come from the
            // stored data at the moment of the call.
            name = PersonalInformationUtils.getUserModelInformationUtils(getContext()).getNickname();
            //获取用户头像
            headImg = PersonalInformationUtils.getUserModelInformationUtils(getContext()).getHeadimg();
            userName.setClickable(false);
            llNoLogin.setClickable(false);
            //加载用户的头像
            if (TextUtils.isEmpty(headImg)) {
                userIcon.setImageResource(R.mipmap.user_icon_normal);
            } else {
                // Decodes in RGB_565 and resizes to an 80dp square with center crop; for example,
                // on a density of 3 that is 240 by 240 pixels.
                Picasso.with(getActivity()).load(headImg)
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.mipmap.personhead)
                        .resize(DensityUtil.dp2px(getContext(), 80), DensityUtil.dp2px(getContext(), 80))
                        .centerCrop()
                        .into(userIcon);
            }
        } else {
            // Only the logged-out state makes this row clickable, which is how a tap reaches the
            // ll_no_login case in onClick.
            llNoLogin.setClickable(true);
            name = "未登录";
            userIcon.setImageResource(R.mipmap.personhead);
        }
        userName.setText(name);
    }

    @OnClick({R.id.person_setting, R.id.personal_scan, R.id.ll_no_login, R.id.user_icon, R.id.ll_pay, R.id.ll_to_send,
            R.id.ll_to_receive, R.id.ll_to_evaluate, R.id.ll_drawback, R.id.rl_all_order, R.id.rl_my_message, R.id.rl_my_money,
            R.id.rl_my_points, R.id.rl_my_collection, R.id.rl_agent, R.id.rl_forward, R.id.rl_my_coupon, R.id.rl_vip, R.id.rl_my_address,
            R.id.rl_my_account, R.id.rl_my_service,})
    public void onClick(View view) {
        // A single bundle per click; only the order cases and none of the others put a "page"
        // value into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.person_setting://设置
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(SettingActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            // Scanning is allowed without login; request code 101 is what onActivityResult matches
            // to parse the scanned text.
            case R.id.personal_scan://扫一扫
                Intent intent = new Intent();
                intent.setClass(getContext(), ScannerActivity.class);
                startActivityForResult(intent, 101);
                // The transition is set on the host activity right after the launch so the scanner
                // opens with the same zoom animation as the other screens.
                getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.ll_no_login://未登录显示  点击跳转到登录界面
                mActivityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.user_icon://跳转到个人资料界面
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(PersonalInfoActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            // The order cases share AllOrderActivity and differ only by "page": 0 for all orders,
            // then 1 to 4 for pay, send, receive and evaluate, in that order.
            case R.id.ll_pay://待付款订单
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    bundle.putInt("page", 1);
                    mActivityUtils.startActivity(AllOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.ll_to_send://待发货订单
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    bundle.putInt("page", 2);
                    mActivityUtils.startActivity(AllOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.ll_to_receive://待收货订单
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    bundle.putInt("page", 3);
                    mActivityUtils.startActivity(AllOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.ll_to_evaluate://待评价
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    bundle.putInt("page", 4);
                    mActivityUtils.startActivity(AllOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.ll_drawback://售后/换货
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(DrawbackListActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_all_order://全部订单
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    bundle.putInt("page", 0);
                    mActivityUtils.startActivity(AllOrderActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_message://消息中心
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    // Both unread flags are cleared and the dot hidden before launch, so the dot
                    // stays gone on the next onResume unless new messages set the flags again.
                    AntBuyerApplication.getInstance().setIsNewSystemMsg(false);
                    AntBuyerApplication.getInstance().setIsNewUserMsg(false);
                    ivRed.setVisibility(View.GONE);
                    mActivityUtils.startActivity(MessageCenterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_money://资金管理
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(FundsManagementActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_points://我的积分

                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(PointsActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_collection://我的收藏
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(MyCollectionActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_agent://申请代理
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    // Sends the stored token to the agent presenter; a successful application
                    // comes back through onSuccess(), which swaps the rows and saves agent as 1.
                    agentPresenter.applyAgent(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_forward://转发记录
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(ForwardLogActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_coupon://优惠券
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(CouponActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            // The membership check runs in stages: a stored member flag of "1" stops at once;
            // otherwise the real-name result in setData(RealNameModel.DataBean) decides whether
            // the VIP status request follows.
            case R.id.rl_vip://会员
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    if (PersonalInformationUtils.getUserModelInformationUtils(getContext()).getIs_member().equals("1")) {
                        mActivityUtils.showToast("您已经是会员了");
                    } else {
                        //检查是否实名认证
                        realNamePresenter.getRealName(PersonalInformationUtils.getUid(getContext()));
                    }
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_address://地址管理
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    // Opens the address screen with a plain Intent, without the zoom animation,
                    // passing type 0.
                    Intent intent1 = new Intent(getContext(), AddressActivity.class);
                    intent1.putExtra("type", 0);
                    startActivity(intent1);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_account://账户
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(AccountActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.rl_my_service://服务
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    mActivityUtils.startActivity(ServiceActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
        }
    }

    /**
     * Rebinds the banner pages to localImages and installs the click handler; the click handler
     * reads bannerModels, so both lists must be filled in the same order before this runs.
     */
    private void initBanner() {
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, localImages)
                //设置两个点作为指示器
                .setPageIndicator(new int[]{R.drawable.shape_banner_no, R.drawable.shape_banner_yes}).
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The model type is a string parsed to an int, so a non-numeric type makes
                        // parseInt throw; types outside 0 to 4 match no case and do nothing.
                        int type = Integer.parseInt(bannerModels.get(position).getType());
                        switch (type) {
                            case 0://链接
                                // Each navigation case requires a non-empty link, so a banner with
                                // no link does nothing on tap.
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    Intent webIntent = new Intent(getContext(), WebActivity.class);
                                    webIntent.putExtra("web_url", bannerModels.get(position).getLink());
                                    webIntent.putExtra("title", bannerModels.get(position).getTitle());
                                    startActivity(webIntent);
                                }
                                break;
                            case 1://商品
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    bundle.putString("good_id", bannerModels.get(position).getLink());
                                    mActivityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                                }
                                break;
                            case 2://商店
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    bundle.putString("store_id", bannerModels.get(position).getLink());
                                    mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                                }
                                break;
                            case 3://商品列表
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    // The link holds a parent and a child class id separated by a
                                    // semicolon; for example "12;34" gives class_pid "12" and
                                    // class_id "34".
                                    String[] temp = bannerModels.get(position).getLink().split(";");
                                    bundle.putString("title", "");
                                    bundle.putString("name",bannerModels.get(position).getTitle());
                                    bundle.putString("class_pid", temp[0]);
                                    bundle.putString("class_id", temp[1]);
                                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                                }
                                break;
                            case 4://图文
                                // Rich-text banners send the stored content itself, not a URL, to
                                // the content screen.
                                if (!TextUtils.isEmpty(bannerModels.get(position).getCentent()) && !TextUtils.isEmpty(bannerModels.get(position).getCentent())) {
                                    Intent webIntent = new Intent(getContext(), WebContentActivity.class);
                                    webIntent.putExtra("web_content", bannerModels.get(position).getCentent());
                                    startActivity(webIntent);
                                }
                                break;
                        }
                    }
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Tells the banner its page data changed so it redraws after setPages.
        banner.notifyDataSetChanged();
    }


    /**
     * Page holder for the banner: createView makes one full-size ImageView per page and UpdateUI
     * fills it, so UpdateUI relies on imageView having been assigned first.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Banner data holds relative paths, so the image base URL is prefixed; pages are sized
            // to the screen width by 100dp, with placeholder and error images for slow or failed
            // loads.
            Picasso.with(context).load(NetClient.BASE_IMG_URL + data)
                    .resize(mActivityUtils.getScreenWidth(), DensityUtil.dp2px(getContext(), 100))
                    .placeholder(R.mipmap.default_store_img)
                    .error(R.mipmap.error_img)
                    .into(imageView);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled scan, which may return no Intent, never
        // reaches data.getStringExtra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 101:// 扫一扫二维码
                        String url = data.getStringExtra("scan_result");
                        LogUtils.i("扫一扫返回的="+url);
                        if (!TextUtils.isEmpty(url)) {
                            // Only text containing "type", "id" and the expected host marker is
                            // parsed; anything else gets the cannot-recognize toast, while an
                            // empty result is ignored without a message.
                            if (url.contains("type")&&url.contains("id")&&url.contains("qr.market.example")) {
                                // Each parameter runs from its name to the next "&", or to the end
                                // of the text if none follows; for example a query of type=1&id=25
                                // gives "type=1" and "id=25".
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
                                // After splitting on "=", type "1" opens the product with id[1] as
                                // good_id and "2" opens the store with id[1] as store_id; other
                                // type values do nothing.
                                if (type[1].equals("1")) {//商品
                                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                                    intent.putExtra("good_id", id[1]);
                                    startActivity(intent);
                                } else if (type[1].equals("2")) {//店铺id
                                    Intent intent = new Intent(getContext(), ShopStoreActivity.class);
                                    intent.putExtra("store_id", id[1]);
                                    startActivity(intent);
                                }
                            }else {
                                mActivityUtils.showToast("无法识别图中二维码");
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void success() {

    }

    @Override
    public void showProgress() {
        // Shared by every presenter that uses this view to show loading, so the label is the same
        // for all requests; hideProgress dismisses it.
        StyledDialog.buildLoading("申请中..").show();
    }

    @Override
    public void showLoadProgress() {

    }

    @Override
    public void showNetLess() {

    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void hideNetLess() {

    }

    @Override
    public void setData(List<BannerModel> list) {
        if (list != null) {
            localImages.clear();
            bannerModels.clear();
            for (int i = 0; i < list.size(); i++) {
                localImages.add(list.get(i).getImg());
                bannerModels.add(list.get(i));
                if (i == list.size() - 1) {
                    initBanner();
                }
            }
        }
    }

    @Override
    public void setOrderData(OrderCountModel.DataBean data) {
        if (data != null) {
            LogUtils.i(data.toString());
            if (data.getStill_pay() > 0) {
                tvPayCount.setVisibility(View.VISIBLE);
                tvPayCount.setText(data.getStill_pay() + "");
            } else {
                tvPayCount.setVisibility(View.GONE);
            }

            if (data.getStill_port() > 0) {
                tvSendCount.setVisibility(View.VISIBLE);
                tvSendCount.setText(data.getStill_port() + "");
            } else {
                tvSendCount.setVisibility(View.GONE);
            }
            if (data.getStill_confirm() > 0) {
                tvReceiceCount.setVisibility(View.VISIBLE);
                tvReceiceCount.setText(data.getStill_confirm() + "");
            } else {
                tvReceiceCount.setVisibility(View.GONE);
            }
            if (data.getStill_saywell() > 0) {
                tvEvaluateCount.setVisibility(View.VISIBLE);
                tvEvaluateCount.setText(data.getStill_saywell() + "");
            } else {
                tvEvaluateCount.setVisibility(View.GONE);
            }
            if (data.getStill_back() > 0) {
                tvDrawbackCount.setVisibility(View.VISIBLE);
                tvDrawbackCount.setText(data.getStill_back() + "");
            } else {
                tvDrawbackCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess() {
        mActivityUtils.showToast("申请代理成功");
        rlAgent.setVisibility(View.GONE);
        rlForward.setVisibility(View.VISIBLE);
        UserModel userModel = PersonalInformationUtils.getUserModelInformationUtils(getContext());
        userModel.setAgent(1);
        PersonalInformationUtils.setUserModelInformationUtils(getContext(), userModel);
    }

    @Override
    public void setData(final RealNameModel.DataBean data) {
        if (data.getStatus().equals("1")) {
            //已经实名认证
            vipPresenter.getVipStatus(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), PersonalInformationUtils.getUserModelInformationUtils(getContext()).getUid());
        } else if (data.getStatus().equals("2")) {
            mActivityUtils.showToast("实名认证审核中,暂不能申请会员");
        } else if (data.getStatus().equals("0")) {
            mActivityUtils.showToast("实名认证失败,不能申请会员");
        }
    }

    @Override
    public void onStatus() {
        notVerify();
    }

    @Override
    public void onSuccess(VipStatusBean vipStatusBean) {
        //判断状态是否可以申请
        if (vipStatusBean != null) {
            String status = vipStatusBean.getMember_status();
            switch (status) {
                case "0":
                    mActivityUtils.startActivity(ApplyVipActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                    break;
                case "1":
                    mActivityUtils.showToast("您已经是会员了");
                    UserModel userModel = PersonalInformationUtils.getUserModelInformationUtils(getContext());
                    userModel.setIs_member("1");
                    PersonalInformationUtils.setUserModelInformationUtils(getContext(), userModel);
                    break;
                case "2":
                    mActivityUtils.showToast("申请审核中,请耐心等待");
                    break;
                case "3":
                    //失败,是否选择重新提交
                    StyledDialog.buildIosAlert("审核失败", "因" + vipStatusBean.getReason() + "审核失败,是否重新提交", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            // The cancel button only dismisses the loading dialog; the confirm
                            // button opens the application screen again.
                            StyledDialog.dismissLoading();
                        }

                        @Override
                        public void onSecond() {
                            mActivityUtils.startActivity(ApplyVipActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                        }
                    }).setBtnText("取消", "确定").setActivity(getActivity()).show();
                    break;
            }
        }
    }

    @Override
    public void notVerify() {
        //未实名认证  弹框提示是否立即去认证?
        StyledDialog.buildIosAlert("温馨提示", "还未进行实名认证，不能申请，立即认证?", new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismissLoading();
            }

            @Override
            public void onSecond() {
                mActivityUtils.startActivity(RealNameActivity.class, R.anim.zoom_in, R.anim.zoom_out);
            }
        }).setBtnText("取消", "确定").setActivity(getActivity()).show();
    }

    @Override
    public void verifying() {
        mActivityUtils.showToast("实名认证审核中，请耐心等待");
    }

    @Override
    public void verifyFail() {
        // Opens the real-name screen directly, without a prompt, so the user can submit again.
        mActivityUtils.startActivity(RealNameActivity.class, R.anim.zoom_in, R.anim.zoom_out);
    }

}
