/*
 * Shows a paged feed of posts for one list type and lets the user refresh, load more, follow
 * stores, like, comment and forward posts. MomentsListPresenter fetches pages and follow changes
 * and calls back through the MomentsListView methods; CirclePresenter handles comments and likes
 * through the CirclePopView methods. Both sets of callbacks change modelList, which is the same
 * list the adapter displays, and then notify the adapter. onCreateView must bind views, create
 * both presenters and build the adapter before it attaches listeners and requests the first page.
 * Forwarding downloads media one job at a time on a single worker thread, then launches an
 * external app.
 */
package com.dallafen.buyer.moments.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsListAdapter;
import com.dallafen.buyer.moments.circle.CommentListView;
import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.CommentItem;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.presenter.CirclePresenter;
import com.dallafen.buyer.moments.presenter.MomentsListPresenter;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.moments.productdetail.NetVideoActivity;
import com.dallafen.buyer.moments.seller_information.view.SellerInformationActivity;
import com.dallafen.buyer.moments.view.interfaceview.CirclePopView;
import com.dallafen.buyer.moments.view.interfaceview.MomentsListView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.CommonUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.FragmentBackHandler;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.buyer.util.Tools;
import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both presenters and as a FragmentBackHandler, so the host can offer it the
 * back key before handling it.
 */
public class MomenListFragment extends Fragment implements MomentsListView, CirclePopView, FragmentBackHandler {

