/*
 * Loads the friend-circle list, follows stores and reports forwards. Each goes through a Retrofit
 * call on NetClient's API, and its answer is passed to MomentsListView. Loading and following show
 * progress before the call and hide it on both callback paths. view is never cleared or checked,
 * so it must stay valid until every answer has arrived.
 */
package com.dallafen.buyer.moments.presenter;

import com.dallafen.buyer.moments.model.FollowModel;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.view.interfaceview.MomentsListView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentsListPresenter {

    private MomentsListView view;
    /**
     * Set by each attention call's own callback just before followCallBack handles its response,
     * so success reports the position of the store that call followed.
     */
    private int currentPosition;

    public MomentsListPresenter(MomentsListView view) {
        this.view = view;
    }

    /**
     *  获取好友圈
     * @param map
     */
    public void getFriendList(Map<String,Object> map) {
        // Progress is shown before enqueueing; both callback paths hide it again.
        view.showProgress();
        Call<FriendCircleModel> call = NetClient.getInstance().getAntBuyerApi().friendList(map);
        call.enqueue(getListCallBack);
    }

    /**
     *  获取好友圈回调
     */
    Callback<FriendCircleModel> getListCallBack = new Callback<FriendCircleModel>() {
        @Override
        public void onResponse(Call<FriendCircleModel> call, Response<FriendCircleModel> response) {
            view.hideProgress();
            // A non-2xx HTTP answer or a null body hides progress but calls neither setNewData nor
            // failed.
            if (response.isSuccessful()){
                FriendCircleModel friendCircleModel = response.body();
                if (friendCircleModel !=null){
                    // Code 4101 shows a fixed message, and any other non-200 code shows the
                    // server's own message; both also call failed.
                    switch (friendCircleModel.getCode()){
                        case 200:
                            view.setNewData(friendCircleModel.getData());
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            view.failed();
                            break;
                        default:
                            view.showMsg(friendCircleModel.getMessage());
                            view.failed();
                            break;
                    }

                }
            }
        }

        @Override
        public void onFailure(Call<FriendCircleModel> call, Throwable t) {
            view.hideProgress();
            view.failed();
        }
    };

    /**
     * position is captured by the anonymous callback below, and followCallBack does the shared
     * handling.
     */
    public void attention(Map<String, String> friendsMap,final int position) {
        view.showProgress();
        Call<FollowModel> call = NetClient.getInstance().getAntBuyerApi().storeFollow(friendsMap);
        call.enqueue(new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                // Worked example: attention(map, 4) answered with code 200 sets 4 here, then
                // followCallBack reports attentionSeccess(4).
                currentPosition = position;
                followCallBack.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                // A failure leaves currentPosition unchanged; followCallBack only hides progress.
                followCallBack.onFailure(call, t);
            }
        });
    }

    /**
     *  关注回调
     */
    Callback<FollowModel> followCallBack = new Callback<FollowModel>() {
        @Override
        public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                FollowModel friendCircleModel = response.body();
                if (friendCircleModel !=null){
                    // Codes other than 200, 900, 4005 and 4101 only hide progress.
                    switch (friendCircleModel.getCode()){
                        case 200:
                            view.attentionSeccess(currentPosition);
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
        public void onFailure(Call<FollowModel> call, Throwable t) {
            view.hideProgress();
        }
    };

    /**
     * Forwarding shows no progress, and its failures are only logged.
     */
    public void uploadForward(Map<String,String> map){
        Call<NoDataModel> call = NetClient.getInstance().getAntBuyerApi().uploadForward(map);
        call.enqueue(upCallback);
    }
    private Callback<NoDataModel> upCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if(response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                // getCode is read without a null check on the body, so a 2xx answer must carry a
                // body.
                if (noDataModel.getCode()==200){
                    view.uploadSuccess();
                }else{
                    LogUtils.i("转发"+noDataModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            LogUtils.i("转发"+t.getMessage());
        }
    };
}
