package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.view.MomentsFragment;

import org.junit.Test;

public class MomentsFeedTest extends AppTestBase {

    @Test
    public void feedsSwitch() throws Exception {
        Activity home = launch();
        View moments = openMomentsTab(home);
        RecyclerView discover = feed(moments, 1);
        waitFor(() -> rows(discover) == 3);
        System.out.println("OK " + rows(discover));
    }

    static View openMomentsTab(Activity home) {
        View tab = findText(home.getWindow().getDecorView(), "圈子");
        ((View) tab.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no moments tab");
    }

    static RecyclerView feed(View moments, int index) {
        ViewPager pager = moments.findViewById(R.id.vp_fragment);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recycler_moments);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
