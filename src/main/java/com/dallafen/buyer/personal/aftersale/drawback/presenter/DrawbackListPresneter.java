/*
 * Drives the refund-order list screen. Each public method shows the view's progress indicator,
 * enqueues an asynchronous call through the shared API client, and lets the matching callback
 * field handle the reply. Both callbacks hide progress first. A body with code 200 goes to the
 * view's success path, any other code's message goes to showMsg, and a transport failure shows a
 * fixed network-error message. The view given to the constructor is the only state, so it must
 * stay usable until the callbacks run.
 */
package com.dallafen.buyer.personal.aftersale.drawback.presenter;

import com.dallafen.buyer.net.MsgNoData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;
import com.dallafen.buyer.personal.aftersale.drawback.view.DrawbackListView;
import com.dallafen.buyer.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrawbackListPresneter {
    private DrawbackListView view;

    public DrawbackListPresneter(DrawbackListView view) {
        this.view = view;
    }


    /**
     * Requests one page of refund orders, passing page and limit to the API unchanged; the result
     * arrives later through drawbacklistCallBack.
     */
    public void getList(String token, int page, int limit) {
        view.showProgress();
        Call<DrawBackListModel> drawbacklist = NetClient.getInstance().getAntBuyerApi().getRefundOrderList(token, page, limit);
        drawbacklist.enqueue(drawbacklistCallBack);
    }


    Callback<DrawBackListModel> drawbacklistCallBack = new Callback<DrawBackListModel>() {
        @Override
        public void onResponse(Call<DrawBackListModel> call, Response<DrawBackListModel> response) {
            view.hideProgress();
            // A non-2xx status or a null body falls through without any message, leaving the
            // progress indicator hidden and the list unchanged.
            if (response.isSuccessful()) {
                DrawBackListModel afterSaleModel = response.body();
                if (afterSaleModel != null) {
                    if (afterSaleModel.getCode() == 200) {
                        view.setData(afterSaleModel.getData());
                    } else {
                        LogUtils.i(afterSaleModel.getCode()
                                + afterSaleModel.getMsg());
                        view.showMsg(afterSaleModel.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<DrawBackListModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络连接失败，请检查网络重试");
        }
    };


    //取消退款
    public void order_refund_cancel(String token, String orderNumber) {
        view.showProgress();
        Call<MsgNoData> order_refund_cancel = NetClient.getInstance().getAntBuyerApi().order_refund_cancel(token, orderNumber);
        order_refund_cancel.enqueue(order_refund_cancelCallBack);
    }

    /**
     * On code 200 only a success message is shown. This presenter does not reload the list, so any
     * refresh after cancelling depends on a separate getList call.
     */
    Callback<MsgNoData> order_refund_cancelCallBack = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData afterSaleModel = response.body();
                if (afterSaleModel != null) {
                    if (afterSaleModel.getCode() == 200) {
                        view.showMsg("取消成功");
                    } else {
                        LogUtils.i(afterSaleModel.getCode()
                                + afterSaleModel.getMsg());
                        view.showMsg(afterSaleModel.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MsgNoData> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络连接失败，请检查网络重试");
        }
    };
}
