/*
 * Fetches a fund-detail record for a view. getFundDetail shows progress and enqueues an
 * asynchronous request built from the caller's parameter map. Later, detailCallback clears the
 * view's loading states and either hands the FundDetailModel to the view or shows a message. The
 * presenter keeps only the view reference, and the callback reads that field when it runs, not
 * when it is created.
 */
package com.dallafen.buyer.personal.funds_management.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.funds_management.model.FundDetailModel;
import com.dallafen.buyer.personal.funds_management.view.FundDetailView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundDetailPresenter {
    private FundDetailView fundDetailView;

    public FundDetailPresenter(FundDetailView fundDetailView) {
        this.fundDetailView = fundDetailView;
    }

    /**
     * One callback instance serves every request, since it holds no per-call state.
     */
    private Callback<BaseDataMold<FundDetailModel>> detailCallback = new Callback<BaseDataMold<FundDetailModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<FundDetailModel>> call, Response<BaseDataMold<FundDetailModel>> response) {

            // The offline indicator, progress and complete() are all cleared before the status
            // check. So they end for any response, including a non-successful HTTP status that
            // shows nothing else.
            fundDetailView.hideNetLess();
            fundDetailView.hideProgress();
            fundDetailView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<FundDetailModel> data = response.body();

                LogUtils.i(data.toString());
                // Code 200 passes the payload to the view. 4444 gets the identity-check message,
                // and any other code gets the generic retry message.
                if (data.getCode() == 200) {
                    fundDetailView.setData(data.getData());

                } else if (data.getCode()==4444){
                    fundDetailView.showMessage("身份验证错误,请重试");
                } else {
                    fundDetailView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<FundDetailModel>> call, Throwable t) {
            fundDetailView.hideProgress();
            fundDetailView.complete();
            // On failure the offline indicator is shown, while on any response it is hidden.
            fundDetailView.showNetLess();
            fundDetailView.showMessage("请求失败，请检查我网络后重试");
        }
    };

    public void getFundDetail(Map<String, String> map) {
        fundDetailView.showProgress();
        Call<BaseDataMold<FundDetailModel>> detailCall = NetClient.getInstance().getAntBuyerApi().getFundDetail(map);
        detailCall.enqueue(detailCallback);
    }
}
