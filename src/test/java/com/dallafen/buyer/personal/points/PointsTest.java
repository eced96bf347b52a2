/*
 * Checks that the points screen opened from the me tab shows the buyer's integral as stored on the
 * server, here 250, and that its back button finishes the screen.
 */
package com.dallafen.buyer.personal.points;

import static org.junit.Assert.assertTrue;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;

import org.junit.Test;

public class PointsTest extends MeTestBase {

    @Test
    public void pointsBalanceComesFromTheServer() throws Exception {
        buyer().addProperty("integral", "250");
        PointsActivity points = openFromMe(R.id.rl_my_points);
        waitFor(() -> text(points, R.id.tv_point).equals("250"));
        click(points.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(points.isFinishing());
    }
}
