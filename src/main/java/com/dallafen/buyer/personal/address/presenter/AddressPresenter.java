/*
 * Sends the address form's network requests: adding an address, changing one, and resolving a city
 * and area into a structured address. Results go to the AddressView given at construction. Each
 * public method shows progress, builds a Retrofit call from the NetClient singleton and enqueues
 * it with a matching callback field. The callbacks hide progress and branch on the code in the
 * body. Add and change both end in success() on code 200, so the view cannot tell them apart by
 * that call alone.
 */
package com.dallafen.buyer.personal.address.presenter;

import com.dallafen.buyer.net.BaseData;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.address.model.AutoAddressModel;
import com.dallafen.buyer.personal.address.view.AddressView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressPresenter {

    private AddressView addressView;
    public AddressPresenter(AddressView addressView) {
        this.addressView = addressView;
    }

    /**
     * Code 200 shows a confirmation and calls success(). Code 4101 is only logged, with no user
     * feedback. Other codes show a retry message. A non-2xx HTTP status only hides the progress.
     */
    private Callback<NoDataModel> addCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addressView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode()==200){
                    addressView.showMessage("添加成功");
                    addressView.success();
                }else if (noDataModel.getCode()==4101){
                    LogUtils.i("参数错误");
                }else {
                    addressView.showMessage("添加失败，请重试");
                }
            }
        }

        // On a network or conversion failure the progress is dismissed and a network hint is
        // shown; this view has no separate no-network state.
        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addressView.hideProgress();
            addressView.showMessage("添加失败，请检查网络后重试");
        }
    };

    /**
     * The map is sent as it is; which keys it needs is decided by the API declaration, not here.
     */
    public void addAddress(Map<String,String> map){
        addressView.showProgress();
        Call<NoDataModel> addCall = NetClient.getInstance().getAntBuyerApi().addAddress(map);
        addCall.enqueue(addCallback);
    }

    /**
     * Uses the same branching as addCallback and differs only in the messages shown.
     */
    private Callback<NoDataModel> changeCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addressView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode()==200){
                    addressView.showMessage("修改成功");
                    addressView.success();
                }else if (noDataModel.getCode()==4101){
                    LogUtils.i("参数错误");
                }else {
                    addressView.showMessage("修改失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addressView.hideProgress();
            addressView.showMessage("修改失败，请检查网络后重试");
        }
    };

    public void changeAddress(Map<String,String> map){
        addressView.showProgress();
        Call<NoDataModel> changeCall = NetClient.getInstance().getAntBuyerApi().changeAddress(map);
        changeCall.enqueue(changeCallback);
    }

    /**
     * Unlike the other callbacks, code 4101 here calls showError() on the view instead of only
     * logging. Code 200 hands the parsed AutoAddressModel to setAuto.
     */
    private Callback<BaseData<AutoAddressModel>> autoCallback = new Callback<BaseData<AutoAddressModel>>() {
        @Override
        public void onResponse(Call<BaseData<AutoAddressModel>> call, Response<BaseData<AutoAddressModel>> response) {
            addressView.hideProgress();
            if (response.isSuccessful()){
                BaseData<AutoAddressModel> model = response.body();
                if (model.getCode()==200){
                    addressView.setAuto(model.getData());
                }else if (model.getCode()==4101){
                    addressView.showError();
                }else {
                    addressView.showMessage("无法解析地址，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseData<AutoAddressModel>> call, Throwable t) {
            addressView.hideProgress();
            addressView.showMessage("解析地址失败，请检查网络后重试");
        }
    };

    /**
     * city and area go to the API as two separate arguments. Nothing here cancels an earlier call,
     * so each reply that arrives calls the view in turn.
     */
    public void getAutoAddress(String city,String area){
        addressView.showProgress();
        Call<BaseData<AutoAddressModel>> autoCall = NetClient.getInstance().getAntBuyerApi().getAutoAddress(city, area);
        autoCall.enqueue(autoCallback);
    }
}
