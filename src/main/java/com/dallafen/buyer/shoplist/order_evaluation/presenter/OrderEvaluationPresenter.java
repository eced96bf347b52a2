/*
 * Submits the review of a finished order and reports the outcome to OrderEvaluationView. orderWell
 * shows progress and enqueues the request with the single shared callback, and that callback hides
 * progress on every outcome. Code 200 shows a fixed success message and then calls
 * view.orderWell(). Any other code shows the server's own message.
 */
package com.dallafen.buyer.shoplist.order_evaluation.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.shoplist.order_evaluation.view.OrderEvaluationView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEvaluationPresenter {
    private OrderEvaluationView view;
    private int position;

    public OrderEvaluationPresenter(OrderEvaluationView view) {
        this.view=view;
    }

    public void orderWell(String token, Map<String, Object> map){
        view.showProgress();
        this.position=position;
        Call<NoDataModel> orderWell=NetClient.getInstance().getAntBuyerApi().orderWell(token,map);
        orderWell.enqueue(orderWellCallBack);
    }

    Callback<NoDataModel> orderWellCallBack=new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            // A non-2xx response or an empty body only hides progress and shows no message to the
            // user.
            if (response.isSuccessful()){
                NoDataModel orderModel=response.body();
                if (orderModel!=null){
                    switch (orderModel.getCode()) {
                        case 200:
                            view.showMsg("评论成功");
                            view.orderWell();
                            break;
                        default:
                            view.showMsg(orderModel.getMessage());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            // Only transport failures reach this fixed network-error message; server error codes
            // go through onResponse.
            view.showMsg("网络连接错误，请检查网络重试");
        }
    };
}
