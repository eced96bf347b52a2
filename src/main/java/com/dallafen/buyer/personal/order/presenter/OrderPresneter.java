/*
 * Sends order-list and per-order action requests for an OrderView and turns each reply into view
 * calls. Each public method shows progress, enqueues a Retrofit call and returns at once. A
 * callback field dedicated to that request hides progress first, then acts only when the HTTP
 * status is successful and the body is non-null. It treats code 200 as success and otherwise shows
 * the server's message. Methods that act on one list row store its index in a field before
 * enqueuing, so the callback can hand it back to the view.
 */
package com.dallafen.buyer.personal.order.presenter;

import com.dallafen.buyer.net.MsgNoData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.order.view.OrderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPresneter {
    private OrderView view;
    /**
     * Index of the row whose reminder is in flight; remindOrderCallBack reads it when the reply
     * arrives, so it holds whatever the most recent remindOrder call stored.
     */
    private int rimindPosition;
    public OrderPresneter(OrderView view) {
        this.view = view;
    }
    /**
     * Loads one page of orders filtered by ordertype; page and limit travel as strings, matching
     * the API method's parameters.
     */
    public void getOrderList(String token, String ordertype, String page, String limit) {
        view.showProgress();
        Call<OrderModel> getList = NetClient.getInstance().getAntBuyerApi().getOrder(token, ordertype, page, limit);
        getList.enqueue(getListCallBack);
    }
    /**
     * Same flow as getOrderList without a type filter, answered by its own callback.
     */
    public void getAllOrder(String token, String page, String limit) {
        view.showProgress();
        Call<OrderModel> getList = NetClient.getInstance().getAntBuyerApi().getAllOrder(token, page, limit);
        getList.enqueue(getAllListCallBack);
    }

    /**
     * 订单提醒
     */
    public void remindOrder(String token, String ordernumber, int position) {
        view.showProgress();
        // Stored before the call is enqueued so the index is already in place when the callback
        // runs.
        this.rimindPosition = position;
        Call<MsgNoData> remindOrder = NetClient.getInstance().getAntBuyerApi().remindOrder(token, ordernumber);
        remindOrder.enqueue(remindOrderCallBack);
    }

    /**
     * Field initializers run before the constructor body, so view is still null here; the
     * anonymous callbacks only read it when Retrofit invokes them, after construction.
     */
    Callback<OrderModel> getListCallBack = new Callback<OrderModel>() {
        @Override
        public void onResponse(Call<OrderModel> call, Response<OrderModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                OrderModel orderModel = response.body();
                if (orderModel != null) {
                    switch (orderModel.getCode()) {
                        case 200:
                            view.setData(orderModel.getData());
                            break;
                        default:
                            view.showMsg(orderModel.getMsg());
                            break;
                    }
                }
            }
        }

        // Failures of either list request only end the progress; no message is shown and setData
        // is not called.
        @Override
        public void onFailure(Call<OrderModel> call, Throwable t) {
            view.hideProgress();
        }
    };
    /**
     * Same handling as getListCallBack: code 200 passes the page of orders to setData, and any
     * other code shows the server's msg.
     */
    Callback<OrderModel> getAllListCallBack = new Callback<OrderModel>() {
        @Override
        public void onResponse(Call<OrderModel> call, Response<OrderModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                OrderModel orderModel = response.body();
                if (orderModel != null) {
                    switch (orderModel.getCode()) {
                        case 200:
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
        }
    };
    /**
     * On code 200 the view gets back the index saved by remindOrder; other codes show the server's
     * msg.
     */
    Callback<MsgNoData> remindOrderCallBack = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData baseDataMold = response.body();
                if (baseDataMold != null) {
                    if (baseDataMold.getCode() == 200) {
                        view.remindSuccess(rimindPosition);
                    } else {
                        view.showMsg(baseDataMold.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MsgNoData> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络请求失败，请检查网络重试");
        }
    };
    /**
     * Row index for the receipt confirmation in flight, set by sureRecive and read by
     * balancepayCallback.
     */
    private int position;

    /**
     * Confirms receipt of one order; tag is the list position that goes back to the view through
     * sureRecive(position) on success.
     */
    public void sureRecive(String token, String ordernumber, int tag) {
        view.showProgress();
        position = tag;
        Call<NoDataModel> balancepay = NetClient.getInstance().getAntBuyerApi().successOrder(token, ordernumber);
        balancepay.enqueue(balancepayCallback);
    }

    /**
     * NoDataModel reports its error text through getMessage, unlike the MsgNoData replies, which
     * use getMsg. On success a fixed confirmation toast is shown before view.sureRecive receives
     * the stored position.
     */
    private Callback<NoDataModel> balancepayCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel == null) return;
                if (noDataModel.getCode() == 200) {
                    view.showMsg("确认收货成功");
                    view.sureRecive(position);
                } else {
                    view.showMsg(noDataModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("请求失败，请检查网络后重试");
        }
    };
    /**
     * Requests payment data for an existing order; on code 200 the TopayModel data is passed to
     * setIntentData.
     */
    public void payOrder(String auth_token, String ordernumber) {
        view.showProgress();
        Call<TopayModel> payOrder = NetClient.getInstance().getAntBuyerApi().payOrder(auth_token, ordernumber);
        payOrder.enqueue(payOrderCallBack);
    }
    Callback<TopayModel> payOrderCallBack = new Callback<TopayModel>() {
        @Override
        public void onResponse(Call<TopayModel> call, Response<TopayModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                TopayModel topayModel = response.body();
                if (topayModel != null) {
                    if (topayModel.getCode() == 200) {
                        view.setIntentData(topayModel.getData());
                    } else {
                        view.showMsg(topayModel.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TopayModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络不给力，请稍候再试");
        }
    };
    /**
     * Asks the server to delay receipt for one order; no row index is kept, since
     * orderDelaySuccess takes no argument.
     */
    public void orderDelay(String auth_token, String ordernumber) {
        view.showProgress();
        Call<MsgNoData> orderDelay = NetClient.getInstance().getAntBuyerApi().orderDelay(auth_token, ordernumber);
        orderDelay.enqueue(orderDelayCallBack);
    }
    /**
     * Codes 4001 and 4000 get fixed local messages instead of the server's msg, and any other
     * non-200 code shows msg. Example: a reply with code 4001 shows the already-delayed message
     * and does not call orderDelaySuccess.
     */
    Callback<MsgNoData> orderDelayCallBack = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData topayModel = response.body();
                if (topayModel != null) {
                    if (topayModel.getCode() == 200) {
                        view.showMsg("延迟收货成功");
                        view.orderDelaySuccess();
                    } else if(topayModel.getCode() == 4001) {
                        view.showMsg("您已经延迟过收货了！");
                    }else if (topayModel.getCode() == 4000) {
                        view.showMsg("延迟收货失败");
                    }else {
                        view.showMsg(topayModel.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MsgNoData> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络不给力，请稍候再试");
        }
    };
    /**
     * Row index for the delete in flight; the Integer tag is auto-unboxed into it, so a null tag
     * throws NullPointerException before any request is sent.
     */
    private int deletePosition;
    public void order_delete(String auth_token, String ordernumber,Integer tag) {
        view.showProgress();
        deletePosition=tag;
        Call<MsgNoData> order_delete = NetClient.getInstance().getAntBuyerApi().order_delete(auth_token, ordernumber);
        order_delete.enqueue(order_deleteCallBack);
    }
    /**
     * On code 200 shows a fixed success toast and passes deletePosition to deleteSuccess; other
     * codes show the server's msg.
     */
    Callback<MsgNoData> order_deleteCallBack = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData topayModel = response.body();
                if (topayModel != null) {
                    if (topayModel.getCode() == 200) {
                        view.showMsg("删除订单成功");
                        view.deleteSuccess(deletePosition);
                    } else {
                        view.showMsg(topayModel.getMsg());
                    }
                }
            }
        }

        // Failures of the pay, delay and delete requests all show the same fixed network message.
        @Override
        public void onFailure(Call<MsgNoData> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络不给力，请稍候再试");
        }
    };



}
