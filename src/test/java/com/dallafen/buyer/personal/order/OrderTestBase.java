package com.dallafen.buyer.personal.order;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the order and refund tests: seeded orders, the order lists and their rows, the pay password. */
public abstract class OrderTestBase extends MeTestBase {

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

    /** The order list screen that the test opened last. */
    protected AllOrderActivity orders;

    /** From the "me" tab's order `entry`, the list of the tab of class `tab` once it shows `rows` orders. */
    protected ListView openOrderList(int entry, Class<? extends Fragment> tab, int rows) throws Exception {
        orders = openFromMe(entry);
        ListView l = list(tab(orders, tab));
        waitFor(() -> l.getAdapter().getCount() == rows);
        return l;
    }

    /** The order tab of class `cls`, once its page is shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(AppCompatActivity a, Class<T> cls) {
        waitFor(() -> find(a, cls) != null);
        return (T) find(a, cls);
    }

    private static Fragment find(AppCompatActivity a, Class<?> cls) {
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

    /** Taps the button `id` of a row as its adapter draws it (the button acts on that row). */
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

    /** A finger drags an order tab's list by dy (down > 0 refreshes, up < 0 loads more at the list's end). */
    public static void pullOrders(Fragment tab, float dy) {
        ListView l = list(tab);
        l.setSelection(dy < 0 ? l.getAdapter().getCount() - 1 : 0);
        idle();
        pull(tab.getView().findViewById(R.id.pullToRefresh_layout), dy);
    }

    /** Types the pay password into the password dialog on screen and taps OK. */
    public static void enterPassword() {
        enterPassword(BUYER_PASSWORD);
    }

    public static void enterPassword(String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_pay_password)).setText(password);
        d.findViewById(R.id.tv_pwd_ok).performClick();
        idle();
    }
}
