/*
 * Fetches the logistics record for one order and forwards the outcome to a LookupExpressView.
 * logistics shows progress and enqueues an asynchronous request. The single shared callback then
 * hides progress. On code 200 it passes the carrier name, carrier code and entries to setData;
 * otherwise it calls nodata, plus showMessage when the server answered with another code.
 */
package com.dallafen.buyer.personal.order.orderdetail.express.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.orderdetail.express.model.LookupExpressModel;
import com.dallafen.buyer.personal.order.orderdetail.express.view.LookupExpressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookupExpressPresenter {
    private LookupExpressView view;

    public LookupExpressPresenter(LookupExpressView view) {
        this.view = view;
    }

    public void logistics(String token, String ordernumber) {
        view.showProgress();
        Call<LookupExpressModel> balancepay = NetClient.getInstance().getAntBuyerApi().logistics(token, ordernumber);
        balancepay.enqueue(balancepayCallback);
    }

    /**
     * A body that parses to null is treated like no data, while an unsuccessful HTTP status only
     * hides the progress and makes no further view call.
     */
    private Callback<LookupExpressModel> balancepayCallback = new Callback<LookupExpressModel>() {
        @Override
        public void onResponse(Call<LookupExpressModel> call, Response<LookupExpressModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                LookupExpressModel expressModel = response.body();
                if (expressModel == null) {
                    view.nodata();
                    return;
                }
                if (expressModel.getCode() == 200) {
                    view.setData(expressModel.getExpress_name(), expressModel.getExpress_code(), expressModel.getData());
                } else {
                    view.nodata();
                    view.showMessage(expressModel.getMsg());
                }
            }
        }

        // Network or parse failures clear the screen through nodata and show a fixed retry
        // message.
        @Override
        public void onFailure(Call<LookupExpressModel> call, Throwable t) {
            view.hideProgress();
            view.nodata();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };
}
