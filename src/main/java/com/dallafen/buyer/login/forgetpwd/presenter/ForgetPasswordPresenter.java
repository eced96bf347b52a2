/*
 * Drives the forgot-password screen: sendSms asks the server to text a verification code, and
 * changePsw submits the new-password map. Both calls go through NetClient's API with Retrofit's
 * asynchronous enqueue, and both show the view's progress indicator first. Each callback hides the
 * progress, then turns the server's numeric code into a message on the view. Only code 200 moves
 * the screen forward: after an SMS it hands the returned code to the view, and after a password
 * change it calls gotoNext.
 */
package com.dallafen.buyer.login.forgetpwd.presenter;

import com.dallafen.buyer.login.forgetpwd.view.ForgetPasswordView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.register.model.CodeModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordPresenter {

    /**
     * Used from the callbacks below, so the view must still be able to take calls when a response
     * arrives.
     */
    private ForgetPasswordView view;
    public ForgetPasswordPresenter(ForgetPasswordView view){
        this.view = view;
    }


    public void sendSms(String mobile){
        view.showSendProgress();
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntBuyerApi().sendSmsPwd(mobile);
        sendSmsCall.enqueue(sendSmsCallback);
    }
    /**
     * An unsuccessful HTTP status or a null body here only hides the progress and shows no
     * message; changePswCallback instead shows a retry prompt in those cases.
     */
    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                CodeModel noDataModel = response.body();
                if (noDataModel!=null){
                    // 200 means the code was sent, 4002 and 4001 get their own messages, and any
                    // other code falls through to the generic retry message.
                    if (noDataModel.getCode()==200){
                        view.showMessage("验证码已发送");
                        // Passes the int returned in the response data on to the view.
                        view.sendSms(noDataModel.getData());
                    }else if (noDataModel.getCode()==4002){
                        view.showMessage("该账号已注册");
                    }else if (noDataModel.getCode()==4001){
                        view.showMessage("手机号不正确");
                    }else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }

        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            // Logs the throwable's string form followed by its message.
            LogUtils.i(t.toString() + t.getMessage());
        }
    };

    /**
     * The map goes to forgetPwd unchanged, and its keys are not checked here.
     */
    public void changePsw(Map<String,Object>map){
        view.showSendProgress();
        Call<NoDataModel> changePswCall = NetClient.getInstance().getAntBuyerApi().forgetPwd(map);
        changePswCall.enqueue(changePswCallback);
    }
    /**
     * Every path in this callback hides the progress and shows exactly one message; only code 200
     * also calls gotoNext.
     */
    private Callback<NoDataModel> changePswCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel!=null){
                    if (noDataModel.getCode()==200){
                        view.showMessage("修改密码成功");
                        view.gotoNext();
                    }else if (noDataModel.getCode()==400){
                        view.showMessage("修改密码失败");
                    }else if (noDataModel.getCode()==4101){
                        view.showMessage("参数错误");
                    }else if (noDataModel.getCode()==4111){
                        view.showMessage("未知错误");
                    }else {
                        view.showMessage("请求失败，请重试");
                    }
                }else {
                    view.showMessage("请求失败，请重试");
                }
            }else {
                view.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
        }
    };
}
