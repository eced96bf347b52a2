/*
 * Tests the customer-service screen opened from the me tab. The hotline row dials the phone number
 * held in the server's settings, the close button finishes the screen, and the online-service row
 * opens a chat with the service account.
 */
package com.dallafen.buyer.personal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.chat.ChatNewActivity;

import org.junit.Test;

public class ServiceTest extends MeTestBase {

    @Test
    public void hotlineDialsTheLoadedNumber() throws Exception {
        server.store().object("settings").addProperty("service_phone", "400-123-4567");
        ServiceActivity service = openFromMe(R.id.rl_my_service);
        // the number arrives with the screen's first request; a tap before that does nothing
        waitFor(() -> {
            click(service.getWindow().getDecorView(), R.id.rl_service_phone);
            Intent next = shadowOf(service).peekNextStartedActivity();
            return next != null && Intent.ACTION_DIAL.equals(next.getAction());
        });
        // The dial data is "tel:" plus the number set on the server. The loop above only peeked at
        // the intent, so it is still there to be taken here.
        assertEquals("tel:400-123-4567", shadowOf(service).getNextStartedActivity().getDataString());
        click(service.getWindow().getDecorView(), R.id.iv_close);
        assertTrue(service.isFinishing());
    }

    @Test
    public void onlineServiceOpensAChatWithTheServiceAccount() throws Exception {
        ServiceActivity service = openFromMe(R.id.rl_my_service);
        click(service.getWindow().getDecorView(), R.id.rl_online_service);
        waitStarted(service, ChatNewActivity.class);
        ChatNewActivity chat = follow(service);
        // The chat opens as type 2 with the service account kefu1, its name "平台客服" (platform
        // support), an image built from BASE_IMG_URL plus the upload path, and the buyer's own
        // name.
        assertEquals("kefu1", chat.getIntent().getExtras().getString("userId"));
        assertEquals(2, chat.getIntent().getExtras().getInt("type"));
        assertEquals("平台客服", chat.getIntent().getExtras().getString("cn"));
        assertEquals(NetClient.BASE_IMG_URL + "uploads/kefu.png", chat.getIntent().getExtras().getString("ci"));
        assertEquals("测试买家", chat.getIntent().getExtras().getString("buyername"));
    }
}
