/*
 * Requests the product list and routes the outcome to a ProductView. getProductList shows progress
 * and enqueues a Retrofit call from the NetClient singleton. The single callback field handles
 * every call: it first hides progress and calls complete, then either passes data to the view or
 * shows a message. Network failures also show the no-network view.
 */
package com.dallafen.buyer.productlist.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productlist.model.ProductModel;
import com.dallafen.buyer.productlist.view.ProductView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductPresenter {

    private ProductView productView;

    public ProductPresenter(ProductView productView) {
        this.productView = productView;
    }

    /**
     * Retrofit delivers these callbacks on the Android main thread, so the view can be updated
     * directly.
     */
    private Callback<BaseDataMold<ProductModel>> callback = new Callback<BaseDataMold<ProductModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<ProductModel>> call, Response<BaseDataMold<ProductModel>> response) {


            productView.hideProgress();
            productView.complete();
            // Any response means the network was reached, so the no-network view is hidden before
            // the body is checked.
            productView.hideNetLess();

            if (response.isSuccessful()) {
                BaseDataMold<ProductModel> dataMold = response.body();
                LogUtils.i(dataMold.toString());
                if (dataMold.getCode() == 200) {


                    productView.setData(dataMold.getData());

                } else if (dataMold.getCode() == 4101) {
                    // Code 4101 is only logged; the user sees no message.
                    LogUtils.i("参数错误");

                } else {
                    productView.showMessage("请求失败，请重试");
                }


            } else {
                productView.showMessage("请求失败，请重试");
            }

        }

        @Override
        public void onFailure(Call<BaseDataMold<ProductModel>> call, Throwable t) {
            productView.hideProgress();
            productView.showNetLess();
            productView.complete();


            productView.showMessage("请求失败，请检查网络后重试");

        }
    };

    /**
     * The map supplies the request parameters; progress is shown before enqueue so that onResponse
     * or onFailure has something to hide.
     */
    public void getProductList(Map<String, String> map) {
        productView.showProgress();
        Call<BaseDataMold<ProductModel>> call = NetClient.getInstance().getAntBuyerApi().getProductList(map);
        call.enqueue(callback);

    }
}
