package com.dallafen.buyer.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.shopserver.AccountRoutes;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Login, register and password screens, reached from the app's start through the "me" tab's login row. */
public abstract class LoginTestBase extends AppTestBase {

    protected Activity home;

    /** Launch, tap the "我的" tab, then its login row. */
    protected LoginActivity openLogin() throws Exception {
        home = launch();
        ((View) findText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(home.getWindow().getDecorView(), R.id.ll_no_login);
        return follow(home);
    }

    protected static <T extends Activity> T tap(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
        return follow(a);
    }

    /** Taps `id` and waits for the toast `text`. */
    protected static void expectToast(Activity a, int id, String text) {
        ShadowToast.reset();
        click(a.getWindow().getDecorView(), id);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the stand-in sent by SMS to `mobile`, as the person reads it off the phone. */
    protected String sms(String mobile) {
        return String.valueOf(AccountRoutes.smsCodes(server.store()).get(mobile));
    }

    /** Makes the code's stored send time (pref `key`) ten minutes old. */
    protected static void ageCode(Activity a, String key) {
        PreferencesUtils.putString(a, key, new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date(System.currentTimeMillis() - 10 * 60 * 1000)));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
