/*
 * Fetches a store's goods categories for a given parent id and hands them to a ShopSortView.
 * getSort shows progress and enqueues getShopSort. The callback hides progress on every outcome,
 * then passes the data to setData on code 200 or shows a message otherwise.
 */
package com.dallafen.buyer.shopstore.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shopstore.model.ShopSortModel;
import com.dallafen.buyer.shopstore.view.ShopSortView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopSortPresenter {

    private Callback<BaseDataMold<ShopSortModel>> baseDataMoldCallback = new Callback<BaseDataMold<ShopSortModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<ShopSortModel>> call, Response<BaseDataMold<ShopSortModel>> response) {
            shopSortView.hideProgress();
            // An unsuccessful HTTP status leaves the view untouched apart from the hidden
            // progress.
            if (response.isSuccessful()) {
                BaseDataMold<ShopSortModel> data = response.body();
                if (data.getCode() == 200) {
                    shopSortView.setData(data.getData());
                } else {
                    // The same network-check text is used for a non-200 code as for a transport
                    // failure, so the user sees no difference.
                    shopSortView.showMessage("请求失败，请检查网络后重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<ShopSortModel>> call, Throwable t) {
            shopSortView.hideProgress();
            shopSortView.showMessage("请求失败，请检查网络后重试");
        }
    };

    private ShopSortView shopSortView;

    public ShopSortPresenter(ShopSortView shopSortView) {
        this.shopSortView = shopSortView;
    }

    /**
     * Both ids go straight to getShopSort, so any check on them is left to the caller or the
     * server.
     */
    public void getSort(String store_id, String sgc_pid) {
        shopSortView.showProgress();
        Call<BaseDataMold<ShopSortModel>> baseDataMoldCall = NetClient.getInstance().getAntBuyerApi().getShopSort(store_id, sgc_pid);
        baseDataMoldCall.enqueue(baseDataMoldCallback);
    }
}
