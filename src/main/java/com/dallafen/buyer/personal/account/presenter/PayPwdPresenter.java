/*
 * Sets or changes the pay password in two steps: sendSms requests a code for the account's
 * registered number, then setPayPwd submits the request map. sendSms starts a separate
 * send-progress indicator and setPayPwd uses the ordinary one, but both callbacks close it with
 * the same hideProgress. On 200, the code callback passes the returned code to the view and the
 * setting callback calls success.
 */
package com.dallafen.buyer.personal.account.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.account.view.PayPwdView;
import com.dallafen.buyer.register.model.CodeModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置/修改支付密码
 */
public class PayPwdPresenter {
    private PayPwdView view;

    public PayPwdPresenter(PayPwdView view) {
        this.view = view;
    }

    //给已注册的手机号发送验证码
    public void sendSms(String mobile) {
        // Send progress is separate from the progress that setPayPwd shows, yet the callback ends
        // it with the shared hideProgress.
        view.showSendProgress();
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntBuyerApi().sendSmsPwd(mobile);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    /**
     * Same endpoint and codes as the bound-number code request: 4001 is a malformed number, 4006
     * an unregistered account, and anything else besides 200 gets a generic retry message.
     */
    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                CodeModel codeModel = response.body();
                if (codeModel != null) {
                    if (codeModel.getCode() == 200) {
                        view.showMessage("验证码已发送");
                        // The view gets the code as text through String.valueOf; a null data value
                        // arrives as "null".
                        view.sendSms(String.valueOf(codeModel.getData()));
                    } else if (codeModel.getCode() == 4001) {
                        view.showMessage("手机号不正确");
                    } else if (codeModel.getCode() == 4006) {
                        view.showMessage("该账号未注册");
                    } else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };

    public void setPayPwd(Map<String, String> map) {
        view.showProgress();
        Call<NoDataModel> setPayPwdCall = NetClient.getInstance().getAntBuyerApi().setPayPwd(map);
        setPayPwdCall.enqueue(setPayPwdCallback);
    }

    /**
     * 4444 means verification failed and 4101 means bad parameters; only 200 calls success. A
     * non-2xx status or an empty body only hides progress.
     */
    private Callback<NoDataModel> setPayPwdCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel model = response.body();
                if (model != null) {
                    if (model.getCode() == 200) {
                        view.showMessage("支付密码设置成功");
                        view.success();
                    } else if (model.getCode() == 4444) {
                        view.showMessage("验证失败，请重试");
                    } else if (model.getCode() == 4101) {
                        view.showMessage("参数错误");
                    } else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        // Network or conversion failure: hide progress, show a check-network message and log the
        // error.
        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };
}
