/*
 * Turns actions on the address editing screen into two asynchronous Retrofit requests: one loads
 * the address list and one deletes an address. Each outcome is reported back through the
 * AddressEditView given to the constructor. Each public method builds a call from the shared
 * NetClient API and enqueues it with a callback held in a field, so the callback, not the method,
 * updates the view.
 */
package com.dallafen.buyer.personal.address.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.address.view.AddressEditView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressEditPresenter {

    private AddressEditView addressEditView;
    public AddressEditPresenter(AddressEditView addressEditView) {
        this.addressEditView = addressEditView;
    }


    /**
     * One callback is reused for every list request. It clears the progress, the no-network state
     * and the loading state before reading the body, so the view leaves its waiting state whatever
     * code the server returns.
     */
    private Callback<BaseDataMold<AddressModel>> addressListCallback = new Callback<BaseDataMold<AddressModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<AddressModel>> call, Response<BaseDataMold<AddressModel>> response) {
            addressEditView.hideProgress();
            addressEditView.hideNetLess();
            addressEditView.complete();
            if (response.isSuccessful()){
                BaseDataMold<AddressModel> baseDataMold = response.body();
                // Code 200 passes the list to the view. Code 4101 is only logged, so the user sees
                // nothing. Any other code shows a retry message. A non-2xx HTTP status skips all
                // three branches.
                if (baseDataMold.getCode()==200){
                    addressEditView.setListData(baseDataMold.getData());
                }else if (baseDataMold.getCode()==4101){
                    LogUtils.i("参数错误");
                }else {
                    addressEditView.showMessage("请求失败，请重试");
                }
            }
        }

        // On a transport or conversion failure the view is switched into its no-network state
        // rather than out of it.
        @Override
        public void onFailure(Call<BaseDataMold<AddressModel>> call, Throwable t) {
            addressEditView.hideProgress();
            addressEditView.showNetLess();
            addressEditView.complete();
            addressEditView.showMessage("请求失败,请检查网络后重试");
        }
    };

    /**
     * The map is sent as the request parameters; the spinner shown here is hidden by either
     * callback method.
     */
    public void getAddressList(Map<String,String> map){
        addressEditView.showProgress();
        Call<BaseDataMold<AddressModel>> addressListCall = NetClient.getInstance().getAntBuyerApi().getAddressList(map);
        addressListCall.enqueue(addressListCallback);
    }

    /**
     * On code 200 this shows a message and calls success() so the screen can react to the removal;
     * other codes follow the same branching as the list callback.
     */
    private Callback<NoDataModel> delCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addressEditView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode()==200){
                    addressEditView.showMessage("删除成功");
                    addressEditView.success();
                }else if (noDataModel.getCode()==4101){
                    LogUtils.i("参数错误");
                }else {
                    addressEditView.showMessage("删除失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addressEditView.hideProgress();
            addressEditView.showMessage("删除失败，请检查网络后重试");
        }
    };

    /**
     * Unlike getAddressList, this does not show progress first, although both callback paths call
     * hideProgress.
     */
    public void delAddress(String address_id){
        Call<NoDataModel> delCall = NetClient.getInstance().getAntBuyerApi().delAddress(address_id);
        delCall.enqueue(delCallback);
    }
}
