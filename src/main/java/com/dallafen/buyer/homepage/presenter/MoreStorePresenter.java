/*
 * Loads a page of the store list into a MoreStoreView and manages its loading and offline states
 * around the request. getMoreStore shows progress before enqueueing, and moreCallback then clears
 * the loading state whatever the outcome. A reply hides the offline view and progress and calls
 * complete before checking the HTTP status, so an earlier offline notice clears on any reply. A
 * failure instead shows the offline view with a check-network message.
 */
package com.dallafen.buyer.homepage.presenter;

import com.dallafen.buyer.homepage.model.MoreStoreModel;
import com.dallafen.buyer.homepage.view.MoreStoreView;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店家列表
 */

public class MoreStorePresenter {

    private MoreStoreView moreStoreView;

    public MoreStorePresenter(MoreStoreView moreStoreView) {
        this.moreStoreView = moreStoreView;
    }

    public void getMoreStore(String page,String limit){
        // Shown before the call so the indicator is up even if the request fails at once; both
        // callback paths hide it.
        moreStoreView.showProgress();
        Call<BaseDataMold<MoreStoreModel>> moreCall = NetClient.getInstance().getAntBuyerApi().getMoreStore(page,limit);
        moreCall.enqueue(moreCallback);
    }

    private Callback<BaseDataMold<MoreStoreModel>> moreCallback = new Callback<BaseDataMold<MoreStoreModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<MoreStoreModel>> call, Response<BaseDataMold<MoreStoreModel>> response) {
            // These three calls come before the status check, so they run even for non-2xx replies
            // that set no data.
            moreStoreView.hideNetLess();
            moreStoreView.hideProgress();
            moreStoreView.complete();
            if(response.isSuccessful()){
                BaseDataMold<MoreStoreModel> data = response.body();
                if(data.getCode()==200){
                    moreStoreView.setData(data.getData());
                }else{
                    moreStoreView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<MoreStoreModel>> call, Throwable t) {
            moreStoreView.complete();
            moreStoreView.hideProgress();
            moreStoreView.showNetLess();
            moreStoreView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
