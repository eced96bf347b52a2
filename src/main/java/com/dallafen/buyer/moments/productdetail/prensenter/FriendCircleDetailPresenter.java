/*
 * Issues the moment-detail requests (comment list, like, new comment, forward and detail)
 * asynchronously through NetClient's API and hands results to FriendCircleDetailView. Each request
 * kind has its own callback field. Those callbacks act only on successful HTTP responses with a
 * body and map the server's code to a view call. Codes they do not list are ignored without
 * telling the view. Only the list request shows and hides a progress indicator.
 */
package com.dallafen.buyer.moments.productdetail.prensenter;

import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.productdetail.model.CommentModel;
import com.dallafen.buyer.moments.productdetail.view.FriendCircleDetailView;
import com.dallafen.buyer.net.BaseData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendCircleDetailPresenter {

    /**
     * Held for the presenter's lifetime, and every callback below calls into it when a response
     * arrives.
     */
    private FriendCircleDetailView view;
    private CommentConfig config;
    private String content;
    public FriendCircleDetailPresenter(FriendCircleDetailView view) {
        this.view = view;
    }

    /**
     * Hides progress on every response and failure, matching the showProgress in getCommentList.
     * Only 200, which passes the list to the view, and 4101 produce anything else.
     */
    Callback<CommentModel> getListCallBack = new Callback<CommentModel>() {
        @Override
        public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                CommentModel commentModel = response.body();
                if (commentModel != null) {
                    switch (commentModel.getCode()) {
                        case 200:
                            view.setNewData(commentModel.getData());
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CommentModel> call, Throwable t) {
            // A network failure only hides the progress indicator and shows no message.
            view.hideProgress();
        }
    };
    /**
     * Code 200 hands the returned data to update2AddFavorite, 4005 sends the user to login, and
     * 4101 and 900 show messages.
     */
    Callback<ZanModel> friendZanCallBack = new Callback<ZanModel>() {
        @Override
        public void onResponse(Call<ZanModel> call, Response<ZanModel> response) {
            if (response.isSuccessful()) {
                ZanModel zanModel = response.body();
                if (zanModel != null) {
                    switch (zanModel.getCode()) {
                        case 200:
                            view.update2AddFavorite(zanModel.getData());
                            break;
                        case 4005:
                            view.toLogin();
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                        case 900:
                            view.showMsg("token参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ZanModel> call, Throwable t) {
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };
    /**
     * Handles the same codes as the like callback, but success carries no data and just calls
     * view.success().
     */
    Callback<NoDataModel> commentCallBack = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if (response.isSuccessful()) {
                NoDataModel zanModel = response.body();
                if (zanModel != null) {
                    switch (zanModel.getCode()) {
                        case 200:
                            view.success();
                            break;
                        case 4005:
                            view.toLogin();
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                        case 900:
                            view.showMsg("token参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };

    /**
     * 获取评论列表
     */
    public void getCommentList(String friendId) {
        // Progress is shown before enqueueing, and getListCallBack hides it on both response and
        // failure.
        view.showProgress();
        Call<CommentModel> getList = NetClient.getInstance().getAntBuyerApi().friendCommentList(friendId);
        getList.enqueue(getListCallBack);
    }

    /**
     * 点赞
     * @param map
     */
    public void addFavort(Map<String, Object> map) {
        // The caller's map is sent as the request parameters without any added field.
        Call<ZanModel> friendZan = NetClient.getInstance().getAntBuyerApi().friendZan(map);
        friendZan.enqueue(friendZanCallBack);
    }


    /**
     * 发表评论
     * @param content
     * @param config
     */
    public void addComment(String content, CommentConfig config) {
        // The request is assembled from the CommentConfig fields and the text, plus fixed "limit"
        // and "page" values of "51" and "1".
        Map<String, Object> map = new HashMap<>();
        map.put("friends_id", config.friends_id);
        map.put("uid", config.uid);
        map.put("to_uid", config.to_uid);
        map.put("uid_type", config.uid_type);
        map.put("to_uid_type", config.to_uid_type);
        map.put("content", content);
        map.put("token", config.token);
        map.put("limit", "51");
        map.put("page", "1");

        // Stored on the presenter; no method here reads them.
        this.config = config;
        this.content = content;
        LogUtils.i(config.toString());
        Call<NoDataModel> comment = NetClient.getInstance().getAntBuyerApi().friendComment(map);
        comment.enqueue(commentCallBack);
    }



    /**
     * 转发
     *
     * @param map
     */
    public void uploadForward(Map<String, String> map) {

        Call<NoDataModel> upCall = NetClient.getInstance().getAntBuyerApi().uploadForward(map);
        upCall.enqueue(upCallback);
    }

    /**
     * Only code 200 reaches the view; other codes and network failures are written to the log,
     * with no message to the user.
     */
    private Callback<NoDataModel> upCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel != null && noDataModel.getCode() == 200) {
                    view.uploadSuccess();
                } else if (noDataModel != null) {
                    LogUtils.i("转发" + noDataModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            LogUtils.i("转发" + t.getMessage());
        }
    };

    /*
     * 查询朋友圈详情
     * param uid 用户id
     * param uid_type 用户类型
     **/
    public void getDetail(String friend_id, String uid_type, String uid) {
        // friend_id, uid_type and uid go to the API in that order, and the result is delivered to
        // detailCallback.
        Call<BaseData<FriendCircleModel.DataBean>> detailCall = NetClient.getInstance().getAntBuyerApi().getFriendDetail(friend_id, uid_type, uid);
        detailCall.enqueue(detailCallback);
    }


    private Callback<BaseData<FriendCircleModel.DataBean>> detailCallback = new Callback<BaseData<FriendCircleModel.DataBean>>() {

        @Override
        public void onResponse(Call<BaseData<FriendCircleModel.DataBean>> call, Response<BaseData<FriendCircleModel.DataBean>> response) {
            if (response.isSuccessful()) {
                BaseData<FriendCircleModel.DataBean> mold = response.body();
                if (mold != null && mold.getCode() == 200) {
                    view.setData(mold.getData());
                } else if (mold != null) {
                    // For codes other than 200, the text shown is the server's own message from
                    // getMsg.
                    view.showMsg(mold.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<BaseData<FriendCircleModel.DataBean>> call, Throwable t) {
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };
}
