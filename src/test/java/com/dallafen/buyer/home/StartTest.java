/*
 * Robolectric tests that drive the buyer app's start-up through its home activity and a test
 * server reached with callServer. They cover the first tab shown, switching the bottom tabs, a
 * silent re-login from stored data, the permission request that starts push, being logged in
 * elsewhere, leaving with back, and push and chat messages turning into notifications. The helper
 * shows reads the activity's fragment manager, and notificationTitled reads the notification
 * manager's shadow. The two notification tests first call loggedInHome, because the relay can only
 * reach the app once the chat client and the push client are both up.
 */
package com.dallafen.buyer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.homepage.HomePageFragment;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.moments.view.MomentsFragment;
import com.dallafen.buyer.personal.main.PersonalFragment;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shoplist.ShopListFragment;
import com.dallafen.buyer.sort.SortFragment;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestBase {
    /**
     * Granted before launch, so the home activity finds every permission it needs and goes
     * straight on to start push and chat. The permissions test covers the other path, where they
     * are first asked for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fragment counts only if it is of the given type and also visible, so one that is attached
     * to the manager but hidden does not make a tab count as shown.
     */
    private static boolean shows(AppCompatActivity home, Class<?> fragment) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first posted notification whose title extra equals title, or null if none
     * matches. String.valueOf turns a missing title into the text "null" instead of throwing, so
     * such notifications are simply skipped.
     */
    private static Notification notificationTitled(String title) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    /** Logs in and starts the app with its permissions granted, so that push and chat come up. */
    private AppCompatActivity loggedInHome() throws Exception {
        logIn();
        shadowOf(app()).grantPermissions(PERMISSIONS);
        AppCompatActivity home = (AppCompatActivity) launch();
        // Both conditions must hold before the relay endpoints can deliver to this device: the
        // chat client reports a login, and the push client has a client id.
        waitFor(() -> EMClient.getInstance().isLoggedInBefore() && PushManager.getInstance().getClientid(app()) != null);
        return home;
    }

    @Test
    public void appStartsOnTheHomeTab() throws Exception {
        AppCompatActivity home = (AppCompatActivity) launch();
        assertTrue(home instanceof HomeActivity);
        assertTrue(home.getApplication() instanceof AntBuyerApplication);
        assertTrue(shows(home, HomePageFragment.class));
    }

    @Test
    public void theFiveTabsSwitch() throws Exception {
        AppCompatActivity home = (AppCompatActivity) launch();
        // The labels and fragments pair up by index. The start tab's label comes last, because the
        // app opens on it and clicking it first would prove no switch.
        String[] tabs = {"分类", "进货单", "圈子", "我的", "首页"};
        Class<?>[] fragments = {SortFragment.class, ShopListFragment.class, MomentsFragment.class,
                PersonalFragment.class, HomePageFragment.class};
        // The label is looked up inside the tab bar and its parent view is clicked, then the main
        // looper is idled so the fragment transaction runs before the visibility check.
        for (int i = 0; i < tabs.length; i++) {
            ((View) findText(home.findViewById(com.dallafen.buyer.R.id.tabView), tabs[i]).getParent()).performClick();
            idle();
            assertTrue(tabs[i], shows(home, fragments[i]));
        }
    }

    @Test
    public void aStoredLoginLogsInSilentlyAndTheChatLogsInOnResume() throws Exception {
        // The token is saved after login so the test can later see the app replace it. This shows
        // the launch logged in again from stored data rather than reusing the old session.
        logIn();
        String token = PersonalInformationUtils.getUserModelInformationUtils(app()).getToken();
        // Logging chat out first means the later isLoggedInBefore can only become true through the
        // login the home activity makes on its own.
        EMClient.getInstance().logout(true);
        launch();
        waitFor(() -> !token.equals(PersonalInformationUtils.getUserModelInformationUtils(app()).getToken()));
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("buyer1", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void permissionsAreAskedAndPushStartsOnceGranted() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for is reported as granted. The shadow application is also granted
        // them, so that later permission checks agree with this result.
        int[] granted = new int[asked.length];
        shadowOf(app()).grantPermissions(asked);
        home.onRequestPermissionsResult(0, asked, granted);
        waitFor(() -> PushManager.getInstance().getClientid(app()) != null);
    }

    @Test
    public void loggedInElsewhereOffersTheLoginScreen() throws Exception {
        // The controller is kept so the conflict intent can later be delivered to this same
        // activity; setup only runs after the login and the permission grant.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class);
        logIn();
        shadowOf(app()).grantPermissions(PERMISSIONS);
        controller.setup();
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        // The relay makes the chat server see buyer1 logging in somewhere else. The app should
        // respond by starting an activity with the extra "conflict" set to true, which the next
        // wait looks for.
        callServer("relay/chat_login", "user", "buyer1");
        waitFor(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getBooleanExtra("conflict", false);
        });
        // The started intent is taken off the queue and handed to the existing activity as a new
        // intent. By then the stored login flag is cleared and a dialog offers the login screen.
        controller.newIntent(shadowOf(app()).getNextStartedActivity());
        assertFalse(PreferencesUtils.getBoolean(app(), "isLogin"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStartForAConflictAsksOnceAndALaterLoginStays() throws Exception {
        // Starting directly with the conflict extra shows the dialog at once. After confirming and
        // logging in again, a pause and resume must keep the new login, so isLogin stays true.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app(), HomeActivity.class).putExtra("conflict", true)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        logIn();
        controller.pause().resume();
        assertTrue(PreferencesUtils.getBoolean(app(), "isLogin"));
    }

    /** Stands for the process ending: System.exit is turned into this exception while a test presses back. */
    private static class ExitCalled extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        // The current manager is saved so the finally block can put it back and later tests run
        // without the exit trap.
        SecurityManager before = System.getSecurityManager();
        // While this manager is installed, System.exit throws ExitCalled instead of ending the
        // test JVM. checkPermission is overridden to allow everything, so other calls, including
        // restoring the old manager, are not refused. The removal warning is suppressed because
        // these SecurityManager methods are deprecated for removal in newer Java releases.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        // The second back press must exit. Reaching the AssertionError means it returned normally,
        // and the catch also checks that the activity was finishing by the time exit was called.
        try {
            home.onBackPressed();
            throw new AssertionError("the app did not exit");
        } catch (ExitCalled expected) {
            assertTrue(home.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void aPushForThisUserBecomesANotificationThatOpensTheProduct() throws Exception {
        loggedInHome();
        String cid = PushManager.getInstance().getClientid(app());
        // The payload with link_type "2" and link_id "1" should become a notification that opens
        // product detail with good_id "1", as the assertions below check.
        callServer("relay/push_send", "cid", cid, "payload",
                "{\"title\":\"新品到货\",\"content\":\"快来看看\",\"link_type\":\"2\",\"link_id\":\"1\"}");
        waitFor(() -> notificationTitled("新品到货") != null);
        // Receiving the push also sets the stored flag for a new system message.
        assertTrue(PreferencesUtils.getBoolean(app(), "isNewSystemMsg"));
        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent without
        // sending it.
        Intent tap = shadowOf(notificationTitled("新品到货").contentIntent).getSavedIntent();
        assertEquals(ProductDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("good_id"));
    }

    @Test
    public void aChatMessageBecomesANotificationThatOpensTheMessageCenter() throws Exception {
        // The chat message comes from seller101, but the notification is titled with the message's
        // username attribute, which is why it is looked up by that text. Receiving it sets the
        // stored flag for a new user message.
        loggedInHome();
        callServer("relay/chat_send", "from", "seller101", "to", "buyer1", "message",
                "{\"from\":\"seller101\",\"to\":\"buyer1\",\"type\":\"TXT\",\"text\":\"你好\","
                        + "\"attrs\":{\"username\":\"童装旗舰店\"}}");
        waitFor(() -> notificationTitled("童装旗舰店") != null);
        assertTrue(PreferencesUtils.getBoolean(app(), "isNewUserMsg"));
        Intent tap = shadowOf(notificationTitled("童装旗舰店").contentIntent).getSavedIntent();
        assertEquals(MessageCenterActivity.class.getName(), tap.getComponent().getClassName());
        assertNotEquals(0, tap.getComponent().getClassName().length());
    }
}
