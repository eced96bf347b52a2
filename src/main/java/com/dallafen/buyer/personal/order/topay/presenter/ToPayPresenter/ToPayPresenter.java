/*
 * Sends a pay request for one order through the shared NetClient API and reports the outcome to a
 * TopayView. payOrder shows progress and enqueues the call. payOrderCallBack hides progress on
 * every outcome, passes the data on when the body's code is 200, and shows the body's message for
 * any other code.
 */
package com.dallafen.buyer.personal.order.topay.presenter.ToPayPresenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.order.topay.view.TopayView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToPayPresenter {
    private TopayView view;

    public ToPayPresenter(TopayView view) {
        this.view = view;
    }

    public void payOrder(String token, String ordernumber) {
        view.showProgress();
        Call<TopayModel> payOrderCall = NetClient.getInstance().getAntBuyerApi().payOrder(
                token,ordernumber
        );
        payOrderCall.enqueue(payOrderCallBack);
    }

    /**
     * An HTTP error status or an empty body only hides progress, with no message to the view.
     */
    Callback<TopayModel> payOrderCallBack = new Callback<TopayModel>() {
        @Override
        public void onResponse(Call<TopayModel> call, Response<TopayModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                TopayModel topayModel = response.body();
                if (topayModel != null) {
                    if (topayModel.getCode() == 200) {
                        view.setIntentData(topayModel.getData());
                    } else {
                        view.showMsg(topayModel.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TopayModel> call, Throwable t) {
            view.hideProgress();
            // Network failures show a fixed message instead of the body's.
            view.showMsg("网络不给力，请稍候再试");
        }
    };
}
