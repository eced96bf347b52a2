/*
 * Shows one moments post in detail, with its images or video thumbnail, like count, comment list
 * and an input box with an emoji grid. The post comes either from the server, through the
 * presenter, when a "friend_id" extra is present, or whole from a serializable "bean" extra.
 * Either way initView, initPopView and initListener run only once bean is set. The activity is the
 * presenter's view, and results come back through setData, setNewData, update2AddFavorite,
 * addPublicComment and success. The commentConfig field holds the target of the next comment; the
 * reply, comment and emoji paths set it, and sending clears it.
 */
package com.dallafen.buyer.moments.productdetail;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.BrowsePhotoActivity;
import com.dallafen.buyer.moments.circle.MultiImageView;
import com.dallafen.buyer.moments.circle.SnsPopupWindow;
import com.dallafen.buyer.moments.model.ActionItem;
import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.PhotoInfo;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.productdetail.adapter.EmojiViewAdapter;
import com.dallafen.buyer.moments.productdetail.adapter.FriendCircleDetailAdapter;
import com.dallafen.buyer.moments.productdetail.model.CommentModel;
import com.dallafen.buyer.moments.productdetail.prensenter.FriendCircleDetailPresenter;
import com.dallafen.buyer.moments.productdetail.view.FriendCircleDetailView;
import com.dallafen.buyer.moments.seller_information.view.SellerInformationActivity;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.CommonUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;
import com.dallafen.buyer.util.Tools;
import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 朋友圈详情
 */
