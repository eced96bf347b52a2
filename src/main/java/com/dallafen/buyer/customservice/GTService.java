/*
 * Handles push SDK events as an intent service, and only payload messages do real work. The
 * payload bytes are parsed as JSON into a PushMessage and the application is flagged as having a
 * new system message. The message then goes to the application's notifierUtils, but only while the
 * user is logged in and that notifier is non-null. Client id and command results are only logged,
 * and the other events are ignored.
 */
package com.dallafen.buyer.customservice;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.customservice.model.PushMessage;

public class GTService extends GTIntentService {

    public GTService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload is turned into a String with the platform default charset, both for the log
        // line and for parsing.
        Log.e("GTIntentService", "CONTENT=" + new String(gtTransmitMessage.getPayload()));
        String content = new String(gtTransmitMessage.getPayload());

        Gson gson = new Gson();
        PushMessage model = gson.fromJson(content, PushMessage.class);
        if (content != null) {
            // The flag is set even when the user is not logged in, so the new-message state
            // survives until a later check.
            AntBuyerApplication.getInstance().setIsNewSystemMsg(true);
            if (AntBuyerApplication.getInstance().isLogin() && AntBuyerApplication.notifierUtils != null) {

                AntBuyerApplication.notifierUtils.onNewMsg(model);
            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("GTIntentService", "cmdMessage=" + gtCmdMessage.toString());
    }

}
