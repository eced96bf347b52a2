/*
 * Lets the user pick up to five brands from a list and returns them to the calling screen as one
 * string. onCreate reads any earlier choice from the "brand" extra, fills the list with fifteen
 * generated names and configures the pull-to-refresh frame. It then builds the list, so the
 * earlier choice can be matched against names that already exist. Tapping a row toggles its flag
 * in BrandAdapter, which keeps the selection state. The right title button joins the flagged names
 * with "、" and returns them under "brand_result"; the back button closes without setting a result.
 */
package com.dallafen.buyer.productlist.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productlist.brand.adapter.BrandAdapter;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.brand_list)
    ListView brandList;
    private BrandAdapter brandAdapter;
    private List<String> data = new ArrayList<>();
    private ActivityUtils mActivityUtils;
    /**
     * Collects the chosen names when the right title button is pressed; it is created once in
     * onCreate.
     */
    private StringBuilder result;
    private String brand;
    /**
     * Names from the "brand" extra split on "、"; left null when the extra is missing or empty, so
     * every use must check brand first.
     */
    private String[] mBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        result = new StringBuilder();
        // getDataFromIntent and initData must run before initList, which compares mBrand against
        // data to restore earlier choices.
        getDataFromIntent();
        initData();
        initRefresh();
        initList();

    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {

        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // Both handlers only close the header or footer after one second; no data is reloaded, so
        // the list stays as initData built it.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.refreshComplete();
                    }
                }, 1000);
            }


        });

    }

    /**
     * 得到传递的数据
     */
    private void getDataFromIntent() {

        brand = getIntent().getStringExtra("brand");
        if (!TextUtils.isEmpty(brand)) {
            // Example: "达浪1、达浪3" becomes ["达浪1", "达浪3"].
            mBrand = brand.split("、");
        }
    }

    /**
     * 初始化列表控件
     */
    private void initList() {

        brandAdapter = new BrandAdapter(this);
        // setData registers a false flag for every position, which has to happen before any
        // setSelected or getIsSelected call because the adapter unboxes the stored flag.
        brandAdapter.setData(data);
        brandList.setAdapter(brandAdapter);
        if (!TextUtils.isEmpty(brand)) {

            //遍历选中集合
            for (int i = 0; i < mBrand.length; i++) {
                //遍历数据集合
                for (int j = 0; j < data.size(); j++) {

                    // Names absent from data are ignored; each match goes through setSelected, so
                    // it also counts toward the five-brand limit.
                    if (mBrand[i].equals(data.get(j))) {

                        brandAdapter.setSelected(j, true);
                    }

                }
            }

        }
        // Redraws the rows so restored selections show their check mark and color.
        brandAdapter.notifyDataSetChanged();
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // setSelected may refuse a sixth selection, in which case the row stays unselected
                // and only a toast appears.
                if (brandAdapter.getIsSelected(position)) {

                    brandAdapter.setSelected(position, false);
                } else {
                    brandAdapter.setSelected(position, true);
                }
                brandAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 初始化列表数据
     */
    private void initData() {


        for (int i = 0; i < 15; i++) {

            data.add("达浪" + i);
        }
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Rows are scanned in list order, so the result follows list order, not the order
                // of taps.
                for (int i = 0; i < data.size(); i++) {

                    if (brandAdapter.getIsSelected(i)) {

                        // Example: flags on rows 0 and 2 build "达浪0、达浪2、", which is trimmed below
                        // to "达浪0、达浪2".
                        result.append(data.get(i) + "、");
                    }

                }
                // strip the trailing separator, if any brand was selected
                String str = result.length() > 0 ? result.toString().substring(0, result.length() - 1) : "";

                Intent intent = new Intent();
                intent.putExtra("brand_result", str);
                // -1 equals Activity.RESULT_OK; the caller reads the joined names from
                // "brand_result", which is empty when nothing was chosen.
                setResult(-1, intent);
                finish();
                break;
        }
    }
}
