/*
 * Lists the user's delivery addresses page by page, and on tap either opens an editor for the
 * address or returns it to the caller, depending on the "type" extra. onCreate binds views, reads
 * type, and builds the presenter, the adapter and the pull-to-refresh handlers. onResume,
 * pull-down and retry all call loadData, which clears the list and requests page 1, while pull-up
 * increments page and requests the next one. The presenter answers through the AddressEditView
 * callbacks, and setListData appends to the shared data list that taps and adapter callbacks index
 * by position. The title-right button toggles isEdit, which blocks item taps and switches the
 * adapter's edit mode.
 */
package com.dallafen.buyer.personal.address;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.address.adapter.AddressAdapter;
import com.dallafen.buyer.personal.address.add.AddAddressActivity;
import com.dallafen.buyer.personal.address.change.ChangeAddressActivity;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.address.presenter.AddressEditPresenter;
import com.dallafen.buyer.personal.address.view.AddressEditView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 * type 0  编辑收货地址
 * type 1  选择收货地址
 */
public class AddressActivity extends AppCompatActivity implements AddressEditView,AddressAdapter.ClickCallback{

    /**
     * Injected by ButterKnife.bind in onCreate; these stay null until that call.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.address_list)
    ListView addressList;
    @BindView(R.id.ll_new_address)
    LinearLayout llNewAddress;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.nodata)
    TextView nodata;
    /**
     * 1 picks an address and returns it; 0, the default, opens the editor; any other value makes
     * item taps do nothing.
     */
    private int type;
    /**
     * Sent as "page"; loadData resets it to 1 and load-more increments it, and setListData reads
     * it to tell a first load from an appended one.
     */
    private int page=1;
    private int limit=10;
    /**
     * True while the title-right button reads "完成"; item taps are ignored in that state.
     */
    private boolean isEdit;
    private AddressEditPresenter addressEditPresenter;
    private ActivityUtils activityUtils;
    /**
     * Request parameters reused across calls; each request overwrites the same four keys.
     */
    private Map<String,String> map=new HashMap<>();
    /**
     * Rows shown by the adapter, accumulated across pages; positions from taps and adapter
     * callbacks index into this list.
     */
    private List<AddressModel> data=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // initView creates activityUtils and the presenter, and initList creates the adapter;
        // loadData in onResume, which runs after onCreate, uses all three.
        getDataFromIntent();
        initView();
        initList();
        initRefresh();
        initListener();
    }

    private void getDataFromIntent() {
        type=getIntent().getIntExtra("type",0);
    }

    private void initListener() {
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches require isEdit to be false, so in edit mode a tap falls through
                // and does nothing.
                if (type==1&&!isEdit){ //选择收货地址
                    Intent intent=new Intent();
                    // Returns the tapped model under "address" with RESULT_OK, then closes this
                    // screen.
                    intent.putExtra("address",(Serializable) data.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }else
                    if (type==0&&!isEdit){//编辑收货地址,跳转地址信息控件
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",(Serializable) data.get(position));
                    activityUtils.startActivity(ChangeAddressActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
                }
            }
        });
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils=new ActivityUtils(this);
        titleName.setText("收货地址");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("编辑");
        // The presenter gets this activity as its view, so its results arrive through the
        // callbacks below.
        addressEditPresenter=new AddressEditPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume performs the first load and also picks up changes made in the
        // add or change screens once the user returns.
        loadData();
    }

    private void loadData() {
        // Emptying and redrawing first keeps the fresh page 1 from being appended to stale rows.
        data.clear();
        addressAdapter.notifyDataSetChanged();
        page=1;
        // "suid" is always sent as "0"; "buid" is the stored user id.
        map.put("suid","0");
        map.put("buid",PersonalInformationUtils.getUid(this));
        map.put("page",page+"");
        map.put("limit",limit+"");
        addressEditPresenter.getAddressList(map);
    }
    //初始化数据展示视图
    private void initList() {
        // Both arguments are this activity, which implements AddressAdapter.ClickCallback.
        addressAdapter = new AddressAdapter(this, this);
        addressList.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
    }
    /**
     * Assigned in initList, not here, so it is null until initList runs.
     */
    private AddressAdapter addressAdapter;
    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh starts on release rather than while the user is
        // still pulling.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After page 1 this becomes 2, and the same map is refilled with the new page
                // number and sent.
                page++;
                map.put("suid","0");
                map.put("buid",PersonalInformationUtils.getUid(AddressActivity.this));
                map.put("page",page+"");
                map.put("limit",limit+"");
                addressEditPresenter.getAddressList(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reuses loadData, so it restarts from page 1.
                loadData();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.ll_new_address, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Switches the button text, tells the adapter the new mode and redraws the rows.
                if (isEdit){
                    isEdit = false;
                    titleRight.setText("编辑");
                    addressAdapter.setEdit(false);
                    addressAdapter.notifyDataSetChanged();
                }else {
                    isEdit=true;
                    titleRight.setText("完成");
                    addressAdapter.setEdit(true);
                    addressAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_new_address:
                activityUtils.startActivity(AddAddressActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            // The no-data view and the retry button both reload from page 1.
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // A loading dialog is built on each call; hideProgress closes it through the static
        // StyledDialog.dismissLoading.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setListData(List<AddressModel> model) {
        // On page 1 a null result shows the no-data view, and the list stays empty because
        // loadData cleared it. On a later page a null result shows the "暂无更多数据" toast and leaves
        // the rows unchanged. Non-null results are appended in both cases, and an empty non-null
        // list on page 1 still hides the no-data view.
        if (page==1){
            if (model==null){
                llNodata.setVisibility(View.VISIBLE);
            }else {
                data.addAll(model);
                llNodata.setVisibility(View.GONE);
            }
        }else {
            if (model==null){
                activityUtils.showToast("暂无更多数据");
                llNodata.setVisibility(View.GONE);
            }else {
                data.addAll(model);
                llNodata.setVisibility(View.GONE);
            }
        }
        // The adapter is handed the same list object on every call.
        addressAdapter.setData(data);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the pull header for both a refresh and a load-more.
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void success() {
        // A presenter success reloads the list from page 1.
        loadData();
    }
    //编辑收货地址
    @Override
    public void clickToEdit(int position) {
        Bundle bundle=new Bundle();
        // Passes the model under the same "data" key as the item-tap path.
        bundle.putSerializable("data",data.get(position));
        activityUtils.startActivity(ChangeAddressActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }
    //删除收货地址
    @Override
    public void clickToDel(int position) {
        confirmDelete(this, position);
    }
    public void confirmDelete(Activity activity, final int position) {
        // From API 23, if overlay permission is missing, the user is sent to the system overlay
        // settings for this package and no dialog appears, so the delete must be tapped again
        // after the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent localIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(localIntent);
            } else {
                //通用对话框
                StyledDialog.buildIosAlert("温馨提示", "确定要删除该收货地址吗?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }
                    @Override
                    public void onSecond() {
                        // The position was captured when the dialog opened, and data is indexed
                        // again when the user confirms.
                        addressEditPresenter.delAddress(data.get(position).getAddress_id());
                    }
                }).setBtnText("取消", "确定").setActivity(AddressActivity.this).show();
            }
        } else {
            //通用对话框
            StyledDialog.buildIosAlert("温馨提示", "确定要删除该收货地址吗?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }
                @Override
                public void onSecond() {
                    addressEditPresenter.delAddress(data.get(position).getAddress_id());
                }
            }).setBtnText("取消", "确定").setActivity(AddressActivity.this).show();
        }
    }
}
