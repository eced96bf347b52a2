/*
 * Loads a store's goods list for a ShopStoreView. getStoreProduct shows progress and enqueues
 * getStoreGoodList with the caller's parameters. On a reply, the callback calls complete, hides
 * progress and hides the no-network view. It then passes the data to setProduct on code 200, or
 * shows a retry message otherwise. On failure it shows the no-network view instead, with a network
 * message.
 */
package com.dallafen.buyer.shopstore.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.view.ShopStoreView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopProductPresenter {
    private ShopStoreView storeView;

    public ShopProductPresenter(ShopStoreView shopStoreView) {
        this.storeView = shopStoreView;
    }

    private Callback<BaseDataMold<StoreProductModel>> dataMoldCallback = new Callback<BaseDataMold<StoreProductModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<StoreProductModel>> call, Response<BaseDataMold<StoreProductModel>> response) {
            // complete is the first step in both callbacks, so it runs whatever the outcome.
            storeView.complete();
            storeView.hideProgress();
            // The no-network view is hidden before the status is checked, so even an unsuccessful
            // HTTP reply clears it.
            storeView.hideNetLess();
            if (response.isSuccessful()) {
                BaseDataMold<StoreProductModel> data = response.body();
                if (data.getCode() == 200) {
                    storeView.setProduct(data.getData());
                } else {
                    storeView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<StoreProductModel>> call, Throwable t) {
            storeView.complete();
            storeView.hideProgress();
            storeView.showNetLess();
            storeView.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void getStoreProduct(Map<String,String>data) {
        storeView.showProgress();
        Call<BaseDataMold<StoreProductModel>> dataMoldCall = NetClient.getInstance().getAntBuyerApi().getStoreGoodList(data);
        dataMoldCall.enqueue(dataMoldCallback);
    }
}
