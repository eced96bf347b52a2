/*
 * Exercises the actions on a feed post: like, comment, reply, follow and buy, both logged in and
 * logged out. Each action is checked on the row's views and in the server store. Most tests act on
 * row 2 of the discover feed, which is seeded post 1 with 3 likes and 2 comments, so the expected
 * numbers start from there. One like shows "点赞 4", and a new comment lands at index 2 of the
 * stored comments. Views inside a row are looked up again after each server reply, because the row
 * can be rebound and older references would point at stale views.
 */
package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsListAdapter;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class MomentsActionsTest extends MomentsTestBase {

    /** The comment list of the seeded post 1's row in the discover feed. */
    static RecyclerView commentRows(RecyclerView list) {
        // Fetched afresh on every call, because the row's comment list is rebuilt when the app
        // receives a reply and a kept reference would go stale.
        return row(list, 2).findViewById(R.id.commentList);
    }

    JsonArray comments(String friendsId) {
        // Reads the comments array of the stored moment whose friends_id matches. Calling it
        // inside waitFor sees entries added after the call began.
        return server.store().find("moments", "friends_id", friendsId).getAsJsonArray("comments");
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 2, R.id.zan);
        waitToast("点赞成功");
        // 3 seeded likes plus this one gives the label "点赞 4". The unlike below brings it back to
        // "点赞 3" and removes the friend_zans record.
        assertEquals("点赞 4", text(row(list, 2), R.id.zan));
        assertEquals(1, server.store().where("friend_zans", "friends_id", "1").size());

        tapInRowPopup(list, 2, R.id.zan);
        waitToast("取消点赞");
        assertEquals("点赞 3", text(row(list, 2), R.id.zan));
        assertTrue(server.store().where("friend_zans", "friends_id", "1").isEmpty());
    }

    @Test
    public void commentAndReply() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 2, R.id.comment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) home.findViewById(R.id.circleEt)).setText("好看");
        click(home.getWindow().getDecorView(), R.id.have_input_send);
        // 2 seeded comments plus the new one gives 3; the new one is at index 2.
        waitFor(() -> comments("1").size() == 3);
        JsonObject c = comments("1").get(2).getAsJsonObject();
        assertEquals("好看", c.get("content").getAsString());
        // A plain comment on the post carries to_uid "0"; only a reply names a target user.
        assertEquals("0", c.get("to_uid").getAsString());
        // the row is drawn anew once the app has the reply: look it up each time
        waitFor(() -> commentRows(list).getAdapter().getItemCount() == 3);

        // a tap on the seller's answer replies to it
        commentRows(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ((EditText) home.findViewById(R.id.circleEt)).setText("多少钱");
        click(home.getWindow().getDecorView(), R.id.have_input_send);
        waitFor(() -> comments("1").size() == 4);
        c = comments("1").get(3).getAsJsonObject();
        // Position 1 of the comment list is the seller's answer, so the reply targets that
        // commenter: user 101 with to_uid_type 2.
        assertEquals("101", c.get("to_uid").getAsString());
        assertEquals("2", c.get("to_uid_type").getAsString());
        waitFor(() -> commentRows(list).getAdapter().getItemCount() == 4);
        idle();
        // A reply is shown as the buyer's name, "回复", the seller's name, a colon, then the text.
        assertEquals("测试买家回复阳光童装厂:多少钱",
                text(commentRows(list).findViewHolderForAdapterPosition(3).itemView, R.id.commentTv));
    }

    @Test
    public void twoCommentsSentBeforeEitherIsAnsweredBothShow() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        // the server answers only once both are sent
        synchronized (server.store()) {
            // Holding the store's monitor keeps both sends waiting unanswered. This tests that the
            // second pending comment does not overwrite the first.
            for (String words : new String[]{"好看", "多少钱"}) {
                tapInRowPopup(list, 2, R.id.comment);
                ((EditText) home.findViewById(R.id.circleEt)).setText(words);
                home.findViewById(R.id.have_input_send).performClick();
            }
        }
        // Once the lock is released both replies arrive: 2 seeded comments plus 2 new ones gives 4
        // rows.
        waitFor(() -> commentRows(list).getAdapter().getItemCount() == 4);
        idle();
        String shown = text(commentRows(list).findViewHolderForAdapterPosition(2).itemView, R.id.commentTv)
                + text(commentRows(list).findViewHolderForAdapterPosition(3).itemView, R.id.commentTv);
        // Only the presence of both texts is checked, not which of positions 2 and 3 each one
        // took.
        assertTrue(shown, shown.contains("好看") && shown.contains("多少钱"));
    }

    @Test
    public void followASellerFromTheFeed() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        // Row 0 is the newest post, from store 1; its follow button toggles, so the second tap
        // below removes the follow record.
        row(list, 0).findViewById(R.id.attention).performClick();
        waitToast("关注成功");
        assertNotNull(server.store().find("follows", "store_id", "1"));
        // the followed feed now holds the seller's two posts
        View moments = momentsTab(home);
        RecyclerView followed = feed(moments, 0);
        row(followed, 0);
        // A positive pull refreshes the followed feed, which now takes in store 1's two posts.
        pull((View) followed.getParent(), 400);
        waitFor(() -> posts(followed) == 2);

        row(list, 0).findViewById(R.id.attention).performClick();
        waitToast("取消关注");
        assertTrue(server.store().where("follows", "store_id", "1").isEmpty());
    }

    @Test
    public void loggedOutActionsAskToLogIn() throws Exception {
        // Logged out, like and follow open an alert, while comment and forward only toast. The
        // comment box stays hidden and no friend_zans or follows record is written.
        Activity home = launch();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 2, R.id.zan);
        assertEquals("您还未登录，请先登录", message(alert()));
        alert().dismiss();
        tapInRowPopup(list, 2, R.id.comment);
        waitToast("请登录再评论");
        assertEquals(View.GONE, home.findViewById(R.id.editTextBodyLl).getVisibility());
        tapInRowPopup(list, 2, R.id.forward);
        waitToast("请登录再转发");
        row(list, 0).findViewById(R.id.attention).performClick();
        idle();
        assertEquals("您还未登录，请先登录", message(alert()));
        assertTrue(server.store().list("friend_zans").size() == 0 && server.store().list("follows").size() == 0);
    }

    @Test
    public void aLoginEndedElsewhereIsAskedAgain() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        // the buyer logs in on another phone: this token is no longer valid
        server.store().user("1").addProperty("token", "elsewhere");
        tapInRowPopup(list, 2, R.id.zan);
        waitFor(() -> alert() != null);
        assertEquals("您还未登录，请先登录", message(alert()));
        alert().dismiss();
        row(list, 0).findViewById(R.id.attention).performClick();
        waitFor(() -> alert() != null);
        // substring(3) drops the three characters "点赞 ", leaving the count; it stays 3 because the
        // like was refused.
        assertEquals("3", text(row(list, 2), R.id.zan).substring(3));
        assertTrue(server.store().list("friend_zans").size() == 0 && server.store().list("follows").size() == 0);
    }

    @Test
    public void aBlankCommentIsRefused() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 2, R.id.comment);
        ((EditText) home.findViewById(R.id.circleEt)).setText("   ");
        // Whitespace-only text still leaves the send button shown. The refusal comes back as the
        // "参数错误" toast, and neither the store nor the row gains a comment.
        assertEquals(View.VISIBLE, home.findViewById(R.id.have_input_send).getVisibility());
        click(home.getWindow().getDecorView(), R.id.have_input_send);
        waitToast("参数错误");
        assertEquals(2, comments("1").size());
        assertEquals(2, ((RecyclerView) row(list, 2).findViewById(R.id.commentList)).getAdapter().getItemCount());
    }

    @Test
    public void buyFromTheFeedUnlessTheProductIsOffTheShelf() throws Exception {
        // Buying needs no login: the row's buy button starts ProductDetailActivity with good_id
        // "1" of post 1.
        Activity home = launch();
        RecyclerView list = discover(home);
        row(list, 2).findViewById(R.id.moments_buy).performClick();
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("good_id"));

        // The row only learns of the new status after a refresh, so the test pulls down and waits
        // until the adapter's item 2 reports good_status "0" before tapping buy again.
        server.store().find("goods", "good_id", "1").addProperty("status", "0");
        row(list, 0);
        pull((View) list.getParent(), 400);
        waitFor(() -> "0".equals(((MomentsListAdapter) list.getAdapter()).getDatas().get(2).getGood_status()));
        row(list, 2).findViewById(R.id.moments_buy).performClick();
        waitToast("该商品已下架无法购买");
    }
}
