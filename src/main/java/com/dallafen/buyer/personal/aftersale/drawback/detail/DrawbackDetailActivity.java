/*
 * Shows the details of one refund request that an earlier screen passes in as a serialized
 * DrawBackListModel.DataBean. onCreate binds the views and sets up the list adapter over mList. It
 * then reads the bean from the intent and fills the text fields, the product image and the
 * flattened store, product and detail rows of the list. The adapter must exist before the bean is
 * read, because filling the views ends by handing mList to it. Taps on the back arrow, the
 * agreement row, the order row and the approve button all go to one onClick handler.
 */
package com.dallafen.buyer.personal.aftersale.drawback.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.aftersale.drawback.adapter.AfterSaleDetailAdapter;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;
import com.dallafen.buyer.personal.aftersale.drawback.protocol.ProtocolActivity;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货退款 详情
 */

public class DrawbackDetailActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_drawback_status)
    TextView tvDrawbackStatus;
    @BindView(R.id.tv_drawback_money)
    TextView tvDrawbackMoney;
    @BindView(R.id.rl_deal_detail)
    RelativeLayout rlDealDetail;
    @BindView(R.id.tv_drawback_type)
    TextView tvDrawbackType;
    @BindView(R.id.tv_product_status)
    TextView tvProductStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_drawback_result)
    TextView tvDrawbackResult;
    @BindView(R.id.tv_drawback_id)
    TextView tvDrawbackId;
    @BindView(R.id.tv_drawback_time)
    TextView tvDrawbackTime;
    @BindView(R.id.iv_new_product)
    ImageView ivNewProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_product_color)
    TextView tvProductColor;
    @BindView(R.id.tv_product_size_1)
    TextView tvProductSize1;
    @BindView(R.id.tv_product_size_2)
    TextView tvProductSize2;
    @BindView(R.id.rl_order_detail)
    RelativeLayout rlOrderDetail;
    @BindView(R.id.tv_allow_drawback)
    TextView tvAllowDrawback;
    @BindView(R.id.color_size)
    RecyclerView color_size;
    /**
     * Refund record read from the intent in getDataFromIntent. initView fills the screen from it,
     * and onClick forwards its order object to the order detail screen.
     */
    DrawBackListModel.DataBean dataBean;
    /**
     * Helper used both for starting screens with zoom animations and for toasts.
     */
    private ActivityUtils mActivityUtils;

    private AfterSaleDetailAdapter adapter;//显示颜色尺码数量的适配器

    /**
     * Backing list shared with the adapter: it is passed to the adapter's constructor and again to
     * setNewData, and initView appends the flattened rows to it.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawback_detail);
        // Binding must happen before any view field such as titleName is touched, since until then
        // those fields are null.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("退款详情");
        // initlist has to run before getDataFromIntent, because initView, reached from it, calls
        // setNewData on the adapter created in initlist.
        initlist();
        getDataFromIntent();
    }

    private void initlist() {
        //商品颜色尺码适配器
        color_size.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AfterSaleDetailAdapter(mList);
        color_size.setAdapter(adapter);
    }

    private void getDataFromIntent() {
        // The starting intent must carry the bean as a Serializable extra under the key
        // "DrawBackListModel", and the cast requires exactly this type.
        dataBean = (DrawBackListModel.DataBean) getIntent().getExtras().getSerializable("DrawBackListModel");
        initView();
    }

    @OnClick({R.id.title_back, R.id.rl_deal_detail, R.id.rl_order_detail, R.id.tv_allow_drawback})
    public void onClick(View view) {
        // A fresh Bundle per click, so extras from one tap never carry over into the next screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.rl_deal_detail:
                bundle.putString("title", "用户协议");
                mActivityUtils.startActivity(ProtocolActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.rl_order_detail://查看订单详情
                // The order screen receives type 51 together with this refund's order object under
                // the key "OrderModel".
                bundle.putInt("type", 51);
                bundle.putSerializable("OrderModel", dataBean.getOrder());
                mActivityUtils.startActivity(OrderDetailsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.tv_allow_drawback://同意退款
                mActivityUtils.showToast("暂未开放");
                break;
        }

    }


    private void initView() {
        // With no bean, every view keeps its layout default and the list stays on the empty mList
        // it was built with.
        if (dataBean != null) {
            // Concatenation turns the refund amount into a String, and the same amount is shown
            // again in tvMoney below.
            tvDrawbackMoney.setText(dataBean.getRefund_money() + "");
            tvDrawbackType.setText(dataBean.getGiveup());
            tvProductStatus.setText(dataBean.getRefund_type());//当前的物品状态
            tvMoney.setText(dataBean.getRefund_money() + "");
            tvDrawbackResult.setText(dataBean.getRefund_reason());
            tvDrawbackId.setText(dataBean.getOrdernumber()); //退款编号
            tvDrawbackTime.setText(dataBean.getRefund_time());//退款时间
            //商品头像信息
            Glide.with(this).load(NetClient.BASE_IMG_URL + dataBean.getChild().get(0).getChild().get(0).getGoodimg()).error(R.mipmap.load_failed).into(ivNewProduct);
            tvProductName.setText(dataBean.getChild().get(0).getChild().get(0).getGoodname());
            tvOrderMoney.setText(dataBean.getPrice() + "");
            tvDrawbackStatus.setText(dataBean.getStatus());//退款申请中显示
            LogUtils.i("传进来的是数据=" + dataBean.getChild().size());
            List<MultiItemEntity> data = new ArrayList<MultiItemEntity>();
            List<DrawBackListModel.DataBean.ChildBeanXX> mProductList = dataBean.getChild();
            if (dataBean != null && dataBean.getChild().size() != 0) {

                // Ends up holding every store of the bean, in the same order as getChild returns
                // them.
                List<DrawBackListModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
                for (int i = 0; i < mProductList.size(); i++) {
                    DrawBackListModel.DataBean.ChildBeanXX storeModel = mProductList.get(i);
                    List<DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList = new ArrayList<>();
                    for (int i1 = 1; i1 < storeModel.getChild().size(); i1++) {
                        DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX productInfo = storeModel.getChild().get(i1);
                        List<DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList = new ArrayList<>();

                        for (int kk = 1; kk < productInfo.getChild().size(); kk++) {
                            for (int jj = 0; jj < productInfo.getChild().get(kk).size(); jj++) {
                                DrawBackListModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = productInfo.getChild().get(kk).get(jj);
                                deatilList.add(productDeatil);
                            }
                        }
                        productInfoList.add(productInfo);
                    }
                    storeModelList.add(storeModel);
                }

                // Flattens the tree depth first: each store, then each of its products, then every
                // entry of each of that product's sub-lists. For example, one store with two
                // products, each holding one sub-list of 3 entries, adds 1 + (1 + 3) + (1 + 3) = 9
                // rows.
                for (int i = 0; i < storeModelList.size(); i++) {
                    mList.add(storeModelList.get(i));
                    for (int j = 0; j < storeModelList.get(i).getChild().size(); j++) {
                        mList.add(storeModelList.get(i).getChild().get(j));
                        for (int k = 0; k < storeModelList.get(i).getChild().get(j).getChild().size(); k++) {
                            for (int l = 0; l < storeModelList.get(i).getChild().get(j).getChild().get(k).size(); l++) {
                                mList.add(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l));
                            }

                        }

                    }
                }
            }
            // Hands the filled list to the adapter so the RecyclerView redraws with the flattened
            // rows.
            adapter.setNewData(mList);

        }
    }
}
