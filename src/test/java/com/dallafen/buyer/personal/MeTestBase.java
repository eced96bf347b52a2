package com.dallafen.buyer.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.main.PersonalFragment;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The "me" (我的) tab and the screens its entries open, reached from the app's start. */
public abstract class MeTestBase extends AppTestBase {

    /** The home screen that the test launched. */
    protected Activity home;

    /** Taps the "我的" tab of the home screen and gives its fragment (what home started before is set aside). */
    protected static PersonalFragment meTab(Activity home) {
        tapTab(home, "我的");
        forgetStarted(home);
        return fragment(home, PersonalFragment.class);
    }

    /** Launch, log in, tap the "我的" tab; gives the home screen. */
    protected Activity loggedInMeTab() throws Exception {
        home = launch();
        logIn();
        meTab(home);
        return home;
    }

    /** From the "me" tab, logged in: tap an entry and open the screen it starts. */
    protected <T extends Activity> T openFromMe(int entry) throws Exception {
        loggedInMeTab();
        click(home.getWindow().getDecorView(), entry);
        return follow(home);
    }

    /** The class name (or action) of the screen that `from` started last, taken off the list, or null. */
    protected static String started(Activity from) {
        Intent next = next(from);
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Waits until `from` has started a screen and gives its class name (or action). */
    protected static String waitForStarted(Activity from) {
        String[] name = new String[1];
        waitFor(() -> (name[0] = started(from)) != null);
        return name[0];
    }

    /** For each try: types its values into `fields` in turn, taps `submit` and waits for the toast the try ends with. */
    protected static void submitEach(Activity form, int submit, int[] fields, String[][] tries) {
        for (String[] t : tries) {
            for (int i = 0; i < fields.length; i++) {
                type(form, fields[i], t[i]);
            }
            tap(form, submit);
            waitToast(t[fields.length]);
        }
    }

    /** Back on a screen after the one it opened has closed. */
    protected static void comeBack(Activity a) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /** Picks province, city and district (by position) through the area screens that `from` opens. */
    protected static void pickArea(Activity from, int province, int city, int district) {
        tap(from, R.id.ll_select_area);
        Activity p = follow(from);
        pickAreaRow(p, R.id.area_list, province);
        Activity c = follow(p);
        pickAreaRow(c, R.id.city_list, city);
        Activity d = follow(c);
        pickAreaRow(d, R.id.city_list, district);
        returnResult(c, d);
        returnResult(p, c);
        returnResult(from, p);
    }

    private static void pickAreaRow(Activity step, int listId, int position) {
        ListView list = (ListView) step.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, position, position);
    }

    /** Taps item `pos` of the item sheet shown last (0 camera, 1 gallery). */
    protected static void pickItem(int pos) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(d.getListView().getChildAt(pos), pos, pos);
        idle();
    }

    /** A small picture on disk, as a gallery would hand it over. */
    protected static Uri picture() throws Exception {
        File f = File.createTempFile("pick", ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** The seeded buyer (uid 1) as the API stand-in keeps it. */
    protected JsonObject buyer() {
        return server.store().user("1");
    }

    /** Adds a row to the stand-in's `list`, e.g. a real-name record of the seeded buyer. */
    protected JsonObject addRow(String list, String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        synchronized (server.store()) {
            server.store().list(list).add(o);
        }
        return o;
    }
}
