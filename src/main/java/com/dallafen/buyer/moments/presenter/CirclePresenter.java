/*
 * Turns like, unlike and comment actions into Retrofit calls through NetClient's API and maps each
 * answer's code onto CirclePopView calls. All three callbacks treat codes the same way: 200
 * updates the view, 900 and 4101 show a fixed message, 4005 asks for login, and any other code is
 * ignored. A non-2xx HTTP answer or a null body shows nothing, and a failure shows one retry
 * message.
 */
package com.dallafen.buyer.moments.presenter;

import android.view.View;

import com.dallafen.buyer.moments.model.CircleModel;
import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.CommentItem;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.view.interfaceview.CirclePopView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends like, unlike and comment requests and reports results to CirclePopView. Like and unlike
 * each have one shared callback that reads the position set by the most recent call; each comment
 * has a callback of its own.
 */
public class CirclePresenter{

    private CircleModel circleModel;
    private CirclePopView view;
    /**
     * Worked example: addFavort(map, 3) and then addFavort(map, 5), both sent before either
     * answers, make both successes update position 5.
     */
    private int circlePosition;

    public CirclePresenter(CirclePopView view) {
        this.circleModel = new CircleModel();
        this.view = view;
    }

    /**
     * The position is stored before enqueueing so that the callback can find the item once the
     * answer arrives.
     */
    public void addFavort(Map<String,Object> map, int circlePosition) {

        this.circlePosition = circlePosition;
        Call<ZanModel> call =  NetClient.getInstance().getAntBuyerApi().friendZan(map);
        call.enqueue(friendZanCallBack);
    }
    Callback<ZanModel> friendZanCallBack = new Callback<ZanModel>() {
        @Override
        public void onResponse(Call<ZanModel> call, Response<ZanModel> response) {
            if(view != null && response.isSuccessful()){
                ZanModel zanModel = response.body();
                if(zanModel!=null){
                    switch (zanModel.getCode()){
                        case 200:
                            view.showMag("点赞成功");
                            // The like result comes from the body's data together with the stored
                            // position.
                            view.update2AddFavorite(circlePosition,zanModel.getData());
                            break;
                        case 900:
                            view.showMag("token参数错误");
                            break;
                        case 4005:
                            view.toLogin();
                            break;
                        case 4101:
                            view.showMag("参数错误");
                            break;
                    }
                }
            }
        }

        // Retrofit calls this on a network error or a failure to read the answer; one generic
        // retry message covers both.
        @Override
        public void onFailure(Call<ZanModel> call, Throwable t) {
            if (view != null) {
                view.showMag("网络请求错误，请检查网络重试");
            }
        }
    };

    /**
     * Calls the same friendZan endpoint as addFavort. Only the callback differs: on success it
     * removes the like instead of adding it.
     */
    public void deleteFavort(Map<String,Object> map, int circlePosition) {
        this.circlePosition = circlePosition;
        Call<ZanModel> call = NetClient.getInstance().getAntBuyerApi().friendZan(map);
        call.enqueue(cancleZanCallBack);
    }
    Callback<ZanModel> cancleZanCallBack = new Callback<ZanModel>() {
        @Override
        public void onResponse(Call<ZanModel> call, Response<ZanModel> response) {
            if (view != null && response.isSuccessful()){
                ZanModel zanModel = response.body();
                if(zanModel !=null){
                    switch (zanModel.getCode()){
                        case 200:
                            view.showMag("取消点赞");
                            // Unlike success needs no data from the body, only the stored
                            // position.
                            view.update2DeleteFavort(circlePosition);
                            break;
                        case 900:
                            view.showMag("token参数错误");
                            break;
                        case 4005:
                            view.toLogin();
                            break;
                        case 4101:
                            view.showMag("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ZanModel> call, Throwable t) {
            if (view != null) {
                view.showMag("网络请求错误，请检查网络重试");
            }
        }
    };

    /**
     * config must not be null. Its fields become request parameters, and this call's callback keeps
     * it with content to build the local item on success.
     */
    public void addComment(String content, final CommentConfig config) {
        // Keys follow the server's parameter names. The name, to_name, time and position fields of
        // config are not sent.
        Map<String,Object> map = new HashMap<>();
        map.put("friends_id",config.friends_id);
        map.put("uid",config.uid);
        map.put("to_uid",config.to_uid);
        map.put("uid_type",config.uid_type);
        map.put("to_uid_type",config.to_uid_type);
        map.put("content",content);
        map.put("token",config.token);

        LogUtils.i(map.toString());
        Call<NoDataModel> call = NetClient.getInstance().getAntBuyerApi().friendComment(map);
        // Each comment gets its own callback, so a second comment sent before the first one's
        // answer does not change what the first one adds.
        call.enqueue(commentCallBack(content, config));

    }

    /**
     * The returned callback holds its own content and config and reads no presenter state apart
     * from view.
     */
    Callback<NoDataModel> commentCallBack(final String content, final CommentConfig config) {
        return new Callback<NoDataModel>() {
            @Override
            public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
                if(view != null && response.isSuccessful()){
                    NoDataModel zanModel = response.body();
                    if(zanModel!=null){
                        switch (zanModel.getCode()){
                            case 200:
                                // The new item is built from this call's config and content rather than
                                // from the response body.
                                if (config!=null){
                                    // Both branches copy the same ids and types; REPLY also sets
                                    // to_name. A commentType that matches neither branch adds
                                    // nothing, even though the server accepted the comment.
                                    if (config.commentType == CommentConfig.Type.PUBLIC) {
                                        CommentItem newItem = new CommentItem();
                                        newItem.setContent(content);
                                        newItem.setName(config.name);
                                        newItem.setUid(config.uid);
                                        newItem.setTo_uid(config.to_uid);
                                        newItem.setUid_type(config.uid_type);
                                        newItem.setTo_uid_type(config.to_uid_type);
                                        view.addPublicComment(config.circlePosition,newItem);

                                    } else if (config.commentType == CommentConfig.Type.REPLY) {
                                        CommentItem newItem = new CommentItem();
                                        newItem.setName(config.name);
                                        newItem.setTo_name(config.to_name);
                                        newItem.setContent(content);
                                        newItem.setUid(config.uid);
                                        newItem.setTo_uid(config.to_uid);
                                        newItem.setUid_type(config.uid_type);
                                        newItem.setTo_uid_type(config.to_uid_type);
                                        view.addReplyComment(config.circlePosition,newItem);
                                    }
                                }
                                break;
                            case 900:
                                view.showMag("token参数错误");
                                break;
                            case 4005:
                                view.toLogin();
                                break;
                            case 4101:
                                view.showMag("参数错误");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataModel> call, Throwable t) {
                if (view != null) {
                    view.showMag("网络请求错误，请检查网络重试");
                }
            }
        };
    }

    /**
     * Passes commentConfig through unchanged together with View.VISIBLE; it does nothing once
     * recycle has run.
     */
    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }

    /**
     * 弹出dialog
     * @param position
     */
    public void showDialog(int position){
        // Must not be called after recycle, because view is used here without a null check.
        view.showForward(position);
    }

    /**
     * Drops the view reference so the presenter no longer holds the view. Answers that arrive
     * later are then dropped.
     */
    public void recycle() {
        view = null;
    }
}
