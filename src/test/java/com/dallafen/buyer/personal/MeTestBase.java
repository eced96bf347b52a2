package com.dallafen.buyer.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.personal.main.PersonalFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps shared by the "me" tab, address and funds tests. */
public abstract class MeTestBase extends AppTestBase {

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the "我的" tab of the home screen and gives its fragment (what home started before is set aside). */
    protected static PersonalFragment meTab(Activity home) {
        ((View) findText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        idle();
        while (started(home) != null) {
            idle();
        }
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return (PersonalFragment) f;
            }
        }
        throw new AssertionError("no me tab");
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

    /** Clicks a view of `a`; toasts shown before are forgotten. */
    protected static void tap(Activity a, int id) {
        ShadowToast.reset();
        click(a.getWindow().getDecorView(), id);
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The alert (not a loading dialog) shown last and still showing, or null. */
    protected static AlertDialog alert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getTitle().length() > 0) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    protected static AlertDialog waitAlert(String title) {
        waitFor(() -> alert() != null && title.contentEquals(shadowOf(alert()).getTitle()));
        return alert();
    }

    /** Presses an alert's button and lets the main looper run. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** The class name of the Activity that `from` started last (taken off the list), or null. */
    protected static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Waits until `from` has started an Activity and gives its class name (or action). */
    protected static String waitStarted(Activity from) {
        String[] name = new String[1];
        waitFor(() -> (name[0] = started(from)) != null);
        return name[0];
    }

    /** Hands the result `child` finished with to `parent`, which started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Calls the API stand-in as another party would (a seller, the platform's staff). */
    protected JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/index.php/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
    }

    /** A row of the stand-in's `list` for the seeded buyer (uid 1), e.g. a real-name record. */
    protected JsonObject row(String list, String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        synchronized (server.store()) {
            server.store().list(list).add(o);
        }
        return o;
    }
}