public class FriendCircleDeatilActivity extends AppCompatActivity implements FriendCircleDetailView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.imgs)
    MultiImageView imgs;
    @BindView(R.id.moment_comment)
    ImageView momentComment;
    @BindView(R.id.look)
    ImageView look;
    @BindView(R.id.zan)
    TextView zan;
    @BindView(R.id.praiseListView)
    LinearLayout praiseListView;
    @BindView(R.id.lin_dig)
    View linDig;
    @BindView(R.id.commentList)
    RecyclerView commentList;
    @BindView(R.id.comment)
    RelativeLayout comment;
    @BindView(R.id.circle_content)
    LinearLayout circleContent;

    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.no_input_send)
    TextView noInputSend;
    @BindView(R.id.have_input_send)
    TextView haveInputSend;
    @BindView(R.id.send)
    RelativeLayout send;
    @BindView(R.id.editTextBodyLl)
    RelativeLayout editTextBodyLl;
    @BindView(R.id.rec_emoji_view)
    RecyclerView emojiView;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.digCommentBody)
    LinearLayout digCommentBody;

    /**
     * Built in initPopView only after bean exists, so it stays null until the post is loaded; the
     * moment_comment click checks for that.
     */
    private SnsPopupWindow snsPopupWindow;
    private FriendCircleDetailPresenter presenter;
    /**
     * Backing list handed to the adapter in onCreate; it is mutated in place and never replaced,
     * so the adapter keeps seeing the same instance and only needs a notify call after each
     * change.
     */
    private List<CommentModel.DataBean> list = new ArrayList<>();
    /**
     * The post being shown; null until the serializable extra is read or setData receives server
     * data, and most listeners dereference it, which is why they are attached only afterwards.
     */
    private FriendCircleModel.DataBean bean;
    /**
     * When non-empty, the post and its comments are loaded by this id; when empty,
     * bean.getFriends_id() is used instead for comment requests.
     */
    private String friend_id;
    private FriendCircleDetailAdapter adapter;
    /**
     * Target of the next send: set by updateEditTextBodyVisible or the emoji button, reset to null
     * when the input is hidden, and read by the focus listener so that an existing reply target is
     * not overwritten.
     */
    private CommentConfig commentConfig;

    private ActivityUtils activityUtils;
    private EmojiViewAdapter emojiAdapter;
    /**
     * Parsed from the smile.json asset; keys are the emoji characters shown in the grid, values
     * are the strings format substitutes for them before sending.
     */
    private Map<String, String> emojiMap;
    /**
     * A single named worker, so forward tasks run one after another and never overlap, which the
     * shared files list relies on.
     */
    private EasyThread executor;
    private ThreadCallback threadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_deatil);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter = new FriendCircleDetailPresenter(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
        executor = EasyThread.Builder.single().name("forward_wx").build();
        threadCallback = new ThreadCallback();
        adapter = new FriendCircleDetailAdapter(list);
        getDataFromIntent();
        // Comment loading is requested right away; in the server path it uses friend_id, so it
        // does not need bean to have arrived yet.
        initData();
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        //跳转至卖家详情
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The seller screen receives the post's suid under the "suid" key and opens with
                // the zoom animations.
                bundle.putString("suid", bean.getSuid());
                activityUtils.startActivity(SellerInformationActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The stored video path is relative, so the full URL is the video base URL
                // followed by it.
                bundle.putString("url", NetClient.BASE_VIDEO_URL + bean.getFriendvideo());
                activityUtils.startActivity(NetVideoActivity.class, bundle);
            }
        });
        //弹出评论框
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the "isLogin" preference; when it is false this path only shows a toast,
                // while the other comment paths open the login dialog through toLogin.
                if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.friends_id = bean.getFriends_id();
                    commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid();
                    // A public comment is addressed to nobody, so to_uid is "0"; the type fields
                    // and the local timestamp format match every other CommentConfig built in this
                    // class.
                    commentConfig.to_uid = "0";
                    commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getNickname();
                    commentConfig.uid_type = "1";
                    commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    commentConfig.to_uid_type = "1";
                    commentConfig.token = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken();
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    updateEditTextBodyVisible(View.VISIBLE, commentConfig, "评论");
                } else {
                    activityUtils.showToast("请登录再操作");
                }
            }
        });
        //弹出评论框
        circleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only on gaining focus while no target is set. After a tap on a comment,
                // commentConfig is already a REPLY, and the requestFocus in
                // updateEditTextBodyVisible then returns here without turning it into a public
                // comment.
                if (!hasFocus || commentConfig != null) return;// 已有评论或回复对象时不覆盖
                if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.friends_id = bean.getFriends_id();
                    commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid();
                    commentConfig.to_uid = "0";
                    commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getNickname();
                    commentConfig.uid_type = "1";
                    commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    commentConfig.to_uid_type = "1";
                    commentConfig.token = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken();
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    updateEditTextBodyVisible(View.VISIBLE, commentConfig, "评论");
                } else {
                    toLogin();
                }
            }
        });
        //检测发送按钮状态
        circleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the two send views by text length; only have_input_send is in the click
                // binding, so an empty field shows a view that cannot send.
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
        //点击评论条目进行回复
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                    // The adapter's position indexes list directly, since the adapter was built on
                    // that same list; the size guard skips clicks when no comments are loaded.
                    if (list.size() > 0) {
                        CommentModel.DataBean commentItem = list.get(position);
                        if (presenter != null) {
                            CommentConfig commentConfig = new CommentConfig();
                            commentConfig.friends_id = bean.getFriends_id();
                            commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid();
                            commentConfig.to_uid = commentItem.getUid();
                            commentConfig.uid_type = "1";
                            commentConfig.to_uid_type = commentItem.getUid_type();
                            // to_name carries the "回复name:" prefix for the outgoing reply, while
                            // the input hint shows just the replied-to name.
                            commentConfig.to_name = "回复" + commentItem.getName() + ":";
                            commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getNickname();
                            commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                            commentConfig.token = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken();
                            commentConfig.commentType = CommentConfig.Type.REPLY;
                            updateEditTextBodyVisible(View.VISIBLE, commentConfig, commentItem.getName());
                        }
                    }
                } else {
                    toLogin();
                }
            }
        });
        //图片点击事件
        imgs.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View mView, int mPosition) {
                // Type "0" opens the photo browser on the semicolon-split image paths, for example
                // "a.jpg;b.jpg" gives two URLs, with the tapped index as start position; type "1"
                // falls back to the store logo; type "2" does nothing.
                switch (bean.getFriendstype()) {
                    case "0":
                        ArrayList<String> photoUrls = new ArrayList<String>();
                        for (int i = 0; i < bean.getFriendsimg().split(";").length; i++) {
                            photoUrls.add(bean.getFriendsimg().split(";")[i]);
                        }
                        if (photoUrls.size() > 0) {
                            Intent intent = new Intent(FriendCircleDeatilActivity.this, BrowsePhotoActivity.class);
                            intent.putStringArrayListExtra("imgurls", photoUrls);
                            intent.putExtra("position", mPosition);
                            startActivity(intent);
                        }
                        break;
                    case "1":
                        ArrayList<String> photoUrls1 = new ArrayList<String>();
                        if (bean.getFriendsimg() != null) {
                            // Example for type "1": friendsimg "" or null with store_logo
                            // "logo.png" yields the single-item list ["logo.png"]; if both are
                            // empty the list stays empty and no browser opens.
                            if (!bean.getFriendsimg().equals("") && bean.getFriendsimg().split(";").length != 0) {
                                for (int i = 0; i < bean.getFriendsimg().split(";").length; i++) {
                                    photoUrls1.add(bean.getFriendsimg().split(";")[i]);
                                }
                            } else if (bean.getStore_logo() != null && !bean.getStore_logo().equals("")) {
                                photoUrls1.add(bean.getStore_logo());
                            }
                        } else if (bean.getStore_logo() != null && !bean.getStore_logo().equals("")) {
                            photoUrls1.add(bean.getStore_logo());
                        }
                        if (photoUrls1.size() > 0) {
                            Intent intent = new Intent(FriendCircleDeatilActivity.this, BrowsePhotoActivity.class);
                            intent.putStringArrayListExtra("imgurls", photoUrls1);
                            intent.putExtra("position", mPosition);
                            startActivity(intent);
                        }
                        break;
                    case "2":

                        break;
                }


            }
        });

    }

    /**
     * 初始化popView
     */
    private void initPopView() {
        // The popup's first action item and its icon mirror bean.getIs_zan(): 1 shows "取消" and the
        // filled icon, anything else shows "赞". PopupItemClickListener later compares against that
        // title, and update2AddFavorite keeps both in step.
        snsPopupWindow = new SnsPopupWindow(this);
        if (bean.getIs_zan() == 1) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            snsPopupWindow.imgZan.setImageResource(R.mipmap.have_zan);
        } else {
            snsPopupWindow.imgZan.setImageResource(R.mipmap.no_zan);
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();
        // The listener captures the current bean; if setData replaces bean, initPopView runs again
        // and builds a fresh popup with it.
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(bean, bean.getFriends_id()));
    }


    /**
     * 获取详情
     */
    private void getDataFromIntent() {
        // With an id, the detail is requested with "1" and the user's uid when logged in, or an
        // empty uid otherwise; setData then finishes the setup once the response arrives.
        friend_id = getIntent().getStringExtra("friend_id");
        if (!TextUtils.isEmpty(friend_id)) {
            if (AntBuyerApplication.getInstance().isLogin()) {
                presenter.getDetail(friend_id, "1", PersonalInformationUtils.getUid(this));
            } else {
                presenter.getDetail(friend_id, "1", "");
            }
        } else {
            // Without an id the caller must supply the whole post as the "bean" serializable
            // extra, so the page can be built at once without a request.
            bean = (FriendCircleModel.DataBean) getIntent().getExtras().getSerializable("bean");
            initView();
            initPopView();
            initListener();
        }
    }

    /**
     * 获取评论列表
     */
    private void initData() {
        // Uses friend_id when the page was opened by id, otherwise the id inside the passed bean;
        // success repeats this rule when it reloads.
        if (!TextUtils.isEmpty(friend_id)) {
            presenter.getCommentList(friend_id);
        } else {
            presenter.getCommentList(bean.getFriends_id());
        }

    }

    /**
     * 初始化详情页面
     */
    private void initView() {
        // The comment list itself never scrolls vertically, because its layout manager refuses
        // vertical scrolling.
        commentList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentList.setAdapter(adapter);
        name.setText(bean.getStore_name());
        // Store logo paths are relative and resolved against the image base URL; load_failed is
        // shown when loading fails.
        Glide.with(this).load(NetClient.BASE_IMG_URL + bean.getStore_logo()).error(R.mipmap.load_failed).into(headImg);
        content.setText(bean.getFriendstitle());
        List<PhotoInfo> photoInfos = new ArrayList<>();
        // The null check sits in the loop condition, so a null friendsimg simply yields an empty
        // photo list.
        for (int i = 0; bean.getFriendsimg() != null && i < bean.getFriendsimg().split(";").length; i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUrl(bean.getFriendsimg().split(";")[i]);
            photoInfos.add(photoInfo);
        }
        // Images are shown only for a non-empty friendsimg; the video check that follows hides
        // them again, so when both are set the video wins.
        if (!TextUtils.isEmpty(bean.getFriendsimg())) {
            imgs.setList(photoInfos);
            imgs.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
        } else {
            imgs.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getFriendvideo())) {
            imgs.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            // The thumbnail is built on a plain background thread, then posted to handler, which
            // was created with the activity on the main thread, so the ImageView is touched only
            // on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stored in the static bitmap field at 100 by 100; a null result leaves the
                    // video placeholder image unchanged.
                    bitmap = ImgUtils.createVideoThumbnail(NetClient.BASE_VIDEO_URL + bean.getFriendvideo(), 100, 100);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                ivVideo.setImageBitmap(bitmap);
                            }
                        }
                    });
                }


            }).start();
        }
        // zan is a decimal count kept as a string; "0" hides the praise row and its divider, while
        // any other value shows "点赞 " followed by the count.
        if (!bean.getZan().equals("0")) {
            zan.setText("点赞 " + bean.getZan());
        } else {
            praiseListView.setVisibility(View.GONE);
            linDig.setVisibility(View.GONE);
        }
        // An empty comment list in the bean hides the list; setNewData shows it again once
        // comments arrive from the server.
        if (bean.getComment_list().size() == 0) {
            linDig.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
        }
        time.setText(StringUtils.friendlyTimeFormat(bean.getTime()));
        // The buy button is visible only for type "1"; types "0" and "2" hide it, and any other
        // value leaves it as laid out.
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
        }
        // The emoji grid and map are set up here, so format and the emoji button rely on initView
        // having run.
        initEmojiView();
    }

    private void initEmojiView() {
        //点击输入框时隐藏表情
        circleEt.setOnClickListener(new View.OnClickListener() {
            // Tapping the input while the grid is open hides it with the exit animation, leaving
            // room for the keyboard.
            @Override
            public void onClick(View view) {
                if (emojiView.getVisibility() == View.VISIBLE) {
                    ShowEmojiView(false);
                }
            }
        });


        //加载表情
        String jsonStr = getFromAssets("smile.json");
        // Parses the asset as a flat string-to-string JSON object into emojiMap.
        emojiMap = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // The grid order follows the HashMap key set, whose iteration order is unspecified, not
        // the order of entries in the JSON file.
        emojiAdapter = new EmojiViewAdapter(new ArrayList<String>(emojiMap.keySet()));
        // Nine emoji per row.
        emojiView.setLayoutManager(new GridLayoutManager(this, 9));
        emojiView.setAdapter(emojiAdapter);

        emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Inserts at the cursor rather than appending. Example: text "ab" with the cursor
                // at 1 and an emoji two UTF-16 units long gives "a" + emoji + "b", and the cursor
                // moves to 3, just after the emoji.
                int index = circleEt.getSelectionEnd();
                String emoji = (String )emojiAdapter.getData().get(position);
                String text = circleEt.getText().toString();
                StringBuilder sb = new StringBuilder(text);
                sb.insert(index,emoji);
                circleEt.setText(sb.toString());
                circleEt.setSelection(index + emoji.length());
            }
        });

    }

    /**
     * The parameter picks show versus hide; each branch only animates when the visibility actually
     * changes, so repeated calls in the same direction do nothing.
     */
    private void ShowEmojiView(boolean showAnim){
        if(showAnim){
            if(emojiView.getVisibility()!=View.VISIBLE){
                Animation am = AnimationUtils.loadAnimation(this,R.anim.emoji_enter);
                emojiView.startAnimation(am);
                emojiView.setVisibility(View.VISIBLE);
            }
        }else{
            if(emojiView.getVisibility()==View.VISIBLE){
                Animation am = AnimationUtils.loadAnimation(this,R.anim.emoji_exit);
                emojiView.startAnimation(am);
                emojiView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins all lines with no separators, which is fine for JSON. On any exception it returns
     * whatever was read so far, possibly "", and the reader is always closed in finally.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        // Only the title text is set; the back arrow is handled in onClick.
        titleName.setText("详情");
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.title_back, R.id.buy, R.id.moment_comment, R.id.have_input_send, R.id.look, R.id.rl_video})
    public void onClick(View v) {
        // One handler for the bound views; rl_video is bound here but has no case, so its own
        // listener in initListener handles it.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.buy:
                Bundle bundle1 = new Bundle();
                // Opens the product screen with the post's good_id under "good_id", using the zoom
                // animations.
                bundle1.putString("good_id", bean.getGood_id());
                activityUtils.startActivity(ProductDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
                break;
            case R.id.moment_comment:
                if (snsPopupWindow != null) {
                    snsPopupWindow.showPopupWindow(v);
                }
                break;
            case R.id.have_input_send:
                if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                    // Emoji are converted by format, then the comment is sent with the current
                    // commentConfig. Clearing the text and hiding the input afterwards reset
                    // commentConfig to null, so the next comment needs a new target.
                    String msg = circleEt.getText().toString();
                    String sendMsg = format(msg);
                    presenter.addComment(sendMsg, commentConfig);
                    circleEt.setText("");
                    updateEditTextBodyVisible(View.GONE, null, "评论");
                } else {
                    toLogin();
                }
                break;
            case R.id.look:
                if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                    // The keyboard is hidden first so it does not cover the emoji grid.
                    if (CommonUtils.isShowSoftInput(this)) {
                        CommonUtils.hideSoftInput(this, circleEt);

                    }
                    if (emojiView.getVisibility() != View.VISIBLE) {
                        // Opening the grid sets a public-comment target straight into the field
                        // instead of calling updateEditTextBodyVisible, which would hide the grid
                        // again and raise the keyboard; closing the grid keeps the current target.
                        CommentConfig commentConfig = new CommentConfig();
                        commentConfig.friends_id = bean.getFriends_id();
                        commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid();
                        commentConfig.to_uid = "0";
                        commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getNickname();
                        commentConfig.uid_type = "1";
                        commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        commentConfig.to_uid_type = "1";
                        commentConfig.token = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken();
                        commentConfig.commentType = CommentConfig.Type.PUBLIC;
                        this.commentConfig = commentConfig;
                        ShowEmojiView(true);
                    } else {
                        ShowEmojiView(false);
                    }
                } else {
                    toLogin();
                }
                break;
        }
    }

    /**
     * 将表情字符替换为对应的表情字符串
     *
     * @param msg
     * @return
     */
    private String format(String msg) {

        // The first two ranges match surrogate pairs with high surrogate D83C or D83D, which are
        // supplementary-plane characters; the third matches the Basic Multilingual Plane block
        // U+2600 to U+27FF.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(msg);
        // The matcher keeps scanning the original string, while replace swaps every occurrence of
        // a key at once, so a repeated emoji is replaced on its first match and later matches
        // change nothing.
        while (emojiMatcher.find()) {
            String key = emojiMatcher.group();
            String value = emojiMap.get(key);
            // 不在表情表中的字符保持原样
            if (value != null) {
                msg = msg.replace(key, value);
            }
        }
        return msg;
    }


    /**
     * 动态显示软键盘
     *
     * @param visibility
     * @param commentConfig
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, String hint) {
        // Passing null with GONE clears the target; with VISIBLE the config must already be filled
        // in, because the focus listener triggered by requestFocus will not set one while this
        // field is non-null.
        this.commentConfig = commentConfig;
        circleEt.setHint(hint);
        // The emoji grid is always closed here, so the keyboard and the grid are never shown
        // together.
        if (emojiView.getVisibility() == View.VISIBLE) {
            ShowEmojiView(false);
        }
        if (View.VISIBLE == visibility) {
            circleEt.requestFocus();
            CommonUtils.showSoftInput(this, circleEt);

        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(this, circleEt);
            // Clearing focus means the next tap on the input fires the focus listener again with
            // no target, which builds a new public comment.
            circleEt.clearFocus();// 再次点输入框时重新设置评论对象
        }

    }

    /***
     * 显示加载框
     */
    @Override
    public void showProgress() {
        // Shows the library's global loading dialog, which hideProgress dismisses.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    /***
     * 点赞成功回调
     */
    @Override
    public void update2AddFavorite(ZanModel.DataBean data) {
        // The server's is_zan drives the local count, kept as a string: 1 parses and increments,
        // for example "3" to "4"; otherwise it decrements. The popup title and icon flip in step.
        bean.setIs_zan(data.getIs_zan());
        if (bean.getIs_zan() == 1) {
            bean.setZan((Integer.valueOf(bean.getZan()) + 1) + "");
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            snsPopupWindow.imgZan.setImageResource(R.mipmap.have_zan);
        } else {
            bean.setZan((Integer.valueOf(bean.getZan()) - 1) + "");
            snsPopupWindow.imgZan.setImageResource(R.mipmap.no_zan);
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        // After an unlike, the praise row and divider are hidden only when the count reaches 0;
        // after a like they are always shown.
        if (data.getIs_zan() == 0) {
            if (Integer.valueOf(bean.getZan()) == 0) {
                praiseListView.setVisibility(View.GONE);
                linDig.setVisibility(View.GONE);
            }
        } else {
            praiseListView.setVisibility(View.VISIBLE);
            linDig.setVisibility(View.VISIBLE);
        }
        zan.setText("点赞 " + bean.getZan());
    }


    /***
     * 显示提示信息
     */
    @Override
    public void showMsg(String s) {
        activityUtils.showToast(s);
    }

    /***
     * 结束加载提示
     */
    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    /***
     * 获取评论列表
     */
    @Override
    public void setNewData(List<CommentModel.DataBean> data) {
        // A null response keeps the old comments; otherwise the list is replaced in place. The
        // list is shown when it has comments but never hidden here when empty.
        if (data != null) {
            if (list.size() > 0) {
                list.clear();
            }
            list.addAll(data);
        }
        if (list.size() > 0) {
            commentList.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /***
     * 添加评论
     */
    @Override
    public void addPublicComment(int circlePosition, CommentModel.DataBean newItem) {
        // The new comment is appended to the shared list and the list is made visible; the notify
        // uses the position the presenter passes.
        List<CommentModel.DataBean> commentItemList = new ArrayList<>();
        commentItemList.addAll(list);
        commentItemList.add(newItem);
        list.add(newItem);
        commentList.setVisibility(View.VISIBLE);
        adapter.notifyItemChanged(circlePosition);
        circleEt.setText("");
    }

    /***
     * 回复评论
     */
    @Override
    public void addReplyComment(int circlePosition, CommentModel.DataBean newItem) {
        // Appends the reply to the end of the flat comment list; the presenter supplies the
        // position to refresh.
        list.add(newItem);
        adapter.notifyItemChanged(circlePosition);
    }

    /***
     * 操作成功后刷新评论列表
     */
    @Override
    public void success() {
        // After a successful operation the whole comment list is fetched again, not patched
        // locally.
        if (!TextUtils.isEmpty(friend_id)) {
            presenter.getCommentList(friend_id);
        } else {
            presenter.getCommentList(bean.getFriends_id());
        }
    }

    /***
     * 跳入登录
     */
    @Override
    public void toLogin() {
        // Shows the shared not-logged-in dialog, which may send the user to login through
        // activityUtils.
        DialogUtils.notLogIn(this, activityUtils);
    }

    @Override
    public void uploadSuccess() {

    }

    /***
     * 请求成功获取数据
     */
    @Override
    public void setData(FriendCircleModel.DataBean data) {
        // Server path: a null result leaves the page without content, popup or listeners.
        if (data != null) {
            bean = data;
            initView();
            initPopView();
            initListener();
        }
    }

    /**
     * Type 0 means path is a semicolon-separated image list, type 1 a single video path. Both
     * targets copy the caption to the clipboard; only the image path reports the forward through
     * presenter.uploadForward. The first option passes flag 0 and the second flag 1.
     */
    private void showForwardDialog(final int type, final String content, final String path, final String for_id, final String forward_id) {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_forward, null);
        LinearLayout ll_wx = (LinearLayout) popView.findViewById(R.id.ll_wx);
        LinearLayout ll_wx_friend = (LinearLayout) popView.findViewById(R.id.ll_wx_friend);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Shared by both click handlers; the same four keys are overwritten on each tap, so no
        // stale values remain.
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
                if (type == 0) {
                    map.put("ward_id", PersonalInformationUtils.getUid(FriendCircleDeatilActivity.this));
                    map.put("for_id", for_id);
                    map.put("forward_id", forward_id);
                    map.put("forward_type", "2");
                    presenter.uploadForward(map);
                    shareImage(0, path);
                    StringUtils.copyToClipboard(FriendCircleDeatilActivity.this, content);
                    dialog.dismiss();
                } else {
                    shareVideo(0, path);
                    StringUtils.copyToClipboard(FriendCircleDeatilActivity.this, content);
                    dialog.dismiss();
                }
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    map.put("ward_id", PersonalInformationUtils.getUid(FriendCircleDeatilActivity.this));
                    map.put("for_id", for_id);
                    map.put("forward_id", forward_id);
                    map.put("forward_type", "2");
                    presenter.uploadForward(map);
                    StringUtils.copyToClipboard(FriendCircleDeatilActivity.this, content);
                    shareImage(1, path);
                    dialog.dismiss();
                } else {
                    StringUtils.copyToClipboard(FriendCircleDeatilActivity.this, content);
                    shareVideo(1, path);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(popView);
        dialog.show();
    }

    /**
     * Only runs when Tools.isWeixinAvilible reports the external app installed; otherwise a toast
     * is shown and nothing is downloaded.
     */
    private void shareVideo(int flag, final String video) {
        if (Tools.isWeixinAvilible(FriendCircleDeatilActivity.this)) {
            // threadCallback shows a loading dialog when the task starts and dismisses it when it
            // completes.
            executor.callback(threadCallback).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The video is saved first, then the external app's launcher screen is
                        // opened in a new task from the worker thread.
                        Tools.saveVideo(FriendCircleDeatilActivity.this, NetClient.BASE_VIDEO_URL + video);
                        Intent intent = new Intent();
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setComponent(comp);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } else {
            Toast.makeText(FriendCircleDeatilActivity.this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloaded image files of the current forward task; reused across tasks.
     */
    private List<File> files = new ArrayList<>();

    private void shareImage(final int flag, final String imgs) {
        if (Tools.isWeixinAvilible(FriendCircleDeatilActivity.this)) {
            // files is cleared on the worker at the start of each task; the single worker
            // keeps tasks from overlapping.
            executor.callback(threadCallback).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        files.clear();
                        // Every semicolon-separated path is downloaded against the image base URL
                        // and turned into a file Uri, in the same order.
                        String[] img = imgs.split(";");
                        for (int i = 0; i < img.length; i++) {
                            File file = Tools.saveImageToSdCard(FriendCircleDeatilActivity.this, NetClient.BASE_IMG_URL + img[i]);
                            files.add(file);
                        }
                        Intent intent = new Intent();
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : files) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        ComponentName comp;
                        // Flag 0 sends all image Uris with ACTION_SEND_MULTIPLE to the share
                        // component; any other flag only opens the launcher screen, with the
                        // images saved but not attached to the intent.
                        if (flag == 0) {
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
        } else {
            Toast.makeText(FriendCircleDeatilActivity.this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Static field holding the latest video thumbnail, written by the thumbnail thread and read in
     * the posted runnable.
     */
    public static Bitmap bitmap;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * 操作item
     */
    class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {


        /**
         * Debounce for the like action: a tap within 700 ms of the last accepted one is ignored.
         * Example: accepted at 1000, a tap at 1500 is dropped, a tap at 1800 is accepted.
         */
        private long mLasttime = 0;
        private String mFavorId;
        private FriendCircleModel.DataBean mCircleItem;


        public PopupItemClickListener(FriendCircleModel.DataBean circleItem, String favorId) {
            mFavorId = favorId;
            mCircleItem = circleItem;
        }

        @Override
        public void onItemClick(ActionItem actionItem, int position) {
            switch (position) {
                case 0:
                    if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                        if (System.currentTimeMillis() - mLasttime < 700) {
                            return;
                        }
                        mLasttime = System.currentTimeMillis();
                        if (presenter != null) {
                            // The request carries friends_id, uid, type "1" and token; the is_zan
                            // that comes back through update2AddFavorite decides the new state and
                            // the popup title.
                            if ("赞".equals(actionItem.mTitle.toString())) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("friends_id", bean.getFriends_id());
                                map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid());
                                map.put("type", "1");
                                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken());
                                presenter.addFavort(map);
                            } else {
                                Map<String, Object> map = new HashMap<>();
                                map.put("friends_id", bean.getFriends_id());
                                map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid());
                                map.put("type", "1");
                                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken());
                                presenter.addFavort(map);
                            }
                        }
                    } else {
                        toLogin();
                    }
                    break;
                case 1:
                    if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {//判断登录
                        if (presenter != null) {
                            // Position 1 opens the input for a public comment, like the comment
                            // area and the input's focus listener.
                            CommentConfig commentConfig = new CommentConfig();
                            commentConfig.friends_id = bean.getFriends_id();
                            commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getUid();
                            commentConfig.to_uid = "0";
                            commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getNickname();
                            commentConfig.uid_type = "1";
                            commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                            commentConfig.to_uid_type = "1";
                            commentConfig.token = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getToken();
                            commentConfig.commentType = CommentConfig.Type.PUBLIC;
                            updateEditTextBodyVisible(View.VISIBLE, commentConfig, "评论");

                        }
                    } else {
                        toLogin();
                    }
                    break;
                case 2:
                    if (PreferencesUtils.getBoolean(FriendCircleDeatilActivity.this, "isLogin")) {
                        // Forwarding needs login and an agent value of 1. A video takes precedence
                        // over images, and a post with neither only shows a toast.
                        if (PersonalInformationUtils.getAgent(FriendCircleDeatilActivity.this) == 1) {
                            final String forward_id = bean.getFriends_id();
                            final String for_id = bean.getSuid();
                            final String content = bean.getFriendstitle();
                            final String img = bean.getFriendsimg();
                            final String video = bean.getFriendvideo();
                            if (TextUtils.isEmpty(video)) {
                                if (!TextUtils.isEmpty(img)) {
                                    showForwardDialog(0, content, img, for_id, forward_id);
                                } else {
                                    activityUtils.showToast("该圈子无图片源，无法转发");
                                }
                            } else {
                                showForwardDialog(1, content, video, for_id, forward_id);
                            }
                        } else {
                            activityUtils.showToast("请先申请转发权限");
                        }
                    } else {
                        activityUtils.showToast("请登录再转发");
                    }
                    break;
            }
        }
    }

    /**
     * The loading dialog of the current forward task, created in onStart and dismissed in
     * onCompleted.
     */
    private ConfigBean configBean;

    /**
     * EasyThread calls these around each task run on executor: onStart builds and shows the
     * dialog, onCompleted dismisses it, and onError only logs the message with "1" appended.
     */
    private class ThreadCallback implements Callback {

        @Override
        public void onError(Thread thread, Throwable throwable) {
            LogUtils.i(throwable.getMessage() + "1");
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
}
