/*
 * Loads the child areas of a parent id for an AreaView. getAreaList shows progress and queues an
 * asynchronous Retrofit call, and the shared areaCallback then hides progress and either passes
 * the data list to the view or shows a message. The view is given in the constructor and must
 * exist before any request, since every callback path calls into it.
 */
package com.dallafen.buyer.area.presenter;

import com.dallafen.buyer.area.view.AreaView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productdetail.express.model.AreaModel;
import com.dallafen.buyer.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaPresenter {

    private AreaView areaView;

    public AreaPresenter(AreaView view) {
        this.areaView = view;

    }

    /**
     * Returns at once. The outcome arrives later through areaCallback, which also ends the
     * progress shown here.
     */
    public void getAreaList(String parentId) {
        areaView.showProgress();
        Call<AreaModel> areaCall = NetClient.getInstance().getAntBuyerApi().getArea(parentId);
        areaCall.enqueue(areaCallback);
    }

    /**
     * One handler serves every request, so overlapping calls each end here and each one hides
     * progress.
     */
    private Callback<AreaModel> areaCallback = new Callback<AreaModel>() {
        @Override
        public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {

            areaView.hideProgress();
            if (response.isSuccessful()) {
                AreaModel areaModel = response.body();
                // Only a body code of 200 delivers data. An HTTP error, code 4101 (which is also
                // logged) and any other code all show the same retry message.
                if (areaModel.getCode() == 200) {
                    areaView.setAreaData(areaModel.getData());
                } else if (areaModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                    areaView.showMessage("请求失败,请重试");
                } else {
                    areaView.showMessage("请求失败,请重试");
                }
            } else {
                areaView.showMessage("请求失败,请重试");
            }
        }

        @Override
        public void onFailure(Call<AreaModel> call, Throwable t) {
            areaView.hideProgress();
            areaView.showMessage("请求失败,请检查网络后重试");
        }

    };


}
