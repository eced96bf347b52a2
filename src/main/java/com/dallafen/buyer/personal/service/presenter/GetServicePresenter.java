/*
 * Sends the customer-service requests through the shared NetClient API and routes each reply to a
 * GetServiceView. Each public method enqueues one asynchronous call, and each call type has its
 * own callback field. That callback hides the loading dialog, checks the HTTP status and then the
 * code field in the body, and hands data or an error text to the view. All four callbacks report
 * to the single view given to the constructor, reading the field when they run rather than when
 * they are created.
 */
package com.dallafen.buyer.personal.service.presenter;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.MsgNoData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.chat.model.AllHXServiceModle;
import com.dallafen.buyer.personal.service.model.ServiceModel;
import com.dallafen.buyer.personal.service.view.GetServiceView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:
 * 获取客服信息presenter
 */
public class GetServicePresenter {
    private GetServiceView serviceView;

    public GetServicePresenter(GetServiceView servicedView) {
        this.serviceView = servicedView;
    }

    /**
     * Fetches the phone number and link. Unlike the other requests it does not call showProgress
     * first, yet its callback still calls hideProgress.
     */
    public void getService() {
        Call<ServiceModel> serviceModelCall = NetClient.getInstance().getAntBuyerApi().getService();
        serviceModelCall.enqueue(serviceModelCallback);
    }

    /**
     * Sends the given params; a code-200 reply causes no view call beyond hiding the progress
     * dialog.
     */
    public void hxmsg_indb(Map<String, Object> params){
        serviceView.showProgress();
        Call<MsgNoData> indb = NetClient.getInstance().getAntBuyerApi().hxmsg_indb(params);
        indb.enqueue(indbCallback);
    }

    /**
     * The params map is sent as given; ServiceActivity puts the user's chat id under key huanxin.
     * The answer is delivered to setServiceData.
     */
    public void getService(Map<String, Object> params){
        serviceView.showProgress();
        Call<HXServiceModel> getservice =  NetClient.getInstance().getAntBuyerApi().getService(params);
        getservice.enqueue(getserviceCallBack);
    }

    /**
     * Requests the full list of chat service accounts; a successful reply goes to setAllData.
     */
    public void getServices(){
        serviceView.showProgress();
        Call<AllHXServiceModle> serviceModelCall = NetClient.getInstance().getAntBuyerApi().huanxin_ant_all();
        serviceModelCall.enqueue(servicesModelCallback);
    }


    //请求回调
    private Callback<ServiceModel> serviceModelCallback = new Callback<ServiceModel>() {
        @Override
        public void onResponse(Call<ServiceModel> call, Response<ServiceModel> response) {
            serviceView.hideProgress();
            // A non-2xx HTTP status only dismisses the dialog. Only a 2xx reply is checked for
            // code 200 in its body.
            if (response.isSuccessful()) {
                ServiceModel serviceModel = response.body();
                // Any code other than 200 gets a fixed retry message rather than the server's own
                // text.
                if (serviceModel.getCode() == 200) {
                    serviceView.setData(serviceModel.getData());
                } else {
                    serviceView.showMessage("请求失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<ServiceModel> call, Throwable t) {
            // Network errors and bodies that fail to convert both end up here and show the
            // check-network message.
            serviceView.hideProgress();
            serviceView.showMessage("请求失败,请检查网络后重试");
        }
    };


    /**
     * Same flow as serviceModelCallback, except that success hands the whole list to setAllData.
     */
    private Callback<AllHXServiceModle> servicesModelCallback = new Callback<AllHXServiceModle>() {
        @Override
        public void onResponse(Call<AllHXServiceModle> call, Response<AllHXServiceModle> response) {
            serviceView.hideProgress();
            if (response.isSuccessful()) {
                AllHXServiceModle serviceModel = response.body();
                if (serviceModel.getCode() == 200) {
                    serviceView.setAllData(serviceModel.getData());
                } else {
                    serviceView.showMessage("请求失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<AllHXServiceModle> call, Throwable t) {
            serviceView.hideProgress();
            serviceView.showMessage("请求失败,请检查网络后重试");
        }
    };


    //请求回调
    private Callback<MsgNoData> indbCallback = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            serviceView.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData serviceModel = response.body();
                // Only a non-200 code is reported; success is silent.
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

    /**
     * Handles the chat-service lookup started by getService(Map).
     */
    private Callback<HXServiceModel> getserviceCallBack = new Callback<HXServiceModel>() {
        @Override
        public void onResponse(Call<HXServiceModel> call, Response<HXServiceModel> response) {
            serviceView.hideProgress();
            if (response.isSuccessful()) {
                HXServiceModel data = response.body();
                if (data.getCode() == 200) {
                    serviceView.setServiceData(data.getData());
                } else {
                    // Here the server's own msg is shown for a non-200 code, unlike the fixed text
                    // used by the other callbacks.
                    serviceView.showMessage(data.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<HXServiceModel> call, Throwable t) {
            serviceView.hideProgress();
            serviceView.showMessage("请求失败，请重试");
        }
    };

}
