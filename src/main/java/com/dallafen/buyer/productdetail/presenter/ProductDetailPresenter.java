/*
 * Sends four kinds of Retrofit request through NetClient's API and turns each result into calls on
 * ProductDetailView. Each public method enqueues a call on one shared callback field. That
 * callback checks isSuccessful and the body's code, then shows data or a message. An HTTP response
 * that is not successful reaches none of the view methods beyond the progress changes some
 * callbacks make first. The upload-forward request only logs its outcome.
 */
package com.dallafen.buyer.productdetail.presenter;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.productdetail.model.ProductDetailModel;
import com.dallafen.buyer.productdetail.model.SizeModel;
import com.dallafen.buyer.productdetail.view.ProductDetailView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailPresenter {

    private ProductDetailView productDetailView;

    public ProductDetailPresenter(ProductDetailView productDetailView) {
        this.productDetailView = productDetailView;
    }

    /**
     * Shows the progress view. detailCallback hides it on both response and failure.
     */
    public void getProductDetail(String good_id, String uid) {
        productDetailView.showProgress();
        Call<ProductDetailModel> detailCall = NetClient.getInstance().getAntBuyerApi().getProductDetail(good_id, uid);
        detailCall.enqueue(detailCallback);
    }

    private Callback<ProductDetailModel> detailCallback = new Callback<ProductDetailModel>() {
        @Override
        public void onResponse(Call<ProductDetailModel> call, Response<ProductDetailModel> response) {
            // Progress and the no-network placeholder are cleared before the status check, so an
            // unsuccessful HTTP response leaves a blank screen with no message.
            productDetailView.hideProgress();
            productDetailView.hideNetLess();
            if (response.isSuccessful()) {
                ProductDetailModel productDetailModel = response.body();
                // Code 200 delivers the product data. Code 4102 reports the product as taken down.
                // Code 4101 calls nothing. Any other code shows a generic retry message.
                if (productDetailModel.getCode() == 200) {
                    productDetailView.setData(productDetailModel.getData());
                } else if (productDetailModel.getCode() == 4101) {
                    //4101 不做处理
                } else if (productDetailModel.getCode() == 4102) {
                    productDetailView.productHaveDown();
                } else {
                    productDetailView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<ProductDetailModel> call, Throwable t) {
            productDetailView.hideProgress();
            productDetailView.showMessage("请求失败，请检查网络后重试");
            // A transport failure also shows the no-network placeholder, which the next response
            // clears through hideNetLess.
            productDetailView.showNetLess();
        }
    };

    /**
     * Runs with no progress indicator. The sizes reach the view through setSizeData only on code
     * 200.
     */
    public void getSizeByColor(String color_id, String good_id) {
        Call<SizeModel> getSizeCall = NetClient.getInstance().getAntBuyerApi().getSizeByColor(color_id, good_id);
        getSizeCall.enqueue(sizeCallback);
    }

    private Callback<SizeModel> sizeCallback = new Callback<SizeModel>() {
        @Override
        public void onResponse(Call<SizeModel> call, Response<SizeModel> response) {
            if (response.isSuccessful()) {
                SizeModel data = response.body();
                if (data.getCode() == 200) {
                    productDetailView.setSizeData(data.getData());
                } else {
                    productDetailView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<SizeModel> call, Throwable t) {
            productDetailView.showMessage("请求失败，请重试");
        }
    };

    public void joinCart(String token, String cname, String cart_main_good_id, String good_sizecolor) {
        Call<BaseDataMold> joinCart = NetClient.getInstance().getAntBuyerApi().joinCart(token, cname,
                cart_main_good_id, good_sizecolor);
        joinCart.enqueue(joinCartCallback);
    }

    /**
     * When the code is not 200, the server's own message is shown instead of a fixed text.
     */
    private Callback<BaseDataMold> joinCartCallback = new Callback<BaseDataMold>() {
        @Override
        public void onResponse(Call<BaseDataMold> call, Response<BaseDataMold> response) {
            if (response.isSuccessful()) {
                BaseDataMold data = response.body();
                if (data.getCode() == 200) {
                    productDetailView.joinSuccess();
                } else {
                    productDetailView.showMessage(data.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold> call, Throwable t) {
            productDetailView.showMessage("请求失败，请重试");
        }
    };


    /**
     * Opens progress with showIntentProgress but closes it with hideProgress in both callback
     * paths.
     */
    public void getService(Map<String, Object> map) {
        productDetailView.showIntentProgress();
        Call<HXServiceModel> getservice = NetClient.getInstance().getAntBuyerApi().getService(map);
        getservice.enqueue(getserviceCallBack);
    }

    private Callback<HXServiceModel> getserviceCallBack = new Callback<HXServiceModel>() {
        @Override
        public void onResponse(Call<HXServiceModel> call, Response<HXServiceModel> response) {
            productDetailView.hideProgress();
            if (response.isSuccessful()) {
                HXServiceModel data = response.body();
                if (data.getCode() == 200) {
                    productDetailView.setServiceData(data.getData());
                } else {
                    productDetailView.showMessage(data.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<HXServiceModel> call, Throwable t) {
            productDetailView.hideProgress();
            productDetailView.showMessage("请求失败，请重试");
        }
    };

    /**
     * Touches no view. Code 200 does nothing, while other codes and failures are only logged with
     * a fixed prefix.
     */
    private Callback<NoDataModel> upCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                } else {
                    LogUtils.i("转发" + noDataModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            LogUtils.i("转发" + t.getMessage());
        }
    };

    /**
     * Fire-and-forget: the caller gets no result, and upCallback only logs.
     */
    public void uploadForward(Map<String, String> map) {
        Call<NoDataModel> upCall = NetClient.getInstance().getAntBuyerApi().uploadForward(map);
        upCall.enqueue(upCallback);
    }

}
