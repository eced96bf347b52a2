/*
 * Binds each friend-circle post into an item_moment row: store logo, follow icon, time, a layout
 * chosen by post type, a photo grid or video thumbnail, the like and comment containers, and a
 * nested comment list. Clicks on several child views are reported through the base adapter. The
 * comment button opens a SnsPopupWindow whose choices go to PopupItemClickListener. Likes,
 * comments, replies and forwards are passed to the CirclePresenter set through setCirclePresenter,
 * using the row's layout position directly as the index into datas. Video thumbnails are built on
 * worker threads and applied on the main thread through handler.
 */
package com.dallafen.buyer.moments.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.BrowsePhotoActivity;
import com.dallafen.buyer.moments.circle.MultiImageView;
import com.dallafen.buyer.moments.circle.SnsPopupWindow;
import com.dallafen.buyer.moments.model.ActionItem;
import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.CommentItem;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.ImageSize;
import com.dallafen.buyer.moments.model.PhotoInfo;
import com.dallafen.buyer.moments.presenter.CirclePresenter;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chensir.expandabletextview.ExpandableTextView;

/**
 * 自定义的与朋友圈相似的适配器
 */

public class MomentsListAdapter extends BaseQuickAdapter<FriendCircleModel.DataBean, BaseViewHolder> {
    /**
     * Holds the same reference that the constructor passes to the base adapter. It is null if null
     * was passed, until getDatas replaces it with an empty list.
     */
    protected List<FriendCircleModel.DataBean> datas = new ArrayList<>();
    /**
     * Stays null until setCirclePresenter is called. Every like, comment, reply and forward path
     * checks it and does nothing when it is null.
     */
    private CirclePresenter presenter;
    public static final int HEADVIEW_SIZE = 0;
    /**
     * Replaced each time a row with comments is bound, so it always refers to the comment adapter
     * of the most recently bound such row.
     */
    private ReplayAdapter replayAdapter;
    private ActivityUtils activityUtils;
    private Activity activity;
    /**
     * Every finished thumbnail thread writes its result here, whichever row it belongs to, so it
     * holds the thumbnail that finished last, which may be null.
     */
    public static Bitmap bitmap;
    /**
     * Bound to the main looper, so thumbnails built on worker threads are applied to views on the
     * UI thread.
     */
    private Handler handler;

    public MomentsListAdapter(@Nullable List<FriendCircleModel.DataBean> data, ActivityUtils activityUtils, Activity activity) {
        super(R.layout.item_moment, data);
        datas = data;
        this.activityUtils = activityUtils;
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the backing list. When it is null, an empty list is created and kept, so callers
     * never receive null.
     */
    public List<FriendCircleModel.DataBean> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }


