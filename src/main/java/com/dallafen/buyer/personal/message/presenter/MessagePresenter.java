/*
 * Drives a message list screen with three asynchronous Retrofit requests on the shared NetClient
 * API: load a page of messages, mark one message read, and mark all of a user's messages read.
 * Each request has its own reusable callback field, and all of them report to the single
 * MessageView. A list load shows progress before sending. Every reply or failure then hides
 * progress and calls complete(), and a transport failure also shows the no-network state. Both
 * read requests report only a server code of 200, through success(); every other outcome is
 * silent.
 */
package com.dallafen.buyer.personal.message.presenter;

import com.dallafen.buyer.net.BaseDataMold;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.net.NoDataModel;
import com.dallafen.buyer.personal.message.model.MessageModel;
import com.dallafen.buyer.personal.message.view.MessageView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresenter {
    private MessageView messageView;
    public MessagePresenter(MessageView messageView){
        this.messageView = messageView;
    }

    /**
     * The map is sent as the request's parameters exactly as the caller built it; this class adds
     * no keys of its own.
     */
    public void getMessageList(Map<String,String> map) {
        messageView.showProgress();
        Call<BaseDataMold<MessageModel>> moldCall = NetClient.getInstance().getAntBuyerApi().getMessageList(map);
        moldCall.enqueue(moldCallback);
    }

    private Callback<BaseDataMold<MessageModel>> moldCallback =new Callback<BaseDataMold<MessageModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<MessageModel>> call, Response<BaseDataMold<MessageModel>> response) {
            // These three calls run before the result is checked, so the view leaves its loading
            // and no-network states even when the HTTP status fails or the server code is not 200.
            messageView.hideProgress();
            messageView.hideNetLess();
            messageView.complete();
            if(response.isSuccessful()) {
                BaseDataMold<MessageModel> data = response.body();
                if(data.getCode()==200) {
                    messageView.setData(data.getData());
                }else {
                    messageView.showMessage("请求失败，请重试");
                }
            }

        }

        @Override
        public void onFailure(Call<BaseDataMold<MessageModel>> call, Throwable t) {
            // Unlike onResponse, this path shows the no-network view instead of hiding it.
            messageView.showMessage("请求失败，请重试");
            messageView.hideProgress();
            messageView.showNetLess();
            messageView.complete();
        }
    };

    public void read(String msg_id) {
        Call<NoDataModel> readCall = NetClient.getInstance().getAntBuyerApi().readMessage(msg_id);
        readCall.enqueue(readCallback);
    }

    /**
     * Calls success() only for a successful HTTP reply whose body code is 200; a transport failure
     * or any other code changes nothing on the view.
     */
    private Callback<NoDataModel> readCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
           if(response.isSuccessful()) {
               NoDataModel noDataModel = response.body();
               if(noDataModel.getCode()==200) {
                   messageView.success();
               }
           }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {

        }
    };

    /**
     * Shares success() with read(), so the view cannot tell the two apart. Only this path adds the
     * confirmation toast.
     */
    public void readAllMessage(String uid,String uid_type) {
        Call<NoDataModel> readAllCall = NetClient.getInstance().getAntBuyerApi().readAllMessage(uid,uid_type);
        readAllCall.enqueue(readAllCallback);
    }

    private Callback<NoDataModel> readAllCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if(response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if(noDataModel.getCode()==200) {
                    // success() runs before the toast, so any refresh the view does there starts
                    // first.
                    messageView.success();
                    messageView.showMessage("全部标记已读成功");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {

        }
    };
}
