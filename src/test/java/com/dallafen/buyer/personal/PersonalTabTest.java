/*
 * Covers the me tab of the home screen under Robolectric against the local shop server. It checks
 * the logged-out prompts, then the user name, badges, banner and new-message dot after login. It
 * also checks that each shortcut, menu entry and scanned QR code starts the right screen. The
 * agent and member tests change realnames and members rows between taps to step through each
 * review state. Pushes, refunds and review answers are sent with callServer, and screens are
 * checked through started(), follow() and the toasts and alerts they raise.
 */
package com.dallafen.buyer.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.main.PersonalFragment;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.PushManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class PersonalTabTest extends MeTestBase {

    /**
     * Prefix for the class names the app's screens are checked against.
     */
    private static final String PKG = "com.dallafen.buyer.";

    @Test
    public void loggedOutTabAsksForLogin() throws Exception {
        Activity home = launch();
        View tab = meTab(home).getView();
        // Without a session the header reads 未登录 and the pay badge stays hidden.
        assertEquals("未登录", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_pay_count).getVisibility());
        click(tab, R.id.ll_no_login);
        assertEquals(PKG + "login.LoginActivity", started(home));
        click(tab, R.id.rl_my_money);
        // The money entry starts nothing while logged out; it only raises a prompt, and accepting
        // that prompt opens login.
        assertNull(started(home));
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(PKG + "login.LoginActivity", started(home));
    }

    @Test
    public void loggedInTabShowsUserBadgesBannerAndNewMessageDot() throws Exception {
        // Granted before login and launch, so screens that check these permissions find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn();
        // After login the head image URL points at the local server's uploads path on its own
        // port.
        assertTrue(PersonalInformationUtils.getUserModelInformationUtils(RuntimeEnvironment.getApplication()).getHeadimg()
                .startsWith("http://127.0.0.1:" + server.port() + "/uploads/"));
        Activity home = launch();
        // the platform pushes a system message to this phone
        waitFor(() -> PushManager.getInstance().getClientid(home) != null);
        // The pushed system message sets the application's new-message flag, which the tab then
        // shows as the red dot.
        callServer("relay/push_send", "cid", PushManager.getInstance().getClientid(home),
                "payload", "{\"title\":\"系统消息\",\"content\":\"新品上架\",\"link_type\":\"0\",\"link_id\":\"\"}");
        waitFor(() -> AntBuyerApplication.getInstance().isNewSystemMsg());

        PersonalFragment me = meTab(home);
        View tab = me.getView();
        assertEquals("测试买家", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red).getVisibility());
        // seeded orders: one shipped (to receive), one received and not yet rated
        waitFor(() -> tab.findViewById(R.id.tv_receice_count).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_receice_count)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_evaluate_count)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_pay_count).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_agent).getVisibility());

        ViewPager pages = firstPager((ViewGroup) tab.findViewById(R.id.banner));
        // The banner loads its single page asynchronously; tapping it opens the product list with
        // class_pid 1 and class_id 11.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        pages.getChildAt(0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(PKG + "productlist.ProductListActivity", list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("class_pid"));
        assertEquals("11", list.getStringExtra("class_id"));

        click(tab, R.id.rl_my_message);
        // Opening the message center clears the red dot.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_red).getVisibility());
        assertEquals(PKG + "personal.message.MessageCenterActivity", started(home));
    }

    @Test
    public void orderShortcutsRefundListScanAndMenuOpenTheirScreens() throws Exception {
        logIn();
        String token = server.store().user("1").get("token").getAsString();
        // A refund is requested on the server before launch, so the tab's refund badge shows when
        // it loads.
        callServer("B_orders/order_refund", "token", token, "ordernumber", "201803010930000001", "refund_money", "10",
                "refund_reason", "尺码不合适", "refund_explain", "");
        Activity home = launch();
        View tab = meTab(home).getView();
        waitFor(() -> tab.findViewById(R.id.tv_drawback_count).getVisibility() == View.VISIBLE);

        int[] shortcuts = {R.id.rl_all_order, R.id.ll_pay, R.id.ll_to_send, R.id.ll_to_receive, R.id.ll_to_evaluate};
        // Each shortcut opens the order list, with its index in the array as the page extra, 0
        // through 4.
        for (int page = 0; page < shortcuts.length; page++) {
            click(tab, shortcuts[page]);
            Intent orders = shadowOf(home).getNextStartedActivity();
            assertEquals(PKG + "personal.order.AllOrderActivity", orders.getComponent().getClassName());
            assertEquals(page, orders.getIntExtra("page", -1));
        }
        click(tab, R.id.ll_drawback);
        Activity refunds = follow(home);
        waitFor(() -> ((android.widget.ListView) refunds.findViewById(R.id.order_list)).getAdapter().getCount() == 1);

        // scan a QR code of a product
        click(tab, R.id.personal_scan);
        Activity scanner = follow(home);
        // The scanner asks for an image for a result; a QR code picture of a product link is
        // handed back.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrImage("http://qr.market.example/goods?type=1&id=1")));
        // The scanner's result goes back to home, which opens product detail with good_id 1 taken
        // from the link's id.
        returnResult(home, scanner);
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(PKG + "productdetail.ProductDetailActivity", product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("good_id"));

        Object[][] menu = {{R.id.person_setting, "personal.setting.SettingActivity"},
                {R.id.user_icon, "personal.setting.personal.PersonalInfoActivity"},
                {R.id.rl_my_money, "personal.funds_management.FundsManagementActivity"},
                {R.id.rl_my_points, "personal.points.PointsActivity"},
                {R.id.rl_my_collection, "personal.collection.MyCollectionActivity"},
                {R.id.rl_my_coupon, "personal.coupon.CouponActivity"},
                {R.id.rl_my_address, "personal.address.AddressActivity"},
                {R.id.rl_my_account, "personal.account.AccountActivity"},
                {R.id.rl_my_service, "personal.service.ServiceActivity"}};
        // Each menu entry is followed into the screen it opens, and that screen's class is checked
        // against the table.
        for (Object[] entry : menu) {
            click(tab, (Integer) entry[0]);
            Activity screen = follow(home);
            assertEquals(PKG + entry[1], screen.getClass().getName());
        }
    }

    @Test
    public void becomeAnAgentByRealNameState() throws Exception {
        logIn();
        Activity home = launch();
        View tab = meTab(home).getView();
        click(tab, R.id.rl_agent);
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(PKG + "personal.funds_management.realname.RealNameActivity", started(home));

        // Rows added straight to the store are visible to the next request, so each tap below sees
        // the state set just before it.
        JsonObject real = addRow("realnames", "examine_id", "1", "buid", "1", "status", "0", "card_name", "身份证",
                "card_num", "330102199001011234", "name", "测试买家", "desc", "照片不清晰");
        click(tab, R.id.rl_agent);
        assertEquals(PKG + "personal.funds_management.realname.RealNameActivity", waitForStarted(home));
        real.addProperty("status", "2");
        click(tab, R.id.rl_agent);
        waitToast("实名认证审核中，请耐心等待");
        real.addProperty("status", "1");
        click(tab, R.id.rl_agent);
        waitToast("申请代理成功");
        assertEquals(View.GONE, tab.findViewById(R.id.rl_agent).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_forward).getVisibility());
        assertEquals(1, server.store().user("1").get("agent").getAsInt());
        assertEquals(1, PersonalInformationUtils.getAgent(home));
        click(tab, R.id.rl_forward);
        assertEquals(PKG + "personal.forward.ForwardLogActivity", started(home));
    }

    @Test
    public void memberStatusByRealNameAndMemberState() throws Exception {
        logIn();
        Activity home = launch();
        View tab = meTab(home).getView();
        // no real-name record: asked to verify first
        click(tab, R.id.rl_vip);
        AlertDialog verify = waitAlert("温馨提示");
        assertEquals("还未进行实名认证，不能申请，立即认证?", message(verify));
        press(verify, AlertDialog.BUTTON_POSITIVE);
        assertEquals(PKG + "personal.funds_management.realname.RealNameActivity", started(home));

        JsonObject real = addRow("realnames", "examine_id", "1", "buid", "1", "status", "2", "card_name", "身份证",
                "card_num", "330102199001011234", "name", "测试买家", "desc", "");
        click(tab, R.id.rl_vip);
        waitToast("实名认证审核中,暂不能申请会员");
        real.addProperty("status", "0");
        click(tab, R.id.rl_vip);
        waitToast("实名认证失败,不能申请会员");
        real.addProperty("status", "1");
        click(tab, R.id.rl_vip);
        assertEquals(PKG + "personal.vip.ApplyVipActivity", waitForStarted(home));

        JsonObject member = addRow("members", "examine_id", "1", "buid", "1", "business_license", "uploads/licence_1.png",
                "member_status", "2", "member_time", "", "reason", "");
        click(tab, R.id.rl_vip);
        waitToast("申请审核中,请耐心等待");
        member.addProperty("member_status", "3");
        member.addProperty("reason", "营业执照模糊");
        click(tab, R.id.rl_vip);
        AlertDialog refused = waitAlert("审核失败");
        assertTrue(shadowOf(refused).getMessage().toString().contains("营业执照模糊"));
        press(refused, AlertDialog.BUTTON_POSITIVE);
        assertEquals(PKG + "personal.vip.ApplyVipActivity", started(home));

        member.addProperty("member_status", "1");
        click(tab, R.id.rl_vip);
        waitToast("您已经是会员了");
        // Once the member state is stored locally as is_member 1, later taps answer from it.
        assertEquals("1", PersonalInformationUtils.getUserModelInformationUtils(home).getIs_member());
        // now known locally: no request
        ShadowToast.reset();
        // The server row is set back to under review, yet the tap still reports membership.
        member.addProperty("member_status", "2");
        click(tab, R.id.rl_vip);
        assertEquals("您已经是会员了", toast());
    }

    /**
     * Searches only the banner's direct children, and fails the test if none of them is a
     * ViewPager.
     */
    private static ViewPager firstPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        throw new AssertionError("no pager");
    }

    /** A picture of a QR code holding `text`, as a file the system's picker would hand back. */
    private static Uri qrImage(String text) throws Exception {
        // Encodes the text as a 200 by 200 matrix and paints set cells black and the rest white,
        // one pixel each.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The file name is fixed, so each call overwrites the picture written by the previous one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
