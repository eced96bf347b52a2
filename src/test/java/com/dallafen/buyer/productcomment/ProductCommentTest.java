/*
 * Opens the review screen of good 1 from its product page. The tests check the count of each kind,
 * the list each tab shows, that the list survives recreation, and paging. The tabs at indices 0 to
 * 4 are all, good, medium, bad and with photo. Lists fill asynchronously from the local shop
 * server, so every check waits on the shown list's count. Each pull loads up to ten more reviews.
 */
package com.dallafen.buyer.productcomment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productcomment.all.AllCommentFragment;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productdetail.ProductTestBase;
import com.dallafen.shopserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProductCommentTest extends ProductTestBase {

    private ProductCommentActivity openReviews() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_get_more_comment);
        ProductCommentActivity reviews = follow(detail);
        // The seeded good has two reviews, so a total of "2" marks that the counts have loaded.
        waitFor(() -> text(reviews, R.id.tv_all_count).equals("2"));
        return reviews;
    }

    /** The review list of the tab now shown. */
    private static ListView shownList(ProductCommentActivity reviews) {
        ViewPager pager = (ViewPager) reviews.findViewById(R.id.viewpager);
        // Laying out the window makes the pager create the current page's fragment view; before
        // that the fragment has no view to search.
        layOut(pager.getRootView());
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (ListView) shown.getView().findViewById(R.id.comment_list);
    }

    private void select(ProductCommentActivity reviews, int tab) {
        ((android.support.design.widget.TabLayout) reviews.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // Laying out after the tab is selected lets the pager move to the chosen page before the
        // list is looked up.
        layOut(reviews.getWindow().getDecorView());
    }

    /** Twelve more buyers review good 1, with a photo. */
    private void addReviews() {
        for (int i = 0; i < 12; i++) {
            JsonObject c = new JsonObject();
            // Ids start at 100 so they stay apart from the seeded reviews.
            c.addProperty("good_comment_id", String.valueOf(100 + i));
            c.addProperty("good_id", "1");
            c.addProperty("store_id", "1");
            c.addProperty("buid", "1");
            c.addProperty("comment_type", "1");
            c.addProperty("comment_img", "uploads/comment.png");
            c.addProperty("comment_desc", "好评" + i);
            // Days are zero-padded, one per review, so a later index gives a later time and string
            // order matches time order.
            c.addProperty("comment_time", String.format("2018-03-%02d 12:00:00", i + 1));
            server.store().list("comments").add(c);
        }
    }

    @Test
    public void countsPerKindAndEachTabListsItsReviews() throws Exception {
        ProductCommentActivity reviews = openReviews();
        assertEquals("商品评价", text(reviews, R.id.title_name));
        assertEquals("1", text(reviews, R.id.tv_good_count));
        assertEquals("1", text(reviews, R.id.tv_medium_count));
        assertEquals("0", text(reviews, R.id.tv_bad_count));
        assertEquals("1", text(reviews, R.id.tv_picture_count));

        // The all tab shows both seeded reviews, and the good and medium tabs show one each,
        // matching the counts above.
        waitFor(() -> shownList(reviews).getCount() == 2);
        select(reviews, 1);
        waitFor(() -> shownList(reviews).getCount() == 1);
        assertEquals("面料厚实，孩子穿着很暖和。", text(shownList(reviews).getChildAt(0), R.id.tv_comment_content));
        select(reviews, 2);
        waitFor(() -> shownList(reviews).getCount() == 1);
        assertEquals("尺码偏小，建议拍大一码。", text(shownList(reviews).getChildAt(0), R.id.tv_comment_content));
        select(reviews, 3);
        // An empty tab shows its no-data view, which sits in the list's grandparent rather than in
        // the list itself.
        waitFor(() -> ((android.view.View) shownList(reviews).getParent().getParent()).findViewById(R.id.ll_nodata).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, shownList(reviews).getCount());
        select(reviews, 4);
        waitFor(() -> shownList(reviews).getCount() == 1);
        // The count of the selected kind is drawn in orange.
        assertEquals(reviews.getResources().getColor(R.color.orange), ((android.widget.TextView) reviews.findViewById(R.id.tv_picture_count)).getCurrentTextColor());
    }

    @Test
    public void aRecreatedScreenStillListsTheReviewsOfItsGood() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_get_more_comment);
        // The screen is built from the intent the product page started and then recreated; it must
        // still know which good to list.
        ActivityController<ProductCommentActivity> reviews = Robolectric.buildActivity(ProductCommentActivity.class, next(detail)).setup();
        reviews.recreate();
        ListView list = (ListView) fragment(reviews.get(), AllCommentFragment.class).getView().findViewById(R.id.comment_list);
        waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void moreReviewsLoadPageByPageUntilNoneAreLeft() throws Exception {
        addReviews();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_get_more_comment);
        ProductCommentActivity reviews = follow(detail);
        waitFor(() -> text(reviews, R.id.tv_all_count).equals("14"));
        // With fourteen reviews and ten per page, the first load shows 10 and one pull adds the
        // last 4. A further pull only brings the no-more-data toast.
        waitFor(() -> shownList(reviews).getCount() == 10);
        pullUp((android.view.View) shownList(reviews).getParent());
        waitFor(() -> shownList(reviews).getCount() == 14);
        // Item 0 is the review with the latest time, index 11, so the list is newest first.
        assertEquals("好评11", ((com.dallafen.buyer.productcomment.model.ProductCommentModel) shownList(reviews).getAdapter().getItem(0)).getComment_desc());
        pullUp((android.view.View) shownList(reviews).getParent());
        waitFor(() -> "暂无更多数据".equals(toast()));
        assertEquals(14, shownList(reviews).getCount());

        // thirteen of them have photos: on that tab a page that failed to load is asked for again
        select(reviews, 4);
        waitFor(() -> shownList(reviews).getCount() == 10);
        server.stop();
        pullUp((android.view.View) shownList(reviews).getParent());
        waitToast("请求失败，请检查网络后重试");
        // The server restarts on the same port, and the twelve reviews are added again before the
        // retried pull.
        server = ShopServer.start(server.port());
        addReviews();
        pullUp((android.view.View) shownList(reviews).getParent());
        // The photo tab holds the one seeded review with a photo plus the twelve added, 13 in all.
        waitFor(() -> shownList(reviews).getCount() == 13);
    }
}
