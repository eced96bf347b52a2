package com.dallafen.buyer.shoplist;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the cart and order tests: the cart tab, its rows, the stand-in's state. */
abstract class CartTestBase extends AppTestBase {

    /** Adds to the logged-in buyer's cart as the product page does: {good, colour, size, number} each. */
    void addToCart(String[]... items) {
        String token = server.store().user("1").get("token").getAsString();
        for (String[] i : items) {
            String reply = callServer("B_cart/in_cart", "token", token, "cname", "", "cart_main_good_id", i[0], "good_sizecolor",
                    "{\"0\":{\"colorid\":\"" + i[1] + "\",\"sizeid\":\"" + i[2] + "\",\"number\":\"" + i[3] + "\"}}");
            if (!reply.contains("\"code\":200")) {
                throw new AssertionError(reply);
            }
        }
    }

    /** The stand-in's cart rows of the buyer. */
    List<JsonObject> carts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store().list("carts")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    String gnum(String goodId, String colorId, String sizeId) {
        for (JsonObject c : carts()) {
            if (c.get("good_id").getAsString().equals(goodId) && c.get("color_id").getAsString().equals(colorId)
                    && c.get("size_id").getAsString().equals(sizeId)) {
                return c.get("gnum").getAsString();
            }
        }
        return null;
    }

    List<JsonObject> orders(String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store().list("orders")) {
            if (e.getAsJsonObject().get("ordertype").getAsString().equals(status)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Taps the "进货单" tab of the home screen and waits until the cart is shown. */
    static View openCartTab(Activity home) {
        tapTab(home, "进货单");
        View root = fragment(home, ShopListFragment.class).getView();
        waitFor(() -> root.findViewById(R.id.ll_status).getVisibility() == View.VISIBLE
                || list(root).getAdapter().getItemCount() > 0);
        return root;
    }

    static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.shopping_list);
    }

    /** The row at adapter position `pos` of the cart list, laid out as the screen shows it. */
    static View cartRow(View root, int pos) {
        idle();
        RecyclerView rv = list(root);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 10000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps the view `id` of cart row `pos`, once the replies the cart waits for are in. */
    static void tapCartRow(View root, int pos, int id) {
        settle();
        cartRow(root, pos).findViewById(id).performClick();
        idle();
    }

    /** The shown dialog whose window holds `text`, or null. */
    static Dialog shownDialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && containsText(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    static boolean containsText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (containsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
