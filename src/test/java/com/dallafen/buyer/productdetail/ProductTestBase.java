package com.dallafen.buyer.productdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;

import org.robolectric.RuntimeEnvironment;

/** Steps a person takes on the product and store screens. */
public abstract class ProductTestBase extends AppTestBase {

    /** From the app's start: taps home-feed clearance tile `tile` (ll_sale_1 is good 1, ll_sale_3 good 3) once the feed is in. */
    protected static ProductDetailActivity openFromHome(int tile) throws Exception {
        ProductDetailActivity detail = open(tapWhenLoaded(launch(), tile));
        waitFor(() -> text(detail, R.id.tv_product_name).length() > 0);
        forgetStarted(detail);
        return detail;
    }

    /** Taps `id` on the home screen until the feed behind it is in and it opens a screen. */
    protected static Intent tapWhenLoaded(Activity home, int id) {
        forgetStarted(home);
        Intent[] started = new Intent[1];
        waitFor(() -> {
            click(home.getWindow().getDecorView(), id);
            started[0] = next(home);
            return started[0] != null;
        });
        return started[0];
    }

    /** Lays a view out on a phone-sized area, as the window would, so lists and pagers build their rows. */
    protected static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /** The popup window shown last (the add-to-cart sheet, a sort menu, the city list). */
    protected static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** A finger scrolling the list of a pull-to-refresh frame to its end, then dragging it further up (load more). */
    protected static void pullUp(View frame) {
        for (int i = 0; i < ((ViewGroup) frame).getChildCount(); i++) {
            if (((ViewGroup) frame).getChildAt(i) instanceof AbsListView) {
                AbsListView list = (AbsListView) ((ViewGroup) frame).getChildAt(i);
                layOut(frame.getRootView());
                list.setSelection(list.getCount() - 1);
            }
        }
        // these screens are laid out here, as their window would
        layOut(frame.getRootView());
        pull(frame, 20 - frame.getHeight());
    }
}
