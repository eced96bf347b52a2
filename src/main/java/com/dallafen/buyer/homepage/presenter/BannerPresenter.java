/*
 * Loads banner data for one module name and reports it to a BannerView. getBanner enqueues the
 * request, and getBannerCallback, a single instance shared by every call, delivers the data
 * through setData when the body code is 200. A non-200 body code and a transport failure both show
 * the same check-network-and-retry message.
 */
package com.dallafen.buyer.homepage.presenter;

import com.dallafen.buyer.homepage.model.BannerModel;
import com.dallafen.buyer.homepage.view.BannerView;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页-首页banner
 */

public class BannerPresenter {

    private BannerView bannerView;

    public BannerPresenter(BannerView bannerView) {
        this.bannerView = bannerView;

    }

    /**
     * The module name is sent to the API unchanged, and the result arrives later through
     * getBannerCallback.
     */
    public void getBanner(String modular){
        Call<BaseDataMold<BannerModel>> getBannerCall = NetClient.getInstance().getAntBuyerApi().getBanner(modular);
        getBannerCall.enqueue(getBannerCallback);
    }

    private Callback<BaseDataMold<BannerModel>> getBannerCallback = new Callback<BaseDataMold<BannerModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<BannerModel>> call, Response<BaseDataMold<BannerModel>> response) {
            // Only 2xx HTTP replies are examined; other statuses produce no view call at all.
            if(response.isSuccessful()){
                BaseDataMold<BannerModel> banner = response.body();
                if(banner.getCode()==200){
                    bannerView.setData(banner.getData());
                }else{
                    bannerView.showMessage("请求失败，请检查网络后重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<BannerModel>> call, Throwable t) {
            bannerView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
