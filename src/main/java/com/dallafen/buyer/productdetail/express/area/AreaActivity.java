/*
 * Shows a two-level area picker: a list of top-level areas loaded with parent id "0", and, on
 * tapping one, a drop-down popup of its child areas loaded by that area's id. Picking a child ends
 * the screen with RESULT_OK and extras city and area_id, which the caller reads in
 * onActivityResult. The presenter answers through setPAreaData and setSAreaData and brings up the
 * retry view through showNetLess. sParentId records whether a child request is outstanding, so
 * retry repeats the right call.
 */
package com.dallafen.buyer.productdetail.express.area;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.productdetail.express.adapter.AreaAdapter;
import com.dallafen.buyer.productdetail.express.adapter.PopAreaAdapter;
import com.dallafen.buyer.productdetail.express.model.AreaModel;
import com.dallafen.buyer.productdetail.express.presenter.AreaPresenter;
import com.dallafen.buyer.productdetail.express.view.AreaView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends AppCompatActivity implements AreaView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.area_list)
    ListView areaList;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;

    private AreaAdapter areaAdapter;
    private ListView pop_list;
    private PopupWindow popupWindow;
    private View popView;
    private PopAreaAdapter popAdapter;
    private ActivityUtils mActivityUtils;
    private AreaPresenter areaPresenter;
    /**
     * Both start empty and are replaced by presenter lists; the click handlers index them by row
     * position, so each must be the list its adapter shows.
     */
    private List<AreaModel.DataBean> pData = new ArrayList<>();
    private List<AreaModel.DataBean> sData = new ArrayList<>();
    /**
     * Set when a child request starts and cleared when its data arrives; non-null means that
     * request has not yet been answered.
     */
    private String sParentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        areaPresenter = new AreaPresenter(this);
        initData();
        initList();
    }

    private void initData() {
        areaPresenter.getPArea("0");
    }

    private void initList() {
        areaAdapter = new AreaAdapter(this);
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes pData, the same list handed to areaAdapter in setPAreaData.
            showPopWindow(view, pData.get(position).getArea_name(), pData.get(position).getArea_id());
        }
    };

    private void showPopWindow(View view, String province, String parent_id) {
        // The popup, its list and its adapter are rebuilt on each tap.
        popView = this.getLayoutInflater().inflate(R.layout.popwindow_area, null);
        pop_list = (ListView) popView.findViewById(R.id.city_list);
        popAdapter = new PopAreaAdapter(this);
        // The adapter exists before the request so setSAreaData fills this popup's list; sParentId
        // lets retry repeat this request if it fails.
        sParentId = parent_id;
        areaPresenter.getSArea(parent_id);
        pop_list.setAdapter(popAdapter);
        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The city extra joins the parent and child names with a dash, for example "A-B".
                intent.putExtra("city", province + "-" + sData.get(position).getArea_name());
                intent.putExtra("area_id", sData.get(position).getArea_id());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The last argument makes the popup focusable, so it takes touches and keys while shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(view);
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
    public void setPAreaData(List<AreaModel.DataBean> list) {
        pData = list;
        areaAdapter.setData(pData);
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSAreaData(List<AreaModel.DataBean> list) {
        // Clearing marks the child request as answered, so a later retry reloads the top level.
        sParentId = null;
        sData = list;
        popAdapter.setData(sData);
        popAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_retry:
                hideNetLess();
                // Retries the child list if its request is outstanding, otherwise reloads the
                // top-level list.
                if (sParentId != null) {
                    areaPresenter.getSArea(sParentId);
                } else {
                    initData();
                }
                break;
        }
    }
}
