/*
 * Sends the cancel-order request and maps its outcome onto CancleOrderView. cancleOrder shows
 * progress and then enqueues the call asynchronously. The shared callback reports every outcome
 * through showMessage, and it also calls cancleSuccess only when the HTTP call succeeds and the
 * body's code is 200.
 */
package com.dallafen.buyer.personal.order.cancle_order.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.cancle_order.view.CancleOrderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancleOrderPresenter {
    private CancleOrderView view;

    public CancleOrderPresenter(CancleOrderView view) {
        this.view = view;
    }

    public void cancleOrder(String token, String ordernumber, String msg) {
        view.showProgress();
        Call<BaseDataMold> joinCart = NetClient.getInstance().getAntBuyerApi().cancleOrder(token, ordernumber, msg);
        joinCart.enqueue(joinCartCallback);
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the view can be updated
     * directly. A successful HTTP status carrying any other code passes the server's own message
     * through.
     */
    private Callback<BaseDataMold> joinCartCallback  = new Callback<BaseDataMold>() {

        @Override
        public void onResponse(Call<BaseDataMold> call, Response<BaseDataMold> response) {
            if(response.isSuccessful())
            {
                BaseDataMold data = response.body();
                if(data.getCode()==200)
                {
                    view.showMessage("取消成功");
                    view.cancleSuccess();
                }else {
                    view.showMessage(data.getMessage());
                }
            }else {
                view.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold> call, Throwable t) {
            view.showMessage("请求失败，请重试");
        }
    };
}
