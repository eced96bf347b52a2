/*
 * Drives the shopping-cart screen: loading the cart, deleting goods, confirming the cart, editing
 * a good's quantity and removing entries through the collection endpoint. Each public method
 * enqueues a Retrofit call with one callback field, and each callback reports to ShopListView.
 * Three fields carry request context to the callbacks: type is set by deleteData, while
 * addPosition and currentNum are set by editCart. These fields are overwritten on each call, so
 * two overlapping requests of the same kind both see the values of the later one.
 */
package com.dallafen.buyer.shoplist.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.shoplist.model.StoreModel;
import com.dallafen.buyer.shoplist.view.interfaceview.ShopListView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopListPresenter {
    private ShopListView view;
    /**
     * Row and quantity from the latest editCart call, passed back through editSuccess on code 200.
     */
    private int addPosition;
    private String currentNum;
    /**
     * A value of 1 selects the delete message on success, and any other value selects the
     * alternative message; 2 also skips showing progress.
     */
    private int type;

    public ShopListPresenter(ShopListView view) {
        this.view=view;
    }

    public void getCartList(String token){
        // Unlike the other requests this shows no progress, though its callback still calls
        // hideProgress.
        Call<BaseDataMold<StoreModel>> getList=NetClient.getInstance().getAntBuyerApi().getCartList(token);
        getList.enqueue(getListCallBack);
    }
    public void deleteData(String token,String goodIds,int newType){
        type=newType;
        // Type 2 runs without showing progress, yet the callback still hides progress.
        if(newType!=2) {
            view.showProgress();
        }
        Call<BaseDataMold<StoreModel>> deleteData=NetClient.getInstance().getAntBuyerApi().cartDelete(token,goodIds);
        deleteData.enqueue(deleteDataCallBack);
    }
    public void cartConfirm(String token,String data){
        view.showProgress();
        Call<BaseDataMold<StoreModel>> cartConfirm=NetClient.getInstance().getAntBuyerApi().cartConfirm(token,data);
        cartConfirm.enqueue(cartConfirmCallBack);
    }

    public void editCart(Map<String, String> map,int position,String num) {
            // addPosition and currentNum are stored before the call is enqueued, so they are in
            // place before the callback can run.
            view.showProgress();
            this.addPosition = position;
            this.currentNum = num;
            Call<NoDataModel> editCart = NetClient.getInstance().getAntBuyerApi().edit_cart(map);
            editCart.enqueue(editCartCallBack);
    }

    public void remove(String token,String remove){
        view.showProgress();
        Call<NoDataModel> removeList=NetClient.getInstance().getAntBuyerApi().collectionRemove(token,remove);
        removeList.enqueue(removeCallBack);
    }
    /**
     * The callbacks are field initializers that run before the constructor body, but they read
     * view only when Retrofit invokes them, and by then view is set.
     */
    Callback<BaseDataMold<StoreModel>> getListCallBack=new Callback<BaseDataMold<StoreModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<StoreModel>> call, Response<BaseDataMold<StoreModel>> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                BaseDataMold<StoreModel> cartModel=response.body();
                if (cartModel!=null){
                    // Only codes 200 and 4101 are acted on; any other code ends silently after
                    // progress is hidden.
                    switch (cartModel.getCode()){
                        case 200:
                            view.setData(cartModel.getData());
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // A transport failure only hides progress and shows no message.
        @Override
        public void onFailure(Call<BaseDataMold<StoreModel>> call, Throwable t) {
            view.hideProgress();
        }
    };
    Callback<BaseDataMold<StoreModel>> deleteDataCallBack=new Callback<BaseDataMold<StoreModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<StoreModel>> call, Response<BaseDataMold<StoreModel>> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                BaseDataMold<StoreModel> cartModel=response.body();
                if (cartModel!=null){
                    switch (cartModel.getCode()){
                        case 200:
                            view.deleteSuccess();
                            // deleteSuccess has already run at this point, whichever message is
                            // chosen.
                            if(type==1){
                                view.showMsg("删除成功");
                            }else{
                                view.showMsg("已到收藏夹成功");
                            }
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<StoreModel>> call, Throwable t) {
            view.hideProgress();
        }
    };
    Callback<BaseDataMold<StoreModel>> cartConfirmCallBack=new Callback<BaseDataMold<StoreModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<StoreModel>> call, Response<BaseDataMold<StoreModel>> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                BaseDataMold<StoreModel> cartModel=response.body();
                if (cartModel!=null){
                    switch (cartModel.getCode()){
                        case 200:
                            view.confirm(cartModel.getData());
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                        default:
                            // Unlike the list and delete callbacks, an unlisted code here shows a
                            // fixed failure message.
                            view.showMsg("结算失败");
                            break;
                    }

                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<StoreModel>> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };
    Callback<NoDataModel> editCartCallBack=new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();

            if (response.isSuccessful()){
                NoDataModel cartModel=response.body();
                if (cartModel!=null){
                    switch (cartModel.getCode()){
                        case 200:
                            // Reports the position and quantity saved by editCart, not values
                            // taken from the response.
                            view.editSuccess(addPosition,currentNum);
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                        default:
                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of passing null to showMsg.
                            view.showMsg(""+cartModel.getMessage());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };
    /**
     * On code 200 this callback does not hide the progress indicator; the error codes, a non-2xx
     * response, an empty body and onFailure hide it.
     */
    Callback<NoDataModel> removeCallBack=new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            // A non-2xx response or an empty body is treated like a network error and returns
            // early, so the checks below only see a successful response with a body.
            if (!response.isSuccessful()||response.body()==null){
                view.hideProgress();
                view.showMsg("网络请求错误，请检查网络重试");
                return;
            }

            if (response.isSuccessful()){
                NoDataModel cartModel=response.body();
                if (cartModel!=null){
                    switch (cartModel.getCode()){
                        case 200:
                            // removeSuccess is the only call made on the view for code 200.
                            view.removeSuccess();
                            break;
                        case 4101:
                            view.hideProgress();
                            view.showMsg("参数错误");
                            break;
                        default:
                            view.hideProgress();
                            view.showMsg(""+cartModel.getMessage());
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };


}
