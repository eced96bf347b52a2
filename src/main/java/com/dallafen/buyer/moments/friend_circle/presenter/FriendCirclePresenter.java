/*
 * Sends the friend-circle list request and the store follow request through the shared Retrofit
 * API and reports results to a FriendCircleView. Each public call shows progress and enqueues its
 * request with one of two reusable callback fields. Each callback hides progress before acting on
 * the response code. The callbacks read the view field, which the constructor sets before any
 * request can be enqueued.
 */
package com.dallafen.buyer.moments.friend_circle.presenter;

import com.dallafen.buyer.moments.friend_circle.view.interfaceview.FriendCircleView;
import com.dallafen.buyer.moments.model.FollowModel;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendCirclePresenter {

    /**
     * Code 200 hands the data list to the view, and any other code shows the server's message. A
     * non-successful HTTP status or a null body only hides progress and reports nothing.
     */
    Callback<FriendCircleModel> getListCallBack = new Callback<FriendCircleModel>() {
        @Override
        public void onResponse(Call<FriendCircleModel> call, Response<FriendCircleModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                FriendCircleModel friendCircleModel = response.body();
                if (friendCircleModel != null) {
                    switch (friendCircleModel.getCode()) {
                        case 200:
                            view.setNewData(friendCircleModel.getData());
                            break;
                        default:
                            view.showMsg(friendCircleModel.getMessage());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<FriendCircleModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络状况不佳，请检查网络重试");
        }
    };

    Callback<FollowModel> followCallBack = new Callback<FollowModel>() {
        @Override
        public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {

                FollowModel friendCircleModel = response.body();
                if (friendCircleModel != null) {

                    // 900 and 4101 show fixed messages, 4005 sends the user to login, and any
                    // other code, like an HTTP error, only hides progress.
                    switch (friendCircleModel.getCode()) {

                        case 200:
                            view.attentionSeccess();
                            break;
                        case 900:
                            view.showMsg("token参数错误");
                            break;
                        case 4005:
                            view.toLogin();

                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<FollowModel> call, Throwable t) {
            // Like the list request, a failed follow shows a network message.
            view.hideProgress();
            view.showMsg("网络状况不佳，请检查网络重试");
        }
    };
    private FriendCircleView view;

    public FriendCirclePresenter(FriendCircleView view) {
        this.view = view;
    }

    public void getFriendList(Map<String, Object> map) {
        view.showProgress();

        // enqueue returns at once; the result arrives later in getListCallBack, the same instance
        // for every list request.
        Call<FriendCircleModel> getList = NetClient.getInstance().getAntBuyerApi().friendList(map);
        getList.enqueue(getListCallBack);
    }

    public void attention(Map<String, String> map) {
        view.showProgress();

        // The follow result arrives in followCallBack, which only calls attentionSeccess on code
        // 200.
        Call<FollowModel> follow = NetClient.getInstance().getAntBuyerApi().storeFollow(map);
        follow.enqueue(followCallBack);
    }

}
