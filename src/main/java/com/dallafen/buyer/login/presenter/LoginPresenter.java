/*
 * Sends the login map to the API asynchronously, showing progress first and hiding it in both
 * callbacks. On a successful HTTP response it logs the server code and message. Code 200 then
 * hands the returned user data to toHome. Codes 4006, 4007 and 4111 map to their own messages, and
 * any other code maps to a generic retry prompt. A transport failure shows a network-retry message
 * instead.
 */
package com.dallafen.buyer.login.presenter;

import com.dallafen.buyer.login.model.LoginModel;
import com.dallafen.buyer.login.view.LoginView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {
    private LoginView loginView;
    public LoginPresenter(LoginView loginView){
        this.loginView = loginView;
    }

    public void login(Map<String,Object> map){
        loginView.showProgress();
        Call<LoginModel> loginCall = NetClient.getInstance().getAntBuyerApi().login(map);
        loginCall.enqueue(loginCallback);
    }
    private Callback<LoginModel> loginCallback = new Callback<LoginModel>() {
        @Override
        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
            loginView.hideProgress();
            // A non-successful HTTP status only hides the progress, with no message.
            if (response.isSuccessful()){
                LoginModel loginModel = response.body();
                LogUtils.i("登录接口="+loginModel.getCode()+loginModel.getMessage());
                if (loginModel.getCode()==200){
                    loginView.toHome(loginModel.getData());
                }else if (loginModel.getCode()==4006){
                    loginView.showMessage("账号不存在");
                }else if (loginModel.getCode()==4007){
                    loginView.showMessage("用户名密码不正确");
                }else if (loginModel.getCode()==4111){
                    loginView.showMessage("未知错误");
                }else {
                    loginView.showMessage("请求失败，请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<LoginModel> call, Throwable t) {
            loginView.hideProgress();
            loginView.showMessage("请求失败，请检查网络重试");
        }
    };
}
