/*
 * Shows an order's shipped goods and its courier tracking history. onCreate first sets up the list
 * adapters. It then reads the order number and a serialized OrderModel.DataBean from the intent
 * and flattens that bean's store, product and detail levels into mList for the RecyclerView's
 * multi-type adapter. Last, it asks LookupExpressPresenter for tracking data using the user's
 * token. The presenter answers through LookupExpressView: setData fills two index-aligned string
 * lists (times and messages) and sets the TimeLineView node count, while nodata shows a retry text
 * that repeats the request when tapped.
 */
package com.dallafen.buyer.personal.order.orderdetail.express;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomListView;
import com.dallafen.buyer.customview.TimeLineView;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.orderdetail.express.adapter.ExpressMessageAdapter;
import com.dallafen.buyer.personal.order.orderdetail.express.adapter.ExpressTimeAdapter;
import com.dallafen.buyer.personal.order.orderdetail.express.model.LookupExpressModel;
import com.dallafen.buyer.personal.order.orderdetail.express.presenter.LookupExpressPresenter;
import com.dallafen.buyer.personal.order.orderdetail.express.view.LookupExpressView;
import com.dallafen.buyer.shoplist.adapter.OrdeerDetailAdapter;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流
 */

public class LookupExpressActivity extends AppCompatActivity implements LookupExpressView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.waybill_number)
    TextView waybillNumber;
    @BindView(R.id.ll_waybill)
    LinearLayout llWaybill;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.img_cart)
    ImageView imgCart;
    @BindView(R.id.shop_delivery_address)
    RelativeLayout shopDeliveryAddress;
    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;
    @BindView(R.id.iv_new_product)
    ImageView ivNewProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_express_id)
    TextView tvExpressId;
    @BindView(R.id.tv_sort_count)
    TextView tvSortCount;
    @BindView(R.id.tv_product_color)
    TextView tvProductColor;
    @BindView(R.id.tv_product_size)
    TextView tvProductSize;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.time_list)
    CustomListView timeList;
    @BindView(R.id.ll_nodata)
    TextView llNodata;
    @BindView(R.id.message_list)
    CustomListView messageList;
    @BindView(R.id.logistics_info)
    LinearLayout logisticsInfo;
    @BindView(R.id.time_line)
    TimeLineView timeLine;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    private ActivityUtils activityUtils;
    private LookupExpressPresenter presenter;
    /**
     * Times and messages stay index-aligned, because setData appends each entry's time and context
     * together, so row i of both lists is the same tracking event.
     */
    private List<String> timeDataList;
    private List<String> messageDataList;
    private ExpressTimeAdapter timeAdapter;
    private ExpressMessageAdapter messageAdapter;

    private String ordernumber;
    /**
     * Multi-type adapter over mList; it is created in initList, so getDataFromIntent can run only
     * after that.
     */
    private OrdeerDetailAdapter adapter;
    private OrderModel.DataBean databean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_express);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        presenter = new LookupExpressPresenter(this);
        titleName.setText("查看物流");
        initList();
        getDataFromIntent();
        initData();
    }

    private void getDataFromIntent() {
        ordernumber = getIntent().getExtras().getString("ordernumber");
        // Both extras come from the same Bundle; without any extras getExtras() returns null and
        // this method throws before the order number is shown.
        databean = (OrderModel.DataBean) getIntent().getExtras().getSerializable("databean");
        orderNumber.setText(ordernumber);

        List<OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList;
        List<OrderModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList;
        List<OrderModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
        List<OrderModel.DataBean.ChildBeanXX> data = new ArrayList<>();
        // With no bean, or a bean with an empty child list, mList stays empty and the adapter
        // receives an empty list.
        if(databean!=null && databean.getChild().size()!=0)
        {
            data = databean.getChild();
            OrderModel.DataBean.ChildBeanXX storeModel;
            OrderModel.DataBean.ChildBeanXX.ChildBeanX productInfo;
            OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil;
            for(int i = 0 ;i<data.size();i++)
            {
                storeModel = data.get(i);
                productInfoList = new ArrayList<>();
                for(int j = 1 ; j<storeModel.getChild().size();j++)
                {
                    productInfo = storeModel.getChild().get(j);
                    deatilList = new ArrayList<>();
                    for(int m = 1 ; m<productInfo.getChild().size() ; m++)
                    {
                        for (int k = 0; k<productInfo.getChild().get(m).size();k++)
                        {
                            productDeatil = (OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) productInfo.getChild().get(m).get(k);
                            deatilList.add(productDeatil);
                        }

                    }
                    productInfoList.add(productInfo);
                }
                // storeModelList ends up holding every store bean from data, in order.
                storeModelList.add(storeModel);
            }

            // Flattens depth-first into display order: each store row, then each of its product
            // rows, each followed by its detail items taken group by group. For example, one store
            // whose only product has a single group of two items yields four entries: store,
            // product, item, item.
            for(int i = 0 ; i<storeModelList.size();i++)
            {
                mList.add((MultiItemEntity)storeModelList.get(i));
                for(int j = 0 ; j<storeModelList.get(i).getChild().size();j++)
                {
                    mList.add((MultiItemEntity)storeModelList.get(i).getChild().get(j));
                    for(int k = 0;k<storeModelList.get(i).getChild().get(j).getChild().size();k++)
                    {
                        for(int l = 0;l<storeModelList.get(i).getChild().get(j).getChild().get(k).size();l++)
                        {
                            mList.add(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l));
                        }
                    }
                }
            }

        }

        // Replaces the adapter's data with mList and refreshes the RecyclerView.
        adapter.setNewData(mList);


    }

    private void initData() {
        // Called from onCreate and again from the ll_nodata retry tap.
        presenter.logistics(PersonalInformationUtils.getUserModelInformationUtils(this).getToken()
        ,ordernumber);
    }

    private void initList() {
        timeDataList = new ArrayList<>();
        timeAdapter = new ExpressTimeAdapter(this, timeDataList);
        timeList.setAdapter(timeAdapter);
        // Both ListViews start out empty; setData fills these same list objects in place, so the
        // adapters show the new rows after notifyDataSetChanged.
        timeAdapter.notifyDataSetChanged();

        messageDataList = new ArrayList<>();
        messageAdapter = new ExpressMessageAdapter(this, messageDataList);
        messageList.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();

        timeList.setFocusable(false);
        messageList.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shoppingList.setLayoutManager(layoutManager);
        adapter = new OrdeerDetailAdapter(mList);
        shoppingList.setAdapter(adapter);
    }

    @OnClick({R.id.title_back, R.id.ll_nodata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The no-data text also works as a retry button.
            case R.id.ll_nodata:
                initData();
                break;

        }
    }

    /**
     * The node count is set to the number of tracking rows; the other three calls set fixed
     * drawing sizes.
     */
    private void initTimeLine(int number) {
        timeLine.setTimelineCount(number);
        timeLine.setTimelineRadius(11);
        timeLine.setTimelineWidth(2);
        timeLine.setTimelineRadiusDistance(230);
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
    public void showMessage(String s) {
        activityUtils.showToast(s);
    }

    @Override
    public void setData(String express_name, String express_code, List<LookupExpressModel.DataBean> data) {
        // The courier name and waybill number are shown even when data is null.
        tvExpressName.setText(express_name);
        waybillNumber.setText(express_code);
        // A null list means no tracking events, so the retry text replaces the tracking block. A
        // non-null list, even an empty one, shows the tracking block with a timeline of that many
        // nodes, which is zero when the list is empty.
        if (data != null) {
            llNodata.setVisibility(View.GONE);
            logisticsInfo.setVisibility(View.VISIBLE);

            // Rows are appended to whatever the lists already hold, in the order the presenter
            // supplies them.
            for (int i = 0; i < data.size(); i++) {
                timeDataList.add(data.get(i).getTime());
                messageDataList.add(data.get(i).getContext());
            }
            initTimeLine(data.size());
            timeAdapter.notifyDataSetChanged();
            messageAdapter.notifyDataSetChanged();
        } else {
            llNodata.setVisibility(View.VISIBLE);
            logisticsInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void nodata() {
        llNodata.setVisibility(View.VISIBLE);
        logisticsInfo.setVisibility(View.GONE);
        // Resets the timeline node count to zero.
        initTimeLine(0);
    }


    /**
     * Declared last but initialized when the instance is created, so it already exists when
     * initList hands it to the adapter.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
}
