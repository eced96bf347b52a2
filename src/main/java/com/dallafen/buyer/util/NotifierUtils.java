/*
 * Turns a PushMessage into a vibration, a notification sound and a status-bar notification that
 * opens the screen named by the message's link type. init must run first, because it stores the
 * context and the notification, audio and vibrator services that later calls use. onNewMsg runs
 * viberateAndPlayTone and then sendNotification. The tone step is throttled by the shared
 * lastNotifiyTime and reuses a Ringtone created on first use. Its early returns and caught
 * exceptions never stop the notification step.
 */
package com.dallafen.buyer.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customservice.model.PushMessage;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;

public class NotifierUtils {
    private NotificationManager notificationManager;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected long lastNotifiyTime;
    private Context appContext;
    Ringtone ringtone = null;

    /**
     * The passed context is kept as given and used for all later builders and PendingIntents.
     */
    public void init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager=(AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator=(Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * handle the message
     *
     * @param message
     */
    public synchronized void onNewMsg(PushMessage message) {
        // Because the method is synchronized, concurrent onNewMsg calls on one instance run one at
        // a time, so throttle checks and notification posts do not interleave.
        viberateAndPlayTone(message);

        sendNotification(message, false);
    }


    /**
     * send it to notification bar
     * This can be override by subclass to provide customer implementation
     *
     * @param message
     */
    protected void sendNotification(PushMessage message, boolean isForeground) {
        String pushContent = message.getContent();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext);
        mBuilder.setContentTitle(message.getTitle());
        mBuilder.setContentText(pushContent);
        mBuilder.setSmallIcon(R.mipmap.icon_ant);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.icon_ant));
       // The notification also requests the default sound and vibration, in addition to the manual
       // vibration done in viberateAndPlayTone.
       mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND| NotificationCompat.DEFAULT_VIBRATE);
         mBuilder.setTicker(message.getContent());
        mBuilder.setOngoing(false);
        mBuilder.setAutoCancel(true);
        Intent intent = new Intent();
        // link_type must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException, which propagates out of onNewMsg. A type outside 0–3, or an empty
        // link_id, leaves the Intent with no target class.
        int type=Integer.parseInt(message.getLink_type());
        switch (type){
            case 0://首页
                if(!TextUtils.isEmpty(message.getLink_id())){
                    intent.setClass(appContext, HomeActivity.class);
                    // Only on this exact content, and only if a user is stored, is is_member set
                    // to "1" and the user saved back.
                    if(message.getContent().equals("会员审核通过")){
                        UserModel userModel= PersonalInformationUtils.getUserModelInformationUtils(appContext);
                        if (userModel != null) {
                            userModel.setIs_member("1");
                            PersonalInformationUtils.setUserModelInformationUtils(appContext,userModel);
                        }
                    }
                }
                break;
            case 1://店铺详情
                if(!TextUtils.isEmpty(message.getLink_id())){
                    intent.putExtra("store_id",message.getLink_id());
                    intent.setClass(appContext, ShopStoreActivity.class);
                 }
                break;
            case 2://商品
                if(!TextUtils.isEmpty(message.getLink_id())){
                    intent.putExtra("good_id",message.getLink_id());
                    intent.setClass(appContext, ProductDetailActivity.class);
                }
                break;
            case 3://朋友圈详情
                if(!TextUtils.isEmpty(message.getLink_id())){
                    intent.putExtra("friend_id",message.getLink_id());
                    intent.setClass(appContext, FriendCircleDeatilActivity.class);
                }
                break;
            default:
                break;

        }

        // Every notification uses request code 100, so FLAG_UPDATE_CURRENT swaps the newest
        // message's extras into the existing PendingIntent; FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 100, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // get the notification id
        int notifyId = 1;

        Notification notification = mBuilder.build();
        // With the fixed id 1, each new notification replaces the previous one in the status bar
        // instead of stacking.
        notificationManager.notify(notifyId, notification);
    }

    public void viberateAndPlayTone(PushMessage message) {
        // If the last tone was under 1000 ms ago the method returns; e.g. messages at 0 ms and 600
        // ms give one vibration, and a third at 1200 ms vibrates again. lastNotifiyTime starts at
        // 0, so the first call passes.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }
        try {
            // The timestamp is set before the silent-mode check, so messages that arrive in silent
            // mode still restart the 1-second window.
            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }

            // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; repeat
            // index -1 plays it once.
            long[] pattern = new long[]{0, 180, 80, 120};
            vibrator.vibrate(pattern, -1);


            // The ringtone is created once and cached; if the system returns none, the method
            // stops here and the next call tries again.
            if (ringtone == null) {
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                if (ringtone == null) {
                    return;
                }
            }

            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;
                ringtone.play();

                // on samsung devices, stop the ringtone after 3s if it is still playing
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                    // After 3000 ms the thread stops the same cached ringtone if it is still
                    // playing; any exception there is swallowed.
                    Thread ctlThread = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ctlThread.start();
                }

            }
        } catch (Exception e) {
            // Errors from the system services are only printed.
            e.printStackTrace();
        }
    }
}
