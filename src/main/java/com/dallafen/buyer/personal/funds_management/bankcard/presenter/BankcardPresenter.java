/*
 * Drives the bound-card screen by loading the user's cards and deleting one by id, and reports to
 * the BankcardView given at construction. Each public method shows progress, then enqueues a
 * Retrofit call. Its reused callback field hides progress and maps the response code to a view
 * call or message. Only code 200 counts as success, and any other code in an HTTP-successful reply
 * shows a retry message.
 */
package com.dallafen.buyer.personal.funds_management.bankcard.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;
import com.dallafen.buyer.personal.funds_management.bankcard.view.BankcardView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankcardPresenter {

    private BankcardView bankcardView;

    public BankcardPresenter(BankcardView bankcardView) {
        this.bankcardView = bankcardView;
    }


    /**
     * A network failure also shows the offline view, which the next reply of any kind hides again.
     */
    private Callback<BaseDataMold<BankModel>> callback = new Callback<BaseDataMold<BankModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<BankModel>> call, Response<BaseDataMold<BankModel>> response) {
            bankcardView.hideProgress();
            bankcardView.hideNetLess();

            if (response.isSuccessful()) {
                BaseDataMold<BankModel> data = response.body();
                if (data.getCode() == 200) {
                    bankcardView.setBankData(data.getData());
                } else {
                    bankcardView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<BankModel>> call, Throwable t) {
            bankcardView.hideProgress();
            bankcardView.showNetLess();
            bankcardView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * On code 200 the toast is shown before view.success(). A reply that is not HTTP-successful
     * only hides the progress.
     */
    private Callback<NoDataModel> delCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            bankcardView.hideProgress();

            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    bankcardView.showMessage("删除成功");
                    bankcardView.success();
                } else {
                    bankcardView.showMessage("删除失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            bankcardView.hideProgress();
            bankcardView.showMessage("删除失败，请检查网络后重试");
        }
    };

    /**
     * 删除银行卡
     */
    public void delBankCard(String bankcard_id) {
        bankcardView.showProgress();
        // The id goes straight into the API call with no check for null or empty.
        Call<NoDataModel> delCall = NetClient.getInstance().getAntBuyerApi().delBank(bankcard_id);
        delCall.enqueue(delCallback);
    }

    /**
     * 获取已绑定的银行卡列表
     */
    public void getMyBankList(String uid, String uid_type) {
        bankcardView.showProgress();
        // uid and uid_type are passed through unchanged, and the reply goes to callback, which
        // also drives the offline view.
        Call<BaseDataMold<BankModel>> call = NetClient.getInstance().getAntBuyerApi().getMyBankList(uid, uid_type);
        call.enqueue(callback);
    }
}
