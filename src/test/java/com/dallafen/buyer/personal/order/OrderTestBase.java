package com.dallafen.buyer.personal.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the order and refund tests: seeded orders, the "me" tab's entries, lists, dialogs. */
public abstract class OrderTestBase extends AppTestBase {

    /** The seeded buyer's orders: one shipped (store 1), one received and not reviewed (store 2). */
    public static final String SHIPPED = "201803010930000001";
    public static final String DONE = "201802200930000001";

    /** A copy of the seeded shipped order under a new number and status, newer than the seeded ones. */
    public JsonObject addOrder(String number, String status) {
        JsonObject o = server.store().find("orders", "ordernumber", SHIPPED).deepCopy();
        o.addProperty("ordernumber", number);
        o.addProperty("ordertype", status);
        o.addProperty("createtime", "2018-04-01 10:00:" + number.substring(number.length() - 2));
        server.store().list("orders").add(o);
        return o;
    }

    public JsonObject order(String number) {
        return server.store().find("orders", "ordernumber", number);
    }

    /** From the app's start, logged in: the "me" tab, then one of its entries; returns the home screen. */
    public static Activity openMe(int entry) throws Exception {
        Activity home = launch();
        logIn();
        ((View) findText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        idle();
        click(home.getWindow().getDecorView(), entry);
        return home;
    }

    public static AllOrderActivity openOrders(int entry) throws Exception {
        return follow(openMe(entry));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findText(View v, String text) {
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(AppCompatActivity a, Class<T> cls) {
        waitFor(() -> find(a, cls) != null);
        return (T) find(a, cls);
    }

    public static Fragment find(AppCompatActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    public static void select(AllOrderActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(index).select();
        idle();
    }

    public static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.order_list);
    }

    /** A row of the list as its adapter draws it (its buttons act on that row). */
    public static View row(ListView l, int pos) {
        return l.getAdapter().getView(pos, null, l);
    }

    public static void clickRow(ListView l, int pos, int id) {
        row(l, pos).findViewById(id).performClick();
        idle();
    }

    /** The order numbers the rows show. */
    public static List<String> numbers(ListView l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            out.add(text(row(l, i), R.id.tv_product_name));
        }
        return out;
    }

    /** A finger drags the list's pull layout by dy (down > 0 refreshes, up < 0 loads more at the list's end). */
    public static void pull(Fragment f, float dy) {
        ListView l = list(f);
        l.setSelection(dy < 0 ? l.getAdapter().getCount() - 1 : 0);
        idle();
        View ptr = f.getView().findViewById(R.id.pullToRefresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 600;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Waits until `from` (or a screen after it) has started an Activity of class `cls`. */
    public static Intent waitStarted(Activity from, Class<?> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Taps the right-hand (confirming) button of the alert on screen. */
    public static void confirmAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types the pay password into the password dialog on screen and taps OK. */
    public static void enterPassword() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_pay_password)).setText(BUYER_PASSWORD);
        d.findViewById(R.id.tv_pwd_ok).performClick();
        idle();
    }
}
