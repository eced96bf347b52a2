/*
 * Covers the media in a post: browsing a post's pictures in BrowsePhotoActivity and saving one,
 * and playing a post's video in NetVideoActivity. Both start from discover-feed rows and need no
 * login: row 2 holds post 1's two pictures and row 1 the video.
 */
package com.dallafen.buyer.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.productdetail.NetVideoActivity;
import com.dallafen.buyer.util.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

public class PhotoVideoTest extends MomentsTestBase {

    /** The page view of `position` in a ViewPager. */
    static View page(ViewPager pager, int position) throws Exception {
        // ViewPager keeps each child's page number in a package-private field of its LayoutParams,
        // so it is read by reflection. Child order need not follow page order.
        Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
        f.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (f.getInt(child.getLayoutParams()) == position) {
                return child;
            }
        }
        // Only pages the pager has created are children, so a page outside its offscreen range
        // fails here.
        throw new AssertionError("page " + position + " not shown");
    }

    @Test
    public void pageThroughPhotosAndSaveOne() throws Exception {
        Activity home = launch();
        RecyclerView list = discover(home);
        ViewGroup photos = row(list, 2).findViewById(R.id.multiImageView);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        BrowsePhotoActivity browse = follow(home);
        ViewPager pager = (ViewPager) browse.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) browse.findViewById(R.id.radio_2)).isChecked());
        assertEquals(View.GONE, browse.findViewById(R.id.radio_3).getVisibility());

        pager.setCurrentItem(0);
        idle();
        assertTrue(((RadioButton) browse.findViewById(R.id.radio_1)).isChecked());

        File dir = new File(FileUtils.DATA_FILE_PATH);
        // The folder may not exist before the first save, in which case the count starts from 0.
        int before = dir.exists() ? dir.list().length : 0;
        page(pager, 0).performLongClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press menu saves the shown picture, which must add exactly one file
        // to DATA_FILE_PATH.
        shadowOf(menu).clickOnItem(0);
        waitFor(() -> toast() != null && toast().startsWith("图片已保存至"));
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void playAVideo() throws Exception {
        Activity home = launch();
        RecyclerView list = discover(home);
        row(list, 1).findViewById(R.id.rl_video).performClick();
        NetVideoActivity player = follow(home);
        VideoView video = (VideoView) player.findViewById(R.id.videoview);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        // The player plays the copy downloaded to NET_FILE_PATH and hides the progress view once
        // the video view is shown.
        assertTrue(shadowOf(video).getVideoPath().endsWith("/AntBuyer/video/moment2.mp4"));
        assertEquals(View.GONE, player.findViewById(R.id.video_progress).getVisibility());
        assertTrue(new File(FileUtils.NET_FILE_PATH, "moment2.mp4").length() > 0);

        // A tap on the container closes the player.
        click(player.getWindow().getDecorView(), R.id.rl_container);
        assertTrue(player.isFinishing());
    }
}
