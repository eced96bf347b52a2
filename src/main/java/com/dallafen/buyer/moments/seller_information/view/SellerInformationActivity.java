/*
 * Shows a seller's profile page and sends the buyer from it to the seller's circle, the shop, or a
 * chat with customer service. onCreate reads the seller suid from the intent and asks
 * SellerInformationPresenter for store data. The presenter calls back setData, which fills the
 * header, album and level badges and keeps dataBean, the state the click handlers read. Sending a
 * message takes a second round trip: onClick builds a service request, showIntentProgress opens a
 * loading dialog, and setServiceData opens ChatNewActivity with the returned contact.
 */
package com.dallafen.buyer.moments.seller_information.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.homepage.adapter.LevelImgAdapter;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.moments.friend_circle.view.FriendCircleActivity;
import com.dallafen.buyer.moments.seller_information.adapter.SellerInfoPhotoAdapter;
import com.dallafen.buyer.moments.seller_information.model.SellInfoModel;
import com.dallafen.buyer.moments.seller_information.presenter.SellerInformationPresenter;
import com.dallafen.buyer.moments.seller_information.view.interfaceview.SellerInformationView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.productdetail.photo.PhotoDetailActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DensityUtil;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SellerInformationActivity extends AppCompatActivity implements SellerInformationView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.person_head)
    ImageView personHead;
    @BindView(R.id.seller_name)
    TextView sellerName;
    @BindView(R.id.img_isvip)
    ImageView imgIsvip;
    @BindView(R.id.img_iscredit)
    ImageView imgIscredit;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.seller_photo_album)
    GridView sellerPhotoAlbum;
    @BindView(R.id.seller_level)
    CustomGridView sellerLevel;
    @BindView(R.id.send_message)
    TextView sendMessage;
    @BindView(R.id.goto_shop)
    TextView gotoShop;
    @BindView(R.id.seller_moments)
    LinearLayout sellerMoments;
    @BindView(R.id.tv_photo_album)
    TextView tvPhotoAlbum;

    /**
     * Built in initView on the imageUrls list, which setData fills later.
     */
    private SellerInfoPhotoAdapter photoAdapter;
    /**
     * Album image paths collected in setData, with null and empty entries skipped.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<String> levelUrls;
    private ActivityUtils activityUtils;
    /**
     * Seller id taken from the intent extras; it is also passed on to the circle screen.
     */
    private String suid = "";
    private SellerInformationPresenter presenter;
    private LevelImgAdapter imgAdapter;
    /**
     * Null until setData receives a non-null response; most click handlers check it before reading
     * seller details.
     */
    SellInfoModel.DataBean dataBean;
    /**
     * Rebuilt on each send-message tap.
     */
    private HashMap<String, Object> serviceMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_information);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // activityUtils must exist before initView, which reads the screen width from it, and the
        // presenter must exist before initData uses it.
        activityUtils = new ActivityUtils(this);
        presenter = new SellerInformationPresenter(this);
        initActionBar();
        initView();
        // suid has to be read before initData sends it to the presenter.
        getDataFromItent();
        initListener();
        initData();
    }

    private void getDataFromItent() {
        Bundle bundle = getIntent().getExtras();
        // Expects the starting intent to carry extras with a "suid" entry.
        suid = bundle.getString("suid");
    }


    private void initListener() {
        // Tapping any album photo opens the seller's circle with the same bundle the
        // seller_moments button builds, but only when the stored isLogin flag is true; otherwise a
        // login-required toast appears. Photos appear only after setData, and setData stores
        // dataBean first, so dataBean is set by the time a photo can be tapped.
        sellerPhotoAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (PreferencesUtils.getBoolean(SellerInformationActivity.this, "isLogin")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("suid", suid);
                    bundle.putString("titleName", sellerName.getText().toString());
                    bundle.putString("cover", dataBean.getUserinfo().getImg());
                    activityUtils.startActivity(FriendCircleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    activityUtils.showToast("登录后才能进厂家圈子");

                }
            }
        });
    }

    private void initData() {
        presenter.getFriendList(suid);
    }

    private void initView() {
        imageUrls = new ArrayList<>();
        levelUrls = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int width = activityUtils.getScreenWidth();
        // Four columns share the screen width minus dimen_100. The cast applies to the difference
        // before the integer division: a 1080 px screen and a 100 px dimension give (int)980.0 / 4
        // = 245 px per column.
        int itemWidth = (int) (width - getResources().getDimension(R.dimen.dimen_100)) / 4;
        sellerPhotoAlbum.setColumnWidth(itemWidth);
        ViewGroup.LayoutParams layoutParams = sellerPhotoAlbum.getLayoutParams();
        // The grid height is set to one column width, so the album shows a single row at that
        // size.
        layoutParams.height=itemWidth;
        sellerPhotoAlbum.setLayoutParams(layoutParams);
        photoAdapter = new SellerInfoPhotoAdapter(this, imageUrls);
        sellerPhotoAlbum.setAdapter(photoAdapter);
        imgAdapter = new LevelImgAdapter(this);
        sellerLevel.setAdapter(imgAdapter);
        sellerLevel.setFocusable(false);
    }


    private void initActionBar() {
        titleName.setText("详情资料");
    }

    /**
     * One handler for five buttons; every branch except title_back depends on seller details that
     * setData loads.
     */
    @OnClick({R.id.title_back, R.id.person_head, R.id.seller_moments, R.id.send_message, R.id.goto_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.person_head:
                if (dataBean != null) {
                    // Reloads the header image with Glide, then opens PhotoDetailActivity on a
                    // one-element list at position 0. The list holds the logo path as stored,
                    // without the BASE_IMG_URL prefix.
                    Glide.with(this).load(NetClient.BASE_IMG_URL + dataBean.getUserinfo().getLogo()).error(R.mipmap.load_failed).into(personHead);
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    photoUrls.add(dataBean.getUserinfo().getLogo());
                    Intent intent = new Intent(this, PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("imgurls", photoUrls);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            //查看卖家朋友圈
            case R.id.seller_moments:
                if (dataBean == null) {
                    activityUtils.showToast("无法获取卖家信息");
                    break;
                }
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("suid", suid);
                    bundle.putString("titleName", sellerName.getText().toString());
                    bundle.putString("cover", dataBean.getUserinfo().getImg());
                    activityUtils.startActivity(FriendCircleActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                } else {
                    activityUtils.showToast("登录后才能进厂家圈子");
                }
                break;
            case R.id.send_message:
                if (dataBean == null) {
                    activityUtils.showToast("无法获取卖家信息");
                    break;
                }
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // The request pairs the seller's store_id with the buyer's huanxin id; the
                    // reply arrives in setServiceData. Logged-out buyers get the not-logged-in
                    // dialog instead.
                    serviceMap = new HashMap<>();
                    serviceMap.put("store_id", dataBean.getUserinfo().getStore_id());
                    serviceMap.put("huanxin", PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin());
                    presenter.getService(serviceMap);
                } else {
                    DialogUtils.notLogIn(this, activityUtils);
                }
                break;
            case R.id.goto_shop:
                // Opening the shop needs dataBean, its userinfo and a non-empty store_id; each
                // failing case shows the same toast.
                if (dataBean != null && dataBean.getUserinfo() != null) {
                    if (!TextUtils.isEmpty(dataBean.getUserinfo().getStore_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("store_id", dataBean.getUserinfo().getStore_id());
                        activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in,R.anim.zoom_out, bundle);
                    } else {
                        activityUtils.showToast("无法获取卖家信息");
                    }
                } else {
                    activityUtils.showToast("无法获取卖家信息");
                }

                break;
        }
    }

    /**
     * Left empty, so the store data request shows no loading dialog, while hideProgress still runs
     * on its reply.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Dismisses the loading dialog that showIntentProgress opens; the presenter calls this
        // first on every reply and every failure.
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * Fills the page from a store data response; a null argument shows a network toast and leaves
     * the page as it was.
     */
    @Override
    public void setData(SellInfoModel.DataBean data) {
        if (data != null) {
            dataBean = data;
            // A null logo falls back to the default icon, and an empty one loads nothing.
            // Otherwise Picasso loads the base URL plus the logo, resized to 70 dp square and
            // center-cropped.
            if (data.getUserinfo().getLogo() != null) {
                if (!data.getUserinfo().getLogo().equals("")) {
                    Picasso.with(this).load(NetClient.BASE_IMG_URL + data.getUserinfo().getLogo()).resize(DensityUtil.dp2px(this,70),DensityUtil.dp2px(this,70)).placeholder(R.mipmap.seller_default_icon).centerCrop().error(R.mipmap.load_failed).into(personHead);
                }
            } else {
                personHead.setImageResource(R.mipmap.seller_default_icon);
            }
            sellerName.setText(data.getUserinfo().getCompanyname());
            // Area parts are separated by semicolons in the data, so "A;B" is shown as "A B".
            area.setText(data.getUserinfo().getArea().replace(";", " "));
            // Only the exact string "1" selects the VIP icon; any other value shows the inactive
            // icon. The credit badge below follows the same rule using is_believe.
            if (data.getUserinfo().getIs_vip().equals("1")) {
                imgIsvip.setImageResource(R.mipmap.vip);
            } else {
                imgIsvip.setImageResource(R.mipmap.vip_false);
            }
            if (data.getUserinfo().getIs_believe().equals("1")) {
                imgIscredit.setImageResource(R.mipmap.credit);
            } else {
                imgIscredit.setImageResource(R.mipmap.credit_false);
            }
            // Appends to imageUrls, then notifies the album adapter that was built on that list in
            // initView.
            if (data.getImgs() != null) {
                for (int i = 0; i < data.getImgs().size(); i++) {
                    if (data.getImgs().get(i) != null && !data.getImgs().get(i).equals("")) {
                        imageUrls.add(data.getImgs().get(i));
                    }
                }
                photoAdapter.notifyDataSetChanged();
            }
            // level_img holds image paths separated by semicolons, so "a.png;b.png" gives two
            // badges. An empty or null value leaves the level grid as it was.
            if(!TextUtils.isEmpty(data.getUserinfo().getLevel_img())){
                String[] levelImgs = data.getUserinfo().getLevel_img().split(";");
                imgAdapter.setData(levelImgs);
                imgAdapter.notifyDataSetChanged();
            }
        } else {
            activityUtils.showToast("网络状况不佳，请检查网络再试");
        }

    }

    /**
     * Second step of sending a message: a non-empty huanxin id in the reply opens the chat, while
     * a null reply or an empty id shows a service-offline toast.
     */
    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                Bundle bundle = new Bundle();
                // dataBean, used below, is non-null here because send_message requests the service
                // only after setData has stored it.
                bundle.putString("userId", data.getHuanxin());

                //买家系统标记
                bundle.putInt("type", 2);
                //买家系统head图片
                bundle.putString("userimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                //买家系统名字
                bundle.putString("username", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());

                //卖家系统suid
                bundle.putString("suid", dataBean.getUserinfo().getSuid());
                //卖家系统客服名称
                bundle.putString("cn", data.getName());
                //卖家系统客服头像
                bundle.putString("ci", NetClient.BASE_IMG_URL + data.getIcon());
                //卖家系统头像
                bundle.putString("buyerimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                //卖家系统名字
                bundle.putString("buyername", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                //商铺ID
                bundle.putString("storeid", dataBean.getUserinfo().getStore_id());
                activityUtils.startActivity(ChatNewActivity.class,R.anim.zoom_in, R.anim.zoom_out, bundle);
            } else {
                activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        } else {
            activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }
    }

    @Override
    public void showIntentProgress() {
        // Opened before the service request and dismissed by hideProgress when that request
        // finishes or fails.
        StyledDialog.buildLoading("跳转中...").setActivity(this).show();
    }
}