    @BindView(R.id.recycler_moments)
    RecyclerView recyclerMoments;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.editTextBodyLl)
    RelativeLayout editTextBodyLl;
    private ActivityUtils activityUtils;
    /**
     * Page number starting at 1. Refresh and onCreateView reset it to 1 and load-more increments
     * it; setNewData reads it to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Page size sent as "limit" with each list request.
     */
    private int limit = 10;
    /**
     * Selects the list_type sent to the server ("1", "2" or "3"). Any other value makes initData
     * request nothing.
     */
    private int type;
    private MomentsListPresenter presenter;
    /**
     * The same list instance is handed to the adapter in initView, so it must be changed in place
     * and never reassigned.
     */
    private List<FriendCircleModel.DataBean> modelList;
    private MomentsListAdapter adapter;
    /**
     * Set in initView and cleared by the first initData call.
     */
    private boolean isFirst;
    private View nodataView;
    private View notLoginView;
    private FriendCircleModel.DataBean bean;
    private LinearLayoutManager layoutManager;
    /**
     * Request parameters reused by every list request. Each initData(page, list_type) call
     * rewrites all nine keys, so no value from an earlier request is carried over.
     */
    private Map<String, Object> map = new HashMap<>();

    private boolean sIsScrolling;
    @BindView(R.id.circleEt)
    EditText editText;
    @BindView(R.id.have_input_send)
    TextView haveInputSend;
    @BindView(R.id.no_input_send)
    TextView noInputSend;
    @BindView(R.id.send)
    RelativeLayout send;
    /**
     * Target of the comment being typed. updateEditTextBodyVisible sets it and it is handed to
     * addComment on send; hiding the box sets it to null.
     */
    private CommentConfig commentConfig;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 编辑框的高度
     */
    private int editTextBodyHeight;
    /**
     * 当前操作的CircleItem
     */
    private int selectCircleItemH;
    /**
     * 当前操作的评论item的偏移量
     */
    private int selectCommentItemOffset;
    /**
     * 软键盘的高度
     */
    private int currentKeyboardH;
    /**
     * Asks the server for the first page of comments on each post.
     */
    private int comment_page = 1;
    /**
     * At most two comments are requested per post, which matches the trimming in setNewData.
     */
    private int comment_limit = 2;
    private CirclePresenter circlePresenter;

    public MomenListFragment() {
    }


    /**
     * Must be called before the view is created, because onCreateView already issues the first
     * request based on type.
     */
    public void setType(int type) {
        this.type = type;
    }

    Unbinder unbinder;

    /**
     * Name given to the single worker thread that runs the share jobs.
     */
    private static String EXECUTOR_WX = "forward_wx";
    /**
     * A single-thread executor, so share jobs run one at a time in the order they were submitted.
     */
    private EasyThread executor;
    /**
     * Wraps every share job so a loading dialog is shown while it runs.
     */
    private ThreadCallback threadCallback;
    /**
     * Holds the loading dialog created in onStart so that onCompleted can dismiss it.
     */
    private ConfigBean configBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, container, false);
        unbinder = ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        // Both presenters are created before initView, because the adapter built there receives
        // circlePresenter.
        presenter = new MomentsListPresenter(this);
        circlePresenter = new CirclePresenter(this);
        executor = EasyThread.Builder
                .single()
                .name(EXECUTOR_WX)
                .build();
        threadCallback = new ThreadCallback();
        // initView must run before initListener, because the listeners attach to the adapter and
        // to the empty-state views it creates.
        initView();
        initListener();
        initRefresh();
        // Forces the first load to replace the list, even when the view is recreated after page
        // was raised by load-more.
        page = 1;
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
       初始化数据
      */
    private void initData(int page, String list_type) {
        // Shows the loading layout until setNewData or failed swaps in another empty view. A
        // logged-in user sends the stored uid and token; otherwise both are sent as empty strings,
        // and every other parameter is the same in both branches.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) recyclerMoments.getParent());
        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
            map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getUid());
            map.put("to_suid", "");
            map.put("uid_type", 1);
            map.put("list_type", list_type);
            map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
            map.put("page", page);
            map.put("limit", limit);
            map.put("comment_page", comment_page);
            map.put("comment_limit", comment_limit);
            presenter.getFriendList(map);
        } else {
            map.put("uid", "");
            map.put("to_suid", "");
            map.put("uid_type", 1);
            map.put("list_type", list_type);
            map.put("token", "");
            map.put("page", page);
            map.put("limit", limit);
            map.put("comment_page", comment_page);
            map.put("comment_limit", comment_limit);
            presenter.getFriendList(map);
        }
    }

    /*
    初始化监听
     */
    private void initListener() {
        // Item taps are routed by getFriendstype. Types "0" and "1" open the detail screen with
        // the whole serialized post and an empty friend_id, "2" opens the store by store_id, and
        // any other value does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (modelList.get(position).getFriendstype()) {
                    case "0":
                        Bundle bundle0 = new Bundle();
                        bundle0.putSerializable("bean", (Serializable) modelList.get(position));
                        bundle0.putString("friend_id", "");
                        activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle0);
                        break;
                    case "1":
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", (Serializable) modelList.get(position));
                        bundle.putString("friend_id", "");
                        activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    case "2":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("store_id", modelList.get(position).getStore_id());
                        bundle1.putString("friend_id", "");
                        activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Child taps are dispatched by the id of the view that was tapped inside the row.
                switch (view.getId()) {
                    //视频
                    case R.id.rl_video:
                        Bundle bundle2 = new Bundle();
                        // The post stores a relative video path, which is prefixed with
                        // NetClient.BASE_VIDEO_URL to form the playable URL.
                        bundle2.putString("url", NetClient.BASE_VIDEO_URL + modelList.get(position).getFriendvideo());
                        activityUtils.startActivity(NetVideoActivity.class, bundle2);
                        break;
                    //关注
                    case R.id.attention:
                        // Following requires login; a logged-out user gets the login prompt
                        // instead. The row position is passed along so attentionSeccess can update
                        // that row.
                        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                            // This local map hides the field of the same name, so follow
                            // parameters never mix with list request parameters.
                            Map<String, String> map = new HashMap<>();
                            map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getUid());
                            map.put("store_id", modelList.get(position).getStore_id());
                            map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
                            presenter.attention(map, position);
                        } else {
                            DialogUtils.notLogIn(getActivity(), activityUtils);
                        }
                        break;
                    //头像
                    case R.id.img_head:
                        Bundle bundle = new Bundle();
                        bundle.putString("suid", modelList.get(position).getSuid());
                        activityUtils.startActivity(SellerInformationActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    case R.id.product_describe:
                        Bundle bundle0 = new Bundle();
                        bundle0.putSerializable("bean", (Serializable) modelList.get(position));
                        activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle0);
                        break;
                    case R.id.moments_buy:
                        // A good_status of "1" means the product is on sale and opens its detail
                        // page; "0" shows an off-shelf toast; any other value does nothing.
                        if (modelList.get(position).getGood_status().equals("1")) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("good_id", modelList.get(position).getGood_id());
                            activityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
                        } else if (modelList.get(position).getGood_status().equals("0")) {
                            activityUtils.showToast("该商品已下架无法购买");
                        }
                        break;
                }
            }
        });
        //点击列表关闭键盘
        recyclerMoments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment box is open, a touch on the list closes it and returns true.
                // This consumes the touch, so it does not also scroll the list or click a row.
                if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        haveInputSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The trimmed text is sent together with the stored commentConfig, and the
                    // field is then cleared.
                    String content = editText.getText().toString().trim();
                    circlePresenter.addComment(content, commentConfig);
                    editText.setText("");
                }
                // Runs whether or not anything was sent, so a tap always closes the box and the
                // keyboard.
                updateEditTextBodyVisible(View.GONE, null);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the two send buttons. Only haveInputSend has a click handler, and it
                // appears once any character is present; the untrimmed length is tested, so spaces
                // alone count as input.
                if (s.length() != 0) {
                    noInputSend.setVisibility(View.GONE);
                    haveInputSend.setVisibility(View.VISIBLE);
                } else {
                    noInputSend.setVisibility(View.VISIBLE);
                    haveInputSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the no-data view retries the request for the current page.
        nodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();

            }
        });
        // Tapping the not-logged-in view opens the login prompt.
        notLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.notLogIn(getActivity(), activityUtils);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        isFirst = true;
        modelList = new ArrayList<>();
        // Inflated against the list's parent to get layout params but not attached, because the
        // adapter attaches it when it is set as the empty view.
        nodataView = getActivity().getLayoutInflater().inflate(R.layout.nodataview, (ViewGroup) recyclerMoments.getParent(), false);
        notLoginView = getActivity().getLayoutInflater().inflate(R.layout.notloginview, (ViewGroup) recyclerMoments.getParent(), false);
        // The adapter shares modelList, which is why later code changes that list and then only
        // calls notify.
        adapter = new MomentsListAdapter(modelList, activityUtils, getActivity());
        adapter.setCirclePresenter(circlePresenter);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerMoments.setLayoutManager(layoutManager);
        recyclerMoments.setAdapter(adapter);
    }

    private void initRefresh() {
        // Higher resistance makes the header move less than the finger. The header must be pulled
        // to 1.2 times its height to trigger.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With false, the refresh starts when the user releases past the threshold, not when the
        // threshold is reached.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 supplies both pull-down refresh and pull-up load-more.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request, so setNewData sees page > 1 and appends.
                // For example, page 1 becomes 2.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                initData();
            }
        });
    }

    private void initData() {
        // Type 1 needs login. When logged out, no request is made, so the spinner is stopped here
        // and the not-logged-in view is shown.
        switch (type) {
            case 1:
                if (isFirst) {
                    isFirst = false;
                }
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    initData(page, "1");
                } else {
                    // Must be called here because no request will reach hideProgress to stop the
                    // pull animation.
                    pullToRefreshLayout.refreshComplete();
                    adapter.setEmptyView(notLoginView);
                }
                break;
            case 2:
                if (isFirst) {
                    isFirst = false;
                }
                // Types 2 and 3 load whether or not the user is logged in; the two-argument
                // initData sends an empty uid and token for guests.
                initData(page, "2");
                break;
            case 3:
                if (isFirst) {
                    isFirst = false;
                }
                initData(page, "3");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings and the worker thread created in onCreateView.
        unbinder.unbind();
        // shutdown() lets a share job that was already submitted run to its end, but rejects new
        // ones.
        executor.getExecutor().shutdown();
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Ends both the pull-refresh or load-more animation and any StyledDialog loading dialog.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setNewData(List<FriendCircleModel.DataBean> list) {
        // Page 1 replaces the whole list; a null result shows the no-data view.
        if (page == 1) {
            modelList.clear();
            if (list != null) {
                modelList.addAll(list);
                // Cuts each post's comment list down to its first two entries by putting a new
                // list in its place. For example, 5 comments keep the first 2, 1 comment is copied
                // as it is, and 0 comments are left unchanged. The getComment_list() result must
                // not be null.
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).getComment_list().size() >= 2) {
                        List<CommentItem> datas = new ArrayList<>();
                        datas.add(modelList.get(i).getComment_list().get(0));
                        datas.add(modelList.get(i).getComment_list().get(1));
                        modelList.get(i).setComment_list(datas);
                    } else if (modelList.get(i).getComment_list().size() == 1) {
                        List<CommentItem> datas = new ArrayList<>();
                        datas.add(modelList.get(i).getComment_list().get(0));
                        modelList.get(i).setComment_list(datas);
                    }
                }
            } else {
                adapter.setEmptyView(nodataView);
            }

        } else {
            // On later pages, a null result means nothing more to load; the rows already shown
            // stay.
            if (list == null) {
                activityUtils.showToast("没有更多数据");
            } else {
                modelList.addAll(list);
                // Runs over the whole list, so posts from earlier pages are processed again; they
                // already have at most two comments and keep them.
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).getComment_list().size() >= 2) {
                        List<CommentItem> datas = new ArrayList<>();
                        datas.add(modelList.get(i).getComment_list().get(0));
                        datas.add(modelList.get(i).getComment_list().get(1));
                        modelList.get(i).setComment_list(datas);
                    } else if (modelList.get(i).getComment_list().size() == 1) {
                        List<CommentItem> datas = new ArrayList<>();
                        datas.add(modelList.get(i).getComment_list().get(0));
                        modelList.get(i).setComment_list(datas);
                    }
                }
            }
        }
        // Redraws every row, since rows may have been replaced or appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void attentionSeccess(int currentPosition) {
        // Called after the server accepts the follow request, and flips is_follow on the local
        // copy: 0 becomes 1, and any other value becomes 0. Only that row is then redrawn.
        if (modelList.get(currentPosition).getIs_follow() == 0) {
            modelList.get(currentPosition).setIs_follow(1);
            activityUtils.showToast("关注成功");
        } else {
            modelList.get(currentPosition).setIs_follow(0);
            activityUtils.showToast("取消关注");
        }
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void showMag(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void failed() {
        // A failed request replaces the loading view with the no-data view, which can be tapped to
        // retry.
        adapter.setEmptyView(nodataView);
    }

    @Override
    public void toLogin() {
        DialogUtils.notLogIn(getActivity(), activityUtils);
    }

    @Override
    public void uploadSuccess() {
        LogUtils.i("转发成功");
    }

    @Override
    public void showForward(int position) {
        // A video takes priority. A post with a non-empty video is forwarded as type 1 using the
        // video path; otherwise a non-empty image string is forwarded as type 0; with neither,
        // only a toast is shown. For example, video "" and img "a.jpg;b.jpg" leads to an image
        // share.
        String forward_id = modelList.get(position).getFriends_id();
        String for_id = modelList.get(position).getSuid();
        String content = modelList.get(position).getFriendstitle();
        String img = modelList.get(position).getFriendsimg();
        String video = modelList.get(position).getFriendvideo();
        if (TextUtils.isEmpty(video)) {
            if (!TextUtils.isEmpty(img)) {
                showForwardDialog(0, content, img, for_id, forward_id);
            } else {
                activityUtils.showToast("该圈子无图片源，无法转发");
            }
        } else {
            showForwardDialog(1, content, video, for_id, forward_id);
        }
    }

    /**
     * 展示转发dialog
     * content
     * image
     */
    private void showForwardDialog(final int type, final String content, final String path, final String for_id, final String forward_id) {
        // Inflated with a null parent, because the BottomSheetDialog supplies the container when
        // setContentView is called.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_forward, null);
        LinearLayout ll_wx = popView.findViewById(R.id.ll_wx);
        LinearLayout ll_wx_friend = popView.findViewById(R.id.ll_wx_friend);
        TextView tv_cancel = popView.findViewById(R.id.tv_cancel);
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());

        // Shared by both share buttons; each click writes the same four keys, so a repeat click
        // overwrites the earlier values.
        final Map<String, String> map = new HashMap<>();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image forwards are reported to the server through uploadForward with
                // forward_type "2" before sharing; the video branch does not report. In both
                // branches the caption is copied to the clipboard so it can be pasted in the other
                // app. Flag 0 passes to shareImage or shareVideo.
                if (type == 0) {
                    map.put("ward_id", PersonalInformationUtils.getUid(getContext()));
                    map.put("for_id", for_id);
                    map.put("forward_id", forward_id);
                    map.put("forward_type", "2");
                    presenter.uploadForward(map);
                    shareImage(0, path);
                    StringUtils.copyToClipboard(getContext(), content);
                    dialog.dismiss();
                } else {
                    shareVideo(0, path);
                    StringUtils.copyToClipboard(getContext(), content);
                    dialog.dismiss();
                }

            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first button, but with flag 1, which makes shareImage only open the
                // external app's main screen instead of sending the images.
                if (type == 0) {
                    map.put("ward_id", PersonalInformationUtils.getUid(getContext()));
                    map.put("for_id", for_id);
                    map.put("forward_id", forward_id);
                    map.put("forward_type", "2");
                    presenter.uploadForward(map);
                    StringUtils.copyToClipboard(getContext(), content);
                    shareImage(1, path);
                    dialog.dismiss();
                } else {
                    StringUtils.copyToClipboard(getContext(), content);
                    shareVideo(1, path);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(popView);
        dialog.show();
    }


    /**
     * 分享视频
     */
    private void shareVideo(int flag, final String video) {
        // If the external app is not installed, only a toast is shown and no job is queued.
        if (!Tools.isWeixinAvilible(getContext())) {
            Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
        } else {
            // The threadCallback shows a loading dialog around the job. The job downloads the
            // video with Tools.saveVideo and then launches the external app's launcher screen in a
            // new task.
            executor.callback(threadCallback).execute(new Runnable() {
                public void run() {
                    try {
                        Tools.saveVideo(getContext(), NetClient.BASE_VIDEO_URL + video);
                        Intent intent = new Intent();
                        ComponentName comp = null;

                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setComponent(comp);
                        startActivity(intent);

                    } catch (Exception e) {
                        // Any exception, including a failed activity start, is logged and reported
                        // with a toast instead of ending the worker job abruptly.
                        e.printStackTrace();
                        showShareFailed();
                    }
                }
            });
        }
    }

    private void showShareFailed() {
        // The job may finish after the fragment has been detached, when getActivity() returns
        // null; in that case no toast is shown. Otherwise the toast is posted to the UI thread,
        // because the callers run on the worker thread.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Downloaded files for the share in progress. The single-thread executor keeps two jobs from
     * filling it at the same time.
     */
    private List<File> files = new ArrayList<>();

    /**
     * imgs 以分号分隔的图片路径  flag为0时直接分享图片，否则只打开微信
     */
    private void shareImage(final int flag, final String imgs) {
        if (!Tools.isWeixinAvilible(getContext())) {
            Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
        } else {
            // files collects the downloads for one share and is emptied at the start of each job.
            executor.callback(threadCallback).execute(new Runnable() {
                @Override
                public void run() {
                    files.clear();
                    try {
                        // Splits the string on ";" and downloads each relative path under
                        // NetClient.BASE_IMG_URL. For example, "a.jpg;b.jpg" gives two files and
                        // two Uris. A trailing ";" adds no extra entry, because String.split drops
                        // trailing empty strings.
                        String[] img = imgs.split(";");
                        for (int i = 0; i < img.length; i++) {
                            File file = Tools.saveImageToSdCard(getContext(), NetClient.BASE_IMG_URL + img[i]);
                            files.add(file);
                        }
                        Intent intent = new Intent();
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : files) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        ComponentName comp = null;
                        // Flag 0 addresses the external app's share screen directly with
                        // ACTION_SEND_MULTIPLE and the image Uris. Any other flag opens only its
                        // launcher screen, and the downloads are left in storage for the user to
                        // pick.
                        if (flag == 0) {
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        } else {
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        }
                        intent.setComponent(comp);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showShareFailed();
                    }
                }
            });
        }
    }

    /******************************************************评论相关***************************************************************************************/
    @Override

    public void addPublicComment(int position, CommentItem info) {
        // Copies the current comments into a new list and appends the new one, so the row can show
        // more than the two comments kept by setNewData. Only that row is redrawn.
        List<CommentItem> commentItemList = new ArrayList<>();
        commentItemList.addAll(modelList.get(position).getComment_list());
        commentItemList.add(info);
        modelList.get(position).setComment_list(commentItemList);
        adapter.notifyItemChanged(position);

    }

    @Override
    public void addReplyComment(int circlePosition, CommentItem newItem) {
        // Same approach as addPublicComment: copy the list, append the reply, and redraw the one
        // row.
        List<CommentItem> commentItemList = new ArrayList<>();
        commentItemList.addAll(modelList.get(circlePosition).getComment_list());
        commentItemList.add(newItem);
        modelList.get(circlePosition).setComment_list(commentItemList);
        adapter.notifyItemChanged(circlePosition);
    }

    /**
     * 点赞
     *
     * @param circlePosition circlePosition
     * @param data
     */
    @Override
    public void update2AddFavorite(int circlePosition, ZanModel.DataBean data) {
        // The adapter's data is the shared modelList, so this changes the displayed post itself.
        // zan is a numeric string: "7" becomes "8". A non-numeric value throws
        // NumberFormatException.
        FriendCircleModel.DataBean item = adapter.getDatas().get(circlePosition);
        item.setIs_zan(1);
        item.setZan(Integer.valueOf(item.getZan()) + 1 + "");
        adapter.notifyItemChanged(circlePosition);
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        FriendCircleModel.DataBean item = adapter.getDatas().get(circlePosition);
        item.setIs_zan(0);
        // Marks the post as not liked and lowers the count string by one, for example from "8" to
        // "7".
        item.setZan((Integer.parseInt(item.getZan()) - 1) + "");
        adapter.notifyItemChanged(circlePosition);

    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored even when it is null, so hiding the box also clears the reply
        // target. VISIBLE focuses the field and shows the keyboard, GONE hides the keyboard, and
        // other values only change visibility.
        this.commentConfig = commentConfig;
        editTextBodyLl.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * 如果是回复评论，定位到被回复评论的位置
     * 如果是回复动态，定位到被回复的动态位置
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // With no config there is nothing to position, so 0 is returned.
        if (commentConfig == null)
            return 0;
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }

    /**
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // The layout manager's children are only the attached rows, so the post's index is taken
        // relative to the first visible position. For example, circlePosition 5 with first visible
        // 3 gives child 2.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 0 - firstPosition);
        // An off-screen post returns null, and the previous height is kept.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks up from the comment view, adding at each level the gap between the
                    // child's bottom and its parent's height, until it reaches the post row. For
                    // example, a comment with bottom 120 in a list of height 200 adds 80, and that
                    // list with bottom 500 in a row of height 560 adds 60, for 140 in total.
                    do {
                        int subItemBottom = parentView.getBottom();


                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open comment box takes the back press: it is closed and the press is reported as
        // handled. Otherwise false lets the host handle it.
        if (editTextBodyLl.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return false;
    }

    /**
     * Lifecycle callback for share jobs. onStart builds and shows a loading dialog and keeps it in
     * configBean, onCompleted dismisses it, and onError only logs the throwable's message.
     */
    private class ThreadCallback implements Callback {
        @Override
        public void onError(Thread thread, Throwable t) {
            // The message is logged with "1" appended.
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
            // Replaces configBean on each start, so onCompleted dismisses the dialog of the latest
            // job.
            configBean = StyledDialog.buildLoading("页面跳转中...");
            configBean.show();
        }
    }
}
