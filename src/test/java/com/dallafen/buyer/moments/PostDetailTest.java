/*
 * Checks the post detail screen, FriendCircleDeatilActivity, opened either from the discover
 * feed's row 2 or directly by an intent carrying friend_id. Comments sent from the screen are
 * checked both in the list and in the moment's stored comments array. Counts start from post 1's 2
 * seeded comments and 3 likes. Emoji travel as a colon-wrapped name and are shown again as the
 * emoji. Replies target the tapped comment's author. Logged out, the emoji panel asks to log in,
 * and an unknown id toasts that the post does not exist.
 */
package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.moments.seller_information.view.SellerInformationActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PostDetailTest extends MomentsTestBase {

    /** Opens post 1 (the third of the discover feed) from the moments tab. */
    static FriendCircleDeatilActivity openPost(Activity home) {
        // Row 2 of the discover feed is seeded post 1, and a tap on the row itself opens its
        // detail.
        row(discover(home), 2).performClick();
        return follow(home);
    }

    @Test
    public void detailWithCommentsEmojiLikeBuyAndSeller() throws Exception {
        Activity home = launch();
        logIn();
        FriendCircleDeatilActivity detail = openPost(home);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.commentList);
        // The two seeded comments must be loaded before the emoji comment is added as the third.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("加绒牛仔裤到货，欢迎拿货！", text(detail.getWindow().getDecorView(), R.id.content));
        assertEquals("有的，欢迎下单。", text(row(comments, 1), R.id.comment_content));

        // a comment written with the emoji panel travels with the emoji's name
        click(detail.getWindow().getDecorView(), R.id.look);
        RecyclerView emojis = (RecyclerView) detail.findViewById(R.id.rec_emoji_view);
        assertEquals(View.VISIBLE, emojis.getVisibility());
        // The emoji is read from the panel's own data, so the test holds no fixed emoji. A tap on
        // the first cell puts that emoji into the input box.
        String emoji = (String) ((BaseQuickAdapter) emojis.getAdapter()).getData().get(0);
        row(emojis, 0).performClick();
        assertEquals(emoji, text(detail.getWindow().getDecorView(), R.id.circleEt));
        click(detail.getWindow().getDecorView(), R.id.have_input_send);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        JsonArray stored = server.store().find("moments", "friends_id", "1").getAsJsonArray("comments");
        String sent = stored.get(2).getAsJsonObject().get("content").getAsString();
        // The stored content is a lowercase name between colons, not the emoji. Row 2 shows the
        // emoji again, so the app converts it both ways.
        assertEquals(true, sent.matches(":[a-z_]+:"));
        assertEquals(emoji, text(row(comments, 2), R.id.comment_content));

        click(detail.getWindow().getDecorView(), R.id.moment_comment);
        popup(R.id.zan);
        // The detail screen uses the same like popup as the feed: 3 seeded likes plus one gives
        // "点赞 4".
        waitFor(() -> "点赞 4".equals(text(detail.getWindow().getDecorView(), R.id.zan)));

        click(detail.getWindow().getDecorView(), R.id.buy);
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("good_id"));

        // The avatar opens SellerInformationActivity, which is ready once the seller's name
        // arrives.
        click(detail.getWindow().getDecorView(), R.id.head_img);
        SellerInformationActivity seller = follow(detail);
        waitFor(() -> "湖州阳光童装有限公司".equals(text(seller.getWindow().getDecorView(), R.id.seller_name)));
    }

    @Test
    public void twoCommentsInARowThenAReplyOnTheFirstTap() throws Exception {
        Activity home = launch();
        logIn();
        FriendCircleDeatilActivity detail = openPost(home);
        View screen = detail.getWindow().getDecorView();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.commentList);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        click(screen, R.id.comment);
        type(screen, R.id.circleEt, "第一条");
        click(screen, R.id.have_input_send);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // a tap back into the box, then the second comment
        screen.findViewById(R.id.circleEt).requestFocus();
        type(screen, R.id.circleEt, "第二条");
        click(screen, R.id.have_input_send);
        waitFor(() -> comments.getAdapter().getItemCount() == 4);
        // The two new comments follow the seeded two, so the second lands at row 3.
        assertEquals("第二条", text(row(comments, 3), R.id.comment_content));

        // on a freshly opened detail, the first tap on the seller's comment replies to the seller
        detail.finish();
        // The reopened detail loads all 4 comments, including the two just sent. Its row 1 is
        // still the seller's comment, and a single tap on it sets the box's hint to the seller's
        // name.
        FriendCircleDeatilActivity again = openPost(home);
        RecyclerView list = (RecyclerView) again.findViewById(R.id.commentList);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        row(list, 1).performClick();
        assertEquals("阳光童装厂", ((android.widget.EditText) again.findViewById(R.id.circleEt)).getHint().toString());
        type(again.getWindow().getDecorView(), R.id.circleEt, "好的");
        click(again.getWindow().getDecorView(), R.id.have_input_send);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        JsonArray stored = server.store().find("moments", "friends_id", "1").getAsJsonArray("comments");
        // The reply is the fifth stored comment (index 4) and targets user 101 with to_uid_type 2.
        assertEquals("101", stored.get(4).getAsJsonObject().get("to_uid").getAsString());
        assertEquals("2", stored.get(4).getAsJsonObject().get("to_uid_type").getAsString());
        assertEquals("测试买家回复阳光童装厂:", text(row(list, 4), R.id.comment_name));
    }

    @Test
    public void aPostOpenedByItsIdFromAMessage() throws Exception {
        launch();
        // Built straight from an intent with only friend_id, as a message would open it. Post 2 is
        // the video post, which has no product, so the buy button is hidden.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendCircleDeatilActivity.class).putExtra("friend_id", "2");
        FriendCircleDeatilActivity detail = Robolectric.buildActivity(FriendCircleDeatilActivity.class, open).setup().get();
        waitFor(() -> "工厂实拍视频".equals(text(detail.getWindow().getDecorView(), R.id.content)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_video).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.buy).getVisibility());
        // logged out, the emoji panel asks to log in first
        click(detail.getWindow().getDecorView(), R.id.look);
        assertEquals("您还未登录，请先登录", message(alert()));
        assertEquals(View.GONE, detail.findViewById(R.id.rec_emoji_view).getVisibility());

        // An id with no matching moment leads only to a toast.
        open.putExtra("friend_id", "99");
        Robolectric.buildActivity(FriendCircleDeatilActivity.class, open).setup();
        waitFor(() -> ShadowToast.showedToast("该动态不存在"));
    }
}
