/*
 * Drives a store page through a StoreView with three independent requests: the store detail, the
 * store's goods list and a service lookup. Each public method enqueues one call with its own
 * callback field. Each callback writes results back to the view on code 200 and shows a message
 * otherwise. The detail and service calls open progress (showProgress and showIntentProgress), and
 * their callbacks close it with hideProgress. The goods list opens none and calls complete
 * instead. The calls are not ordered against one another, so replies may arrive in any order.
 */
package com.dallafen.buyer.shopstore.presenter;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shopstore.model.DetailModel;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.view.StoreView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreProductPresenter {

    private StoreView storeView;

    public StoreProductPresenter(StoreView storeView) {
        this.storeView = storeView;
    }

    private Callback<DetailModel> detailModelCallback = new Callback<DetailModel>() {
        @Override
        public void onResponse(Call<DetailModel> call, Response<DetailModel> response) {
            storeView.hideProgress();
            if (response.isSuccessful()) {
                DetailModel detailModel = response.body();
                // Code 200 hands getData to setDetail; every other code shows the generic retry
                // text.
                if (detailModel.getCode() == 200) {
                    storeView.setDetail(detailModel.getData());
                } else {
                    storeView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<DetailModel> call, Throwable t) {
            storeView.hideProgress();
            storeView.showMessage("请求失败，请重试");
        }
    };

    public void getStoreDetail(String store_id,String uid) {
        storeView.showProgress();
        Call<DetailModel> detailModelCall = NetClient.getInstance().getAntBuyerApi().getStoreDetail(store_id, uid);
        detailModelCall.enqueue(detailModelCallback);
    }

    private Callback<BaseDataMold<StoreProductModel>> dataMoldCallback = new Callback<BaseDataMold<StoreProductModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<StoreProductModel>> call, Response<BaseDataMold<StoreProductModel>> response) {
            storeView.complete();
            // An unsuccessful HTTP status skips both branches, so after complete the view gets
            // neither data nor a message.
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
            storeView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * No progress is shown here. dataMoldCallback ends the request through complete alone, on
     * success and on failure.
     */
    public void getStoreProduct(Map<String,String>data) {
        Call<BaseDataMold<StoreProductModel>> dataMoldCall = NetClient.getInstance().getAntBuyerApi().getStoreGoodList(data);
        dataMoldCall.enqueue(dataMoldCallback);
    }

    private Callback<HXServiceModel> getserviceCallBack = new Callback<HXServiceModel>() {
        @Override
        public void onResponse(Call<HXServiceModel> call, Response<HXServiceModel> response) {
            storeView.hideProgress();
            if (response.isSuccessful()) {
                HXServiceModel data = response.body();
                if (data.getCode() == 200) {
                    storeView.setServiceData(data.getData());
                } else {
                    // A non-200 reply shows the server's own msg, unlike the fixed text in the
                    // other two callbacks.
                    storeView.showMessage(data.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<HXServiceModel> call, Throwable t) {
            storeView.hideProgress();
            storeView.showMessage("请求失败，请重试");
        }
    };

    public void getService(Map<String,Object>data){
        // The indicator opened here is closed by hideProgress in getserviceCallBack, the same call
        // the detail callback makes.
        storeView.showIntentProgress();
        Call<HXServiceModel> getservice = NetClient.getInstance().getAntBuyerApi().getService(data);
        getservice.enqueue(getserviceCallBack);
    }
}
