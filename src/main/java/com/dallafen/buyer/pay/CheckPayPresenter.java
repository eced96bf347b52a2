/*
 * Sends a pay-password check to the buyer API and turns the reply into calls on a CheckPayView.
 * Callers either pass a ready request map, or a Context and password from which the token, uid and
 * a fixed uid_type are filled in. The Retrofit callback hides the progress dialog first, then
 * reports success or a message chosen by the response code.
 */
package com.dallafen.buyer.pay;

import android.content.Context;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPayPresenter {
    private CheckPayView checkPayView;

    public CheckPayPresenter(CheckPayView checkPayView) {
        this.checkPayView = checkPayView;
    }

    public void checkPay(Map<String, String> map) {
        // The dialog is shown before the call is queued, and both onResponse and onFailure call
        // hideProgress as their first step, so it closes on every reply.
        checkPayView.showProgress();
        Call<NoDataModel> checkCall = NetClient.getInstance().getAntBuyerApi().checkPayPwd(map);
        checkCall.enqueue(checkCallback);
    }

    /**
     * Checks the pay password (its MD5) of the user logged in on context.
     */
    public void checkPay(Context context, String payPwd) {
        // payPwd goes into the map exactly as passed, and no hashing happens in this method.
        Map<String, String> map = new HashMap<>();
        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(context).getToken());
        map.put("uid", PersonalInformationUtils.getUid(context));
        map.put("uid_type", "1");
        map.put("pay_pwd", payPwd);
        checkPay(map);
    }

    private Callback<NoDataModel> checkCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            checkPayView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel model = response.body();
                if (model.getCode() == 200) {
                    checkPayView.success();
                } else if (model.getCode() == 4003) {
                    checkPayView.showMessage("支付密码不正确");
                } else if (model.getCode() == 4101) {
                    // Code 4101 is only logged, so the user sees the dialog close with no message.
                    LogUtils.i("参数错误");
                } else {
                    checkPayView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            checkPayView.hideProgress();
            checkPayView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
