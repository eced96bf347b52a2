/*
 * Sends a collect request and reports the result to a CollectionView. collection shows progress
 * and enqueues the call, and collectionCallback hides progress whatever the outcome. Code 200 then
 * calls collectSuccess; any other code shows a retry message.
 */
package com.dallafen.buyer.shopstore.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.shopstore.view.CollectionView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionPresenter {

    private Callback<NoDataModel> collectionCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            collectionView.hideProgress();
            // An unsuccessful HTTP status skips both branches, so the view only has its progress
            // hidden.
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode()==200) {
                    collectionView.collectSuccess();
                } else {
                    collectionView.showMessage("收藏失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            // The failure text differs from the non-200 text, so the two cases look distinct to
            // the user.
            collectionView.hideProgress();
            collectionView.showMessage("收藏失败，请检查重试");
        }
    };

    private CollectionView collectionView;

    public CollectionPresenter(CollectionView collectionView) {
        this.collectionView = collectionView;
    }

    public void collection(Map<String, String> data) {
        collectionView.showProgress();
        Call<NoDataModel> collectionCall = NetClient.getInstance().getAntBuyerApi().collection(data);
        collectionCall.enqueue(collectionCallback);
    }

}
