package com.dallafen.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

/** Runs the app as the program joins it: the API stand-in on 127.0.0.1, then Application + launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The buyer that the API stand-in's seed data holds. */
    protected static final String BUYER_PHONE = "13800000000";
    protected static final String BUYER_PASSWORD = "123456";

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(Integer.getInteger("shop.port", 8765));
        server.reset();
        // a person grants the overlay permission that the app's dialogs ask for
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network callbacks arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts the launcher Activity that the manifest names, as a launcher does. */
    protected static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /** Opens the Activity that `from` started last, with the Intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seeded buyer in through the login screen, as a person does; the app stores the login. */
    protected static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile_login, BUYER_PHONE);
        type(login, R.id.et_pwd_login, BUYER_PASSWORD);
        click(login.getWindow().getDecorView(), R.id.tv_login);
        waitFor(login::isFinishing);
    }

    /** Calls the API stand-in as another party would (a seller, the push console, a chat peer). */
    protected String callServer(String path, String... fieldsAndValues) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fieldsAndValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(fieldsAndValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.port() + "/index.php/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
