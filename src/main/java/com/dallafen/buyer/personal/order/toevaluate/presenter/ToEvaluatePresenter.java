/*
 * Fetches a paged list of orders for the to-evaluate screen over Retrofit and reports the outcome
 * to a ToEvaluateView. getRemindOrderList shows progress and enqueues the request. The shared
 * callback hides progress on every outcome, then passes the data on code 200 or shows the server's
 * or a network message.
 */
package com.dallafen.buyer.personal.order.toevaluate.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.toevaluate.view.ToEvaluateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToEvaluatePresenter {

    private ToEvaluateView view;

    public ToEvaluatePresenter(ToEvaluateView view) {
        this.view = view;
    }

    /**
     * page and limit are passed through unchanged as strings; the call is asynchronous and returns
     * before any result arrives.
     */
    public void getRemindOrderList(String token, String page, String limit) {
        view.showProgress();
        Call<OrderModel> getList = NetClient.getInstance()
                .getAntBuyerApi()
                .getRemindOrder(token, page, limit);
        getList.enqueue(getListCallBack);

    }

    private int position;

    Callback<OrderModel> getListCallBack = new Callback<OrderModel>() {
        @Override
        public void onResponse(Call<OrderModel> call, Response<OrderModel> response) {
            view.hideProgress();
            // A non-2xx response or a null body only hides the progress, with no message to the
            // user.
            if (response.isSuccessful()) {
                OrderModel orderModel = response.body();
                if(orderModel!=null) {
                    switch (orderModel.getCode()) {
                        case 200://success
                            view.setData(orderModel.getData());
                            break;
                        default:
                            view.showMsg(orderModel.getMsg());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<OrderModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络连接错误，请检查网络重试");
        }
    };

}
