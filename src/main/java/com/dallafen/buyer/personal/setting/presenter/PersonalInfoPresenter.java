/*
 * Sends edited profile fields to the buyer API and reports the outcome to a PersonalInfoView.
 * changePersonal shows progress and enqueues the call. changeCallback hides progress first. On
 * body code 200 it shows a success message and passes the returned data to setDat.
 */
package com.dallafen.buyer.personal.setting.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.setting.model.PersonalInfoModel;
import com.dallafen.buyer.personal.setting.view.PersonalInfoView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoPresenter {

    private PersonalInfoView infoView;

    public PersonalInfoPresenter(PersonalInfoView view) {
        this.infoView = view;
    }

    /**
     * The map is passed straight to the API call as its parameters, so its keys must match what
     * changePersonalInfo expects.
     */
    public void changePersonal(Map<String, String> map) {

        infoView.showProgress();
        Call<PersonalInfoModel> changeCall = NetClient.getInstance().getAntBuyerApi().changePersonalInfo(map);
        changeCall.enqueue(changeCallback);
    }

    private Callback<PersonalInfoModel> changeCallback = new Callback<PersonalInfoModel>() {
        @Override
        public void onResponse(Call<PersonalInfoModel> call, Response<PersonalInfoModel> response) {

            infoView.hideProgress();

            // A non-2xx HTTP status produces no message; the view only loses its spinner.
            if (response.isSuccessful()) {

                PersonalInfoModel infoModel = response.body();
                LogUtils.i(infoModel.toString());
                // On any code other than 200, setDat is not called and the view keeps what it
                // showed before.
                if (infoModel.getCode() == 200) {
                    infoView.showMessage("修改成功");
                    infoView.setDat(infoModel.getData());
                } else {
                    infoView.showMessage("修改失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PersonalInfoModel> call, Throwable t) {

            infoView.hideProgress();
            infoView.showMessage("修改失败，请检查网络后重试");
        }
    };

}
