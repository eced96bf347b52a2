// Stand-in for the EaseUI chat library's EaseNotifier: posts a system notification for a new chat
// message from the app's EaseNotificationInfoProvider.
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
    private static final int NOTIFY_ID = 555;

    private Context appContext;
    private NotificationManager notificationManager;
    private EaseNotificationInfoProvider notificationInfoProvider;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public EaseNotifier init(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return this;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        String title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
        String text = ticker;
        int smallIcon = 0;
        Intent intent = null;
        if (notificationInfoProvider != null) {
            title = notificationInfoProvider.getTitle(message);
            ticker = notificationInfoProvider.getDisplayedText(message);
            // getLatestText always gets one sender and one message here, whereas EaseNotifier
            // counts the senders and messages notified since its last reset.
            text = notificationInfoProvider.getLatestText(message, 1, 1);
            smallIcon = notificationInfoProvider.getSmallIcon(message);
            intent = notificationInfoProvider.getLaunchIntent(message);
        }
        if (smallIcon == 0) {
            smallIcon = appContext.getApplicationInfo().icon;
        }
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posts on every call, with no foreground, silent-message or settings check and no sound
        // or vibration, unlike EaseNotifier.
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
