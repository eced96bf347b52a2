/*
 * Shows one two-column grid of products for a single classone value and opens a detail screen when
 * an item is tapped. onCreateView builds the grid and an initially empty adapter. onResume creates
 * a presenter and asks it for data, and the presenter answers through setNewData or showMessage.
 * newData and the adapter are kept pointing at the same list, so a click position can be looked up
 * directly.
 */
package com.dallafen.buyer.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.homepage.adapter.HomeNewAdapter;
import com.dallafen.buyer.homepage.model.HomeNewModel;
import com.dallafen.buyer.homepage.presenter.HomeNewPresenter;
import com.dallafen.buyer.homepage.view.HomeNewView;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The HomeNewView callbacks arrive from HomeNewPresenter and update the grid in place.
 */
public class ProductFragment extends Fragment implements HomeNewView{

    @BindView(R.id.new_product_grid)
    CustomGridView newProductGrid;
    /**
     * Starts empty so a click lookup before any data arrives indexes a valid, if empty, list.
     */
    private List<HomeNewModel> newData = new ArrayList<>();
    private HomeNewAdapter productGirdAdapter;
    /**
     * Sent unchanged to the presenter and not otherwise checked; if setClassone is never called,
     * null is what gets passed.
     */
    private String classone;
    private HomeNewPresenter newPresenter;
    private ActivityUtils activityUtils;
    /**
     * Has to be called before the fragment reaches onResume, because that is when the value is
     * read for the request.
     */
    public void setClassone(String classone){
        this.classone = classone;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.home_gridlayout, container,false);
        ButterKnife.bind(this, v);
        activityUtils = new ActivityUtils(getActivity());
        productGirdAdapter = new HomeNewAdapter(getContext());
        int width = activityUtils.getScreenWidth();
        // Column width is half the screen after one spacing unit. For example, a 1080 px screen
        // with dimen_10 at 20 px gives (1080 - 20) / 2 = 530 px per column.
        newProductGrid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_10))
            / 2);
        newProductGrid.setNumColumns(2);
        newProductGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
        newProductGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.dimen_10));
        newProductGrid.setAdapter(productGirdAdapter);
        // The adapter has no data yet, so this only draws an empty grid until setNewData runs.
        productGirdAdapter.notifyDataSetChanged();
        newProductGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Reads from newData, not from the adapter, so this depends on setNewData having
                // put the same list in both.
                bundle.putString("good_id", newData.get(position).getGoodid());
                activityUtils.startActivity(
                    ProductDetailActivity.class,
                    R.anim.zoom_in,
                    R.anim.zoom_out,
                    bundle);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is created on every resume, so the list is requested again each time the
        // fragment comes back into view.
        newPresenter = new HomeNewPresenter(this);
        if(AntBuyerApplication.getInstance().isLogin()){
            // A logged-in user's uid goes with the request; otherwise an empty string is sent in
            // its place.
            newPresenter.getNewClass("1","20",classone, PersonalInformationUtils.getUid(getActivity()));
        }else{
            newPresenter.getNewClass("1","20",classone, "");
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setNewData(List<HomeNewModel> list) {
        // Replaces the reference rather than copying it, so click lookups and adapter rows use one
        // list and keep the same positions.
        newData =list;
        productGirdAdapter.setData(list);
        productGirdAdapter.notifyDataSetChanged();
    }
}
