package com.dallafen.buyer.personal.forward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.personal.MeEntryTestBase;
import com.dallafen.buyer.personal.forward.fragment.ForwardFriendFragment;
import com.dallafen.buyer.personal.forward.fragment.ForwardProductFragment;
import com.dallafen.buyer.productdetail.ProductDetailActivity;

import org.junit.Test;

public class ForwardLogTest extends MeEntryTestBase {

    private static ListView list(ForwardLogActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.forward_list);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static View row(ListView l, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        return l.getAdapter().getView(pos, null, l);
    }

    private void forwarded(String type, String id, String suid) throws Exception {
        post("Common/forwardlog", "ward_id", "1", "for_id", suid, "forward_id", id, "forward_type", type);
    }

    @Test
    public void anAgentSeesForwardedGoodsAndPostsAndOpensThem() throws Exception {
        buyer().addProperty("agent", 1);
        forwarded("1", "5", "101");
        forwarded("2", "3", "101");
        meTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_forward).getVisibility());
        click(home.getWindow().getDecorView(), R.id.rl_forward);
        ForwardLogActivity log = follow(home);

        ListView goods = list(log, ForwardProductFragment.class);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("儿童运动套装", ((TextView) row(goods, 0).findViewById(R.id.tv_product_name)).getText().toString());
        goods.performItemClick(row(goods, 0), 0, 0);
        assertEquals("5", ((ProductDetailActivity) follow(log)).getIntent().getExtras().getString("good_id"));

        ((View) findText(log.getWindow().getDecorView(), "圈子").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) log.findViewById(R.id.viewpager)).getCurrentItem());
        ListView posts = list(log, ForwardFriendFragment.class);
        waitFor(() -> posts.getAdapter().getCount() == 1);
        assertEquals("春季新款即将上市，敬请期待。", ((TextView) row(posts, 0).findViewById(R.id.tv_title)).getText().toString());
        posts.performItemClick(row(posts, 0), 0, 0);
        FriendCircleDeatilActivity post = follow(log);
        assertEquals("", post.getIntent().getExtras().getString("friend_id"));
        assertEquals("3", ((FriendCircleModel.DataBean) post.getIntent().getExtras().getSerializable("bean")).getFriends_id());
    }

    @Test
    public void anEmptyForwardLogShowsTheEmptyView() throws Exception {
        buyer().addProperty("agent", 1);
        ForwardLogActivity log = openFromMe(R.id.rl_forward);
        ListView goods = list(log, ForwardProductFragment.class);
        View empty = ((View) goods.getParent().getParent()).findViewById(R.id.ll_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, goods.getAdapter().getCount());
    }
}
