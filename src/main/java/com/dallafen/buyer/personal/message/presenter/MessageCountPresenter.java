/*
 * Requests a user's message counts through the shared network client and passes the result to a
 * MessageCountView. The call runs asynchronously through Retrofit's enqueue, and one reusable
 * callback handles every reply: it hides the progress indicator first, then either hands the data
 * to the view or shows a retry message.
 */
package com.dallafen.buyer.personal.message.presenter;

import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.message.model.MessageCountModel;
import com.dallafen.buyer.personal.message.view.MessageCountView;
import com.dallafen.buyer.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCountPresenter {
    private MessageCountView countView;
    public MessageCountPresenter(MessageCountView countView) {
        this.countView = countView;
    }
    /**
     * Returns at once; the view hears back later through countModelCallback, and this method never
     * shows a progress indicator itself.
     */
    public void getMessageCount(String uid,String uid_type) {
        Call<MessageCountModel> getMessageCount = NetClient.getInstance().getAntBuyerApi().getMsgInitial(uid,uid_type);
        getMessageCount.enqueue(countModelCallback);
    }

    private Callback<MessageCountModel> countModelCallback = new Callback<MessageCountModel>() {
        @Override
        public void onResponse(Call<MessageCountModel> call, Response<MessageCountModel> response) {
            // Progress is hidden before any check, so it is cleared on every reply, including
            // non-2xx ones.
            countView.hide1Progress();
            if(response.isSuccessful()) {
                MessageCountModel countModel = response.body();

                LogUtils.i(countModel.toString());
                // The body's own code of 200 is the success test, separate from the HTTP status. A
                // non-2xx HTTP reply takes neither branch, so the view gets no data and no
                // message.
                if(countModel.getCode()==200) {
                    countView.setData(countModel.getData());
                }else {
                    countView.showMessage("请求失败，请重试");
                }
            }

        }

        @Override
        public void onFailure(Call<MessageCountModel> call, Throwable t) {
            countView.hide1Progress();
            countView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
