/*
 * Submits a recharge. recharge shows progress and enqueues the caller's parameter map.
 * rechargeCallback then hides progress and, for code 200, hands the PayResultModel payload to the
 * view. 4444 gets the identity-check message, and other codes a generic retry message.
 */
package com.dallafen.buyer.personal.funds_management.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.funds_management.model.PayResultModel;
import com.dallafen.buyer.personal.funds_management.view.RechargeView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargePresenter {
    private RechargeView rechargeView;

    public RechargePresenter(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    private Callback<PayResultModel> rechargeCallback = new Callback<PayResultModel>() {
        @Override
        public void onResponse(Call<PayResultModel> call, Response<PayResultModel> response) {
            rechargeView.hideProgress();
            // Neither callback touches the offline indicator, and a non-successful HTTP status
            // ends with only the progress hidden.
            if (response.isSuccessful()) {
                PayResultModel payResultModel = response.body();
                if (payResultModel.getCode() == 200) {
                    rechargeView.setData(payResultModel.getData());
                } else if (payResultModel.getCode() == 4444) {
                    rechargeView.showMessage("身份验证错误，请重试");
                } else {
                    rechargeView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PayResultModel> call, Throwable t) {
            rechargeView.hideProgress();
            // A network failure only shows a message. The request is not retried, and a new
            // recharge call is needed.
            rechargeView.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void recharge(Map<String, String> map) {
        rechargeView.showProgress();
        Call<PayResultModel> rechargeCall = NetClient.getInstance().getAntBuyerApi().recharge(map);
        rechargeCall.enqueue(rechargeCallback);
    }

}
