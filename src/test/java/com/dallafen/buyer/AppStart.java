/*
 * Starts ShopServer, launches the app from its launcher Activity under Robolectric and prints the
 * visible view tree of that Activity. main runs the start test through JUnitCore, prints each
 * failure's trace and exits with 0 on success or 1 otherwise; start lets the main looper run for
 * three seconds before print walks the tree.
 */
package com.dallafen.buyer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.shopserver.ShopServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): the API stand-in on 127.0.0.1, then the app under Robolectric from its launcher
 * Activity, printing what the screen shows. Not a unit test (its name escapes surefire's includes).
 */
public class AppStart extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in on http://127.0.0.1:" + ShopServer.start(8765).port() + "/index.php/");
        Activity home = launch();
        // let the first screen's requests come back
        long end = System.currentTimeMillis() + 3000;
        // Unlike settle, this fixed three-second loop never fails on requests still running; it
        // just runs what the main looper has due every 20 ms.
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        StringBuilder out = new StringBuilder("== " + home.getClass().getName() + "\n");
        print(home.getWindow().getDecorView(), 0, out);
        System.out.print(out);
        System.out.flush();
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree; each depth indents two
     * spaces, so a TextView with id title and text Hi at depth 2 prints as four spaces, then
     * TextView #title "Hi".
     */
    private static void print(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // a framework or generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append(line).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
