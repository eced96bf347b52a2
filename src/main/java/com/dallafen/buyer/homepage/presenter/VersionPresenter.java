/*
 * Fetches version information for a given type string and passes it to a VersionView. The reply is
 * a VersionModel read directly rather than wrapped in BaseDataMold. setData is called only for a
 * 2xx reply whose body code is 200, and no other outcome produces any view call.
 */
package com.dallafen.buyer.homepage.presenter;

import com.dallafen.buyer.homepage.model.VersionModel;
import com.dallafen.buyer.homepage.view.VersionView;
import com.dallafen.buyer.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本
 */

public class VersionPresenter {

    private VersionView versionView;

    public VersionPresenter(VersionView versionView) {
        this.versionView = versionView;
    }

    /**
     * The type is sent unchanged, and the result arrives asynchronously through
     * versionModelCallback.
     */
    public void getVersion(String type) {
        Call<VersionModel> versionModelCall = NetClient.getInstance().getAntBuyerApi().getVersion(type);
        versionModelCall.enqueue(this.versionModelCallback);
    }

    private Callback<VersionModel> versionModelCallback=new Callback<VersionModel>() {
        @Override
        public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
            if (response.isSuccessful()) {
                VersionModel versionModel = response.body();
                if(versionModel.getCode()==200){
                    versionView.setData(versionModel.getData());
                }
            }
        }

        @Override
        public void onFailure(Call<VersionModel> call, Throwable t) {

        }
    };


}
