package com.dallafen.buyer.moments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsListAdapter;
import com.dallafen.buyer.moments.view.MomentsFragment;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

/** Steps shared by the moments (圈子) tests. */
public abstract class MomentsTestBase extends AppTestBase {

    /** Taps the "圈子" tab of the home screen and gives the tab's view. */
    protected static View momentsTab(Activity home) {
        tapTab(home, "圈子");
        return fragment(home, MomentsFragment.class).getView();
    }

    /** The feed list of page `index` (0 关注, 1 发现, 2 推荐). */
    protected static RecyclerView feed(View moments, int index) {
        ViewPager pager = moments.findViewById(R.id.vp_fragment);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recycler_moments);
    }

    /** The posts a feed list holds. */
    protected static int posts(RecyclerView list) {
        return ((MomentsListAdapter) list.getAdapter()).getDatas().size();
    }

    /** The moments tab's discover feed, loaded: newest first, its row 2 is the seeded post 1 (3 likes, 2 comments). */
    protected static RecyclerView discover(Activity home) {
        RecyclerView list = feed(momentsTab(home), 1);
        waitFor(() -> posts(list) == 3);
        return list;
    }

    /** Opens the like/comment/forward popup of feed row `position` and taps its item `id` (R.id.zan, comment, forward). */
    protected static void tapInRowPopup(RecyclerView list, int position, int id) {
        row(list, position).findViewById(R.id.moment_comment).performClick();
        popup(id);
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
