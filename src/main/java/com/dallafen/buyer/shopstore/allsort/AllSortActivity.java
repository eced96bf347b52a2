/*
 * Shows one store's category list and opens the store's product listing for the tapped category.
 * onCreate reads store_id from the launching intent, sets up the list, then asks ShopSortPresenter
 * for categories, passing "0" as the second argument. The presenter is built with this activity as
 * its ShopSortView. Through that view it can show or hide a loading dialog, show a toast, and
 * deliver the list via setData. Each product launch passes title, sgc_id, sgc_pid, store_id and
 * key in a bundle.
 */
package com.dallafen.buyer.shopstore.allsort;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.shopstore.adapter.AllSortAdapter;
import com.dallafen.buyer.shopstore.model.ShopSortModel;
import com.dallafen.buyer.shopstore.presenter.ShopSortPresenter;
import com.dallafen.buyer.shopstore.products.ShopAllPorductsActivity;
import com.dallafen.buyer.shopstore.view.ShopSortView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 */
public class AllSortActivity extends AppCompatActivity implements ShopSortView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.rl_all_sort)
    RelativeLayout rlAllSort;
    @BindView(R.id.tv_all_sort)
    TextView tvAllSort;
    private ActivityUtils mActivityUtils;
    private ShopSortPresenter shopSortPresenter;
    /**
     * Replaced wholesale by setData with the same list the adapter shows, so a click position
     * indexes the tapped row's category.
     */
    private List<ShopSortModel> data = new ArrayList<>();
    private AllSortAdapter areaAdapter;
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sort);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        getDataFromIntent();
        initData();
        initList();
        // Created last, so store_id is already read and areaAdapter already exists before setData
        // can be called.
        shopSortPresenter = new ShopSortPresenter(this);
        shopSortPresenter.getSort(store_id, "0");
    }

    /**
     * 从上一个页面获取数据
     */
    private void getDataFromIntent() {
        // Requires the launching intent to carry an extras bundle; if store_id is absent the value
        // is null and is passed on as is.
        store_id = getIntent().getExtras().getString("store_id");
    }

    private void initData() {
        titleName.setText("全部分类");
    }

    private void initList() {
        areaAdapter = new AllSortAdapter(this);
        sortList.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // sgc_id and sgc_pid come from the tapped category and the title is its name;
                // store_id is the one this page was opened with.
                bundle.putString("title", data.get(position).getName());
                bundle.putString("sgc_id", data.get(position).getSg_class_id());
                bundle.putString("sgc_pid", data.get(position).getSgc_pid());
                bundle.putString("store_id", store_id);
                bundle.putString("key", "");

                mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);


            }
        });
    }

    @OnClick({R.id.title_back, R.id.rl_all_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The header row opens the same listing titled as all categories, with sgc_id and
            // sgc_pid both set to "0" instead of a tapped category's ids.
            case R.id.rl_all_sort:
                Bundle bundle = new Bundle();
                bundle.putString("title", "全部分类");
                bundle.putString("store_id", store_id);
                bundle.putString("sgc_id", "0");
                bundle.putString("sgc_pid", "0");
                bundle.putString("key", "");

                mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<ShopSortModel> list) {
        // A null list is ignored and the previous rows stay; an empty list replaces them and
        // clears the list.
        if (list != null) {
            data = list;
            areaAdapter.setData(data);
            areaAdapter.notifyDataSetChanged();
        }
    }
}
