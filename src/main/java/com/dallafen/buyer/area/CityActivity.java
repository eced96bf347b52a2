/*
 * Second step of a province, city, district picker. It reads the chosen province name and id, asks
 * AreaPresenter for the areas under that id and lists them. Tapping a city starts DistrictActivity
 * with the province and city combined. When the district screen returns RESULT_OK, this screen
 * hands the same result intent back to its own caller and closes, so the district's result travels
 * up the whole chain. The presenter drives the screen through the AreaView methods for progress,
 * messages and data.
 */
package com.dallafen.buyer.area;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.area.adapter.ProvinceAdapter;
import com.dallafen.buyer.area.presenter.AreaPresenter;
import com.dallafen.buyer.area.view.AreaView;
import com.dallafen.buyer.productdetail.express.model.AreaModel;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends AppCompatActivity implements AreaView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.city_list)
    ListView cityList;
    private ActivityUtils mActivityUtils;
    private AreaPresenter areaPresenter;
    private ProvinceAdapter areaAdapter;
    /**
     * Replaced wholesale by setAreaData and passed to the adapter as the same list, so click
     * positions index the rows that are shown.
     */
    private List<AreaModel.DataBean> data = new ArrayList<>();
    private String province;
    private String provinceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        // The intent is read before initData because the area request needs provinceId.
        getDataFormIntent();
        initData();
        initList();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    private void getDataFormIntent() {
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        provinceId = intent.getStringExtra("provinceId");
    }

    private void initData() {
        areaPresenter = new AreaPresenter(this);
        areaPresenter.getAreaList(provinceId);
    }

    private void initList() {
        areaAdapter = new ProvinceAdapter(this);
        cityList.setAdapter(areaAdapter);
        cityList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Builds two name forms: with province "A" and city "B", "city" is "A-B" for display
            // and "city1" is "A;B", which DistrictActivity extends.
            intent.putExtra("city", province + "-" + data.get(position).getArea_name());
            intent.putExtra("city1", province + ";" + data.get(position).getArea_name());
            intent.putExtra("cityId", data.get(position).getArea_id());
            // Accumulates ids the same way: provinceId "11" and area id "1101" give "11;1101".
            intent.putExtra("totalId", provinceId + ";" + data.get(position).getArea_id());
            intent.setClass(CityActivity.this, DistrictActivity.class);
            // Request code 100 is the one onActivityResult forwards; a cancelled or back-pressed
            // district screen leaves this screen open.
            startActivityForResult(intent, 100);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The district's intent is passed through unchanged, so the caller receives
                    // the district-level extras rather than this screen's.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Shown while the presenter loads and dismissed by hideProgress through the library's
        // shared loading dialog.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();

    }

    @Override
    public void setAreaData(List<AreaModel.DataBean> data) {
        // Keeps the presenter's list as the click source and refreshes the adapter with it.
        this.data = data;
        areaAdapter.setData(this.data);
        areaAdapter.notifyDataSetChanged();
    }
}
