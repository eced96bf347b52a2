package com.dallafen.buyer.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallafen.buyer.AppTestBase;

import org.robolectric.Robolectric;

/** Helpers of the catalog tests (home feed, product lists, search, categories). */
public abstract class CatalogTestBase extends AppTestBase {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the given class that the activity holds. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Types into the field of a screen part (the two search pages share their ids). */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of an adapter view at position, as its adapter makes it. */
    public static View item(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A tap on the row at position of an adapter view. */
    public static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(item(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Launches the app; the system's permission request that the launcher asks for at start is left aside. */
    public static Activity launchApp() throws ClassNotFoundException {
        Activity home = launch();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission dialog is the system's, not the app's
        }
        return home;
    }

    /**
     * A finger drags a pull-to-refresh layout by dy pixels: down (dy > 0) at the top of its list refreshes,
     * up (dy < 0) at the end of its list loads more.
     */
    public static void pull(View ptr, float dy) {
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

    /** The Activity that `from` started last, checked to be of class cls (left for follow() to open). */
    public static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Takes the Activity that `from` started last off its list, checked to be of class cls. */
    public static Intent next(Activity from, Class<?> cls) {
        Intent next = started(from, cls);
        shadowOf(from).getNextStartedActivity();
        return next;
    }

    /** Hands the result that a finished Activity set back to the one that started it, as the system does. */
    public static void deliverResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Opens an Activity with the Intent given, as the system does. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
