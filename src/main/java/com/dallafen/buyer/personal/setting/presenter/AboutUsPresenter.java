/*
 * Loads either the about-us text or the user agreement from the buyer API and hands the result to
 * an AboutUsView. Both getAbout and getAgree show progress and then enqueue an asynchronous
 * Retrofit call. Each call goes to its own callback field, and each callback hides progress before
 * anything else, so the spinner clears whatever the outcome. Both callbacks deliver into the same
 * setDat method, so the view receives the two payloads the same way.
 */
package com.dallafen.buyer.personal.setting.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.setting.model.AboutUsModel;
import com.dallafen.buyer.personal.setting.view.AboutUsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsPresenter {
    private AboutUsView aboutUsView;

    public AboutUsPresenter(AboutUsView view) {
        this.aboutUsView = view;
    }

    public void getAbout() {

        aboutUsView.showProgress();
        Call<AboutUsModel> aboutUsModelCall = NetClient.getInstance().getAntBuyerApi().getAboutUs();
        aboutUsModelCall.enqueue(aboutUsModelCallback);
    }

    public void getAgree() {

        aboutUsView.showProgress();
        Call<AboutUsModel> usModelCall = NetClient.getInstance().getAntBuyerApi().getAboutAgree();
        usModelCall.enqueue(usModelCallback);
    }

    /**
     * Created once with the presenter and reused for every getAbout call; it holds the view
     * through the enclosing instance.
     */
    private Callback<AboutUsModel> aboutUsModelCallback = new Callback<AboutUsModel>() {
        @Override
        public void onResponse(Call<AboutUsModel> call, Response<AboutUsModel> response) {

            aboutUsView.hideProgress();

            // A non-2xx HTTP status ends here with no message; only a body code of 200 counts as
            // success, so HTTP 200 with body code 500 shows the retry message.
            if (response.isSuccessful()) {

                AboutUsModel aboutUsModel = response.body();

                if (aboutUsModel.getCode() == 200) {
                    aboutUsView.setDat(aboutUsModel.getData());
                } else {
                    aboutUsView.showMessage("请求失败，请重试");
                }
            }
        }

        // Reached on transport errors such as no connection, which is why this message mentions
        // the network.
        @Override
        public void onFailure(Call<AboutUsModel> call, Throwable t) {

            aboutUsView.hideProgress();
            aboutUsView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * Same handling as aboutUsModelCallback, used for the agreement request.
     */
    private Callback<AboutUsModel> usModelCallback = new Callback<AboutUsModel>() {
        @Override
        public void onResponse(Call<AboutUsModel> call, Response<AboutUsModel> response) {

            aboutUsView.hideProgress();

            if (response.isSuccessful()) {

                AboutUsModel aboutUsModel = response.body();

                if (aboutUsModel.getCode() == 200) {
                    aboutUsView.setDat(aboutUsModel.getData());
                }else {
                    aboutUsView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<AboutUsModel> call, Throwable t) {

            aboutUsView.hideProgress();
            aboutUsView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
