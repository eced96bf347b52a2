package com.dallafen.buyer.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.homepage.HomePageFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsOnTheHomeTab() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        assertTrue(home.getApplication() instanceof AntBuyerApplication);
        boolean homeTabShown = false;
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            homeTabShown |= f instanceof HomePageFragment && f.isVisible();
        }
        assertTrue(homeTabShown);
    }
}
