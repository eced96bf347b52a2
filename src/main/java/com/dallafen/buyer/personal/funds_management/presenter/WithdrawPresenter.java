/*
 * Runs the withdrawal view with three independent requests that share one view. getWithDraw loads
 * the withdrawal account for a uid and uid_type, getFund loads the fund summary, and withdraw
 * submits a withdrawal. getWithDraw neither shows progress nor hides it in its callback, so it can
 * run alongside getFund without affecting that indicator. getFund and withdraw each show progress,
 * and their callbacks hide it. Each callback branches on the body's code, with 200 as success.
 */
package com.dallafen.buyer.personal.funds_management.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.model.WithDrawModel;
import com.dallafen.buyer.personal.funds_management.view.WithdrawView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPresenter {
    private WithdrawView withdrawView;

    public WithdrawPresenter(WithdrawView withdrawView) {
        this.withdrawView = withdrawView;
    }

    //提现账户信息
    private Callback<WithDrawModel> drawModelCallback = new Callback<WithDrawModel>() {
        @Override
        public void onResponse(Call<WithDrawModel> call, Response<WithDrawModel> response) {

            if (response.isSuccessful()) {
                WithDrawModel withDrawModel = response.body();
                if (withDrawModel.getCode() == 200) {
                    withdrawView.setWithData(withDrawModel.getData());
                } else {
                    withdrawView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<WithDrawModel> call, Throwable t) {
            withdrawView.showMessage("请求失败，请检查网络后重试");
        }
    };

    //获取提现账户信息
    public void getWithDraw(String uid,String uid_type) {
        Call<WithDrawModel> drawModelCall = NetClient.getInstance().getAntBuyerApi().getWithDraw(uid,uid_type);
        drawModelCall.enqueue(drawModelCallback);
    }

    //获取初始化资金数据
    private Callback<FundModel> fundCallback = new Callback<FundModel>() {
        @Override
        public void onResponse(Call<FundModel> call, Response<FundModel> response) {
            withdrawView.hideProgress();
            withdrawView.hideNetLess();
            if (response.isSuccessful()) {
                FundModel fundModel = response.body();
                LogUtils.i(fundModel.toString());
                if (fundModel.getCode() == 200) {
                    withdrawView.setData(fundModel.getData());
                } else {
                    withdrawView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<FundModel> call, Throwable t) {
            withdrawView.hideProgress();
            withdrawView.showMessage("请求失败，请检查网络后重试");
            withdrawView.showNetLess();
        }
    };

    /**
     * Shows progress that fundCallback hides. If withdraw is also in flight, the first response to
     * arrive hides the shared indicator.
     */
    public void getFund(Map<String,String> map) {
        withdrawView.showProgress();
        Call<FundModel> fundCall = NetClient.getInstance().getAntBuyerApi().getFundInitial(map);
        fundCall.enqueue(fundCallback);
    }

    /**
     * Maps each refusal code to its own message so the user sees the reason. An unlisted code
     * falls to the generic failure text: 4601 is listed, so it gets the minimum-amount message,
     * while 4603 is not, so it gets the generic text.
     */
    private Callback<NoDataModel> withCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            withdrawView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    withdrawView.showMessage("提现申请成功，请等待1-3个工作日");
                    // success() runs only for code 200, after the confirmation message. Every
                    // refusal leaves the view as it is.
                    withdrawView.success();
                } else if (noDataModel.getCode() == 4400){
                    withdrawView.showMessage("支付密码错误");
                }else if (noDataModel.getCode()==4444){
                    withdrawView.showMessage("身份验证错误，请重试");
                } else if (noDataModel.getCode()==4500){
                    withdrawView.showMessage("可提现余额不足");
                } else if (noDataModel.getCode()==4601){
                    withdrawView.showMessage("金额小于最低提现金额");
                }
                else if (noDataModel.getCode()==4602){
                    withdrawView.showMessage("金额大于最高提现金额");
                }
                else {
                    withdrawView.showMessage("提现失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            withdrawView.hideProgress();
            // A failure shows a message only. Unlike fundCallback, it does not show the offline
            // indicator.
            withdrawView.showMessage("提现失败，请检查网络后重试");
        }
    };

    //提现
    public void withdraw(Map<String, String> map) {
        // The map goes to the endpoint unchanged, so its keys must be the ones that request
        // expects.
        withdrawView.showProgress();
        Call<NoDataModel> withCall = NetClient.getInstance().getAntBuyerApi().withdraw(map);
        withCall.enqueue(withCallback);
    }
}