    /**
     * Rows are recycled, so each bind must set every item-dependent view in both branches of each
     * check; otherwise a view keeps the state left by an earlier post.
     */
    @Override
    protected void convert(BaseViewHolder helper,  FriendCircleModel.DataBean item) {
        // Captured once and reused by the reply listener and the popup listener as this post's
        // index into datas.
        final int circlePosition = helper.getLayoutPosition();


        // When the logo is null or empty, no load is started and the header image keeps whatever
        // drawable it already had.
        if (item.getStore_logo() != null && !item.getStore_logo().equals("")) {
            Glide.with(mContext).load(NetClient.BASE_IMG_URL + item.getStore_logo()).error(R.mipmap.seller_default_icon)
                    .placeholder(R.mipmap.seller_default_icon).into((ImageView) helper.getView(R.id.img_head));
        }

        final List<PhotoInfo> photoInfos = new ArrayList<>();

        // A follow value of 1 shows the followed icon; any other value shows the not-followed one.
        if (item.getIs_follow() == 1) {
            ((ImageView)helper.getView(R.id.attention)).setImageResource(R.mipmap.have_attention);
        } else {
            ((ImageView)helper.getView(R.id.attention)).setImageResource(R.mipmap.no_attention);
        }

        helper.setText(R.id.time, StringUtils.friendlyTimeFormat(item.getTime()));

        // The type is a string. "0" is a plain share, "1" is a share with link that shows the buy
        // button, and "2" is a forward that shows the card and hides the common block. Any other
        // value leaves these views as they were.
        switch (item.getFriendstype()){
            case "0":
                //分享
                helper.getView(R.id.card).setVisibility(View.GONE);
                helper.getView(R.id.moments_buy).setVisibility(View.GONE);
                helper.getView(R.id.common).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.product_name)).setText(item.getStore_name());
                ((ExpandableTextView)helper.getView(R.id.product_describe)).setText(item.getFriendstitle());
                ((TextView)helper.getView(R.id.zan)).setText("点赞 " + item.getZan());
                break;
            case "1":
                //分享+链接
                helper.getView(R.id.moments_buy).setVisibility(View.VISIBLE);
                helper.getView(R.id.card).setVisibility(View.GONE);
                helper.getView(R.id.common).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.product_name)).setText(item.getStore_name());
                ((ExpandableTextView)helper.getView(R.id.product_describe)).setText(item.getFriendstitle());
                ((TextView)helper.getView(R.id.zan)).setText("点赞 " + item.getZan());
                break;
            case "2":
                //转发
                helper.getView(R.id.card).setVisibility(View.VISIBLE);
                helper.getView(R.id.moments_buy).setVisibility(View.GONE);
                helper.getView(R.id.common).setVisibility(View.GONE);
                ((TextView)helper.getView(R.id.product_name)).setText(item.getStore_name());
                ((TextView)helper.getView(R.id.store_name)).setText(item.getStore_name());
                ((TextView)helper.getView(R.id.zan)).setText("点赞 " + item.getZan());
                // Forwarded posts also show the store logo inside the card. The placeholder and
                // the error image are both the default seller icon.
                Glide.with(mContext).load(NetClient.BASE_IMG_URL + item.getStore_logo()).
                        placeholder(R.mipmap.seller_default_icon).error(R.mipmap.seller_default_icon).
                        into((ImageView)helper.getView(R.id.logo));
                break;
            default:
                break;
        }


        RelativeLayout rl_video = helper.getView(R.id.rl_video);
        final ImageView video_img = helper.getView(R.id.iv_video);
        MultiImageView multiImageView = helper.getView(R.id.multiImageView);
        // A recycled row may still show an earlier post's photos or video, so both start hidden.
        rl_video.setVisibility(View.GONE);
        multiImageView.setVisibility(View.GONE);

        //图片
        if (!TextUtils.isEmpty(item.getFriendsimg())) {
            rl_video.setVisibility(View.GONE);
            // The images field is a ";"-separated list of paths, kept in order. For example,
            // "a.jpg;b.jpg" gives two photos, and "a.jpg;" gives one because String.split drops
            // trailing empty pieces.
            for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(item.getFriendsimg().split(";")[i]);
                photoInfos.add(photoInfo);
            }

            // A non-empty value can still produce no photos: ";" alone splits into zero pieces, so
            // the grid stays hidden.
            if (photoInfos.size() != 0) {
                multiImageView.setList(photoInfos);
                multiImageView.setVisibility(View.VISIBLE);
            } else {
                multiImageView.setVisibility(View.GONE);
            }

        }

        // A video takes precedence over images: if both are set, the image grid is hidden. If
        // neither is set, both stay hidden.
        // The row's view is tagged with the video it shows now, so a late thumbnail for an
        // earlier post is not applied after the row is recycled.
        video_img.setTag(R.id.iv_video, item.getFriendvideo());
        if (!TextUtils.isEmpty(item.getFriendvideo())) {//视频
            multiImageView.setVisibility(View.GONE);
            // Each bind of a video post starts a new thread, so scrolling back to a row builds its
            // thumbnail again.
            rl_video.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Built from the full video URL at 100 by 100 off the main thread. A null
                    // result is possible and is skipped below.
                    final Bitmap thumbnail = ImgUtils.createVideoThumbnail(NetClient.BASE_VIDEO_URL +  item.getFriendvideo(), 100, 100);
                    bitmap = thumbnail;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail is applied only if the view's tag still equals this
                            // post's video path. If the row was rebound to another post, the tag
                            // differs and the result is dropped.
                            if (thumbnail != null && item.getFriendvideo().equals(video_img.getTag(R.id.iv_video))) {
                                video_img.setImageBitmap(thumbnail);
                            }

                        }
                    });
                }
            }).start();
        }


        // Taps on these child views go to the base adapter's child-click callback rather than
        // being handled in this class.
        helper.addOnClickListener(R.id.img_head).addOnClickListener(R.id.moment_comment)
                .addOnClickListener(R.id.attention).addOnClickListener(R.id.product_describe)
                .addOnClickListener(R.id.moments_buy).addOnClickListener(R.id.rl_video);


        // A new popup is built on every bind. Its first action's title, "赞" or "取消", is what
        // PopupItemClickListener reads to choose like or unlike, so the title must follow is_zan.
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext);
        if (item.getIs_zan() == 1) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            snsPopupWindow.imgZan.setImageResource(R.mipmap.have_zan);
        } else {
            snsPopupWindow.imgZan.setImageResource(R.mipmap.no_zan);
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }

        //判断是是否显示点赞列表和评论列表的容器
        if (item.getZan().equals("0")) {
            // The like count is compared as a string. With "0", the praise list and lin_dig are
            // hidden and the divider shows only when there are comments; any other value shows all
            // three.
            helper.getView(R.id.praiseListView).setVisibility(View.GONE);
            helper.getView(R.id.lin_dig).setVisibility(View.GONE);
            if (item.getComment_list().size() != 0) {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.line).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.getView(R.id.praiseListView).setVisibility(View.VISIBLE);
            helper.getView(R.id.lin_dig).setVisibility(View.VISIBLE);
        }

        //评论列表
        if (item.getComment_list().size() != 0) {
            // A new comment adapter is created on each bind, so the nested list never reuses
            // another post's comments.
            replayAdapter = new ReplayAdapter(item.getComment_list());
            // Vertical scrolling is turned off so the nested list lays out all its comments inside
            // the outer row instead of scrolling on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,  LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

            };

            ((RecyclerView)helper.getView(R.id.commentList)).setLayoutManager(linearLayoutManager);
            ((RecyclerView)helper.getView(R.id.commentList)).setAdapter(replayAdapter);
            ((RecyclerView)helper.getView(R.id.commentList)).setFocusable(false);


            if (item.getComment_list().size() != 0) {
                // The comment adapter is given a copy of the post's comments, not the post's own
                // list.
                List<CommentItem> datas = new ArrayList<>();
                datas.addAll(item.getComment_list());
                helper.getView(R.id.commentList).setVisibility(View.VISIBLE);
                helper.getView(R.id.lin_dig).setVisibility(View.VISIBLE);
                replayAdapter.setNewData(datas);
            }

            List<CommentItem> commentsDatas = item.getComment_list();
            if (commentsDatas.size() > 0) {
                // A tap on a comment looks up that comment by its position in the post's list and
                // opens a reply addressed to its author. For example, a commenter named "A" gives
                // the reply prefix "回复A:".
                replayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CommentItem commentItem = commentsDatas.get(position);
                        if (PreferencesUtils.getBoolean(mContext, "isLogin")) {

                            if (presenter != null) {
                                CommentConfig config = new CommentConfig();
                                // The post id is read from datas at the position captured at bind
                                // time, not from item.
                                config.friends_id = datas.get(circlePosition).getFriends_id();

                                if (PersonalInformationUtils.getUserModelInformationUtils(mContext) != null) {
                                    config.uid = PersonalInformationUtils.getUserModelInformationUtils(mContext).getUid();
                                }
                                config.to_uid = commentItem.getUid();
                                config.uid_type = "1";
                                config.to_uid_type = commentItem.getUid_type();
                                config.to_name = "回复" + commentItem.getName() + ":";
                                config.name = PersonalInformationUtils.getUserModelInformationUtils(mContext).getNickname();
                                config.token = PersonalInformationUtils.getUserModelInformationUtils(mContext).getToken();
                                config.circlePosition = circlePosition;
                                config.commentPosition = position;
                                config.commentType = CommentConfig.Type.REPLY;
                                presenter.showEditTextBody(config);
                            }
                        } else {
                            activityUtils.showToast("请先登录再评论");
                        }
                    }
                });
            }  else {
                helper.getView(R.id.commentList).setVisibility(View.GONE);
            }

        }  else {
            helper.getView(R.id.commentList).setVisibility(View.GONE);
            helper.getView(R.id.lin_dig).setVisibility(View.GONE);
        }


        snsPopupWindow.update();

        // Each bind creates a new listener, carrying this bind's position and item.
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circlePosition, item, item.getFriends_id()));

        helper.getView(R.id.moment_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snsPopupWindow.showPopupWindow(view);
                }
        });


        if (photoInfos != null && photoInfos.size() > 0) {
            ((MultiImageView)helper.getView(R.id.multiImageView)).setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());

                    // The browser receives every photo path in order plus the tapped index. For
                    // example, tapping the second of three photos sends position 1.
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    for (PhotoInfo photo : photoInfos) {
                        photoUrls.add(photo.url);
                    }
                    Intent intent = new Intent(mContext, BrowsePhotoActivity.class);
                    intent.putStringArrayListExtra("imgurls", photoUrls);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
        }
    }




    /**
     * Handles popup choices for one bound post. Choice 0 is like or unlike, 1 is a public comment
     * and 2 is a forward, and each one first checks the stored login flag.
     */
    class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        /**
         * Kept per listener instance; because every bind creates a new listener, the throttle
         * starts over after a rebind.
         */
        private long mLasttime = 0;
        private int mCirclePosition;
        private FriendCircleModel.DataBean mCircleItem;
        private String mFavorId;

        public PopupItemClickListener(int circlePosition, FriendCircleModel.DataBean circleItem, String favorId) {
            mFavorId = favorId;
            mCirclePosition = circlePosition;
            mCircleItem = circleItem;

        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0: // 点赞、取消点赞
                    if (PreferencesUtils.getBoolean(mContext, "isLogin")) {
                        // Like taps within 700 ms of the last accepted tap are dropped. For
                        // example, taps at 1000 and 1500 ms accept only the first, and a third tap
                        // at 1800 ms is accepted because 800 ms have passed. The start value of 0
                        // lets the first tap through.
                        if (System.currentTimeMillis() - mLasttime < 700) {
                            return;
                        }
                        mLasttime = System.currentTimeMillis();
                        if (presenter != null) {
                            // The title "赞" means the post is not liked yet, so a like is added;
                            // any other title removes it. Both requests send the same four keys.
                            if ("赞".equals(actionitem.mTitle.toString())) {
                                LogUtils.i("点了赞");
                                Map<String, Object> map = new HashMap<>();
                                map.put("friends_id", datas.get(mCirclePosition).getFriends_id());
                                map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(mContext).getUid());
                                map.put("type", "1");
                                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(mContext).getToken());
                                presenter.addFavort(map, mCirclePosition);
                            } else { // 取消
                                Map<String, Object> map = new HashMap<>();
                                map.put("friends_id", datas.get(mCirclePosition).getFriends_id());
                                map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(mContext).getUid());
                                map.put("type", "1");
                                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(mContext).getToken());
                                presenter.deleteFavort(map, mCirclePosition);
                            }
                        }
                    } else {
                        // A logged-out like opens a login dialog, while a logged-out comment or
                        // forward only shows a toast.
                        DialogUtils.notLogIn(activity, activityUtils);
                    }
                    break;

                case 1: // 发布评论
                    if (PreferencesUtils.getBoolean(mContext, "isLogin")) {
                        if (presenter != null) {
                            CommentConfig config = new CommentConfig();
                            config.friends_id = datas.get(mCirclePosition).getFriends_id();
                            config.uid = PersonalInformationUtils.getUserModelInformationUtils(mContext).getUid();
                            // A public comment targets no user ("0"), sets no reply name and
                            // leaves commentPosition at its default.
                            config.to_uid = "0";
                            config.uid_type = "1";
                            config.to_uid_type = "2";
                            config.token = PersonalInformationUtils.getUserModelInformationUtils(mContext).getToken();
                            config.name = PersonalInformationUtils.getUserModelInformationUtils(mContext).getNickname();
                            config.circlePosition = mCirclePosition;
                            config.commentType = CommentConfig.Type.PUBLIC;
                            presenter.showEditTextBody(config);
                        }
                    } else {
                        activityUtils.showToast("请登录再评论");
                    }

                    break;

                case 2:
                    if (PreferencesUtils.getBoolean(mContext, "isLogin")) {
                        // Forwarding is allowed only when the agent value is 1; the presenter then
                        // shows its dialog for this post's position.
                        if (PersonalInformationUtils.getAgent(mContext) == 1) {
                            if (presenter != null) {
                                presenter.showDialog(mCirclePosition);
                            }
                        } else {
                            activityUtils.showToast("请先申请转发权限");
                        }
                    } else {
                        activityUtils.showToast( "请登录再转发");
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
