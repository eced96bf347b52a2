/*
 * Sends the apply-agent request for a token and turns the reply into a call on ApplyAgentView.
 * applyAgent shows progress and enqueues the call, and the shared applyCallback hides progress
 * first on every outcome. It then maps the body's code: 200 to onSuccess, 4003 to notVerify, 4004
 * to verifying, 4005 to verifyFail, and anything else to showMessage with the server text.
 */
package com.dallafen.buyer.personal.main.presnter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.main.view.ApplyAgentView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyAgentPresenter {

    /**
     * Kept for the presenter's lifetime, and every callback below reports to it.
     */
    private ApplyAgentView applyAgentView;

    public ApplyAgentPresenter(ApplyAgentView applyAgentView) {
        this.applyAgentView = applyAgentView;
    }

    public void applyAgent(String token) {
        applyAgentView.showProgress();
        Call<NoDataModel> applyCall = NetClient.getInstance().getAntBuyerApi().applyAgent(token);
        // The request runs asynchronously through Retrofit, so applyAgent returns before any
        // outcome reaches the view.
        applyCall.enqueue(applyCallback);
    }

    /**
     * A single callback instance is reused by every applyAgent call.
     */
    private Callback<NoDataModel> applyCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            applyAgentView.hideProgress();
            // Only an HTTP-successful reply is examined; for any other reply the progress is
            // hidden and no outcome method is called.
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    applyAgentView.onSuccess();
                } else if (noDataModel.getCode() == 4003) {
                    applyAgentView.notVerify();
                }else if (noDataModel.getCode() == 4004) {
                    applyAgentView.verifying();
                }else if (noDataModel.getCode() == 4005) {
                    applyAgentView.verifyFail();
                } else {
                    // Any code other than 200, 4003, 4004 and 4005, for example 500, shows the
                    // message text the server sent.
                    applyAgentView.showMessage(noDataModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            applyAgentView.hideProgress();
            applyAgentView.showMessage("网络错误，请重试");
        }
    };
}
