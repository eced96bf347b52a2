/*
 * Issues the two requests of the add-card screen, fetching the bank list and submitting a new
 * card, and reports each outcome to the AddBankView given at construction. Each public method
 * shows progress and enqueues a Retrofit call. The matching callback, held in a field and reused
 * for every call, hides progress and turns the response code into a view call or a message.
 */
package com.dallafen.buyer.personal.funds_management.bankcard.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;
import com.dallafen.buyer.personal.funds_management.bankcard.view.AddBankView;
import com.dallafen.buyer.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankPresenter {

    private AddBankView addBankView;

    public AddBankPresenter(AddBankView addBankView) {
        this.addBankView = addBankView;
    }


    /**
     * A 200 code hands the list to the view and any other code shows a retry message. A reply that
     * is not HTTP-successful only hides the progress and the offline view.
     */
    private Callback<BaseDataMold<BankModel>> bankCallback = new Callback<BaseDataMold<BankModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<BankModel>> call, Response<BaseDataMold<BankModel>> response) {
            addBankView.hideProgress();
            addBankView.hideNetLess();

            if (response.isSuccessful()) {
                BaseDataMold<BankModel> data = response.body();
                if (data.getCode() == 200) {
                    addBankView.setBankData(data.getData());
                } else {
                    addBankView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<BankModel>> call, Throwable t) {
            addBankView.hideProgress();
            addBankView.showNetLess();
            addBankView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * On an HTTP-successful reply, 200 reports success, 300 tells the user the card number already
     * exists, 4003 reports a wrong payment password, and 4101 is only logged. Any other code ends
     * with progress hidden and no message.
     */
    private Callback<NoDataModel> addCallback = new Callback<NoDataModel>() {

        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addBankView.hideProgress();

            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    addBankView.showMessage("添加成功");
                    addBankView.success();
                } else if (noDataModel.getCode() == 300) {
                    addBankView.showMessage("该卡号已经存在");
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else if (noDataModel.getCode() == 4003) {
                    addBankView.showMessage("支付密码不正确");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addBankView.hideProgress();
            addBankView.showMessage("添加失败，请检查网络后重试");
        }
    };

    /**
     * 获取银行列表
     */
    public void getBankList() {
        addBankView.showProgress();
        Call<BaseDataMold<BankModel>> bankCall = NetClient.getInstance().getAntBuyerApi().getBankList();
        bankCall.enqueue(bankCallback);
    }

    /**
     * 添加银行
     */
    public void addBank(Map<String, String> map) {
        // The map is sent as is, so the caller supplies every form field; addCallback hides this
        // progress on both reply and failure.
        addBankView.showProgress();
        Call<NoDataModel> addCall = NetClient.getInstance().getAntBuyerApi().addBank(map);
        addCall.enqueue(addCallback);
    }

}
