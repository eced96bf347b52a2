package com.dallafen.buyer.login;

import android.app.Activity;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;

/** Login, register and password screens, reached from the app's start through the "me" tab's login row. */
public abstract class LoginTestBase extends AppTestBase {

    protected Activity home;

    /** Launch, tap the "我的" tab, then its login row. */
    protected LoginActivity openLogin() throws Exception {
        home = launch();
        tapTab(home, "我的");
        click(home.getWindow().getDecorView(), R.id.ll_no_login);
        return follow(home);
    }

    /** Taps `id` and waits for the toast `text`. */
    protected static void expectToast(Activity a, int id, String text) {
        tap(a, id);
        waitToast(text);
    }
}
