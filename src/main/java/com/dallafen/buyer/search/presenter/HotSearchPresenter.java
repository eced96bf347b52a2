/*
 * Fetches hot search keywords on Retrofit's asynchronous queue and reports the outcome to a
 * HotSearchView. getHotSearch shows progress before the request, and the shared callback hides it
 * on any outcome. A body with code 200 goes to setData; any other code, or a network failure,
 * becomes a toast message. A response that is not successful at HTTP level only hides the
 * progress, with no message.
 */
package com.dallafen.buyer.search.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.search.model.HotSearchModel;
import com.dallafen.buyer.search.view.HotSearchView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotSearchPresenter {

    private HotSearchView searchView;

    public HotSearchPresenter(HotSearchView searchView) {
        this.searchView = searchView;
    }

    public void getHotSearch(String type) {
        searchView.showProgress();
        Call<HotSearchModel> searchModelCall = NetClient.getInstance().getAntBuyerApi().getHotSearch(type);
        searchModelCall.enqueue(searchModelCallback);
    }

    private Callback<HotSearchModel> searchModelCallback = new Callback<HotSearchModel>() {
        @Override
        public void onResponse(Call<HotSearchModel> call, Response<HotSearchModel> response) {
            searchView.hideProgress();
            if (response.isSuccessful()) {
                HotSearchModel hotSearchModel = response.body();
                // The HTTP status only tells whether a body arrived; the server's own code field
                // decides whether the request succeeded.
                if (hotSearchModel.getCode() == 200) {
                    searchView.setData(hotSearchModel.getData());
                } else {
                    searchView.showMessage("请求失败,请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<HotSearchModel> call, Throwable t) {
            searchView.hideProgress();
            searchView.showMessage("请求失败，请检查网络后重试");

        }
    };
}
