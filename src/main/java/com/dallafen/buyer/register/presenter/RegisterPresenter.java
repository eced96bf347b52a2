/*
 * Runs the registration flow against the same API as the phone identification presenter. sendSms,
 * register and login each build a Retrofit call from NetClient and enqueue it, and only the SMS
 * and register requests show progress first. The three callback fields translate the response's
 * result code into a message or a navigation call on the view. The SMS and register callbacks
 * ignore bodies that are null or arrive with a non-2xx status. Its only state is the RegisterView
 * passed to the constructor, which every callback uses when a response arrives.
 */
package com.dallafen.buyer.register.presenter;

import android.util.Log;

import com.dallafen.buyer.login.model.LoginModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.register.model.CodeModel;
import com.dallafen.buyer.register.view.RegisterView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter {

    /**
     * Read by the callback fields each time an enqueued call completes.
     */
    private RegisterView registerView;

    public RegisterPresenter(RegisterView registerView) {
        this.registerView = registerView;
    }

    // 获取验证码
    public void sendSms(String phone) {
        registerView.showSendProgress();
        // enqueue returns at once; the result arrives later in sendSmsCallback, which also hides
        // the progress shown above.
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntBuyerApi().sendSms(phone);
        sendSmsCall.enqueue(sendSmsCallback);
    }
    // 注册请求
    public void register(Map<String, Object> map) {
        registerView.showRegisterProgress();
        // The map goes straight to the API as the request's fields; its keys and values are not
        // checked here.
        Call<NoDataModel> registerCall = NetClient.getInstance().getAntBuyerApi().register(map);
        registerCall.enqueue(registerCallback);
    }
    // 登录请求
    public void login(Map<String, Object> map) {
        Call<LoginModel> loginCall = NetClient.getInstance().getAntBuyerApi().login(map);
        loginCall.enqueue(loginCallback);
    }

    /**
     * One instance per presenter, shared by every sendSms request.
     */
    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            registerView.hideProgress();
            LogUtils.i("请求是否成功=" + response.isSuccessful());
            // If the status is not 2xx or the body is null, the user sees no message, only the
            // hidden progress.
            if (response.isSuccessful()) {
                CodeModel noDataModel = response.body();
                if (noDataModel != null) {
                    // With 200 the view receives the integer from getData through its own sendSms
                    // method; 4002 means already registered, 4001 an invalid phone number, and
                    // anything else a generic retry prompt.
                    if (noDataModel.getCode() == 200) {
                        registerView.showMessage("验证码已发送");
                        // 设置验证码
                        registerView.sendSms(noDataModel.getData());
                    } else if (noDataModel.getCode() == 4002) {
                        registerView.showMessage("该账号已注册");
                    } else if (noDataModel.getCode() == 4001) {
                        registerView.showMessage("手机号不正确");
                    } else {
                        registerView.showMessage("请求失败，请重试");
                    }
                }
            }
        }
        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            registerView.hideProgress();
            registerView.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };

    private Callback<NoDataModel> registerCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            registerView.hideProgress();
            LogUtils.i("注册请求=" + response.isSuccessful());
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel != null) {
                    LogUtils.i("注册请求成功的数据=" + noDataModel.getCode() + noDataModel.getMessage());
                    // On 200 a short success message is shown and the view moves to login; unlike
                    // the identification screen, nothing is said about the initial password.
                    if (noDataModel.getCode() == 200) {
                        registerView.showMessage("注册成功");
                        registerView.toLogin();
                    } else if (noDataModel.getCode() == 4101) {
                        // 参数错误
                        Log.i("xiaoming", "参数错误");
                        registerView.showMessage("参数错误");
                    } else if (noDataModel.getCode() == 4102) {
                        // 验证码错误
                        registerView.showMessage("验证码错误");
                    } else if (noDataModel.getCode() == 4005) {
                        registerView.showMessage("该账号已注册");
                    } else {
                        registerView.showMessage("请求失败，请重试");
                    }
                }
            }
        }
        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            registerView.hideProgress();
            registerView.showMessage("请求失败，请检查网络重试");
            LogUtils.i("注册请求失败=" + t.getMessage());
        }
    };

    private Callback<LoginModel> loginCallback = new Callback<LoginModel>() {
        @Override
        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
            // Only the result code is checked: 200 passes the full LoginModel to loginSuccess, any
            // other value shows a retry prompt, and a non-2xx status is ignored.
            if (response.isSuccessful()) {
                LoginModel loginModel = response.body();
                LogUtils.i("登录接口=" + loginModel.getCode() + loginModel.getMessage());
                if (loginModel.getCode() == 200) {
                    registerView.loginSuccess(loginModel);
                } else {
                    registerView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<LoginModel> call, Throwable t) {
            registerView.hideProgress();
            registerView.showMessage("请求失败，请检查网络重试");
        }
    };

}
