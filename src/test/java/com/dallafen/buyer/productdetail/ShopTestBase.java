package com.dallafen.buyer.productdetail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Steps a person takes on the product and store screens (issue 10's tests). */
public abstract class ShopTestBase extends AppTestBase {

    /** From the app's start: taps home-feed clearance tile `tile` (ll_sale_1 is good 1, ll_sale_3 good 3) once the feed is in. */
    protected static ProductDetailActivity openFromHome(int tile) throws Exception {
        ProductDetailActivity detail = open(tapWhenLoaded(launch(), tile));
        waitFor(() -> text(detail, R.id.tv_product_name).length() > 0);
        drain(detail);
        return detail;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays a view out on a phone-sized area, as the window would, so lists and pagers build their rows. */
    protected static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /** Taps row `pos` of a list or grid as a finger would. */
    protected static void tapRow(AbsListView list, int pos) {
        layOut(list.getRootView());
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The next screen `from` started, past the permission requests the home screen makes. */
    protected static Intent next(Activity from) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Forgets the screens started so far (the login's way home, the home screen's permission requests). */
    protected static void drain(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(a).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Opens the next screen `from` started, as follow() does. */
    protected static <T extends Activity> T go(Activity from) throws ClassNotFoundException {
        return open(next(from));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent i) throws ClassNotFoundException {
        assertNotNull("nothing was started", i);
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** Taps `id` on the home screen until the feed behind it is in and it opens a screen. */
    protected static Intent tapWhenLoaded(Activity home, int id) {
        drain(home);
        Intent[] started = new Intent[1];
        waitFor(() -> {
            click(home.getWindow().getDecorView(), id);
            started[0] = next(home);
            return started[0] != null;
        });
        return started[0];
    }

    protected static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** A finger scrolling the list of a pull-to-refresh frame to its end, then dragging it further up (load more). */
    protected static void pullUp(View frame) {
        AbsListView list = null;
        for (int i = 0; i < ((ViewGroup) frame).getChildCount(); i++) {
            View child = ((ViewGroup) frame).getChildAt(i);
            list = child instanceof AbsListView ? (AbsListView) child : list;
        }
        layOut(frame.getRootView());
        list.setSelection(list.getCount() - 1);
        layOut(frame.getRootView());
        long t = android.os.SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f, bottom = frame.getHeight() - 10;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, bottom - 40, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the API stand-in as another party would (here: the chat relay's history). */
    protected String callServer(String path, String... fieldsAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fieldsAndValues[i]).append('=')
                        .append(URLEncoder.encode(fieldsAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/index.php/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
