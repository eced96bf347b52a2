/*
 * Tests buyer-to-seller chat over the EMClient SDK, with the server's relay endpoints as the other
 * side. start logs in, relaunches, and waits until both the chat client and a fresh API token are
 * in place. history reads back what the relay carried, and post with relay/chat_send injects the
 * seller's replies. One test chats from a seller page and then finds the conversation in the
 * message center. The other opens chat from a product page and checks the product card sent on
 * entry.
 */
package com.dallafen.buyer.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.MomentsTestBase;
import com.dallafen.buyer.moments.seller_information.view.SellerInformationActivity;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChatTest extends MomentsTestBase {

    /**
     * Reads the token the app itself cached on the device, not the one in Store.
     */
    static String token() {
        return PersonalInformationUtils.getUserModelInformationUtils(RuntimeEnvironment.getApplication()).getToken();
    }

    /** The buyer has logged in before; the app starts, logs in again and joins the chat. */
    Activity start() throws Exception {
        // Both conditions are needed: the chat login and the API re-login happen separately, and
        // the token captured before launch shows when the latter is done.
        logIn();
        String before = token();
        Activity home = launch();
        waitFor(() -> EMClient.getInstance().isLoggedInBefore() && !token().equals(before));
        return home;
    }

    /** A form POST to the API stand-in, as another party makes it; gives the reply. */
    JsonObject post(String path, String... keyValues) {
        return new JsonParser().parse(callServer(path, keyValues)).getAsJsonObject();
    }

    /** The messages between the buyer and `peer` that the relay carried, oldest first. */
    JsonArray history(String peer) {
        JsonArray out = new JsonArray();
        // The user is fixed to "buyer1". Each data element is a JSON string, so it is parsed again
        // to get the message object.
        for (JsonElement e : post("relay/chat_history", "user", "buyer1", "peer", peer).getAsJsonArray("data")) {
            out.add(new JsonParser().parse(e.getAsString()));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chatWithASellerAndSeeItInTheMessageCenter() throws Exception {
        Activity home = start();
        row(discover(home), 0).findViewById(R.id.img_head).performClick();
        SellerInformationActivity seller = follow(home);
        // The seller page loads asynchronously, so the name is polled before tapping send_message.
        waitFor(() -> "湖州阳光童装有限公司".equals(text(seller.getWindow().getDecorView(), R.id.seller_name)));
        click(seller.getWindow().getDecorView(), R.id.send_message);
        waitStarted(seller, ChatNewActivity.class);
        ChatNewActivity chat = follow(seller);

        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText("你好，在吗");
        find(root, Button.class).performClick();
        // Exactly one message reaches the relay. Its attrs carry the store's display name and
        // storeid "1".
        waitFor(() -> history("seller101").size() == 1);
        JsonObject sent = history("seller101").get(0).getAsJsonObject();
        assertEquals("你好，在吗", sent.get("text").getAsString());
        assertEquals("阳光童装厂", sent.getAsJsonObject("attrs").get("cn").getAsString());
        assertEquals("1", sent.getAsJsonObject("attrs").get("storeid").getAsString());
        // idle lets queued UI work run so the sent bubble is in the view tree before the text
        // search.
        idle();
        assertNotNull(findText(root, "你好，在吗"));

        // the seller answers through the relay
        JsonObject answer = new JsonObject();
        // The reply uses the relay's message format: msgId, from, to, type TXT, text,
        // attrs.username and a time in milliseconds. The relay answers code 200 when it accepts
        // it.
        answer.addProperty("msgId", "seller-1");
        answer.addProperty("from", "seller101");
        answer.addProperty("to", "buyer1");
        answer.addProperty("type", "TXT");
        answer.addProperty("text", "在的，欢迎选购");
        JsonObject attrs = new JsonObject();
        attrs.addProperty("username", "阳光童装厂");
        answer.add("attrs", attrs);
        answer.addProperty("time", System.currentTimeMillis());
        assertEquals(200, post("relay/chat_send", "from", "seller101", "to", "buyer1", "message", answer.toString()).get("code").getAsInt());
        // idle runs on each poll so the delivered reply gets rendered before the lookup.
        waitFor(() -> {
            idle();
            return findText(root, "在的，欢迎选购") != null;
        });

        chat.onBackPressed();
        tapTab(home, "我的");
        click(home.getWindow().getDecorView(), R.id.rl_my_message);
        MessageCenterActivity center = follow(home);
        RecyclerView conversations = (RecyclerView) center.findViewById(R.id.conversation_list);
        // The center lists one conversation. It is named by the reply's attrs.username and shows
        // the latest text.
        assertEquals(1, conversations.getAdapter().getItemCount());
        View conversation = row(conversations, 0);
        assertEquals("阳光童装厂", text(conversation, R.id.name));
        assertEquals("在的，欢迎选购", text(conversation, R.id.message_content));
        conversation.performClick();
        // The Robolectric shadow records the started intent, which must target seller101.
        Intent again = shadowOf(center).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("seller101", again.getStringExtra("userId"));
    }

    @Test
    public void consultAboutAProduct() throws Exception {
        Activity home = start();
        // Row 2's buy button opens a product, and the name wait covers its load.
        row(discover(home), 2).findViewById(R.id.moments_buy).performClick();
        ProductDetailActivity product = follow(home);
        waitFor(() -> text(product.getWindow().getDecorView(), R.id.tv_product_name).length() > 0);
        click(product.getWindow().getDecorView(), R.id.tv_service);
        waitStarted(product, ChatNewActivity.class);
        ChatNewActivity chat = follow(product);

        View root = chat.getWindow().getDecorView();
        // The product card is added to the chat asynchronously, so each poll idles until
        // send_product exists.
        waitFor(() -> {
            idle();
            return root.findViewById(R.id.send_product) != null;
        });
        assertEquals("男童加绒牛仔裤", text(root, R.id.tv_product_name));
        // Entering chat from a product sends a card without any typing. The card is marked by
        // attrs is_productinfo and send_product "1".
        waitFor(() -> history("seller101").size() == 1);
        JsonObject card = history("seller101").get(0).getAsJsonObject().getAsJsonObject("attrs");
        assertEquals("is_productinfo", card.get("is_productinfo").getAsString());
        assertEquals("1", card.get("send_product").getAsString());

        // Tapping the card opens that product's detail with good_id "1".
        root.findViewById(R.id.send_product).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("good_id"));
    }
}
