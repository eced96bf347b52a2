/*
 * Checks forwarding a post from the discover feed's row popup. Each test first decides whether
 * user 1 may forward, through the "agent" property in the server store. It also decides whether
 * the messenger package is installed, through installMessenger. It then opens the popup and picks
 * a forward target. Results are checked in three places: the "forwardlogs" list in the server
 * store, the intent started for the messenger, and the files written under the FileUtils paths.
 */
package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.util.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class ForwardTest extends MomentsTestBase {

    /** The messenger the posts are forwarded to is installed on the phone. */
    static void installMessenger() {
        // A PackageInfo with only the package name is enough for Robolectric's shadow package
        // manager to report that package as installed when the app looks it up.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    @Test
    public void anAgentForwardsAPostsPictures() throws Exception {
        // Marks user 1 as an agent. othersAreToldToApply leaves this unset and so gets the "apply
        // first" toast instead of the target sheet.
        server.store().user("1").addProperty("agent", 1);
        installMessenger();
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        // Row 2 is seeded post 1, the post with two pictures; row 1 is the video post and row 0
        // has neither.
        tapInRowPopup(list, 2, R.id.forward);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_wx).performClick();
        idle();
        // The log is posted off the main thread, so the list is polled until it holds exactly one
        // entry rather than checked right after idle.
        waitFor(() -> server.store().list("forwardlogs").size() == 1);
        JsonObject log = server.store().list("forwardlogs").get(0).getAsJsonObject();
        assertEquals("1", log.get("ward_id").getAsString());
        assertEquals("101", log.get("for_id").getAsString());
        assertEquals("1", log.get("forward_id").getAsString());
        assertEquals("2", log.get("forward_type").getAsString());

        // The share screen gets one stream per picture, so the count of 2 matches the two files
        // moment1_1.png and moment1_2.png saved under DATA_FILE_PATH.
        Intent share = waitStarted(home, "com.tencent.mm.ui.tools.ShareImgUI");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(new File(FileUtils.DATA_FILE_PATH, "moment1_1.png").length() > 0);
        assertTrue(new File(FileUtils.DATA_FILE_PATH, "moment1_2.png").length() > 0);
    }

    @Test
    public void othersAreToldToApply() throws Exception {
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 2, R.id.forward);
        waitToast("请先申请转发权限");
        assertTrue(server.store().list("forwardlogs").size() == 0);
    }

    @Test
    public void videosAreSavedAndPlainTextIsNotForwarded() throws Exception {
        server.store().user("1").addProperty("agent", 1);
        installMessenger();
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 1, R.id.forward);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_friend).performClick();
        // The friend target only opens the messenger's main screen after the video has been
        // downloaded to NET_FILE_PATH; no forward log is stored for it.
        Intent open = waitStarted(home, "com.tencent.mm.ui.LauncherUI");
        assertTrue(new File(FileUtils.NET_FILE_PATH, "moment2.mp4").length() > 0);
        assertEquals(0, server.store().list("forwardlogs").size());

        // Row 0 has no picture source, so forwarding stops at a toast before any sheet is shown.
        tapInRowPopup(list, 0, R.id.forward);
        waitToast("该圈子无图片源，无法转发");
    }

    @Test
    public void withoutTheMessengerOnlyTheLogIsPosted() throws Exception {
        // installMessenger is not called, so the package lookup fails. The forward log is still
        // posted, which shows the log does not wait on the messenger being present.
        server.store().user("1").addProperty("agent", 1);
        Activity home = launch();
        logIn();
        RecyclerView list = discover(home);
        tapInRowPopup(list, 2, R.id.forward);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        waitToast("您还没有安装微信");
        waitFor(() -> server.store().list("forwardlogs").size() == 1);
    }
}
