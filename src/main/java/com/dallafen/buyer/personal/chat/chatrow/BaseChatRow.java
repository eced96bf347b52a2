/*
 * A chat row that adds no layout of its own and mainly hooks message sending.
 * setMessageSendCallback attaches one EMCallBack per message, which refreshes the row on success
 * or error and shows upload percentage while sending. On success the callback calls indb, which
 * flattens the message's sender, receiver, ext attributes, type label and payload into a map. indb
 * hands non-text messages to BaseChatRowPresenter for posting. The GetServiceView methods are the
 * callbacks that presenter drives, and here they all do nothing.
 */
package com.dallafen.buyer.personal.chat.chatrow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.personal.chat.model.AllHXServiceModle;
import com.dallafen.buyer.personal.chat.model.ExtBean;
import com.dallafen.buyer.personal.chat.model.LocationModel;
import com.dallafen.buyer.personal.chat.model.PostAudioModel;
import com.dallafen.buyer.personal.chat.model.PostImageModel;
import com.dallafen.buyer.personal.chat.model.PostTextModel;
import com.dallafen.buyer.personal.chat.model.PostVideoModel;
import com.dallafen.buyer.personal.chat.presenter.BaseChatRowPresenter;
import com.dallafen.buyer.personal.service.model.ServiceModel;
import com.dallafen.buyer.personal.service.view.GetServiceView;
import com.dallafen.buyer.util.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaseChatRow extends EaseChatRow implements GetServiceView{

    private Handler handler = new Handler(context.getMainLooper());
    /**
     * Replaced on each setMessageSendCallback call. indb dereferences it, which is fine because
     * indb is only called from the callback created there, after this field has been set.
     */
    private BaseChatRowPresenter presenter;
    /**
     * Rebuilt from scratch at the start of every indb call, so keys from a previous message, such
     * as store_id, never carry over.
     */
    private HashMap<String,Object> map;
    /**
     * The message the current messageSendCallback was created for; it is compared by reference
     * against message to decide whether the callback can be reused.
     */
    private EMMessage callbackMessage;

    /**
     * Passes all arguments to EaseChatRow unchanged; field initializers such as handler run only
     * after this super call returns.
     */
    public BaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {

    }

    @Override
    protected void onFindViewById() {

    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {

    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void setMessageSendCallback() {
        // A new presenter is made on every call, while the callback below is made once per message.
        // onSuccess reaches indb, which reads this field, so it always posts through the latest
        // presenter.
        presenter = new BaseChatRowPresenter(this);
        // Keep an existing callback for the same message rather than replace it, so repeated calls
        // do not stack duplicates.
        if (messageSendCallback == null || callbackMessage != message){
            callbackMessage = message;
            final EMMessage sentMessage = message;
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                    LogUtils.i("回调成功");
                    // Reports the message this callback was made for, not the row's current one.
                    indb(sentMessage);
                }

                @Override
                public void onError(int code, String error) {
                    // The SDK error code and text go to the error-aware updateView overload; no
                    // server report is made for failed sends.
                    updateView(code, error);
                }

                @Override
                public void onProgress(final int progress, String status) {
                    // Posting to the UI thread keeps the view update on the main thread whatever
                    // thread reports progress; for example, progress 42 shows as "42%".
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update when the row has no percentage view.
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        }
                    });
                }
            };
        }

        // Registered on every call, even when the callback was reused, so the current message
        // always points at this row's callback.
        message.setMessageStatusCallback(messageSendCallback);
    }


    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setData(ServiceModel.DataBean data) {

    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {

    }

    @Override
    public void setAllData(List<AllHXServiceModle.DataBean> data) {

    }

    /**
     * Reports a sent message to the server; text messages are not reported.
     */
    private void indb(EMMessage msg){
        map = new HashMap<>();
        String from = msg.getFrom();
        String to = msg.getTo();
        map.put("from",from);
        map.put("to",to);

        // Stays empty for any type other than the five cases below, and those types get no payload
        // key either.
        String msgType = "";
        Gson gson = new Gson();
        ExtBean extBean = new ExtBean();
        // All eight ext attributes are read in one try block, so if getStringAttribute throws for
        // one, the remaining setters are skipped and ext is serialized with only the fields set
        // before it.
        try {
            LogUtils.i("try");
            extBean.setUserimage(msg.getStringAttribute("userimage"));
            extBean.setUsername(msg.getStringAttribute("username"));
            extBean.setBuyerimage(msg.getStringAttribute("buyerimage"));
            extBean.setBuyername(msg.getStringAttribute("buyername"));
            extBean.setCi(msg.getStringAttribute("ci"));
            extBean.setCn(msg.getStringAttribute("cn"));
            extBean.setStoreid(msg.getStringAttribute("storeid"));
            extBean.setSuid(msg.getStringAttribute("suid"));
        } catch (HyphenateException e) {
            LogUtils.i("catch");
            e.printStackTrace();
        }
        // ext is sent as a JSON string of the ExtBean, not as a nested map.
        map.put("ext",gson.toJson(extBean));
        // Each case sets the server's type label and the payload: the text itself for TXT, the
        // remote URL for IMAGE, VIDEO and VOICE, and the whole LocationModel as JSON for LOCATION.
        switch (msg.getType()) {
            case TXT:
                msgType = "text";
                PostTextModel postTextModel = new PostTextModel();
                PostTextModel.BodiesBean bodiesBean = new PostTextModel.BodiesBean();
                EMTextMessageBody emTextMessageBody = (EMTextMessageBody) msg.getBody();
                bodiesBean.setMsg(emTextMessageBody.getMessage());
                postTextModel.setBodies(bodiesBean);
                postTextModel.setExt(extBean);
                postTextModel.setFrom(from);
                postTextModel.setTo(to);
                map.put("payload", emTextMessageBody.getMessage());
                break;
            case IMAGE:
                msgType = "img";
                PostImageModel postImageModel = new PostImageModel();
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) msg.getBody();
                PostImageModel.BodiesBean  bodiesBean1 = new PostImageModel.BodiesBean();
                PostImageModel.BodiesBean.SizeBean sizeBean = new PostImageModel.BodiesBean.SizeBean();
                bodiesBean1.setUrl(imageMessageBody.getRemoteUrl());
                postImageModel.setBodies(bodiesBean1);
                postImageModel.setExt(extBean);
                postImageModel.setFrom(from);
                postImageModel.setTo(to);
                map.put("payload", imageMessageBody.getRemoteUrl());
                break;
            case VIDEO:
                msgType = "vedio";
                PostVideoModel postVideoModel = new PostVideoModel();
                PostVideoModel.BodiesBean bodiesBean2 =new PostVideoModel.BodiesBean();
                PostVideoModel.BodiesBean.SizeBean sizeBean1 = new PostVideoModel.BodiesBean.SizeBean();
                EMVideoMessageBody emVideoMessageBody = (EMVideoMessageBody) msg.getBody();
                sizeBean1.setHeight(0);
                sizeBean1.setWidth(0);
                bodiesBean2.setUrl(emVideoMessageBody.getRemoteUrl());
                postVideoModel.setExt(extBean);
                postVideoModel.setBodies(bodiesBean2);
                postVideoModel.setFrom(from);
                postVideoModel.setTo(to);
                map.put("payload", emVideoMessageBody.getRemoteUrl());
                break;
            case LOCATION:
                msgType = "area";
                LocationModel locationModel = new LocationModel();
                LocationModel.BodiesBean bodiesBean3 = new LocationModel.BodiesBean();
                EMLocationMessageBody emLocationMessageBody = (EMLocationMessageBody) msg.getBody();
                bodiesBean3.setType("loc");
                bodiesBean3.setAddr(emLocationMessageBody.getAddress());
                bodiesBean3.setLat(emLocationMessageBody.getLatitude());
                bodiesBean3.setLng(emLocationMessageBody.getLongitude());
                locationModel.setBodies(bodiesBean3);
                locationModel.setExt(extBean);
                locationModel.setFrom(from);
                locationModel.setTo(to);
                // Location has no single URL, so the payload carries address, latitude and
                // longitude plus from, to and ext inside one JSON string.
                map.put("payload", gson.toJson(locationModel));
                break;
            case VOICE:
                msgType = "audio";
                PostAudioModel postAudioModel = new PostAudioModel();
                PostAudioModel.BodiesBean bodiesBean4 = new PostAudioModel.BodiesBean();
                EMVoiceMessageBody emVoiceMessageBody = (EMVoiceMessageBody) msg.getBody();
                bodiesBean4.setUrl(emVoiceMessageBody.getRemoteUrl());
                postAudioModel.setBodies(bodiesBean4);
                postAudioModel.setExt(extBean);
                postAudioModel.setFrom(from);
                postAudioModel.setTo(to);
                map.put("payload", emVoiceMessageBody.getRemoteUrl());
                break;
        }
        map.put("msg",msgType);

        // store_id is added only when the storeid attribute is present and non-empty; a missing
        // attribute throws and is only logged, leaving the key out.
        try {
            if (!TextUtils.isEmpty(msg.getStringAttribute("storeid"))) {
                LogUtils.i("try");
                map.put("store_id", msg.getStringAttribute("storeid"));
            }
        } catch (HyphenateException e) {
            LogUtils.i("catch");
            e.printStackTrace();
        }
        // Text messages build their map but are never posted; every other type, including
        // unhandled ones with an empty msg label, goes to the presenter.
        if (msg.getType() != EMMessage.Type.TXT) {
            LogUtils.i("base"+map.toString());
            presenter.hxmsg_indb(map);
        }
    }

}
