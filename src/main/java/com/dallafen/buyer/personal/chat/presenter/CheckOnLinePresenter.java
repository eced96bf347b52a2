/*
 * Asks the server whether the chat account hx is online and routes the answer to a
 * CheckOnLineView. Progress is shown before the call and hidden on any completion. Code 200
 * delivers the data via setData, and other outcomes become messages.
 */
package com.dallafen.buyer.personal.chat.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.chat.model.CheckOnlineModel;
import com.dallafen.buyer.personal.chat.view.CheckOnLineView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天是否在线接口
 */

public class CheckOnLinePresenter {
    private CheckOnLineView view;

    public CheckOnLinePresenter(CheckOnLineView view) {
        this.view = view;
    }

    public void checkOnline(String hx){
        view.showProgress();
        Call<CheckOnlineModel> infoModelCall = NetClient.getInstance().getAntBuyerApi().isOnline(hx);
        infoModelCall.enqueue(onlineModelCallBack);
    }


    private Callback<CheckOnlineModel> onlineModelCallBack = new Callback<CheckOnlineModel>() {
        @Override
        public void onResponse(Call<CheckOnlineModel> call, Response<CheckOnlineModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                CheckOnlineModel serviceModel = response.body();
                // Code 4000 shows the server's own msg text; any other non-200 code shows a
                // generic retry message, and a non-successful HTTP response shows nothing.
                if (serviceModel.getCode() == 200) {
                    view.setData(serviceModel.getData());
                } else if (serviceModel.getCode()==4000)
                    view.showMessage(serviceModel.getMsg());
                else
                    view.showMessage("请求失败,请重试");
            }
        }

        @Override
        public void onFailure(Call<CheckOnlineModel> call, Throwable t) {
            // Transport failures land here and show a message asking the user to check the
            // network.
            view.hideProgress();
            view.showMessage("请求失败,请检查网络后重试");
        }
    };

}
