/*
 * Sends the confirm-receipt request for one order and reports the outcome to the view. sureRecive
 * shows progress and enqueues the request. Its reply goes to one shared callback, which hides
 * progress and, on HTTP success with code 200, tells the view which list position was confirmed.
 */
package com.dallafen.buyer.personal.order.toreceive.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.order.toreceive.view.ToReceiveView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToReceivePresenter {
    private ToReceiveView view;

    public ToReceivePresenter(ToReceiveView view) {
        this.view = view;
    }

    /**
     * Each request keeps its own position, so every reply reports the position of the call that
     * sent it.
     */
    public void sureRecive(String token, String ordernumber,int position) {
        // Progress is hidden again by the shared callback on both reply and failure.
        view.showProgress();
        this.position = position;
        // The shared callback reads the position field, so this call's position is captured here
        // and written back just before delegating, since a later call may have overwritten the
        // field in the meantime.
        final int requestPosition = position;
        Call<NoDataModel> balancepay  = NetClient.getInstance().getAntBuyerApi().successOrder(token,ordernumber);
        balancepay.enqueue(new Callback<NoDataModel>() {
            @Override
            public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
                ToReceivePresenter.this.position = requestPosition;
                balancepayCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<NoDataModel> call, Throwable t) {
                balancepayCallback.onFailure(call, t);
            }
        });
    }

    private int position;
    /**
     * A non-2xx HTTP reply only hides progress and shows no message; code 200 in the body counts
     * as success, and any other code shows the server's message.
     */
    private Callback<NoDataModel> balancepayCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                final  NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200){
                    view.showMessage("确认收货成功");
                    view.sureRecive(position);
                }else{
                    view.showMessage(noDataModel.getMessage());
                }

            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };
}
