/*
 * Drives the forward-log screen of an agent buyer, opened from the "me" tab. Each test first
 * records forwards on the server with `forwarded`, then opens the screen and checks the goods tab
 * and the circle tab through `list`, which finds a tab fragment's list by the fragment's class.
 * The second test covers the no-data view and its retry, which reloads the list.
 */
package com.dallafen.buyer.personal.forward;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.forward.fragment.ForwardFriendFragment;
import com.dallafen.buyer.personal.forward.fragment.ForwardProductFragment;
import com.dallafen.buyer.productdetail.ProductDetailActivity;

import org.junit.Test;

public class ForwardLogTest extends MeTestBase {

    /**
     * Call this only once the tab's page exists, because getView() of a fragment with no view yet
     * is null and the cast chain then throws.
     */
    private static ListView list(ForwardLogActivity a, Class<? extends Fragment> tab) {
        return (ListView) fragment(a, tab).getView().findViewById(R.id.forward_list);
    }

    /**
     * Records one forward for `suid`, with ward_id fixed at "1". In these tests type "1" lands in
     * the goods tab with `id` as its good_id, and type "2" lands in the circle tab with `id` as
     * its friends_id.
     */
    private void forwarded(String type, String id, String suid) throws Exception {
        callServer("Common/forwardlog", "ward_id", "1", "for_id", suid, "forward_id", id, "forward_type", type);
    }

    @Test
    public void anAgentSeesForwardedGoodsAndPostsAndOpensThem() throws Exception {
        // The buyer becomes an agent before logging in, and the test then expects the forward
        // entry on the me tab to be visible.
        buyer().addProperty("agent", 1);
        // A goods forward of good 5 and a circle forward of post 3, both for suid 101, so each tab
        // should end up with exactly one row.
        forwarded("1", "5", "101");
        forwarded("2", "3", "101");
        loggedInMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_forward).getVisibility());
        click(home.getWindow().getDecorView(), R.id.rl_forward);
        ForwardLogActivity log = follow(home);

        ListView goods = list(log, ForwardProductFragment.class);
        // The list fills from an asynchronous request, so the count is polled rather than read
        // once.
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("儿童运动套装", text(row(goods, 0), R.id.tv_product_name));
        tapRow(goods, 0);
        assertEquals("5", ((ProductDetailActivity) follow(log)).getIntent().getExtras().getString("good_id"));

        // Tapping the tab titled "圈子" moves the pager to page 1, and the circle fragment's list is
        // looked up only after that.
        tapTab(log, "圈子");
        assertEquals(1, ((ViewPager) log.findViewById(R.id.viewpager)).getCurrentItem());
        ListView posts = list(log, ForwardFriendFragment.class);
        waitFor(() -> posts.getAdapter().getCount() == 1);
        assertEquals("春季新款即将上市，敬请期待。", text(row(posts, 0), R.id.tv_title));
        tapRow(posts, 0);
        FriendCircleDeatilActivity post = follow(log);
        // The post detail gets an empty friend_id extra and carries the post itself as a
        // serializable "bean" whose friends_id is "3", the id given to the second forward.
        assertEquals("", post.getIntent().getExtras().getString("friend_id"));
        assertEquals("3", ((FriendCircleModel.DataBean) post.getIntent().getExtras().getSerializable("bean")).getFriends_id());
    }

    @Test
    public void anEmptyForwardLogShowsTheEmptyView() throws Exception {
        // No forwards are recorded in this test, so the first load of the goods list is empty.
        buyer().addProperty("agent", 1);
        ForwardLogActivity log = openFromMe(R.id.rl_forward);
        ListView goods = list(log, ForwardProductFragment.class);
        // The no-data view is not inside the list; it sits two parents up, beside it.
        View empty = ((View) goods.getParent().getParent()).findViewById(R.id.ll_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, goods.getAdapter().getCount());
        // something forwarded since: the retry shows its row
        forwarded("1", "5", "101");
        click(empty, R.id.nodata);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        // A loaded row hides the no-data view with GONE, not INVISIBLE.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
