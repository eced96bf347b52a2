/*
 * Shows the images of one moments post full-screen in a pager, with the store name, the post
 * title, a like button, and buy and comment shortcuts. onCreate reads the post and the image list
 * from the launching intent, fills the header and footer from the post, and then attaches the
 * image adapter at the requested page. Tapping an image calls back into vpClickCallback, which
 * toggles the title bar and the bottom panel. A like tap goes through CirclePresenter, which
 * reports back through the CirclePopView callbacks implemented here.
 */
package com.dallafen.buyer.moments.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.ImageAdapter;
import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.CommentItem;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.ImageSize;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.presenter.CirclePresenter;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.moments.view.interfaceview.CirclePopView;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 朋友圈详情
 */

public class MomentsDetailActivity extends AppCompatActivity implements ImageAdapter.VpClickListener, CirclePopView {

    /**
     * Extra keys the launching intent uses for the start page, the image URL list, the image size
     * and the serialized post.
     */
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_IMAGESIZE = "imagesize";
    public static final String BEAN = "bean";
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.product_bottom)
    RelativeLayout productBottom;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.product_info)
    LinearLayout productInfo;
    @BindView(R.id.product_size)
    TextView productSize;
    @BindView(R.id.product_color)
    TextView productColor;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.zan)
    LinearLayout zan;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.comment)
    LinearLayout comment;

    /**
     * True while the title bar and bottom panel are visible; vpClickCallback flips it on each
     * image tap.
     */
    private boolean isShow;
    private int startPosition;
    private ArrayList<String> imgUrls;
    private ActivityUtils activityUtils;
    private ImageAdapter adapter;
    private ImageSize imageSize;
    private FriendCircleModel.DataBean bean;
    private int type;
    private CirclePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBarColor(this, R.color.black23);
        activityUtils = new ActivityUtils(this);
        presenter = new CirclePresenter(this);
        // Intent data must be read first, because initView dereferences bean and initAdapter
        // passes imgUrls and imageSize to the adapter; a launch without the bean extra would fail
        // in initView.
        getIntentData();
        initView();
        // 加载数据
        initAdapter();
    }

    private void initAdapter() {
        // 初始化图片适配器
        adapter = new ImageAdapter(this, this);
        adapter.setDatas(imgUrls);
        adapter.setImageSize(imageSize);

        pager.setAdapter(adapter);
        // Opens on the image the caller selected; the position defaults to 0 when the extra is
        // missing.
        pager.setCurrentItem(startPosition);
    }

    private void getIntentData() {
        // type defaults to 0 when the launching intent omits it.
        type = getIntent().getIntExtra("type", 0);
        startPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        bean = (FriendCircleModel.DataBean) getIntent().getSerializableExtra(BEAN);
    }


    /**
     * Marks the bars as visible. A liked post (is_zan of 1) shows the filled icon with a cancel
     * label, and any other value shows the plain like label.
     */
    private void initView() {
        isShow = true;
        titleName.setText(bean.getStore_name());
        productName.setText(bean.getFriendstitle());
        if (bean.getIs_zan() == 1) {
            imgZan.setImageResource(R.mipmap.have_zan);
            tvZan.setText("取消");
        } else {
            imgZan.setImageResource(R.mipmap.zan);
            tvZan.setText("赞");
        }

        // Only post type "1" shows the buy button; types "0" and "2" hide it, and any other value
        // leaves the layout's default visibility.
        switch (bean.getFriendstype()) {
            case "0":
                buy.setVisibility(View.GONE);
                break;
            case "1":
                buy.setVisibility(View.VISIBLE);
                break;
            case "2":
                buy.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnClick({ R.id.title_back, R.id.buy, R.id.zan, R.id.comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.buy:
                Bundle bundle1 = new Bundle();
                bundle1.putString("good_id", bean.getGood_id());
                activityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle1);
                break;
            case R.id.zan:
                // Builds the like request from the post id and the stored user's uid and token.
                // The result arrives in update2AddFavorite, which ignores the circle position of 0
                // passed here.
                Map<String, Object> map = new HashMap<>();
                map.put("friends_id", bean.getFriends_id());
                map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(MomentsDetailActivity.this).getUid());
                map.put("type", "1");
                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(MomentsDetailActivity.this).getToken());
                presenter.addFavort(map, 0);
                break;
            case R.id.comment:
                // Passes the whole post to the comment detail screen, together with a friend_id
                // extra.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("friend_id","");
                activityUtils.startActivity(FriendCircleDeatilActivity.class,  R.anim.zoom_in, R.anim.zoom_out,bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Any exception thrown while dispatching a touch is printed and swallowed, and the event is
     * then reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = false;
        try {
            b = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
    }

    @Override
    public void vpClickCallback() {
        if (isShow) {
            titlebar.setVisibility(View.GONE);
            productBottom.setVisibility(View.GONE);
            isShow = !isShow;
        } else {
            titlebar.setVisibility(View.VISIBLE);
            productBottom.setVisibility(View.VISIBLE);
            isShow = !isShow;
        }
    }

    /**
     * Mirrors the server's like state in the icon and label and writes it back into bean, so a
     * later comment tap passes the updated state.
     */
    @Override
    public void update2AddFavorite(int circlePosition, ZanModel.DataBean data) {
        if (data.getIs_zan() == 1) {
            imgZan.setImageResource(R.mipmap.have_zan);
            tvZan.setText("取消");
        } else {
            imgZan.setImageResource(R.mipmap.zan);
            tvZan.setText("赞");
        }
        bean.setIs_zan(data.getIs_zan());
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        // 取消赞

    }

    /**
     * Presenter messages are shown as a toast.
     */
    @Override
    public void showMag(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void addPublicComment(int circlePosition, CommentItem content) {
        // 添加评论
    }

    @Override
    public void addReplyComment(int circlePosition, CommentItem newItem) {
        // 添加评论
    }

    /**
     * Shows the not-logged-in dialog through the shared activity helper.
     */
    @Override
    public void toLogin() {
        DialogUtils.notLogIn(this, activityUtils);
    }

    @Override
    public void showForward(int index) {

    }
}
