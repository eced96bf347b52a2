/*
 * Fetches a price for the given orders string and hands the response's data to OrderPriceView. The
 * request shows progress, and the shared callback hides it on every outcome. Code 200 passes the
 * data on, any other code shows a fixed retry message, and a transport failure shows a fixed
 * network message.
 */
package com.dallafen.buyer.shoplist.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shoplist.model.OrderPriceModel;
import com.dallafen.buyer.shoplist.view.interfaceview.OrderPriceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPricePresenter {
    private OrderPriceView orderPriceView;

    public OrderPricePresenter(OrderPriceView orderPriceView) {
        this.orderPriceView = orderPriceView;
    }

    public void getOrderPrice(String orders) {
        orderPriceView.showProgress();
        Call<OrderPriceModel> call = NetClient.getInstance().getAntBuyerApi().getOrderPrice(orders);
        call.enqueue(callback);
    }

    private Callback<OrderPriceModel> callback = new Callback<OrderPriceModel>() {
        @Override
        public void onResponse(Call<OrderPriceModel> call, Response<OrderPriceModel> response) {
            orderPriceView.hideProgress();
            // A non-2xx response only hides progress and shows no message.
            if (response.isSuccessful()) {
                OrderPriceModel orderPriceModel = response.body();
                if (orderPriceModel.getCode() == 200) {
                    orderPriceView.setData(orderPriceModel.getData());
                } else {
                    orderPriceView.showMsg("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<OrderPriceModel> call, Throwable t) {
            orderPriceView.hideProgress();
            orderPriceView.showMsg("请求失败，请检查网络后重试");
        }
    };
}
