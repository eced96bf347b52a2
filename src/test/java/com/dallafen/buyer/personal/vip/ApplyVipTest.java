/*
 * Exercises the wholesale membership application from the Me tab against the local shop server's
 * store. A buyer whose real-name check has passed can open the application screen, must attach a
 * licence photo before submitting, and then has a member record in the pending state. A refused
 * record shows its reason in a dialog and can be sent again, which moves that same record back to
 * pending.
 */
package com.dallafen.buyer.personal.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApplyVipTest extends MeTestBase {

    /** The buyer's real name was checked and passed earlier. */
    private void realNamePassed() {
        // Seeds a passed real-name record, with status "1", for buyer 1. Both tests add it before
        // the Me tab is loaded.
        JsonObject r = new JsonObject();
        r.addProperty("examine_id", "1");
        r.addProperty("buid", "1");
        r.addProperty("status", "1");
        r.addProperty("name", "张三");
        server.store().list("realnames").add(r);
    }

    @Test
    public void applyForMembershipWithALicencePhoto() throws Exception {
        realNamePassed();
        loggedInMeTab();
        click(home.getWindow().getDecorView(), R.id.rl_vip);
        waitStarted(home, ApplyVipActivity.class);
        ApplyVipActivity apply = follow(home);
        assertEquals("批发商认证", text(apply, R.id.title_name));
        click(apply.getWindow().getDecorView(), R.id.tv_confirm);
        // Submitting without a licence only shows a toast and keeps the screen open.
        assertEquals("请上传营业执照", toast());
        assertFalse(apply.isFinishing());

        click(apply.getWindow().getDecorView(), R.id.iv_vip);
        pickItem(1);
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        click(apply.getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(apply::isFinishing);
        assertEquals("上传成功,请耐心等待审核", toast());
        JsonObject member = server.store().find("members", "buid", "1");
        // Status "2" is the pending state; tapping the membership row again then answers with the
        // waiting toast.
        assertEquals("2", Store.str(member, "member_status"));
        assertTrue(Store.str(member, "business_license").startsWith("uploads/licence_1"));

        click(home.getWindow().getDecorView(), R.id.rl_vip);
        waitToast("申请审核中,请耐心等待");
    }

    @Test
    public void aRefusedApplicationShowsTheReasonAndCanBeSentAgain() throws Exception {
        realNamePassed();
        JsonObject refused = new JsonObject();
        refused.addProperty("examine_id", "1");
        refused.addProperty("buid", "1");
        refused.addProperty("business_license", "uploads/licence_old.jpg");
        refused.addProperty("member_status", "3");
        refused.addProperty("reason", "执照模糊");
        server.store().list("members").add(refused);
        loggedInMeTab();
        click(home.getWindow().getDecorView(), R.id.rl_vip);
        // The dialog is found by polling until the latest dialog is showing with a message built
        // from the stored reason.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "因执照模糊审核失败,是否重新提交".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        confirm();
        ApplyVipActivity apply = follow(home);
        click(apply.getWindow().getDecorView(), R.id.iv_vip);
        pickItem(1);
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture()));
        click(apply.getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(apply::isFinishing);
        // This reads the very object seeded above, so the resubmission must update the existing
        // member record rather than add a new one.
        assertEquals("2", Store.str(refused, "member_status"));
    }
}
