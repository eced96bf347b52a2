/*
 * Sends the order screen's network requests through NetClient's API and reports each result to the
 * ShopView it is built with. Every public method creates a Retrofit call and enqueues it with a
 * callback field, so requests run asynchronously and results arrive later through the view. Most
 * callbacks treat code 200 in the body as success and pass the data or a message to the view. Most
 * requests pair a showProgress made before the call with a hideProgress in the callback. The view
 * is the only shared state, and each callback field is reused by every call of its method.
 */
package com.dallafen.buyer.shoplist.orderInfo.presneter;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.MsgNoData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.shoplist.orderInfo.model.ConfirmOrderModel;
import com.dallafen.buyer.shoplist.orderInfo.model.TransformFee;
import com.dallafen.buyer.shoplist.orderInfo.view.ShopView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopPresenter {
    private ShopView view;

    /**
     * Every callback below writes to this view, including for requests still in flight.
     */
    public ShopPresenter(ShopView view) {
        this.view = view;
    }

    /**
     * Result handler for getAddressList: code 200 hands the address data to setListData, 4101 (a
     * parameter error, per the log text) is only logged, and any other code shows a retry message.
     * An HTTP error status produces no feedback.
     */
    private Callback<BaseDataMold<AddressModel>> addressListCallback = new Callback<BaseDataMold<AddressModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<AddressModel>> call, Response<BaseDataMold<AddressModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<AddressModel> baseDataMold = response.body();
                if (baseDataMold.getCode() == 200) {
                    view.setListData(baseDataMold.getData());
                } else if (baseDataMold.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    view.showMsg("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<AddressModel>> call, Throwable t) {
            view.showMsg("请求失败,请检查网络后重试");
        }
    };


    /**
     * No progress is shown for this request, and its callback hides none.
     */
    public void getAddressList(Map<String, String> map) {
        Call<BaseDataMold<AddressModel>> addressListCall = NetClient.getInstance().getAntBuyerApi().getAddressList(map);
        addressListCall.enqueue(addressListCallback);
    }


    /**
     * Handles results the same way as addressListCallback, except that success goes to
     * setListData2.
     */
    private Callback<BaseDataMold<AddressModel>> addressListCallback2 = new Callback<BaseDataMold<AddressModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<AddressModel>> call, Response<BaseDataMold<AddressModel>> response) {
            if (response.isSuccessful()) {
                BaseDataMold<AddressModel> baseDataMold = response.body();
                if (baseDataMold.getCode() == 200) {
                    view.setListData2(baseDataMold.getData());
                } else if (baseDataMold.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    view.showMsg("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<AddressModel>> call, Throwable t) {
            view.showMsg("请求失败,请检查网络后重试");
        }
    };


    /**
     * Calls the same getAddressList endpoint as getAddressList and differs only in which callback,
     * and so which view method, receives the result.
     */
    public void getAddressList2(Map<String, String> map) {
        Call<BaseDataMold<AddressModel>> addressListCall = NetClient.getInstance().getAntBuyerApi().getAddressList(map);
        addressListCall.enqueue(addressListCallback2);
    }



    /**
     * Delivery fee result: on code 200 the fee data goes to setTransformFee, otherwise the
     * server's message is shown. A null body or a network failure only hides the progress, with no
     * message.
     */
    Callback<TransformFee> shoppingFeeCallBack = new Callback<TransformFee>() {
        @Override
        public void onResponse(Call<TransformFee> call, Response<TransformFee> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                TransformFee cartModel = response.body();
                if (cartModel != null) {
                    switch (cartModel.getCode()){
                        case 200:
                            view.setTransformFee(cartModel.getData());
                            break;

                        default:
                            view.showMsg(cartModel.getMessage());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TransformFee> call, Throwable t) {
            view.hideProgress();
        }
    };

    /**
     * Shows progress before enqueueing; the callback hides it on every outcome.
     */
    public void shoppingFee(String token, String adressId) {
        view.showProgress();
        LogUtils.i("shoppingFee");
        Call<TransformFee> shoppingFee = NetClient.getInstance().getAntBuyerApi().shoppingFee(token, adressId);
        shoppingFee.enqueue(shoppingFeeCallBack);
    }



    /**
     * On code 200 this handler does not hide the progress shown by confirmOrder. Only error codes
     * and network failure hide it, each with a message.
     */
    Callback<ConfirmOrderModel> confirmOrderModelCallBack = new Callback<ConfirmOrderModel>() {
        @Override
        public void onResponse(Call<ConfirmOrderModel> call, Response<ConfirmOrderModel> response) {
            if (response.isSuccessful()) {
                ConfirmOrderModel confirmOrderModel = response.body();
                if (confirmOrderModel != null) {
                    switch (confirmOrderModel.getCode()){
                        case 200:
                            view.setOrderData(confirmOrderModel.getData());
                            break;

                        default:
                            view.hideProgress();
                            view.showMsg(confirmOrderModel.getMessage());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ConfirmOrderModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络不给力，请稍候再试");
        }
    };

    /**
     * Arguments go to the API in the order received: token, address id, coupon, liuy and is_cash.
     */
    public void confirmOrder(String token, String adressId, String Coupon, String liuy,String is_cash) {
        view.showProgress();
        LogUtils.i("confirmOrder");
        Call<ConfirmOrderModel> confirmOrderModelCall = NetClient.getInstance().getAntBuyerApi().confirmOrder(token, adressId, Coupon, liuy,is_cash);
        confirmOrderModelCall.enqueue(confirmOrderModelCallBack);
    }



    /**
     * Payment result: code 200 passes the payment data to setIntentData, and other codes show the
     * server's msg. Progress is hidden on every outcome.
     */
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
            view.showMsg("请求失败，请检查网络后重试");
        }
    };

    /**
     * Unlike the other order actions, this does not call showProgress before enqueueing, though
     * its callback calls hideProgress.
     */
    public void payOrder(String token, String ordernumber) {
        Call<TopayModel> payOrder = NetClient.getInstance().getAntBuyerApi().payOrder(token, ordernumber);
        payOrder.enqueue(payOrderCallBack);
    }



    /**
     * Reminder result: code 200 calls remindSuccess with no message of its own, and other codes
     * show the server's msg. A network failure is logged before a retry message is shown.
     */
    Callback<MsgNoData> remindOrderCallBack = new Callback<MsgNoData>() {
        @Override
        public void onResponse(Call<MsgNoData> call, Response<MsgNoData> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgNoData baseDataMold = response.body();
                if (baseDataMold != null) {
                    if (baseDataMold.getCode() == 200) {
                     view.remindSuccess();
                    } else {
                        view.showMsg(baseDataMold.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MsgNoData> call, Throwable t) {
            view.hideProgress();
            LogUtils.i("网络连接失败="+t.getMessage());
            view.showMsg("请求失败，请检查网络后重试");
        }
    };

    public void remindOrder(String token, String ordernumber) {
        view.showProgress();
        LogUtils.i("remindOrder");
        Call<MsgNoData> remindOrder = NetClient.getInstance().getAntBuyerApi().remindOrder(token, ordernumber);
        remindOrder.enqueue(remindOrderCallBack);
    }

    /**
     * Handles the confirm-receipt request sent by sureRecive. The body is logged first; then code
     * 200 shows a success message and calls sureRecive on the view, while other codes show the
     * server's message.
     */
    private Callback<NoDataModel> balancepayCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                LogUtils.i(noDataModel.toString());
                if (noDataModel.getCode() == 200) {
                    view.showMsg("确认收获成功");
                    view.sureRecive();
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
     * Calls the successOrder endpoint; the response goes to balancepayCallback above.
     */
    public void sureRecive(String token, String ordernumber) {
        view.showProgress();
        LogUtils.i("sureRecive");
        Call<NoDataModel> balancepay = NetClient.getInstance().getAntBuyerApi().successOrder(token, ordernumber);
        balancepay.enqueue(balancepayCallback);
    }


    /**
     * Delay-receipt result maps codes to messages: 200 is success, 4001 means receipt was already
     * delayed, and 4000 means the delay failed. Any other code shows the server's msg.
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

                    } else if (topayModel.getCode() == 4001) {
                        view.showMsg("您已经延迟过收货了！");
                    } else if (topayModel.getCode() == 4000) {
                        view.showMsg("延迟收货失败");
                    } else {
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

    public void orderDelay(String token, String ordernumber) {
        view.showProgress();
        LogUtils.i("orderDelay");
        Call<MsgNoData> orderDelay = NetClient.getInstance().getAntBuyerApi().orderDelay(token, ordernumber);
        orderDelay.enqueue(orderDelayCallBack);
    }


    /**
     * Delete result: code 200 shows a success message, then calls deleteSuccess so the view can
     * react to the removed order. Other codes show the server's msg.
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
                        view.deleteSuccess();
                    } else {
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

    public void order_delete(String token, String ordernumber) {
        view.showProgress();
        LogUtils.i("order_delete");
        Call<MsgNoData> order_delete = NetClient.getInstance().getAntBuyerApi().order_delete(token, ordernumber);
        order_delete.enqueue(order_deleteCallBack);
    }




    /**
     * 环信客服
     */
    private Callback<HXServiceModel> getserviceCallBack = new Callback<HXServiceModel>() {
        // Both outcomes hide the progress that getService shows through showIntentProgress.
        @Override
        public void onResponse(Call<HXServiceModel> call, Response<HXServiceModel> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                HXServiceModel data = response.body();
                if (data.getCode()==200){
                    view.setServiceData(data.getData());
                }else {
                    view.showMsg(data.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<HXServiceModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("请求失败，请重试");
        }

    };
    /**
     * Unlike the other requests, this passes a map of Object values straight to getService.
     */
    public void getService(Map<String, Object> paramsMap) {
        view.showIntentProgress();
        Call<HXServiceModel> call = NetClient.getInstance().getAntBuyerApi().getService(paramsMap);
        call.enqueue(getserviceCallBack);
    }

}
