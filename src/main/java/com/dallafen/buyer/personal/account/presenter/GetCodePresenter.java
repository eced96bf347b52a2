/*
 * Drives phone rebinding through three server calls: a code sent to the currently bound number, a
 * code sent to the new number, and the number change itself. Each public method shows progress and
 * enqueues its own callback. Each callback hides progress, maps the reply code to a message and,
 * on 200, passes the result to the view: setCode2 for the old number, setCode1 for the new one,
 * success for the change. A non-2xx status or an empty body ends with progress hidden and no
 * message.
 */
package com.dallafen.buyer.personal.account.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.account.view.GetCodeView;
import com.dallafen.buyer.register.model.CodeModel;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 换绑手机：原手机验证码（setCode2）、新手机验证码（setCode1）、修改手机号
 */
public class GetCodePresenter {
    /**
     * Shared by all three callbacks; it is set once in the constructor and must be non-null before
     * any request starts.
     */
    private GetCodeView view;

    public GetCodePresenter(GetCodeView view) {
        this.view = view;
    }

    //新手机号（未注册）获取验证码
    public void sendSms(String mobile) {
        view.showProgress();
        // sendSms targets a number that is not yet registered; sendSmsPwd below targets the number
        // already tied to the account.
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntBuyerApi().sendSms(mobile);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    /**
     * For a new number, 4002 means it is already registered and 4001 means it is malformed; any
     * other code besides 200 gets a generic retry message.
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
                        // The returned data becomes text through String.valueOf, so a null data
                        // value reaches the view as the string "null".
                        view.setCode1(String.valueOf(codeModel.getData()));
                    } else if (codeModel.getCode() == 4002) {
                        view.showMessage("该手机号已注册");
                    } else if (codeModel.getCode() == 4001) {
                        view.showMessage("手机号不正确");
                    } else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        // Network or conversion failure; all three callbacks handle it the same way: hide
        // progress, show a check-network message, log the error.
        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };

    //原绑定手机号获取验证码
    public void sendSmsPwd(String mobile) {
        view.showProgress();
        // The same endpoint that PayPwdPresenter uses to send a code to the registered number.
        Call<CodeModel> sendSmsPwdCall = NetClient.getInstance().getAntBuyerApi().sendSmsPwd(mobile);
        sendSmsPwdCall.enqueue(sendSmsPwdCallback);
    }

    /**
     * The codes differ from the new-number case: 4001 is a malformed number and 4006 is an
     * unregistered account.
     */
    private Callback<CodeModel> sendSmsPwdCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                CodeModel codeModel = response.body();
                if (codeModel != null) {
                    if (codeModel.getCode() == 200) {
                        view.showMessage("验证码已发送");
                        // The old-number code goes to setCode2, kept apart from the new-number
                        // code in setCode1, so the view can check both.
                        view.setCode2(String.valueOf(codeModel.getData()));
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

    /**
     * The map holds the request fields exactly as the caller built them; nothing here checks them
     * before sending.
     */
    public void changePhone(Map<String, String> map) {
        view.showProgress();
        Call<NoDataModel> changePhoneCall = NetClient.getInstance().getAntBuyerApi().change_phone(map);
        changePhoneCall.enqueue(changePhoneCallback);
    }

    /**
     * Only 200 calls success. 4002 means the new number already belongs to an account, and 4101
     * means bad parameters.
     */
    private Callback<NoDataModel> changePhoneCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel model = response.body();
                if (model != null) {
                    if (model.getCode() == 200) {
                        view.showMessage("手机号修改成功");
                        view.success();
                    } else if (model.getCode() == 4002) {
                        view.showMessage("该手机号已注册");
                    } else if (model.getCode() == 4101) {
                        view.showMessage("参数错误");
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
            LogUtils.i(t.toString() + t.getMessage());
        }
    };
}
