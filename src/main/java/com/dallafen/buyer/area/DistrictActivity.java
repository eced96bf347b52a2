/*
 * Final step of the area picker. It loads the areas under the city id passed by CityActivity and
 * lists them. A tap appends the chosen district to the display string, the id chain and the name
 * chain it was given, then returns them with RESULT_OK and closes. CityActivity and
 * ProvinceActivity then pass that intent back up.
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
import com.dallafen.buyer.area.adapter.DistrictAdapter;
import com.dallafen.buyer.area.presenter.AreaPresenter;
import com.dallafen.buyer.area.view.AreaView;
import com.dallafen.buyer.productdetail.express.model.AreaModel;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class DistrictActivity extends AppCompatActivity implements AreaView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.city_list)
    ListView cityList;
    private ActivityUtils mActivityUtils;
    private AreaPresenter areaPresenter;
    private DistrictAdapter districtAdapter;
    private List<AreaModel.DataBean> data = new ArrayList<>();
    private String city;
    /**
     * Semicolon-separated names so far, for example "A;B", extended with the district name on a
     * tap.
     */
    private String city1;
    private String cityId;
    /**
     * Semicolon-separated ids so far, for example "11;1101", extended with the district id on a
     * tap.
     */
    private String totalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        getDataFormIntent();
        initData();
        initList();
    }

    private void getDataFormIntent() {
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        city1 = intent.getStringExtra("city1");
        cityId = intent.getStringExtra("cityId");
        totalId = intent.getStringExtra("totalId");
    }

    private void initData() {
        areaPresenter = new AreaPresenter(this);
        // Loads the children of the chosen city through the same presenter the earlier steps use.
        areaPresenter.getAreaList(cityId);
    }

    private void initList() {
        districtAdapter = new DistrictAdapter(this);
        cityList.setAdapter(districtAdapter);
        cityList.setOnItemClickListener(onItemClickListener);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setAreaData(List<AreaModel.DataBean> data) {
        this.data = data;
        // The adapter and the click handler share this list, so a row's position selects the
        // matching entry.
        districtAdapter.setData(this.data);
        districtAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // With city "A-B" and district "C", the display result is "A-B-C".
            intent.putExtra("result", city + "-" + data.get(position).getArea_name());
            // With "11;1101" and district id "110101", the result is "11;1101;110101".
            intent.putExtra("totalId", totalId+";"+data.get(position).getArea_id());
            // With city1 "A;B" and district "C", the names become "A;B;C", in the same order as
            // totalId.
            intent.putExtra("totalName", city1+";"+data.get(position).getArea_name());
            // Returning RESULT_OK here is what makes CityActivity forward the intent and close.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

}
