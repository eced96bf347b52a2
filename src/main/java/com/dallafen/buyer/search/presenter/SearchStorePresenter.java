/*
 * Runs a store search with the given parameters and reports to a MoreStoreView through one
 * callback shared by every call. Each outcome hides progress and calls complete(); a response also
 * hides the no-network view, while a failure shows it and a retry message. Data is passed on only
 * when the body's code is 200; any other code produces a message, and a response that fails at
 * HTTP level produces neither data nor a message.
 */
package com.dallafen.buyer.search.presenter;

import com.dallafen.buyer.homepage.model.MoreStoreModel;
import com.dallafen.buyer.homepage.view.MoreStoreView;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchStorePresenter {
    private MoreStoreView moreStoreView;

    public SearchStorePresenter(MoreStoreView moreStoreView) {
        this.moreStoreView = moreStoreView;
    }

    /**
     * The map entries become the request parameters of the search_store call.
     */
    public void search_store(Map<String, String> map) {
        moreStoreView.showProgress();
        Call<BaseDataMold<MoreStoreModel>> moldCall = NetClient.getInstance().getAntBuyerApi().search_store(map);
        moldCall.enqueue(moldCallback);
    }

    private Callback<BaseDataMold<MoreStoreModel>> moldCallback = new Callback<BaseDataMold<MoreStoreModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<MoreStoreModel>> call, Response<BaseDataMold<MoreStoreModel>> response) {
            // Any response, including an error code, proves the network is reachable, so the
            // no-network view is hidden before the body is checked.
            moreStoreView.hideNetLess();
            moreStoreView.hideProgress();
            moreStoreView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<MoreStoreModel> data = response.body();
                if (data.getCode() == 200) {
                    moreStoreView.setData(data.getData());
                } else {
                    moreStoreView.showMessage("请求失败，请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<MoreStoreModel>> call, Throwable t) {
            // complete() runs on failure too, so whatever waits on it is released whether or not
            // data arrives.
            moreStoreView.complete();
            moreStoreView.hideProgress();
            moreStoreView.showNetLess();
            moreStoreView.showMessage("请求失败，请检查网络后重试");

        }
    };
}
