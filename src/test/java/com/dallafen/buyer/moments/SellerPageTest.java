/*
 * Covers the seller pages reached from a post's avatar. On the seller information screen it checks
 * the area, a two-photo album, a shop link with store_id 1 and a chat start. It also checks the
 * seller's timeline, FriendCircleActivity, with its follow button and its two kinds of post
 * opening. Logged in, each action starts the expected screen or writes the expected store record.
 * Logged out, or when the store has no chat account, the same taps end in a toast or login alert
 * and start nothing. openSeller waits for the seller's name to load before any test acts.
 */
package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.friend_circle.view.FriendCircleActivity;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.moments.seller_information.view.SellerInformationActivity;
import com.dallafen.buyer.moments.view.MomentsDetailActivity;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SellerPageTest extends MomentsTestBase {

    /** Opens the seller of the newest discover post (store 1, suid 101) from its avatar. */
    static SellerInformationActivity openSeller(Activity home) {
        // Row 0 of discover is the newest post, from store 1 with seller suid 101, so its avatar
        // opens that seller.
        row(discover(home), 0).findViewById(R.id.img_head).performClick();
        SellerInformationActivity seller = follow(home);
        waitFor(() -> "湖州阳光童装有限公司".equals(text(seller.getWindow().getDecorView(), R.id.seller_name)));
        forgetStarted(seller);
        return seller;
    }

    @Test
    public void profileAlbumShopAndContact() throws Exception {
        Activity home = launch();
        logIn();
        SellerInformationActivity seller = openSeller(home);
        View root = seller.getWindow().getDecorView();
        assertEquals("浙江省 湖州市 吴兴区", text(root, R.id.area));
        GridView album = (GridView) seller.findViewById(R.id.seller_photo_album);
        // Store 1's album holds two photos.
        assertEquals(2, album.getAdapter().getCount());

        click(root, R.id.goto_shop);
        Intent shop = shadowOf(seller).getNextStartedActivity();
        assertEquals(ShopStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("store_id"));

        click(root, R.id.send_message);
        // By the time the chat starts, the last dialog shown has been closed. The chat gets the
        // seller's chat id, suid 101 and store id 1.
        Intent chat = waitStarted(seller, ChatNewActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("seller101", chat.getStringExtra("userId"));
        assertEquals("101", chat.getStringExtra("suid"));
        assertEquals("1", chat.getStringExtra("storeid"));
    }

    @Test
    public void timelineFollowAndOpenAPost() throws Exception {
        Activity home = launch();
        logIn();
        SellerInformationActivity seller = openSeller(home);
        click(seller.getWindow().getDecorView(), R.id.seller_moments);
        FriendCircleActivity timeline = follow(seller);
        RecyclerView list = (RecyclerView) timeline.findViewById(R.id.recycler_moments);
        // a header row, then the seller's two posts, newest first
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View root = timeline.getWindow().getDecorView();
        assertEquals("湖州阳光童装有限公司", text(root, R.id.title_name));
        assertEquals("阳光童装厂", text(root, R.id.store_name));
        assertEquals("春季新款即将上市，敬请期待。", text(row(list, 1), R.id.content));

        click(root, R.id.attention);
        // The follow button's label changes only after the server answers, and a follows record
        // for store 1 is stored.
        waitFor(() -> "已关注".equals(text(root, R.id.tv_attention)));
        assertNotNull(server.store().find("follows", "store_id", "1"));

        // a post without pictures opens its detail, one with pictures the picture view
        row(list, 1).performClick();
        assertEquals(FriendCircleDeatilActivity.class.getName(),
                shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
        // Row 2 is post 1, which has pictures, so it opens MomentsDetailActivity. A like there
        // relabels the button "取消" and adds one friend_zans record for post 1.
        row(list, 2).performClick();
        MomentsDetailActivity pictures = follow(timeline);
        assertEquals("加绒牛仔裤到货，欢迎拿货！", text(pictures.getWindow().getDecorView(), R.id.product_name));
        click(pictures.getWindow().getDecorView(), R.id.zan);
        waitFor(() -> "取消".equals(text(pictures.getWindow().getDecorView(), R.id.tv_zan)));
        assertEquals(1, server.store().where("friend_zans", "friends_id", "1").size());
    }

    @Test
    public void loggedOutTheTimelineAndChatAskToLogIn() throws Exception {
        Activity home = launch();
        SellerInformationActivity seller = openSeller(home);
        View root = seller.getWindow().getDecorView();
        click(root, R.id.seller_moments);
        // Logged out, the timeline button only toasts, an album tap starts nothing, and chat opens
        // the login alert.
        waitToast("登录后才能进厂家圈子");
        GridView album = (GridView) seller.findViewById(R.id.seller_photo_album);
        album.performItemClick(album.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(seller).peekNextStartedActivity());
        click(root, R.id.send_message);
        assertEquals("您还未登录，请先登录", message(alert()));
    }

    @Test
    public void aStoreWithoutChatSaysSo() throws Exception {
        // An empty "huanxin" value on store 1 leaves the shop with no chat contact. The send
        // button then toasts instead of starting a chat.
        server.store().find("stores", "store_id", "1").addProperty("huanxin", "");
        Activity home = launch();
        logIn();
        SellerInformationActivity seller = openSeller(home);
        click(seller.getWindow().getDecorView(), R.id.send_message);
        waitToast("该店铺暂无客服");
        assertEquals(null, shadowOf(seller).peekNextStartedActivity());
    }
}
