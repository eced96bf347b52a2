/*
 * First step of the area picker. It asks AreaPresenter for the first-level list using the parent
 * id "0" and shows it. Tapping a province starts CityActivity with its name and id. When the chain
 * below returns RESULT_OK, this screen sets the same intent as its own result and closes, so
 * whoever opened the picker receives the district-level extras. Backing out of a lower screen
 * leaves this one open.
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

public class ProvinceActivity extends AppCompatActivity implements AreaView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.area_list)
    ListView areaList;
    private ProvinceAdapter areaAdapter;
    private ActivityUtils mActivityUtils;
    /**
     * Replaced by setAreaData and shared with the adapter, so the tapped position reads the same
     * entry the row shows.
     */
    private List<AreaModel.DataBean> data = new ArrayList<>();
    private AreaPresenter areaPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        initData();
        initList();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    private void initData() {
        areaPresenter = new AreaPresenter(this);
        // The first level is requested with "0"; the later screens pass the chosen area's id
        // instead.
        areaPresenter.getAreaList("0");
    }

    private void initList() {
        areaAdapter = new ProvinceAdapter(this);
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("province", data.get(position).getArea_name());
            // CityActivity uses this id both for its own request and as the first part of the id
            // chain.
            intent.putExtra("provinceId", data.get(position).getArea_id());
            intent.setClass(ProvinceActivity.this, CityActivity.class);
            startActivityForResult(intent, 100);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 100:
                    // Passes the district-level intent through unchanged to this screen's caller.
                    setResult(RESULT_OK,data);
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
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setAreaData(List<AreaModel.DataBean> data) {
        this.data = data;
        areaAdapter.setData(this.data);
        areaAdapter.notifyDataSetChanged();
    }
}
