/*
 * Drives the phone verification screen. sendSms and register first ask the view to show progress,
 * and login does not. Each of the three then builds a Retrofit call through the shared NetClient
 * API and enqueues it with one of three callback fields. Each callback maps the server's numeric
 * result code to a user message or a view action. The SMS and register callbacks hide progress on
 * every response, while the login callback hides it only on failure. The view reference is the
 * only state; it is set once in the constructor and read by every callback when a response
 * arrives.
 */
package com.dallafen.buyer.register.identify.presenter;

import android.util.Log;

import com.dallafen.buyer.login.model.LoginModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.register.identify.view.MobileIdentifyView;
import com.dallafen.buyer.register.model.CodeModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileIdentifyPresenter {

    /**
     * Captured by all three callback fields, which read it whenever an enqueued call completes.
     */
    private MobileIdentifyView view;

    public MobileIdentifyPresenter(MobileIdentifyView view) {
        this.view = view;
    }

    // 获取验证码
    public void sendSms(String phone) {
        view.showSendProgress();
        // enqueue returns at once and the outcome arrives later in sendSmsCallback; a second
        // sendSms before the first returns enqueues another request that reports through the same
        // callback instance.
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntBuyerApi().sendSms(phone);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    // 注册请求
    public void register(Map<String, Object> map) {
        view.showRegisterProgress();
        Call<NoDataModel> registerCall = NetClient.getInstance().getAntBuyerApi().register(map);
        registerCall.enqueue(registerCallback);
    }

    // 登录请求
    public void login(Map<String, Object> map) {
        // No progress indicator is shown before this request; of loginCallback's two paths, only
        // onFailure calls hideProgress.
        Call<LoginModel> loginCall = NetClient.getInstance().getAntBuyerApi().login(map);
        loginCall.enqueue(loginCallback);
    }

    /**
     * Created once per presenter and reused for every sendSms request.
     */
    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            view.hideProgress();
            LogUtils.i("请求是否成功=" + response.isSuccessful());
            // A non-2xx status or a null body ends here, with progress hidden and no message
            // shown.
            if (response.isSuccessful()) {
                CodeModel noDataModel = response.body();
                if (noDataModel != null) {
                    // The code picks the outcome: 200 passes the integer from getData to
                    // view.sendSms, 4002 reports the account as already registered, 4001 reports
                    // an invalid phone number, and any other code shows a generic retry prompt.
                    if (noDataModel.getCode() == 200) {
                        view.showMessage("验证码已发送");
                        // 设置验证码
                        view.sendSms(noDataModel.getData());
                    } else if (noDataModel.getCode() == 4002) {
                        view.showMessage("该账号已注册");
                    } else if (noDataModel.getCode() == 4001) {
                        view.showMessage("手机号不正确");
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

    private Callback<NoDataModel> registerCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            LogUtils.i("注册请求=" + response.isSuccessful());
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel != null) {
                    LogUtils.i("注册请求成功的数据=" + noDataModel.getCode() + noDataModel.getMessage());
                    // Code 200 tells the user the initial password is the phone number and then
                    // moves to login; 4101 is a parameter error, 4102 a wrong verification code,
                    // and 4005 an already registered account, whereas the SMS callback uses 4002
                    // for that same message.
                    if (noDataModel.getCode() == 200) {
                        view.showMessage("注册成功,您的初始密码为手机号，请及时更改");
                        view.toLogin();
                    } else if (noDataModel.getCode() == 4101) {
                        Log.i("xiaoming", "参数错误");
                        view.showMessage("参数错误");
                    } else if (noDataModel.getCode() == 4102) {
                        view.showMessage("验证码错误");
                    } else if (noDataModel.getCode() == 4005) {
                        view.showMessage("该账号已注册");
                    } else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }
        }
        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i("注册请求失败=" + t.getMessage());
        }
    };

    private Callback<LoginModel> loginCallback = new Callback<LoginModel>() {
        @Override
        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
            // A non-2xx status reaches the view not at all; code 200 hands the whole LoginModel to
            // loginSuccess, and any other code shows a retry prompt.
            if (response.isSuccessful()) {
                LoginModel loginModel = response.body();
                LogUtils.i("登录接口=" + loginModel.getCode() + loginModel.getMessage());
                if (loginModel.getCode() == 200) {
                    view.loginSuccess(loginModel);
                } else {
                    view.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<LoginModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
        }
    };

}
