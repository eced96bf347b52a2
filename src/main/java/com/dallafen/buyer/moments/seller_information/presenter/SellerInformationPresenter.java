/*
 * Connects SellerInformationView to the buyer API. getFriendList loads a seller's store data by
 * suid, and getService asks for a store's chat service contact; both are enqueued Retrofit calls.
 * Each request opens a progress state on the view, and its callback field closes it with
 * hideProgress before reading the result. The callback then forwards the data to setData or
 * setServiceData, or shows a message.
 */
package com.dallafen.buyer.moments.seller_information.presenter;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.moments.seller_information.model.SellInfoModel;
import com.dallafen.buyer.moments.seller_information.view.interfaceview.SellerInformationView;
import com.dallafen.buyer.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerInformationPresenter {
    private SellerInformationView view;

    public SellerInformationPresenter(SellerInformationView view){
        this.view=view;
    }
    public void getFriendList(String suid) {
        view.showProgress();
        Call<SellInfoModel> getList = NetClient.getInstance().getAntBuyerApi().storeData(suid);
        getList.enqueue(getListCallBack);
    }
    /**
     * Acts only on HTTP-successful responses that have a body. Code 200 passes the data to the
     * view and 4101 shows a parameter-error message. Any other code, or an unsuccessful response,
     * does nothing beyond hiding progress.
     */
    Callback<SellInfoModel> getListCallBack = new Callback<SellInfoModel>() {
        @Override
        public void onResponse(Call<SellInfoModel> call, Response<SellInfoModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                SellInfoModel sellInfoModel = response.body();
                if (sellInfoModel != null) {
                    switch (sellInfoModel.getCode()) {
                        case 200:
                            view.setData(sellInfoModel.getData());
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SellInfoModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络加载错误，请检查网络重试");
        }
    };
    public void getService(Map<String, Object> map) {
        view.showIntentProgress();
        Call<HXServiceModel> getservice = NetClient.getInstance().getAntBuyerApi().getService(map);
        getservice.enqueue(getserviceCallBack);
    }
    /**
     * Unlike the store callback, this one shows the server's own msg text to the user for any code
     * other than 200.
     */
    private Callback<HXServiceModel> getserviceCallBack = new Callback<HXServiceModel>() {
        @Override
        public void onResponse(Call<HXServiceModel> call, Response<HXServiceModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                HXServiceModel data = response.body();
                if (data.getCode() == 200) {
                    view.setServiceData(data.getData());
                } else {
                    view.showMsg(data.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<HXServiceModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("请求失败，请重试");
        }
    };
}
