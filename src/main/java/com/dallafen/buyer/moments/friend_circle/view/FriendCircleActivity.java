/*
 * Shows one store's moments feed in a pull-to-refresh list, with a header row that carries the
 * store cover, logo, name and a follow toggle. onCreate binds views, builds the adapter and
 * header, reads the store id and cover from the intent extras, and wires the refresh and click
 * handlers. onResume then resets to page 1 and asks the presenter for rows. The presenter answers
 * through the view interface: setNewData appends rows and fills the header from the first row,
 * hideProgress ends the refresh, and attentionSeccess flips the follow state. The page field and
 * modellist are shared by the refresh handler, onResume and setNewData, so page must be set before
 * each request.
 */
package com.dallafen.buyer.moments.friend_circle.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.friend_circle.adapter.FriendNewCircleAdapter;
import com.dallafen.buyer.moments.friend_circle.model.FreindCircleModel;
import com.dallafen.buyer.moments.friend_circle.presenter.FriendCirclePresenter;
import com.dallafen.buyer.moments.friend_circle.view.interfaceview.FriendCircleView;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.PhotoInfo;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.moments.view.MomentsDetailActivity;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCircleActivity extends Activity implements FriendCircleView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.send_moments)
    ImageView sendMoments;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.displacement)
    View displacement;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.recycler_moments)
    RecyclerView recyclerMoments;
    private ActivityUtils activityUtils;
    private FriendCirclePresenter presenter;
    private FriendNewCircleAdapter adapter;
    /**
     * Page of the request in flight; setNewData reads it to tell a first load (page 1) from a
     * load-more, so it must not change between a request and its reply.
     */
    private int page = 1;
    private int comment_page = 1;
    private int limit = 10;
    /**
     * Sent as comment_limit with every list request and kept at 0 here.
     */
    private int comment_limit = 0;
    private String suid;
    private String coverURl;
    /**
     * Reused for every list request; both branches of initData write the same keys, so each call
     * overwrites every value from the previous one.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Backing list given to the adapter in initView; it is changed in place and followed by
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    private ArrayList<FriendCircleModel.DataBean> modellist;
    /**
     * First row of the latest non-empty page. It supplies the store id for the follow request and
     * the follow state shown in the header, and it is null until rows arrive.
     */
    private FriendCircleModel.DataBean bean;
    private FriendCircleModel.DataBean bean1;
    private View headView;
    /**
     * Header views, looked up by hand in initView because they live in the inflated header rather
     * than the activity layout.
     */
    ImageView cover;
    ImageView imgAttention;
    TextView tvAttention;
    RelativeLayout attention;
    TextView storeName;
    ImageView headImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, null);
        presenter = new FriendCirclePresenter(this);
        activityUtils=new ActivityUtils(this);
        initActionBar();
        // initView must run before getDataFromIntent and initListener, because those use the cover
        // image, the attention view and the adapter that it creates.
        initView();
        getDataFromIntent();
        initRefresh();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the front. The list is cleared before
        // the request because setNewData only appends, so without clearing, the same rows would
        // appear twice.
        page=1;
        modellist.clear();
        adapter.notifyDataSetChanged();
        adapter.resetTime();
        initData(page);
    }

    private void getDataFromIntent() {
        // Expects the extras suid, cover and titleName. The cover is a path appended to
        // NetClient.BASE_IMG_URL, and when it is null the header cover keeps its layout image.
        Bundle bundle=getIntent().getExtras();
        suid = bundle.getString("suid");
        coverURl=bundle.getString("cover");
        titleName.setText(bundle.getString("titleName"));
        if (coverURl!=null){
            Glide.with(this)
                    .load(NetClient.BASE_IMG_URL+coverURl)
                    .placeholder(R.mipmap.default_store_img)
                    .error(R.mipmap.default_store_img)
                    .into(cover);
        }
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps an index past the end of modellist from reaching modellist.get.
                if (position<modellist.size()) {
                    bean1 = modellist.get(position);
                    // Rows of type "0" or "1" open the image viewer when they have images and the
                    // detail screen otherwise; type "2" and any other value do nothing.
                    switch (bean1.getFriendstype()) {
                        case "0":
                            //处理图片数据
                            List<String> photoUrls = new ArrayList<String>();
                            // Friendsimg holds image paths separated by semicolons, so
                            // "a.jpg;b.jpg" yields two entries. An empty string still splits into
                            // one empty entry, which is why the branch below tests the raw string
                            // instead of the list size.
                            for (int i = 0; i < modellist.get(position).getFriendsimg().split(";").length; i++) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setUrl(modellist.get(position).getFriendsimg().split(";")[i]);
                                photoUrls.add(modellist.get(position).getFriendsimg().split(";")[i]);
                            }
                            if (!modellist.get(position).getFriendsimg().equals("")) {
                                Intent intent = new Intent(FriendCircleActivity.this, MomentsDetailActivity.class);
                                intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls);
                                // The viewer opens at the first image, and the clicked row travels
                                // with it as the bean extra.
                                intent.putExtra("position", 0);
                                intent.putExtra("bean", bean1);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }else {
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("bean",bean1);
                                // The detail screen gets the whole row plus an empty friend_id.
                                bundle.putString("friend_id","");
                                activityUtils.startActivity(FriendCircleDeatilActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
                            }

                            break;
                        case "1":
                            List<String> photoUrls1 = new ArrayList<String>();
                            // Checking for null and empty first leaves photoUrls1 empty for a row
                            // without images, so its size alone picks the screen.
                            if (bean1.getFriendsimg() != null && !bean1.getFriendsimg().equals("") && bean1.getFriendsimg().split(";").length != 0) {
                                for (int i = 0; i < modellist.get(position).getFriendsimg().split(";").length; i++) {
                                    photoUrls1.add(modellist.get(position).getFriendsimg().split(";")[i]);
                                }
                            }
                            if (photoUrls1.size() > 0) {
                                Intent intent = new Intent(FriendCircleActivity.this, MomentsDetailActivity.class);
                                intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls1);
                                intent.putExtra("position", 0);
                                intent.putExtra("bean", bean1);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }else {
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("bean",bean1);
                                bundle.putString("friend_id","");
                                activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);
                            }
                            break;
                        case "2":

                            break;
                    }
                }
            }
        });
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No follow request can be sent before the first rows arrive, since the store id
                // comes from bean.
                if (bean==null){
                    return;
                }
                // A local map, separate from the field, so the follow request never disturbs the
                // keys of the list request.
                Map<String,String> map=new HashMap<String, String>();
                map.put("uid",PersonalInformationUtils.getUserModelInformationUtils(FriendCircleActivity.this).getUid());
                map.put("store_id",bean.getStore_id());
                map.put("token",PersonalInformationUtils.getUserModelInformationUtils(FriendCircleActivity.this).getToken());
                presenter.attention(map);
            }
        });
    }

    private void initData(int page) {
        // A logged-in user sends the real uid and token; a guest sends empty strings and still
        // gets the list. uid_type 1 and list_type "4" are the same in both cases.
        if (PreferencesUtils.getBoolean(this,"isLogin")){
            map.put("uid",PersonalInformationUtils.getUserModelInformationUtils(this).getUid());
            map.put("to_suid",suid);
            map.put("uid_type",1);
            map.put("list_type","4");
            map.put("token",PersonalInformationUtils.getUserModelInformationUtils(this).getToken());
            map.put("page",page);
            map.put("limit",limit);
            map.put("comment_page",comment_page);
            map.put("comment_limit",comment_limit);
            presenter.getFriendList(map);
        }else {
            map.put("uid","");
            map.put("to_suid",suid);
            map.put("uid_type",1);
            map.put("list_type","4");
            map.put("token","");
            map.put("page",page);
            map.put("limit",limit);
            map.put("comment_page",comment_page);
            map.put("comment_limit",comment_limit);
            presenter.getFriendList(map);
        }
    }

    private void initRefresh() {
        // 下拉刷新
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 handles both directions: pulling down refreshes and pulling up loads
        // the next page.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request so that setNewData appends. For example, after
                // the first 10 rows a pull-up requests page 2, and its rows are added after row
                // 10.
                page = page + 1;
                adapter.resetTime();
                initData(page);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // Clearing before the request matters for the same reason as in onResume: replies
                // are appended, never swapped in.
                modellist.clear();
                adapter.notifyDataSetChanged();
                adapter.resetTime();
                initData(page);
            }
        });
    }

    private void initView() {
        modellist = new ArrayList<>();
        adapter = new FriendNewCircleAdapter(modellist);
        recyclerMoments.setLayoutManager(new LinearLayoutManager(this));
        recyclerMoments.setAdapter(adapter);
        // Inflated against the list's parent to get layout params but not attached, because
        // addHeaderView puts it into the list as the first row.
        headView = getLayoutInflater().inflate(R.layout.friend_circle_head, (ViewGroup) recyclerMoments.getParent(),false);
        cover= (ImageView) headView.findViewById(R.id.cover);
        imgAttention= (ImageView) headView.findViewById(R.id.img_attention);
        tvAttention= (TextView) headView.findViewById(R.id.tv_attention);
        attention= (RelativeLayout) headView.findViewById(R.id.attention);
        storeName= (TextView) headView.findViewById(R.id.store_name);
        headImg= (ImageView) headView.findViewById(R.id.head_img);
        adapter.addHeaderView(headView);
    }

    private void initActionBar() {
        // Reads the system status_bar_height dimension and sizes the displacement spacer to it, so
        // the title bar sits below the translucent status bar set in onCreate.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.LayoutParams params = displacement.getLayoutParams();
        params.height = height;
        displacement.setLayoutParams(params);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void setData(ArrayList<com.dallafen.buyer.moments.friend_circle.model.FreindCircleModel> msg) {}

    @Override
    public void hideProgress() {
        // Closes both the pull animation and the loading dialog, so one callback serves the first
        // load as well as pulls.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setNewData(List<FriendCircleModel.DataBean> data) {
        // Both branches append when data is present; page only changes which message appears for a
        // null reply, "no data" on page 1 and "no more data" after that.
        if (page == 1) {
            if (data != null) {
                modellist.addAll(data);
            }else {
                showMsg("暂无数据");
            }
        } else {
            if (data != null) {
                modellist.addAll(data);
            }else {
                showMsg("没有更多数据");
            }
        }
        adapter.notifyDataSetChanged();
        //设置头部数据
        if (data!=null && !data.isEmpty()){
            bean=data.get(0);
            if (bean.getIs_follow()==1){
                tvAttention.setText("已关注");
            }else {
                tvAttention.setText("关注");
            }
            storeName.setText(bean.getStore_name());
            Glide.with(this)
                    .load(NetClient.BASE_IMG_URL+bean.getStore_logo())
                    .placeholder(R.mipmap.seller_default_icon)
                    .error(R.mipmap.seller_default_icon)
                    .into(headImg);

        }
    }
    @Override
    public void attentionSeccess() {
        // Toggles the local follow flag and the header label instead of reloading, so the shown
        // state follows from the state before the click.
        if (bean.getIs_follow()==1){
            bean.setIs_follow(0);
            tvAttention.setText("关注");
        }else {
            bean.setIs_follow(1);
            tvAttention.setText("已关注");
        }
    }
    @Override
    public void toLogin() {
        // Called by the presenter when the request needs a logged-in user; it shows the
        // not-logged-in dialog.
        DialogUtils.notLogIn(this,activityUtils);
    }
}
