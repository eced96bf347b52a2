/*
 * Fetches order counts for a buid and passes the counters to OrderCountView. getOrderCount
 * enqueues the request without showing any progress. The shared callback sends the DataBean to
 * setOrderData when the body's code is 200 and otherwise shows a fixed retry message. A network
 * failure shows a different fixed message.
 */
package com.dallafen.buyer.personal.main.presnter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.main.model.OrderCountModel;
import com.dallafen.buyer.personal.main.view.OrderCountView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCountPresenter {

    private OrderCountView countView;

    public OrderCountPresenter(OrderCountView countView) {
        this.countView = countView;
    }

    /**
     * 获取订单数量信息
     *
     * @param buid
     */
    public void getOrderCount(String buid) {
        // No progress indicator is shown here, so the view never has a loading state to clear.
        Call<OrderCountModel> countModelCall = NetClient.getInstance().getAntBuyerApi().getOrderCount(buid);
        countModelCall.enqueue(countModelCallback);
    }

    private Callback<OrderCountModel> countModelCallback = new Callback<OrderCountModel>() {
        @Override
        public void onResponse(Call<OrderCountModel> call, Response<OrderCountModel> response) {
            // A reply that is not HTTP-successful reaches neither view method.
            if (response.isSuccessful()) {
                OrderCountModel orderCountModel = response.body();
                // The server's msg is ignored here, so every non-200 code, for example 401,
                // produces the same fixed text.
                if (orderCountModel.getCode() == 200) {
                    countView.setOrderData(orderCountModel.getData());
                }else {
                    countView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<OrderCountModel> call, Throwable t) {
            countView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
