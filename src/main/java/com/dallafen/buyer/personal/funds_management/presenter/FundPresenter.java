/*
 * Drives the funds view through two independent asynchronous requests. getFund loads the initial
 * fund summary via fundCallback, and balancepay pays an order from the balance via
 * balancepayCallback. Each starts by showing progress. Each callback hides progress and the
 * offline indicator on any response, then branches on the body's code, where 200 means success.
 * The requests share only the view, so both may be in flight at once, and whichever finishes first
 * hides the progress indicator.
 */
package com.dallafen.buyer.personal.funds_management.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.view.FundView;
import com.dallafen.buyer.shoplist.model.BalancePayModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundPresenter {
    private FundView fundView;

    public FundPresenter(FundView fundView) {
        this.fundView = fundView;
    }

    //获取初始化资金数据
    private Callback<FundModel> fundCallback = new Callback<FundModel>() {
        @Override
        public void onResponse(Call<FundModel> call, Response<FundModel> response) {
            fundView.hideProgress();
            fundView.hideNetLess();
            // Only a successful HTTP status reaches the code check. Otherwise the callback ends
            // with the indicators hidden and no message.
            if (response.isSuccessful()) {
                FundModel fundModel = response.body();
                LogUtils.i(fundModel.toString());
                if (fundModel.getCode() == 200) {
                    fundView.setData(fundModel.getData());
                } else {
                    fundView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<FundModel> call, Throwable t) {
            fundView.hideProgress();
            fundView.showMessage("请求失败，请检查网络后重试");
            fundView.showNetLess();
        }
    };

    public void getFund(Map<String,String> map) {
        fundView.showProgress();
        Call<FundModel> fundCall = NetClient.getInstance().getAntBuyerApi().getFundInitial(map);
        fundCall.enqueue(fundCallback);
    }


    //余额支付
    public void balancepay(String token, String ordernumber, String paycode) {
        fundView.showProgress();
        Call<BalancePayModel> balancepay = NetClient.getInstance().getAntBuyerApi().balancepay(token, ordernumber, paycode);
        balancepay.enqueue(balancepayCallback);
    }

    /**
     * Declared after balancepay, but as a field it is built when the presenter is constructed,
     * before any call can enqueue it.
     */
    private Callback<BalancePayModel> balancepayCallback = new Callback<BalancePayModel>() {
        @Override
        public void onResponse(Call<BalancePayModel> call, Response<BalancePayModel> response) {
            fundView.hideProgress();
            fundView.hideNetLess();
            if (response.isSuccessful()) {
                BalancePayModel fundModel = response.body();
                LogUtils.i(fundModel.toString());
                if (fundModel.getCode() == 200) {
                    // Only the money value of the payment result reaches the view.
                    fundView.setBalancePay(fundModel.getData().getMoney());
                } else {
                    // For any code other than 200 the server's own msg is shown, not a fixed text
                    // as in fundCallback.
                    fundView.showMessage(fundModel.getMsg());
                }
            } else {
                // Unlike fundCallback, a non-successful HTTP status here still produces a message.
                fundView.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<BalancePayModel> call, Throwable t) {
            t.printStackTrace();
            fundView.hideProgress();
            fundView.showMessage("请求失败，请检查网络后重试");
            fundView.showNetLess();
        }
    };
}
