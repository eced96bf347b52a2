/*
 * Loads one page of entries for an industrial_belt id and reports it to MoreFactoryView, wrapping
 * the request in progress and completion calls. getFactory shows progress and enqueues the call.
 * The callback field then ends the loading state and either passes the data on or shows a message.
 */
package com.dallafen.buyer.sort.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.view.MoreFactoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择更多商家
 */

public class MoreFactoryPresenter {
    private MoreFactoryView factoryView;

    public MoreFactoryPresenter(MoreFactoryView factoryView) {
        this.factoryView = factoryView;
    }

    //根据产业带id获取对应的商家列表
    public void getFactory(String industrial_belt, String page, String limit) {
        // Paired with hideProgress in both callback paths, so the indicator is cleared whatever
        // the outcome.
        factoryView.showProgress();
        Call<BaseDataMold<FactoryModel>> getFactory =
                NetClient.getInstance().getAntBuyerApi().getFactory(industrial_belt, page, limit);
        getFactory.enqueue(callback);
    }

    private Callback<BaseDataMold<FactoryModel>> callback = new Callback<BaseDataMold<FactoryModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<FactoryModel>> call, Response<BaseDataMold<FactoryModel>> response) {

            // These run before the success check, so even a non-successful HTTP status ends
            // loading.
            factoryView.complete();
            factoryView.hideProgress();

            if (response.isSuccessful()) {
                BaseDataMold<FactoryModel> data = response.body();
                if (data.getCode() == 200) {
                    factoryView.setData(data.getData());
                } else {
                    factoryView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<FactoryModel>> call, Throwable t) {
            factoryView.showMessage("请求失败，请检查网络后重试");
            // Only the failure path calls showNetLess; an error code just shows a message.
            factoryView.showNetLess();
            factoryView.complete();
            factoryView.hideProgress();
        }
    };
}
