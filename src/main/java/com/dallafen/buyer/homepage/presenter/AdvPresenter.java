/*
 * Fetches advertisement data for a given id and hands the outcome to an AdvView. getAdv enqueues
 * an asynchronous request, and the shared adcCallback field routes the reply: a body code of 200
 * passes the data to setAdvData, while any other body code or a transport failure shows a retry
 * message.
 */
package com.dallafen.buyer.homepage.presenter;

import com.dallafen.buyer.homepage.model.AdvModel;
import com.dallafen.buyer.homepage.view.AdvView;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告
 */

public class AdvPresenter {

    /**
     * The view that every callback result is pushed to; it is set once in the constructor.
     */
    private AdvView advView;

    public AdvPresenter(AdvView advView) {
        this.advView = advView;
    }

    public void getAdv(String id){
        Call<BaseDataMold<AdvModel>> advCall = NetClient.getInstance().getAntBuyerApi().getAdv(id);
        advCall.enqueue(adcCallback);
    }

    private Callback<BaseDataMold<AdvModel>> adcCallback = new Callback<BaseDataMold<AdvModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<AdvModel>> call, Response<BaseDataMold<AdvModel>> response) {
            if(response.isSuccessful()){
                BaseDataMold<AdvModel> adv = response.body();
                // The body code is checked apart from the HTTP status, so a 2xx reply with another
                // code still ends in the retry message.
                if(adv.getCode()==200){
                    advView.setAdvData(adv.getData());
                }else{
                    advView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<AdvModel>> call, Throwable t) {
            advView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
