package com.dallafen.buyer.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The "me" tab's entries, reached from the app's start by the logged-in seeded buyer. */
public abstract class MeEntryTestBase extends AppTestBase {

    protected Activity home;

    /** Launch, log in, tap the "我的" tab. */
    protected Activity meTab() throws Exception {
        home = launch();
        logIn();
        ((View) findText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** From the "me" tab, tap an entry and open the screen it starts. */
    protected <T extends Activity> T openFromMe(int entry) throws Exception {
        meTab();
        click(home.getWindow().getDecorView(), entry);
        return follow(home);
    }

    protected static <T extends Activity> T tap(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
        return follow(a);
    }

    /** Waits until `a` has started an Activity of class `cls`, then opens it. */
    protected static <T extends Activity> T waitStarted(Activity a, Class<T> cls) {
        waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName());
        });
        return follow(a);
    }

    protected static View findText(View v, String text) {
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

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses a button of the latest dialog (an alert's positive is its second, confirming, button). */
    protected static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps item `pos` of the latest bottom item dialog (0 camera, 1 gallery). */
    protected static void pickItem(int pos) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(d.getListView().getChildAt(pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture on disk, as a gallery would hand it over. */
    protected static Uri picture() throws Exception {
        File f = File.createTempFile("pick", ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    protected JsonObject buyer() {
        return server.store().user("1");
    }

    /** Calls the API stand-in as another party would. */
    protected String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/index.php/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        byte[] reply = c.getInputStream().readAllBytes();
        return new String(reply, StandardCharsets.UTF_8);
    }
}
