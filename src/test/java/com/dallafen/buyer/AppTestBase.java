package com.dallafen.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.FileUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.shopserver.AccountRoutes;
import com.dallafen.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Runs the app as the program joins it: the API stand-in on 127.0.0.1, then Application + launcher; and the
 * steps a person takes on any screen (tap, type, read, wait for a reply, a toast, a dialog or the next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The buyer that the API stand-in's seed data holds. */
    protected static final String BUYER_PHONE = "13800000000";
    protected static final String BUYER_PASSWORD = "123456";
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(Integer.getInteger("shop.port", 8765));
        server.reset();
        // a person grants the overlay permission that the app's dialogs ask for
        ShadowSettings.setCanDrawOverlays(true);
        // a fresh install: no pictures or videos saved by an earlier test (the app's folders are fixed when it loads)
        delete(new File(FileUtils.DATA_FILE_PATH));
        delete(new File(FileUtils.NET_FILE_PATH));
        new File(FileUtils.DATA_FILE_PATH).mkdirs();
    }

    /** Lets the requests still in flight come back here, so that their replies do not reach the next test. */
    @After
    public void settleBeforeTheNextTest() {
        long end = System.currentTimeMillis() + 5000;
        while (requestsInFlight() > 0 && System.currentTimeMillis() < end) {
            idle();
            pause();
        }
        idle();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The app's calls to the API stand-in that have not yet handed their reply to the main looper. */
    private static int requestsInFlight() {
        try {
            Object handler = Proxy.getInvocationHandler(NetClient.getInstance().getAntBuyerApi());
            Field outer = handler.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            Dispatcher d = ((OkHttpClient) ((Retrofit) outer.get(handler)).callFactory()).dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's requests have come back and the main looper has run what their replies posted. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (requestsInFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still in flight");
            }
            pause();
            idle();
        }
    }

    /** Idles the main looper until the condition holds (network callbacks arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Starts the launcher Activity that the manifest names, as a launcher does, and lets its first requests come
     * back (a logged-in start logs in again: until that reply is stored, the app's requests carry the old token).
     * The system's permission request it makes is left aside.
     */
    protected static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity launched = Robolectric.buildActivity(cls, main).setup().get();
        settle();
        forgetStarted(launched);
        return launched;
    }

    /** Logs the seeded buyer in through the login screen, as a person does; the app stores the login. */
    protected static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile_login, BUYER_PHONE);
        type(login, R.id.et_pwd_login, BUYER_PASSWORD);
        click(login.getWindow().getDecorView(), R.id.tv_login);
        waitFor(login::isFinishing);
        // the way home that the login screen opens is not a screen the test asked for
        forgetStarted(login);
    }

    // ---- the screens started (Robolectric keeps one list for the app: the newest comes first)

    /** Opens the Activity that `from` started last, with the Intent it was given (waiting for a reply that starts it). */
    protected static <T extends Activity> T follow(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Opens an Activity with the Intent given, as the system does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the screen `from` started last off the list (the system's permission requests are passed over), or null. */
    protected static Intent next(Activity from) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && PERMISSION_REQUEST.equals(i.getAction()));
        return i;
    }

    /** Takes the screen `from` started last off the list, checked to be an Activity of class cls. */
    protected static Intent next(Activity from, Class<?> cls) {
        Intent i = next(from);
        assertNotNull("nothing was started", i);
        assertEquals(cls.getName(), i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        return i;
    }

    /**
     * Waits until `from` has started an Activity of class `className` (a network reply may come first; an older
     * entry of the list does not count) and gives its Intent, left on the list for follow().
     */
    protected static Intent waitStarted(Activity from, String className) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName());
        });
        return shadowOf(from).peekNextStartedActivity();
    }

    protected static Intent waitStarted(Activity from, Class<?> cls) {
        return waitStarted(from, cls.getName());
    }

    /** Forgets the screens started so far, so that a later check sees only new ones. */
    protected static void forgetStarted(Activity a) {
        idle();
        shadowOf(a).clearNextStartedActivities();
    }

    /** Hands the result `child` finished with to `parent`, which started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    // ---- taps and text

    /** Taps a view once the screen shows the replies it waits for, as a person does. */
    protected static void click(View root, int id) {
        settle();
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps a view of `a`; toasts shown before are forgotten. */
    protected static void tap(Activity a, int id) {
        ShadowToast.reset();
        click(a.getWindow().getDecorView(), id);
    }

    /** Taps a view of `a` and opens the screen it starts. */
    protected static <T extends Activity> T tapAndFollow(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
        return follow(a);
    }

    /** Taps the tab (of the home screen or any tab bar on `screen`) whose label reads `title`. */
    protected static void tapTab(Activity screen, String title) {
        ((View) findText(screen.getWindow().getDecorView(), title).getParent()).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into a field of a screen part (parts of one screen may share ids). */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first text view under `v` that reads `text`, or null. */
    protected static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of the given class that the activity holds, or one of its fragments. */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        T found = fragment(((AppCompatActivity) a).getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments() == null ? Collections.<Fragment>emptyList() : fm.getFragments()) {
            T found = cls.isInstance(f) ? (T) f : f != null && f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- lists

    /** The row at `position` of a list or grid, as its adapter makes it. */
    protected static View row(AdapterView<?> list, int position) {
        idle();
        return list.getAdapter().getView(position, null, list);
    }

    /** The row view of item `position` of a recycler list (scrolled to and laid out on screen). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }

    /** A tap on the row at `position` of a list or grid. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * A finger drags a pull-to-refresh layout by dy pixels: down (dy > 0) at the top of its list refreshes,
     * up (dy < 0) at the end of its list loads more.
     */
    protected static void pull(View ptr, float dy) {
        for (int i = 0; i < ((ViewGroup) ptr).getChildCount(); i++) {
            View content = ((ViewGroup) ptr).getChildAt(i);
            if (content instanceof AbsListView) {
                ((AbsListView) content).setSelection(dy > 0 ? 0 : ((AbsListView) content).getCount() - 1);
                idle();
            }
        }
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f, y = dy > 0 ? ptr.getHeight() / 4f : ptr.getHeight() * 3 / 4f;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    // ---- toasts and dialogs

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The alert (titled: not a loading dialog or an item sheet) shown last and still showing, or null. */
    protected static AlertDialog alert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getTitle().length() > 0) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    protected static AlertDialog waitAlert(String title) {
        waitFor(() -> alert() != null && title.contentEquals(shadowOf(alert()).getTitle()));
        return alert();
    }

    protected static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** Presses an alert's button and lets the main looper run. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Presses the confirming (right-hand, positive) button of the dialog shown last. */
    protected static void confirm() {
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    // ---- the API stand-in as other parties use it

    /** Calls the API stand-in as another party would (a seller, the platform's staff, the push console, a chat peer). */
    protected String callServer(String path, String... fieldsAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fieldsAndValues[i]).append('=')
                        .append(URLEncoder.encode(fieldsAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/index.php/" + path)
                    .openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The code the stand-in sent by SMS to `mobile`, as the person reads it off the phone. */
    protected String sms(String mobile) {
        return String.valueOf(AccountRoutes.smsCodes(server.store()).get(mobile));
    }

    /** Makes the send time of a code that the screen stored under pref `key` ten minutes old. */
    protected static void ageCode(Activity a, String key) {
        PreferencesUtils.putString(a, key, new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date(System.currentTimeMillis() - 10 * 60 * 1000)));
    }
}
