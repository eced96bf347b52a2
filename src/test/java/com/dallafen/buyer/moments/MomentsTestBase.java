package com.dallafen.buyer.moments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Steps shared by the moments (圈子) tests. */
public abstract class MomentsTestBase extends AppTestBase {

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the "圈子" tab of the home screen and gives the tab's view. */
    protected static View momentsTab(Activity home) {
        ((View) findText(home.getWindow().getDecorView(), "圈子").getParent()).performClick();
        idle();
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no moments tab");
    }

    /** The feed list of page `index` (0 关注, 1 发现, 2 推荐). */
    protected static RecyclerView feed(View moments, int index) {
        ViewPager pager = moments.findViewById(R.id.vp_fragment);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recycler_moments);
    }

    /** The row view of item `position` (laid out on screen). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }

    /** Drags a pull-to-refresh layout by dy pixels (down > 0 refreshes, up < 0 loads more). */
    protected static void drag(View ptr, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        float y = dy > 0 ? ptr.getHeight() / 4f : ptr.getHeight() * 3 / 4f;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Waits until `from` has started an Activity of class `cls` (network replies may come first) and gives its Intent. */
    protected static Intent waitStarted(Activity from, Class<?> cls) {
        return waitStarted(from, cls.getName());
    }

    protected static Intent waitStarted(Activity from, String className) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName());
        });
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Taps an item (R.id.zan, R.id.comment, R.id.forward) of the like/comment popup shown last. */
    protected static void popup(int id) {
        View root = null;
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : (List<?>) views.get(global.getMethod("getInstance").invoke(null))) {
                if (((View) v).findViewById(R.id.tv_zan) != null) {
                    root = (View) v;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (root == null) {
            throw new AssertionError("no popup shown");
        }
        root.findViewById(id).performClick();
        idle();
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** Adds `count` more shown text posts of store 3 to the API stand-in, older than the seeded ones. */
    protected void addPosts(int count) {
        for (int i = 0; i < count; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("friends_id", String.valueOf(100 + i));
            m.addProperty("suid", "103");
            m.addProperty("store_id", "3");
            m.addProperty("good_id", "");
            m.addProperty("friendstype", "0");
            m.addProperty("friendstitle", "旧动态" + i);
            m.addProperty("friendsimg", "");
            m.addProperty("imgnum", "0");
            m.addProperty("friendvideo", "");
            m.addProperty("views", "0");
            m.addProperty("zan", "0");
            m.addProperty("time", String.format("2018-02-%02d 08:00:00", 28 - i));
            m.addProperty("status", "1");
            m.addProperty("is_recommend", "0");
            server.store().list("moments").add(m);
        }
    }
}
