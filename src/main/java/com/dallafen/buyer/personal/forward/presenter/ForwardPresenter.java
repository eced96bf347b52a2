/*
 * Loads the forwarding log for the forward screen and reports progress, data and errors back to a
 * ForwardView. getForward shows progress, then queues an asynchronous Retrofit call. That call
 * always reports to the single shared callback field.
 */
package com.dallafen.buyer.personal.forward.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.forward.model.ForwardModel;
import com.dallafen.buyer.personal.forward.view.ForwardView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForwardPresenter {
    private ForwardView forwardView;

    public ForwardPresenter(ForwardView forwardView) {
        this.forwardView = forwardView;
    }

    /**
     * params are passed to getForwardLog unchanged; this method adds no keys.
     */
    public void getForward(Map<String, String> params) {
        forwardView.showProgress();
        Call<BaseDataMold<ForwardModel>> forwardCall = NetClient.getInstance()
                .getAntBuyerApi()
                .getForwardLog(params);
        forwardCall.enqueue(forwardCallback);
    }

    private Callback<BaseDataMold<ForwardModel>> forwardCallback = new Callback<BaseDataMold<ForwardModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<ForwardModel>> call, Response<BaseDataMold<ForwardModel>> response) {
            // Progress is hidden before the body is checked, so it is cleared on every outcome. A
            // response that is not successful gets no message at all.
            forwardView.hideProgress();
            if (response.isSuccessful()) {
                BaseDataMold<ForwardModel> dataMold = response.body();
                // Only code 200 delivers data to the view; any other code shows the server's
                // message.
                if (dataMold.getCode() == 200) {
                    forwardView.setData(dataMold.getData());
                } else {
                    forwardView.showMessage(dataMold.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<ForwardModel>> call, Throwable t) {
            forwardView.hideProgress();
            // Any transport failure shows the same fixed retry message.
            forwardView.showMessage("网络错误，请重试");
        }
    };
}
