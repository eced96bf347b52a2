/*
 * Loads area lists from the buyer API for two separate levels and passes each reply to an
 * AreaView. getPArea and getSArea send the same getArea request keyed by a parent id. Only the
 * callback differs, and it routes results to setPAreaData or setSAreaData. Each callback is one
 * field instance reused for every call, and no request is ever cancelled, so overlapping calls
 * report back independently in arrival order.
 */
package com.dallafen.buyer.productdetail.express.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productdetail.express.model.AreaModel;
import com.dallafen.buyer.productdetail.express.view.AreaView;
import com.dallafen.buyer.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaPresenter {
    private AreaView areaView;
    public AreaPresenter(AreaView areaView){
        this.areaView=areaView;
    }
    /**
     * Unlike ExpressPresenter, nothing here calls showProgress, yet every reply and every failure
     * still calls hideProgress.
     */
    public void getPArea(String parent_id){
        Call<AreaModel> areaCall= NetClient.getInstance().getAntBuyerApi().getArea(parent_id);
        areaCall.enqueue(pAreaCallback);
    }
    private Callback<AreaModel> pAreaCallback=new Callback<AreaModel>() {
        @Override
        public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
            areaView.hideProgress();
            if (response.isSuccessful()){
                AreaModel areaModel=response.body();
                // Only code 200 reaches the view. Code 4101 is only logged, and any other code
                // shows a retry message. A non-successful HTTP response runs none of these
                // branches.
                if (areaModel.getCode()==200){
                    areaView.setPAreaData(areaModel.getData());
                }else if (areaModel.getCode()==4101){
                    LogUtils.i("参数错误");
                }else {
                    areaView.showMessage("请求失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<AreaModel> call, Throwable t) {
            areaView.hideProgress();
            areaView.showMessage("请求失败,请检查网络后重试");
        }
    };
    public void getSArea(String parent_id){
        Call<AreaModel> areaCall= NetClient.getInstance().getAntBuyerApi().getArea(parent_id);
        areaCall.enqueue(sAreaCallback);
    }
    private Callback<AreaModel> sAreaCallback=new Callback<AreaModel>() {
        @Override
        public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
            areaView.hideProgress();
            // This runs before any check, so every server reply clears the net-less state, even
            // one with an error code. Only onFailure shows it again.
            areaView.hideNetLess();
            if (response.isSuccessful()){
                AreaModel areaModel=response.body();
                if (areaModel.getCode()==200){
                    areaView.setSAreaData(areaModel.getData());
                }else if (areaModel.getCode()==4101){
                    LogUtils.i("参数错误");
                }else {
                    areaView.showMessage("请求失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<AreaModel> call, Throwable t) {
            areaView.hideProgress();
                areaView.showMessage("请求失败,请检查网络后重试");
                areaView.showNetLess();
        }
    };
}
