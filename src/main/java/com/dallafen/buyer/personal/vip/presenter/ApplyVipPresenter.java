/*
 * Submits a wholesaler application to the buyer API and reports back to an ApplyVipView. applyVip
 * shows progress and enqueues the call. The callback hides progress first. On body code 200 it
 * calls onSuccess; on any other code it shows the server's own message.
 */
package com.dallafen.buyer.personal.vip.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.vip.view.ApplyVipView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyVipPresenter {

    private ApplyVipView vipView;

    public ApplyVipPresenter(ApplyVipView view) {
        this.vipView = view;
    }

    /**
     * pic is the Base64 image string built by ApplyVipActivity; token and uid identify the
     * applicant.
     */
    public void applyVip(String token, String uid, String pic) {

        vipView.showProgress();
        Call<NoDataModel> applyCall = NetClient.getInstance().getAntBuyerApi().applyVip(token, uid, pic);
        applyCall.enqueue(applyCallback);
    }

    private Callback<NoDataModel> applyCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {

            vipView.hideProgress();
            // A non-2xx HTTP status produces no message; only the spinner is removed.
            if (response.isSuccessful()) {

                NoDataModel noDataModel = response.body();

                if (noDataModel.getCode() == 200) {
                    vipView.onSuccess();
                } else {
                    // Shows the server-supplied text as it is, unlike the fixed messages in the
                    // setting presenters.
                    vipView.showMessage(noDataModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            vipView.hideProgress();
            // Transport failures get a fixed network-error message.
            vipView.showMessage("网络错误，请重试");
        }
    };
}
