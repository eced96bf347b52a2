/*
 * Sends a map of message fields to the hxmsg_indb endpoint through the shared NetClient API and
 * reports back to a GetServiceView. It calls showProgress before the request is queued,
 * hideProgress when it completes or fails, and showMessage only on failure.
 */
package com.dallafen.buyer.personal.chat.presenter;

import com.dallafen.buyer.net.MsgNoData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.service.view.GetServiceView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseChatRowPresenter {
    private GetServiceView serviceView;

    public BaseChatRowPresenter(GetServiceView serviceView) {
        this.serviceView = serviceView;
    }

    /**
     * Asynchronous: enqueue returns at once and the result arrives in indbCallback.
     */
    public void hxmsg_indb(Map<String,Object> map){
        serviceView.showProgress();
        Call<MsgNoData> infoModelCall = NetClient.getInstance().getAntBuyerApi().hxmsg_indb(map);
        infoModelCall.enqueue(indbCallback);
    }

    private Callback<MsgNoData> indbCallback = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            serviceView.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData serviceModel = response.body();
                // A successful body carrying any code other than 200 shows a retry message; code
                // 200 and HTTP error responses show nothing.
                if (serviceModel.getCode() != 200) {
                    serviceView.showMessage("请求失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<MsgNoData> call, Throwable t) {
            serviceView.hideProgress();
            serviceView.showMessage("请求失败,请检查网络后重试");
        }
    };
}
