/*
 * Binds each friend-circle post to a list row. The row gets a date header, the post text, and
 * either a video thumbnail or an image grid, and taps on the grid open a detail screen. convert
 * runs once per row and reads the time field left by the previous call, so whether a row shows its
 * date header depends on the order rows are bound; resetTime clears that field. Video thumbnails
 * are built on a background thread and posted back through a main-looper Handler. A view tag stops
 * a result from landing on a row that was recycled in the meantime.
 */
package com.dallafen.buyer.moments.friend_circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.MultiSmallImageView;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.PhotoInfo;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.moments.view.MomentsDetailActivity;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DateUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendNewCircleAdapter extends BaseQuickAdapter<FriendCircleModel.DataBean, BaseViewHolder> {

    /**
     * Date part (first ten characters of getTime) of the row bound just before. The empty string
     * matches no real date, so after creation or resetTime the next bound row always shows its
     * date header.
     */
    private String time = "";
    private final ActivityUtils activityUtils;
    /**
     * Handler on the main looper, so thumbnails made on worker threads are applied to views on the
     * UI thread.
     */
    private   Handler  handler;
    public FriendNewCircleAdapter(@Nullable List data) {
        super(R.layout.item_firend_new_circle, data);
        activityUtils = new ActivityUtils((Activity) mContext);
        handler= new Handler(Looper.getMainLooper());
    }

    /**
     * 重置时间
     */

    public void resetTime() {
        // Clearing the stored date means the next bound row cannot match a stale value and always
        // shows its date labels.
        time = "";
    }


    @Override
    protected void convert(BaseViewHolder helper, FriendCircleModel.DataBean item) {

        // Hides both date labels when this row's date prefix equals the previous row's, so a run
        // of same-day posts shows the date once. getTime must have at least ten characters or
        // substring throws.
        if(time.equals(item.getTime().substring(0, 10))){

           helper.getView( R.id.day).setVisibility(View.INVISIBLE);
           helper.getView(R .id.month).setVisibility(View.INVISIBLE);

        }else {
            helper.getView( R.id.day).setVisibility(View.VISIBLE);
            helper.getView(R .id.month).setVisibility(View.VISIBLE);
        }

        // Posts from today show 今天 in the day view with the month view hidden, overriding the
        // visibility set just above for that label.
        if (DateUtils.getWantDate(item.getTime(), "yyyy-MM-dd").equals(DateUtils.getCurrentTime("yyyy-MM-dd"))) {
            helper.setText(R.id.day, "今天");
            helper.getView(R .id.month).setVisibility(View .INVISIBLE);

        } else {

            // In the yyyy-MM-dd form, index 1 of the split is the month and index 2 the day, so
            // the view with id day receives the month plus 月 and the view with id month receives
            // the day number.
            String day = DateUtils.getWantDate(item.getTime(), "yyyy-MM-dd").split("\\-")[2];
            String month = DateUtils.getWantDate(item.getTime(), "yyyy-MM-dd").split("\\-")[1];
            helper.setText(R.id.day, month + "月").setText(R .id.month, day);

        }
        // Stored after the comparison so the next row compares against this one rather than
        // against itself.
        time = item.getTime().substring(0, 10);

        // Null and empty titles both set an empty string, so a recycled row never keeps the
        // previous post's text.
        if (!TextUtils.isEmpty(item.getFriendstitle()) ) {
            helper.setText(R.id.content, item.getFriendstitle());

        } else {
            helper.setText(R.id.content, "");
        }

        final RelativeLayout rl_video = (RelativeLayout) helper.getView(R.id.rl_video);
        final ImageView video_img=(ImageView)helper.getView( R.id.iv_video);

        TextView photo_num = (TextView) helper.getView(R.id.photo_num);

        // Routes taps on the delete view to the adapter's child-click listener, which the owner of
        // the adapter sets.
        helper.addOnClickListener(R.id.delete);
        MultiSmallImageView multiImageView = helper.getView(R.id.multiImageView);
        //视频
        if (!TextUtils.isEmpty(item.getFriendvideo())) {
            // A non-empty video path puts the row in video mode and hides the image grid and the
            // count label.
            multiImageView.setVisibility(View.GONE);
            photo_num.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            LogUtils.i(NetClient.BASE_IMG_URL+item.getFriendvideo());

            // Tagging the image view with this row's URL lets the async result check that the view
            // still belongs to this post after recycling. Clearing the drawable keeps a recycled
            // row from showing the previous thumbnail while loading.
            final String videoUrl = NetClient.BASE_VIDEO_URL+item.getFriendvideo();
            video_img.setTag(R.id.iv_video, videoUrl);
            video_img.setImageDrawable(null);
            // Starts one new thread per bind to build a 100 by 100 thumbnail from the remote
            // video, keeping that work off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {  //开启线程
                      final  Bitmap bitmap= ImgUtils.createVideoThumbnail(videoUrl, 100, 100);
                    handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When no bitmap could be made, the image view stays empty.
                                if (bitmap!=null && videoUrl.equals(video_img.getTag(R.id.iv_video))){
                                    video_img.setImageBitmap(bitmap);
                                }
                        }
                    });
                }
            }).start();
        } else {
            rl_video.setVisibility(View.GONE);
            multiImageView.setVisibility(View.VISIBLE);
            photo_num.setVisibility(View.VISIBLE);

            // Each ;-separated entry of getFriendsimg becomes one PhotoInfo, so a.jpg;b.jpg gives
            // two. getFriendsimg must be non-null here, since it is split without a check.
            List<PhotoInfo> photoInfos = new ArrayList<>();
            photo_num.setText("共" + item.getImgnum() + "张");
            for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {

                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(item.getFriendsimg().split(";")[i]);
                photoInfos.add(photoInfo);
            }

            // Type strings other than 0, 1 and 2 skip all per-type setup and go straight to the
            // image-count check below.
            switch (item.getFriendstype()) {
                case "0":

                    // Type 0 chooses grid, divider line and count visibility from getImgnum alone,
                    // with a white background.
                    if (photoInfos.size() != 0) {
                        multiImageView.setList(photoInfos);
                    }
                    //没有图片
                    if (item.getImgnum().equals("0")) {
                        multiImageView.setVisibility(View.GONE);
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        helper.getView(R.id.photo_num).setVisibility(View.GONE);
                    } else {
                        multiImageView.setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                        helper.getView(R.id.photo_num).setVisibility(View.VISIBLE);

                    }
                    helper.getView(R.id.ll_content).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case "1":
                    // Type 1 chooses visibility from whether any PhotoInfo was built rather than
                    // from getImgnum.
                    helper.setText(R.id.content, item.getFriendstitle());
                    helper.getView(R.id.ll_content).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    //有图片
                    if (photoInfos.size() != 0) {
                        multiImageView.setList(photoInfos);
                        multiImageView.setVisibility(View.VISIBLE);
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                        helper.getView(R.id.photo_num).setVisibility(View.VISIBLE);
                    } else {
                        multiImageView.setVisibility(View.GONE);
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        helper.getView(R.id.photo_num).setVisibility(View.GONE);
                    }
                    break;
                //分享店铺
                case "2":
                    // A shared store adds its logo after any post images, replaces the text with
                    // the store name and uses a gray background. The count label is hidden at this
                    // step.
                    if (item.getStore_logo() != null) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setUrl(item.getStore_logo());
                        photoInfos.add(photoInfo);
                    }
                    if (photoInfos.size() != 0) {
                        multiImageView.setList(photoInfos);
                    } else {
                        multiImageView.setVisibility(View.GONE);
                    }
                    helper.getView(R.id.photo_num).setVisibility(View.GONE);
                    helper.setText(R.id.content, item.getStore_name());
                    helper.getView(R.id.ll_content).setBackgroundColor(mContext.getResources().getColor(R.color.grayF5));
                    break;
            }

            // Runs after every type and overrides the grid and count visibility set in the switch.
            // For example, a type 2 row whose getImgnum is 3 shows the count again. The divider
            // line is not changed here, and getImgnum must be non-null.
            if (item.getImgnum().equals("0")) {
                multiImageView.setVisibility(View.GONE);
                helper.getView(R.id.photo_num).setVisibility(View.GONE);
            } else {
                multiImageView.setVisibility(View.VISIBLE);
                helper.getView(R.id.photo_num).setVisibility(View.VISIBLE);

            }
        }

        // A fresh listener is set on every bind, so it captures this row's item rather than the
        // item a recycled view held before.
        multiImageView.setOnItemClickListener(new MultiSmallImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击查看大图
                switch (item.getFriendstype()) {
                    case "0":
                        // Builds the full URL list for the image viewer, which is opened at
                        // position 0 with type 1 and the post passed as an extra.
                        List<String> photoUrls = new ArrayList<>();
                        for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {

                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setUrl(item.getFriendsimg().split(";")[i]);
                            photoUrls.add( item.getFriendsimg().split(";")[i]);
                        }
                        // split returns no entries when the string holds only separators, such as
                        // ;. In that case the post detail screen opens with an empty friend_id
                        // instead of the image viewer.
                        if(photoUrls.size()>0) {

                            Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                            intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls);
                            intent.putExtra("position", 0);
                            intent.putExtra("bean", item);
                            intent.putExtra("type", 1);
                              mContext.startActivity(intent);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            bundle.putString("friend_id", "");
                            activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

                        }
                        break;
                    case "1":
                        List<String> photoUrls1 = new ArrayList<>();

                        // Null or empty image strings are checked before splitting, so such posts
                        // fall through to the detail screen.
                        if(item.getFriendsimg()==null||item.getFriendsimg().equals("")||item.getFriendsimg().split(";").length==0){
                        }else {
                            for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {

                                photoUrls1.add( item.getFriendsimg().split(";")[i]);
                            }
                        }
                        if(photoUrls1.size()>0) {

                            Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                            intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls1);
                            intent.putExtra("position", 0);
                            intent.putExtra("bean", item);
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }else {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            bundle.putString("friend_id", "");
                            activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

                        }
                        break;
                    //分享店铺
                    case "2":
                        // Taps on a shared store's images do nothing.
                        break;
                }

            }
        });

    }
}
