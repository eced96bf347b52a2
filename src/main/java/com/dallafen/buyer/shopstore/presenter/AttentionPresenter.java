/*
 * Sends a store follow request and reports the outcome to an AttentionView. attention shows
 * progress and enqueues the storeFollow call. followCallBack hides progress on every reply or
 * failure, then maps the reply's code to a view action. Only code 200 calls attentionSuccess, code
 * 900 shows a message, and code 4101 is only logged. Other codes, an unsuccessful HTTP status or a
 * null body do nothing further.
 */
package com.dallafen.buyer.shopstore.presenter;

import com.dallafen.buyer.moments.model.FollowModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shopstore.view.AttentionView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttentionPresenter {

    /**
     * One callback instance is reused for every request. Replies to overlapping attention calls
     * reach the same view with nothing to tell them apart.
     */
    Callback<FollowModel> followCallBack = new Callback<FollowModel>() {
        @Override
        public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
            attentionView.hideProgress();
            if (response.isSuccessful()) {
                FollowModel friendCircleModel = response.body();
                if (null != friendCircleModel) {
                    switch (friendCircleModel.getCode()) {
                        case 200: // 成功
                            attentionView.attentionSuccess();
                            break;
                        case 4101: // 参数错误
                            LogUtils.i("参数错误");
                            break;
                        case 900: // token参数错误
                            attentionView.showMessage("token参数错误");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<FollowModel> call, Throwable t) {
            // A network failure only hides the progress indicator; no message is shown.
            attentionView.hideProgress();
        }
    };

    private AttentionView attentionView;

    public AttentionPresenter(AttentionView attentionView) {
        this.attentionView = attentionView;
    }

    public void attention(Map<String, String> data) {
        attentionView.showProgress();
        // The map from the caller is passed as the request parameters, with no keys added or
        // checked here.
        Call<FollowModel> follow = NetClient.getInstance().getAntBuyerApi().storeFollow(data);
        follow.enqueue(followCallBack);
    }

}
