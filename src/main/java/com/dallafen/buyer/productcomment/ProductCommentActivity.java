/*
 * Shows the comment summary for one product as five tabs (all, good, medium, bad, with pictures),
 * each backed by its own comment fragment in a ViewPager, above five count labels. onCreate reads
 * the product id from the launching intent, builds the tabs and pages with that id, then asks a
 * ProductCommentPresenter for the counts; setCountData is the view callback that writes them into
 * the labels. A page-change listener recolours the labels so the one under the selected tab is
 * orange. The list-related view callbacks are left empty in this activity.
 */
package com.dallafen.buyer.productcomment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsFragmentPageAdapter;
import com.dallafen.buyer.productcomment.all.AllCommentFragment;
import com.dallafen.buyer.productcomment.bad.BadCommentFragment;
import com.dallafen.buyer.productcomment.good.GoodFragment;
import com.dallafen.buyer.productcomment.medium.MediumCommentFragment;
import com.dallafen.buyer.productcomment.model.CommentCountModel;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;
import com.dallafen.buyer.productcomment.picture.PictureCommentFragment;
import com.dallafen.buyer.productcomment.presenter.ProductCommentPresenter;
import com.dallafen.buyer.productcomment.view.ProductCommentView;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

//Discription: 商品评论
public class ProductCommentActivity extends AppCompatActivity implements ProductCommentView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_good_count)
    TextView tvGoodCount;
    @BindView(R.id.tv_medium_count)
    TextView tvMediumCount;
    @BindView(R.id.tv_bad_count)
    TextView tvBadCount;
    @BindView(R.id.tv_picture_count)
    TextView tvPictureCount;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Product id from the intent extra "good_id"; every page fragment and the count request use
     * it, so it must be set before initTab runs.
     */
    private String good_id;
    /**
     * tab_title and fragments are parallel lists: index i gives a tab's text and its page, and the
     * same index picks the count label highlighted in onPageSelected.
     */
    private List<String> tab_title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MomentsFragmentPageAdapter pageAdapter;
    private ProductCommentPresenter commentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        // Binding must come before any view field is used below; the bound fields are null until
        // then.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // Runs before initTab because each fragment's constructor receives good_id.
        getDataFromIntent();
        titleName.setText("商品评价");
        initTab();
        // The presenter gets this activity as its view, and the count request goes out only after
        // the labels are bound.
        commentPresenter = new ProductCommentPresenter(this);
        commentPresenter.getCommentCount(good_id);
    }

    private void getDataFromIntent() {
        // getExtras() returns null when the intent has no extras, so the launching intent must
        // carry them; a missing "good_id" key leaves the id null.
        good_id = getIntent().getExtras().getString("good_id");
    }

    private void initTab() {
        tab_title.clear();
        // The five titles are added in the same order as the fragments below.
        tab_title.add("全部");
        tab_title.add("好评");
        tab_title.add("中评");
        tab_title.add("差评");
        tab_title.add("晒图");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        fragments.clear();
        fragments.add(new AllCommentFragment(good_id));
        fragments.add(new GoodFragment(good_id));
        fragments.add(new MediumCommentFragment(good_id));
        fragments.add(new BadCommentFragment(good_id));
        fragments.add(new PictureCommentFragment(good_id));
        // Both lists go to the adapter together, so keep them the same length and order.
        pageAdapter = new MomentsFragmentPageAdapter(getSupportFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        viewpager.setOffscreenPageLimit(0);
        // This runs before the listener is registered below, so the opening colours come from the
        // layout, not from changeColor.
        viewpager.setCurrentItem(0);
        tablayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switches on the tab layout's selected position, not the callback's position
                // argument. Example: selecting the 差评 tab (position 3) makes tvBadCount orange and
                // the other four labels black23.
                switch (tablayout.getSelectedTabPosition()) {
                    case 0:
                        changeColor(getResources().getColor(R.color.orange),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23));
                        break;
                    case 1:
                        changeColor(getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.orange),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23));
                        break;
                    case 2:
                        changeColor(getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.orange),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23));
                        break;
                    case 3:
                        changeColor(getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.orange),
                                getResources().getColor(R.color.black23));
                        break;
                    case 4:
                        changeColor(getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.black23),
                                getResources().getColor(R.color.orange));
                        break;
                    // Any other position leaves the colours as they are.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Arguments map by position to the all, good, medium, bad and picture count labels.
     */
    private void changeColor(int color1, int color2, int color3, int color4, int color5) {
        tvAllCount.setTextColor(color1);
        tvGoodCount.setTextColor(color2);
        tvMediumCount.setTextColor(color3);
        tvBadCount.setTextColor(color4);
        tvPictureCount.setTextColor(color5);
    }


    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Dismisses the StyledDialog loading dialog; showProgress here opens none.
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {

    }

    @Override
    public void hideNetLess() {

    }

    @Override
    public void setCountData(CommentCountModel.DataBean data) {
        // A null payload leaves the labels unchanged; a non-null one must also return a non-null
        // getCount().
        if (data != null) {
            // Prefixing "" makes a String, so setText shows the number instead of reading an int
            // as a resource id. Count1 to Count5 feed the all, good, medium, bad and picture
            // labels.
            tvAllCount.setText("" + data.getCount().getCount1());
            tvGoodCount.setText("" + data.getCount().getCount2());
            tvMediumCount.setText("" + data.getCount().getCount3());
            tvBadCount.setText("" + data.getCount().getCount4());
            tvPictureCount.setText("" + data.getCount().getCount5());
        }
    }

    @Override
    public void setData(List<ProductCommentModel> list) {

    }

    @Override
    public void complete() {

    }
}
