/*
 * Submits a refund request for an order and reports the outcome to the after-sale view.
 * refundOrder shows progress and enqueues the API call. refundOrderCallBack then hides progress;
 * on code 200 it shows a review-pending message and passes the response data to
 * refundOrderSuccess, and otherwise it shows the server's message.
 */
package com.dallafen.buyer.personal.aftersale.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.aftersale.model.AfterSaleModel;
import com.dallafen.buyer.personal.aftersale.view.AfterSaleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AfterSalePresneter {
    private AfterSaleView view;

    public AfterSalePresneter(AfterSaleView view) {
        this.view = view;
    }

    //退款
    public void refundOrder(String token, String ordernumber, String refund_money, String refund_reason, String refund_explain) {
        // All five arguments are forwarded as strings without parsing or checks here, so the
        // amount's format is left to the server.
        view.showProgress();
        Call<AfterSaleModel> refundOrder = NetClient.getInstance().getAntBuyerApi().refundOrder(token, ordernumber, refund_money, refund_reason, refund_explain);
        refundOrder.enqueue(refundOrderCallBack);
    }


    Callback<AfterSaleModel> refundOrderCallBack = new Callback<AfterSaleModel>() {
        @Override
        public void onResponse(Call<AfterSaleModel> call, Response<AfterSaleModel> response) {
            view.hideProgress();
            // A non-2xx status or a null body ends silently once the spinner is hidden.
            if (response.isSuccessful()) {
                AfterSaleModel afterSaleModel = response.body();
                if (afterSaleModel != null) {
                    if (afterSaleModel.getCode() == 200) {
                        view.showMsg("正在审核，请等待");
                        view.refundOrderSuccess(afterSaleModel.getData());
                    } else {
                        view.showMsg(afterSaleModel.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<AfterSaleModel> call, Throwable t) {
            // A network failure hides the spinner and shows a message.
            view.hideProgress();
            view.showMsg("网络请求失败，请稍后重试");
        }
    };
}
