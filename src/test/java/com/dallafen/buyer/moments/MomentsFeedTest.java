/*
 * Drives the three pages of the moments tab (followed, discover, recommended) while logged out. On
 * discover it checks paging: 12 extra posts plus the 3 seeded ones make 15, the first page shows
 * 10, and one pull up loads the remaining 5. A further pull up toasts that there is no more data,
 * and a pull down resets the feed to the first 10. The recommended page shows its one post. The
 * followed page shows no posts, and tapping its placeholder asks to log in, then starts
 * LoginActivity.
 */
package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallafen.buyer.R;
import com.dallafen.buyer.login.LoginActivity;

import org.junit.Test;

public class MomentsFeedTest extends MomentsTestBase {

    @Test
    public void tabsSwitchRefreshAndLoadMore() throws Exception {
        addPosts(12);
        Activity home = launch();
        View moments = momentsTab(home);
        TabLayout tabs = moments.findViewById(R.id.tablayout);
        // The discover page at index 1 is the tab selected on opening.
        assertEquals(1, tabs.getSelectedTabPosition());
        RecyclerView discover = feed(moments, 1);
        waitFor(() -> posts(discover) == 10);
        assertEquals("春季新款即将上市，敬请期待。", text(row(discover, 0), R.id.product_describe));

        // text posts drawn in the rows of the video and photo posts show neither
        for (int i = 3; i < 10; i++) {
            // Rows 3 to 9 are added text posts. Their views may be recycled from the video and
            // photo rows above, so the test checks that both media views are hidden.
            assertEquals(View.GONE, row(discover, i).findViewById(R.id.multiImageView).getVisibility());
            assertEquals(View.GONE, row(discover, i).findViewById(R.id.rl_video).getVisibility());
        }
        pull((View) discover.getParent(), -400);
        waitFor(() -> posts(discover) == 15);
        row(discover, 14);
        pull((View) discover.getParent(), -400);
        waitToast("没有更多数据");
        row(discover, 0);
        pull((View) discover.getParent(), 400);
        // Refreshing replaces the 15 loaded posts with the first page of 10 again.
        waitFor(() -> posts(discover) == 10);

        tabs.getTabAt(2).select();
        idle();
        RecyclerView recommended = feed(moments, 2);
        waitFor(() -> posts(recommended) == 1);
        assertEquals("加绒牛仔裤到货，欢迎拿货！", text(row(recommended, 0), R.id.product_describe));

        tabs.getTabAt(0).select();
        idle();
        RecyclerView followed = feed(moments, 0);
        // Logged out, the followed feed holds no posts; its row 0 is a prompt whose first child
        // opens the login alert.
        assertEquals(0, posts(followed));
        ((ViewGroup) row(followed, 0)).getChildAt(0).performClick();
        idle();
        assertNotNull(alert());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
