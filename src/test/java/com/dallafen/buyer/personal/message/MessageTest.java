/*
 * Tests the message center reached from the me tab: its unread system-message count, its chat
 * conversation list, and the system-message list. Rows of that list open a good, a moment or a
 * store, and can be marked read one at a time or all together. Helpers open the system list, read
 * a row's title and unread dot, tap a row, and read a message's is_read straight from the server's
 * store, so each check can compare the screen with the stored state.
 */
package com.dallafen.buyer.personal.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.message.list.MessageListActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

public class MessageTest extends MeTestBase {

    /**
     * Every system-list test starts here: from the me tab into the center, then into the list,
     * whose title is checked before it is returned.
     */
    private MessageListActivity openSystemMessages() throws Exception {
        MessageCenterActivity center = openFromMe(R.id.rl_my_message);
        MessageListActivity list = tapAndFollow(center, R.id.rl_system_message);
        assertEquals("系统消息", text(list, R.id.title_name));
        return list;
    }

    private static ListView rows(MessageListActivity a) {
        return (ListView) a.findViewById(R.id.message_list);
    }

    private static String title(ListView l, int pos) {
        return text(row(l, pos), R.id.tv_title);
    }

    private static boolean unread(ListView l, int pos) {
        return row(l, pos).findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE;
    }

    /** Taps a row; the list reloads once the stand-in has marked it read. */
    private static void open(ListView l, int pos) {
        l.performItemClick(row(l, pos), pos, pos);
        settle();
    }

    /**
     * Only the stored value "1" counts as read; any other is_read value counts as unread.
     */
    private boolean isRead(String msgId) {
        return "1".equals(Store.str(server.store().find("messages", "msg_id", msgId), "is_read"));
    }

    @Test
    public void messageCenterShowsTheUnreadCountAndChatConversations() throws Exception {
        logIn();
        home = launch();
        // The chat message is relayed only after the chat client reports a login.
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        // The attrs carry the sender's display name (cn), image (ci), suid and storeid; cn and
        // storeid come back later as extras of the chat screen.
        JsonObject attrs = new JsonObject();
        attrs.addProperty("username", "阳光童装厂");
        attrs.addProperty("cn", "阳光童装厂");
        attrs.addProperty("ci", "http://127.0.0.1:" + server.port() + "/uploads/store1.png");
        attrs.addProperty("suid", "2");
        attrs.addProperty("storeid", "1");
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", "m1");
        msg.addProperty("from", "seller1");
        msg.addProperty("to", "buyer1");
        msg.addProperty("type", "TXT");
        msg.addProperty("text", "您好，货已发出");
        msg.add("attrs", attrs);
        msg.addProperty("time", System.currentTimeMillis());
        // The message is sent as a JSON string through "relay/chat_send", and the test then waits
        // until the conversation with seller1 holds exactly one message.
        callServer("relay/chat_send", "from", "seller1", "to", "buyer1", "message", msg.toString());
        waitFor(() -> EMClient.getInstance().chatManager().getConversation("seller1").getAllMsgCount() == 1);

        tapTab(home, "我的");
        click(home.getWindow().getDecorView(), R.id.rl_my_message);
        MessageCenterActivity center = follow(home);
        assertEquals("消息中心", text(center, R.id.title_name));
        waitFor(() -> center.findViewById(R.id.tv_system_count).getVisibility() == View.VISIBLE);
        // The count is read only once its view has turned visible, since it appears after the
        // center's own request returns.
        assertEquals("1", text(center, R.id.tv_system_count));

        RecyclerView chats = (RecyclerView) center.findViewById(R.id.conversation_list);
        // The RecyclerView is measured and laid out by hand at 480x800 so that it creates its row
        // views; getChildAt(0) relies on that pass.
        chats.measure(0, 0);
        chats.layout(0, 0, 480, 800);
        assertEquals(1, chats.getAdapter().getItemCount());
        View first = chats.getChildAt(0);
        assertEquals("阳光童装厂", text(first, R.id.name));
        assertEquals("您好，货已发出", text(first, R.id.message_content));
        first.performClick();
        // Lets the click's queued work run before the started chat screen is followed.
        idle();
        ChatNewActivity chat = follow(center);
        assertEquals("seller1", chat.getIntent().getExtras().getString("userId"));
        assertEquals("阳光童装厂", chat.getIntent().getExtras().getString("cn"));
        assertEquals("1", chat.getIntent().getExtras().getString("storeid"));
    }

    @Test
    public void openingASystemMessageMarksItReadAndOpensItsGood() throws Exception {
        MessageListActivity list = openSystemMessages();
        ListView l = rows(list);
        // The list starts with two messages, newest first, and row 0, titled "新品上架", is still
        // unread.
        waitFor(() -> l.getAdapter().getCount() == 2);
        assertEquals("新品上架", title(l, 0));
        assertTrue(unread(l, 0));
        open(l, 0);
        ProductDetailActivity good = follow(list);
        assertEquals("1", good.getIntent().getExtras().getString("good_id"));
        // Message "2" must be read in the store and the reloaded list must redraw row 0 without
        // its dot; both happen asynchronously, so they are polled together.
        waitFor(() -> isRead("2") && l.getAdapter().getCount() == 2 && !unread(l, 0));
    }

    @Test
    public void messagesLinkToStoresAndMomentsAndAllCanBeMarkedRead() throws Exception {
        // The first message links to moment 1 (link_type "3") and the second has no link, which
        // raises the list to four rows.
        callServer("admin/send_message", "uid", "1", "title", "动态更新", "content", "厂家发布了新动态", "link_type", "3", "link_id", "1");
        callServer("admin/send_message", "uid", "1", "title", "平台公告", "content", "春节放假通知");
        MessageListActivity list = openSystemMessages();
        ListView l = rows(list);
        waitFor(() -> l.getAdapter().getCount() == 4);
        // Newest first: the message sent last (id 4) is row 0 and id 3 is row 1, followed by the
        // two earlier messages.
        assertEquals("平台公告", title(l, 0));
        // only what this tap starts counts
        forgetStarted(list);
        open(l, 0);
        waitFor(() -> isRead("4"));
        // Tapping a message with no link starts no activity; it only marks that message read.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        open(l, 1);
        assertEquals("1", ((FriendCircleDeatilActivity) follow(list)).getIntent().getExtras().getString("friend_id"));
        waitFor(() -> isRead("3") && l.getAdapter().getCount() == 4);
        // Row 3, the oldest message, opens the store screen for store 1.
        open(l, 3);
        assertEquals("1", ((ShopStoreActivity) follow(list)).getIntent().getExtras().getString("store_id"));

        assertTrue(unread(l, 2));
        // The title's right button marks all read. After the confirm dialog, the toast "全部标记已读成功"
        // (all marked read) appears and message 2, still unread at row 2, is stored as read.
        click(list.getWindow().getDecorView(), R.id.title_right);
        confirm();
        waitToast("全部标记已读成功");
        assertTrue(isRead("2"));
        waitFor(() -> l.getAdapter().getCount() == 4 && !unread(l, 2));
    }
}
