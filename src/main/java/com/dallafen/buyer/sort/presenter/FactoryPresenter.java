/*
 * Requests two lists from the shared API client obtained through NetClient and hands each to the
 * FactorySortView given to the constructor. Each public method only enqueues its call, and the
 * matching callback field later receives the response. That callback either passes the data on or
 * shows a message. Success needs both an HTTP success status and a body code of 200. Any other
 * code shows a retry message, and a network failure shows a different one.
 */
package com.dallafen.buyer.sort.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.model.FactoryNewModel;
import com.dallafen.buyer.sort.view.FactorySortView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactoryPresenter {

    /**
     * Target of every result and message from both callbacks.
     */
    private FactorySortView sortView;

    public FactoryPresenter(FactorySortView sortView) {
        this.sortView = sortView;
    }

    public void getGFactory() {
        Call<BaseDataMold<FactoryModel>> getGFactory = NetClient
                .getInstance()
                .getAntBuyerApi()
                .getGFactory();
        getGFactory.enqueue(gCallback);
    }
    /**
     * Reads sortView when a response arrives, so it uses the view set by the constructor.
     */
    private Callback<BaseDataMold<FactoryModel>> gCallback = new Callback<BaseDataMold<FactoryModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<FactoryModel>> call, Response<BaseDataMold<FactoryModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<FactoryModel> data = response.body();
                // Code 200 in the body marks success at application level, checked after the HTTP
                // status.
                if (data.getCode() == 200) {
                    sortView.setGData(data.getData());
                } else {
                    sortView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<FactoryModel>> call, Throwable t) {
            sortView.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void getIndustryStore() {
        Call<FactoryNewModel> factoryNewModelCall = NetClient
                .getInstance()
                .getAntBuyerApi()
                .getIndustryStore();
        factoryNewModelCall.enqueue(factoryNewModelCallback);
    }

    private Callback<FactoryNewModel> factoryNewModelCallback = new Callback<FactoryNewModel>() {
        @Override
        public void onResponse(Call<FactoryNewModel> call, Response<FactoryNewModel> response) {
            // A non-successful HTTP status reaches neither branch, so the view gets no call at
            // all.
            if (response.isSuccessful()) {
                FactoryNewModel factoryNewModel = response.body();
                if (factoryNewModel.getCode() == 200) {
                    sortView.setData(factoryNewModel.getData());
                } else {
                    sortView.showMessage("网络请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<FactoryNewModel> call, Throwable t) {
            sortView.showMessage("网络请求失败，请重试");
        }
    };
}
