/*
 * Fetches express data for an area id and fare id and hands it to an ExpressView. getExpress shows
 * progress before it enqueues the call, and the one shared callback hides progress on every
 * outcome.
 */
package com.dallafen.buyer.productdetail.express.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productdetail.express.model.ExpressModel;
import com.dallafen.buyer.productdetail.express.view.ExpressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpressPresenter {
    private ExpressView expressView;
    public ExpressPresenter(ExpressView expressView){
        this.expressView=expressView;
    }
    public void getExpress(String area_id,String fare_id){
        expressView.showProgress();
        Call<ExpressModel> expressCall= NetClient.getInstance().getAntBuyerApi().getExpress(area_id,fare_id);
        expressCall.enqueue(expressCallback);
    }
    private Callback<ExpressModel> expressCallback=new Callback<ExpressModel>() {
        @Override
        public void onResponse(Call<ExpressModel> call, Response<ExpressModel> response) {
            expressView.hideProgress();
            // Data passes on only for code 200. Other codes show a retry message, a non-successful
            // HTTP response shows nothing, and a failed call shows the check-network message.
            if (response.isSuccessful()){
                ExpressModel expressModel=response.body();
                if (expressModel.getCode()==200){
                    expressView.setData(expressModel.getData());
                }else {
                    expressView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<ExpressModel> call, Throwable t) {
            expressView.hideProgress();
            expressView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
