package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class MomentsActionsTest extends MomentsTestBase {

    /** The discover feed, loaded; its row 2 is the seeded post 1 (3 likes, 2 comments). */
    static RecyclerView discover(Activity home) {
        RecyclerView list = feed(momentsTab(home), 1);
        waitFor(() -> ((MomentsListAdapter) list.getAdapter()).getDatas().size() == 3);
        return list;
    }

    JsonArray comments(String friendsId) {
        return server.store().find("moments", "friends_id", friendsId).getAsJsonArray("comments");
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        row(list, 2).findViewById(R.id.moment_comment).performClick();
        popup(R.id.zan);
        waitToast("点赞成功");
        assertEquals("点赞 4", text(row(list, 2), R.id.zan));
        assertEquals(1, server.store().where("friend_zans", "friends_id", "1").size());

        row(list, 2).findViewById(R.id.moment_comment).performClick();
        popup(R.id.zan);
        waitToast("取消点赞");
        assertEquals("点赞 3", text(row(list, 2), R.id.zan));
        assertTrue(server.store().where("friend_zans", "friends_id", "1").isEmpty());
    }

    @Test
    public void commentAndReply() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        row(list, 2).findViewById(R.id.moment_comment).performClick();
        popup(R.id.comment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) home.findViewById(R.id.circleEt)).setText("好看");
        click(home.getWindow().getDecorView(), R.id.have_input_send);
        waitFor(() -> comments("1").size() == 3);
        JsonObject c = comments("1").get(2).getAsJsonObject();
        assertEquals("好看", c.get("content").getAsString());
        assertEquals("0", c.get("to_uid").getAsString());
        RecyclerView rows = row(list, 2).findViewById(R.id.commentList);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // a tap on the seller's answer replies to it
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ((EditText) home.findViewById(R.id.circleEt)).setText("多少钱");
        click(home.getWindow().getDecorView(), R.id.have_input_send);
        waitFor(() -> comments("1").size() == 4);
        c = comments("1").get(3).getAsJsonObject();
        assertEquals("101", c.get("to_uid").getAsString());
        assertEquals("2", c.get("to_uid_type").getAsString());
        RecyclerView rows2 = row(list, 2).findViewById(R.id.commentList);
        waitFor(() -> rows2.getAdapter().getItemCount() == 4);
        idle();
        assertEquals("测试买家回复阳光童装厂:多少钱",
                text(rows2.findViewHolderForAdapterPosition(3).itemView, R.id.commentTv));
    }

    @Test
    public void followASellerFromTheFeed() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        row(list, 0).findViewById(R.id.attention).performClick();
        waitToast("关注成功");
        assertNotNull(server.store().find("follows", "store_id", "1"));
        // the followed feed now holds the seller's two posts
        View moments = momentsTab(home);
        RecyclerView followed = feed(moments, 0);
        row(followed, 0);
        drag((View) followed.getParent(), 400);
        waitFor(() -> ((MomentsListAdapter) followed.getAdapter()).getDatas().size() == 2);

        row(list, 0).findViewById(R.id.attention).performClick();
        waitToast("取消关注");
        assertTrue(server.store().where("follows", "store_id", "1").isEmpty());
    }
}
