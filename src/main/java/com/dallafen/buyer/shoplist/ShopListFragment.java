/*
 * Runs the shopping-cart screen: it loads the user's cart, lets the user select, edit, delete or
 * move items to favourites, shows a running price and starts checkout. The cart is flattened into
 * mList as store rows (item type 0), product rows (type 1) and detail rows (type 2, one
 * colour/size with a quantity), and ShopListAdapter draws that same list. Taps change the selected
 * and haveSelected flags on these models, and CalculateSum then reprices the selected details
 * using each product's price tiers. Server work goes through ShopListPresenter, whose results come
 * back through the ShopListView callbacks setData, confirm, deleteSuccess, editSuccess and
 * removeSuccess. A quantity or colour/size edit is sent to the server first and is written to the
 * local row only in editSuccess.
 */
package com.dallafen.buyer.shoplist;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.productdetail.adapter.ColorGridAdapter;
import com.dallafen.buyer.productdetail.adapter.SizeListAdapter;
import com.dallafen.buyer.shoplist.adapter.ColorRecAdapter;
import com.dallafen.buyer.shoplist.adapter.ShopListAdapter;
import com.dallafen.buyer.shoplist.adapter.SizeRecAdapter;
import com.dallafen.buyer.shoplist.model.ColorModel;
import com.dallafen.buyer.shoplist.model.PostData;
import com.dallafen.buyer.shoplist.model.SizeRecyModel;
import com.dallafen.buyer.shoplist.model.StoreModel;
import com.dallafen.buyer.shoplist.orderInfo.ShopActivity;
import com.dallafen.buyer.shoplist.presenter.ShopListPresenter;
import com.dallafen.buyer.shoplist.view.interfaceview.ShopListView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */

public class ShopListFragment extends Fragment implements ShopListView {

    /**
     * Header button that switches between the settle bar and the delete bar; its text changes with
     * isEdit.
     */
    @BindView(R.id.shop_edit)
    TextView shopEdit;
    @BindView(R.id.shopping_head)
    RelativeLayout shoppingHead;
    /**
     * Pull-to-refresh container around the list; initRefresh configures it.
     */
    @BindView(R.id.shopping_frame)
    PtrClassicFrameLayout shoppingFrame;
    /**
     * Shows the total computed by CalculateSum; it is set to "0.00" whenever the selection is
     * reset.
     */
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.settlement)
    Button settlement;
    @BindView(R.id.shop_Settlement_layout)
    LinearLayout shopSettlementLayout;
    /**
     * Message-centre icon. onResume turns it red when the application reports a new message, and
     * only a tap on it turns it back to the plain icon.
     */
    @BindView(R.id.shopping_advice)
    ImageView shoppingAdvice;
    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;
    /**
     * Message shown in llStatus when the user is not logged in or the cart is empty.
     */
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Status area shown instead of the list; tapping it calls initData again.
     */
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_delet)
    TextView tvDelet;
    /**
     * Delete bar, visible only in edit mode, in place of llCalculate.
     */
    @BindView(R.id.ll_delet)
    LinearLayout llDelet;
    /**
     * Select-all checkbox on the settle bar. Every place that changes it also changes
     * checkboxAllDelete, so the two always show the same state.
     */
    @BindView(R.id.checkbox_all)
    ImageView checkboxAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    /**
     * Select-all checkbox on the delete bar, kept in step with checkboxAll.
     */
    @BindView(R.id.checkbox_all_delete)
    ImageView checkboxAllDelete;
    @BindView(R.id.ll_select_all_delete)
    LinearLayout llSelectAllDelete;
    /**
     * Moves the selected details to favourites; on success removeSuccess deletes them from the
     * cart.
     */
    @BindView(R.id.add_collected)
    TextView addCollected;
    /**
     * Settle bar with the total and the settlement button. It is hidden in edit mode and when the
     * cart is empty.
     */
    @BindView(R.id.ll_calculate)
    LinearLayout llCalculate;
    /**
     * Root layout that showSizePop uses as the anchor for the popup at the bottom of the screen.
     */
    @BindView(R.id.rl_shop_list)
    RelativeLayout rl_shop_list;

    /**
     * True while every store row is selected. switchSelectAll reads it to choose between selecting
     * and clearing everything. The row listener sets it, and onResume, a refresh and deleteSuccess
     * reset it to false.
     */
    private boolean isSelectAll;
    private LinearLayoutManager layoutManager;//购物车列表recycler管理器
    private ShopListAdapter adapter;//购物车列表recyclerAdapter
    /**
     * Edit mode flag. setData copies it into each new store row, so the mode survives a reload.
     */
    private boolean isEdit;

    /**
     * The single popup for changing colour and size, created empty in init and filled in
     * showSizePop. editSuccess uses isShowing to tell whether an edit came from this popup.
     */
    private PopupWindow popupWindow;
    /**
     * The colour and size picked in the popup, or null. editSuccess writes them to the detail once the
     * server has accepted them.
     */
    private ColorModel pickedColor;
    private SizeRecyModel pickedSize;
    /**
     * Popup content, inflated once in init. showSizePop looks up its views again and gives them
     * new adapters and listeners on every call.
     */
    private View popView;
    private View noData;
    private RecyclerView color_grid;
    private RecyclerView size_List;
    private TextView et_total_count;
    private TextView unit;
    private TextView dialog_et_number;
    private TextView dialog_store_count;
    private ImageView iv_cancel;
    private TextView dialog_cancel;
    private TextView dialog_confirm;
    private TextView dialog_text;
    private TextView add_cart;
    private TextView btn_reduce;
    private TextView btn_add;
    private TextView dialog_btn_add;
    private TextView dialog_btn_reduce;
    private RelativeLayout rl_pop_bg;
    private SizeListAdapter sizeListAdapter;
    /**
     * Quantity dialog built once in init around dialogView and reused by changeCountDialog;
     * editSuccess dismisses it once an edit succeeds.
     */
    private AlertDialog alertDialog;
    /**
     * Content of the quantity dialog, inflated once in init so that changeCountDialog can reuse
     * the same views.
     */
    private View dialogView;
    /**
     * Flat list shared with the adapter: each store row is followed by its product rows, and each
     * product row by its detail rows. Positions from the adapter index this list.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private ShopListPresenter presenter;
    private ActivityUtils mActivityUtils;
    /**
     * The last total computed by CalculateSum.
     */
    private double needNUm;
    /**
     * Handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    private ColorGridAdapter colorGridAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes first because init uses shoppingList. mActivityUtils comes before init
        // because the adapter takes it, and the presenter before any load. initListener must
        // follow init because it registers on the adapter.
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        presenter = new ShopListPresenter(this);
        init();
        initRefresh();
        initListener();

        return view;
    }

    /**
     * Every resume reloads the cart and drops the previous selection, so the checkboxes and the
     * price go back to their empty state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Either of the two message flags turns the icon red. Nothing here turns it plain again;
        // only the icon's click handler does that.
        if (AntBuyerApplication.getInstance().isNewSystemMsg()) {
            shoppingAdvice.setImageResource(R.mipmap.home_message_red);
        }
        if (AntBuyerApplication.getInstance().isNewUserMsg()) {
            shoppingAdvice.setImageResource(R.mipmap.home_message_red);
        }

        // initData clears mList, so the old selection is gone and select-all and the total are
        // reset to match.
        initData();
        isSelectAll = false;
        checkboxAll.setImageResource(R.mipmap.checkbox_seleced_no);
        checkboxAllDelete.setImageResource(R.mipmap.checkbox_seleced_no);
        productPrice.setText("0.00");

    }


    /**
     * Clears the rows and redraws before the request, so stale rows don't show while it runs. When
     * the stored login flag is set, the presenter loads the cart with the user's token and the
     * result arrives in setData. Otherwise only the not-logged-in message is shown.
     */
    private void initData() {

        mList.clear();
        adapter.notifyDataSetChanged();
        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
            presenter.getCartList(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
        } else {
            tvStatus.setText("您还没有登录哦~");
            llStatus.setVisibility(View.VISIBLE);
            shoppingList.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // One child-click listener serves every button inside every row type. position is an index
        // into mList, since the adapter was given that list in init and setData.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //修改数量
                    case R.id.shop_number:
                        // A detail's quantity can be changed only while it is selected. The dialog
                        // opens with its current gnum.
                        if (((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position)).isSelected()) {
                            StoreModel.ProductInfo.ProductDeatil productDetail = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
                            changeCountDialog(productDetail.getGnum(), position);
                        } else {
                            showMsg("先选中该商品再修改哦");
                        }
                        break;
                    //全选该厂家信息
                    case R.id.shop_check_whole:
                        //取反，改变数据模型选中状态
                        StoreModel shopModel = (StoreModel) mList.get(position);
                        // Toggling a store cascades the new state to all of its products and all
                        // of their details.
                        boolean shopIsSelect = shopModel.isSelected();

                        if (!shopIsSelect) {
                            shopModel.setSelected(true);
                            shopModel.setHaveSelected(true);
                            //全选每一个商品信息
                            for (int i = 0; i < shopModel.getStore_child().size(); i++) {
                                shopModel.getStore_child().get(i).setSelected(true);
                                shopModel.getStore_child().get(i).setHaveSelected(true);

                                for (int j = 0; j < shopModel.getStore_child().get(i).getGood_child().size(); j++) {
                                    shopModel.getStore_child().get(i).getGood_child().get(j).setSelected(true);
                                }
                            }
                            // Select-all is switched on only if every store row is now selected.
                            // For example, with store A just selected and store B not, isAllselect
                            // ends false and the checkboxes stay off.
                            boolean isAllselect = true;
                            for (int i = 0; i < mList.size(); i++) {
                                switch (mList.get(i).getItemType()) {
                                    case 0:
                                        if (!((StoreModel) mList.get(i)).isSelected()) {
                                            isAllselect = false;
                                        }
                                        break;

                                }
                            }
                            if (isAllselect) {
                                isSelectAll = true;
                                checkboxAll.setImageResource(R.mipmap.checkbox_selected);
                                checkboxAllDelete.setImageResource(R.mipmap.checkbox_selected);
                            }


                        } else {
                            // Clearing a store clears every level below it. Since at least one
                            // store is now unselected, global select-all is cleared without
                            // checking the other stores.
                            shopModel.setSelected(false);
                            shopModel.setHaveSelected(false);
                            for (int i = 0; i < shopModel.getStore_child().size(); i++) {
                                shopModel.getStore_child().get(i).setSelected(false);
                                shopModel.getStore_child().get(i).setHaveSelected(false);
                                for (int j = 0; j < shopModel.getStore_child().get(i).getGood_child().size(); j++) {
                                    shopModel.getStore_child().get(i).getGood_child().get(j).setSelected(false);
                                }
                            }
                            isSelectAll = false;
                            checkboxAll.setImageResource(R.mipmap.checkbox_seleced_no);
                            checkboxAllDelete.setImageResource(R.mipmap.checkbox_seleced_no);


                        }


                        // The total is recomputed before the redraw so the price label matches the
                        // new flags.
                        CalculateSum();
                        adapter.notifyDataSetChanged();
                        break;

                    //点击混批规则
                    case R.id.rule:
                        // When fickle_status is "1", a dialog shows the store name with its
                        // fickle_money and fickle_number thresholds; any other status only shows a
                        // toast.
                        StoreModel storeModel = (StoreModel) adapter.getItem(position);
                        if (storeModel.getFickle_status().equals("1")) {
                            DialogUtils.hunpiRule(getActivity(), storeModel.getStore_name(), storeModel.getFickle_money(), storeModel.getFickle_number());
                        } else {
                            showMsg("该厂家未设置混批");
                        }
                        break;
                    //选中或取消单个商品规格
                    case R.id.checkbox_item:

                        StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
                        // getParentPosition climbs from the detail to its product row, then from
                        // the product to its store row.
                        StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem(adapter.getParentPosition(productDeatil));
                        StoreModel storeModel1 = (StoreModel) adapter.getItem(adapter.getParentPosition(productInfo));

                        boolean isSelect = productDeatil.isSelected();
                        // Flips the detail's own state; the branches below bring the parent flags
                        // in line with it.
                        productDeatil.setSelected(!isSelect);
                        if (!isSelect) {
                            // The product is first marked unselected, then set selected again only
                            // if the scan below finds every one of its details selected.
                            productInfo.setSelected(false);

                            // At least one detail is now selected, so the product and its store
                            // both have a selection.
                            productInfo.setHaveSelected(true);
                            storeModel1.setHaveSelected(true);
                            boolean isProductInfoSelect = true;
                            for (int i = 0; i < productInfo.getGood_child().size(); i++) {
                                if (!productInfo.getGood_child().get(i).isSelected()) {
                                    isProductInfoSelect = false;
                                }
                            }
                            if (isProductInfoSelect) {
                                productInfo.setSelected(true);
                            }


                            // A store counts as selected only when every product row under it is
                            // selected. For example, with three products where the third is
                            // unselected, the loop breaks at index 2 and the store stays
                            // unselected. A store with no products also stays unselected, because
                            // the loop never runs.
                            boolean isDetailAllselect = false;
                            int count = 0;
                            for (int i = 0; i < storeModel1.getStore_child().size(); i++) {
                                if (!storeModel1.getStore_child().get(i).isSelected()) {
                                    storeModel1.setSelected(false);
                                    isDetailAllselect = false;
                                    break;

                                }
                                count++;
                                if (count == storeModel1.getStore_child().size()) {
                                    isDetailAllselect = true;
                                    storeModel1.setSelected(true);

                                }

                            }
                            // The global state is checked only when this store has just become
                            // fully selected, since otherwise some store is still unselected.
                            if (isDetailAllselect) {
                                boolean isAllselect = true;
                                for (int i = 0; i < mList.size(); i++) {
                                    switch (mList.get(i).getItemType()) {
                                        case 0:
                                            if (!((StoreModel) mList.get(i)).isSelected()) {
                                                isAllselect = false;
                                            }

                                            break;

                                    }
                                }

                                if (isAllselect == true) {
                                    isSelectAll = true;
                                    checkboxAll.setImageResource(R.mipmap.checkbox_selected);
                                    checkboxAllDelete.setImageResource(R.mipmap.checkbox_selected);
                                }
                            }

                        } else {
                            // Clearing a detail always clears the store, the product and the
                            // global select-all state. haveSelected on the product then stays true
                            // only while some detail of this product is still selected, and on the
                            // store while some detail of any of its products is.
                            storeModel1.setSelected(false);
                            productInfo.setSelected(false);
                            isSelectAll = false;
                            checkboxAll.setImageResource(R.mipmap.checkbox_seleced_no);
                            checkboxAllDelete.setImageResource(R.mipmap.checkbox_seleced_no);
                            boolean isstoreModelHaveSelect = false;
                            // Looks for any detail of this product that is still selected.
                            for (int i = 0; i < productInfo.getGood_child().size(); i++) {
                                if (productInfo.getGood_child().get(i).isSelected()) {
                                    isstoreModelHaveSelect = true;
                                }
                            }
                            if (isstoreModelHaveSelect) {
                                productInfo.setHaveSelected(true);
                                storeModel1.setHaveSelected(true);
                            } else {
                                productInfo.setHaveSelected(false);
                                storeModel1.setHaveSelected(false);
                                // The current product's flag was just cleared, so only the other
                                // products can keep the store marked. For example, if product P1
                                // has nothing left but P2 still has one selected detail, the store
                                // keeps haveSelected true.
                                for (int i = 0; i < storeModel1.getStore_child().size(); i++) {
                                    if (storeModel1.getStore_child().get(i).isHaveSelected()) {
                                        storeModel1.setHaveSelected(true);
                                    }
                                }
                            }
                        }
                        CalculateSum();
                        adapter.notifyDataSetChanged();
                        break;
                    //切换产品
                    case R.id.change_product:

                        // The popup lists one colour entry and one size entry per detail of this
                        // product, in detail order. For example, details (red, S) and (red, M)
                        // give the colours [red, red] and the sizes [S, M].
                        if (((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position)).isSelected()) {
                            List<ColorModel> colorModelList = new ArrayList<ColorModel>();
                            List<SizeRecyModel> sizeRecyModels = new ArrayList<SizeRecyModel>();
                            StoreModel.ProductInfo.ProductDeatil productDetail = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
                            StoreModel.ProductInfo productInfo1 = (StoreModel.ProductInfo) adapter.getItem(adapter.getParentPosition(productDetail));
                            for (int i = 0; i < productInfo1.getGood_child().size(); i++) {
                                ColorModel colorModel = new ColorModel();
                                colorModel.setColorId(productInfo1.getGood_child().get(i).getColor_id());

                                colorModel.setColorName(productInfo1.getGood_child().get(i).getColor_name());
                                colorModelList.add(colorModel);

                                SizeRecyModel sizeRecyModel = new SizeRecyModel();
                                sizeRecyModel.setSizeId(productInfo1.getGood_child().get(i).getSize_id());
                                sizeRecyModel.setSizeName(productInfo1.getGood_child().get(i).getSize_name());
                                sizeRecyModels.add(sizeRecyModel);


                            }
                            // Passes the current gnum so that the edit keeps the quantity
                            // unchanged, and the row position so that editSuccess can update this
                            // row.
                            showSizePop(colorModelList, sizeRecyModels, productDetail.getCart_id(), productDetail.getGnum(), productInfo1.getGood_id(), position);
                        } else {
                            showMsg("先选中该商品再修改哦");

                        }

                        break;
                    //购物车数量减1
                    case R.id.shop_button_reduce:
                        if (((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position)).isSelected()) {
                            // gnum is parsed with Integer.valueOf, which throws on non-numeric
                            // text. At "1", 1 - 1 = 0 is below 1, so only a toast is shown and no
                            // request is sent.
                            if (Integer.valueOf(((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position)).getGnum()) - 1 < 1) {
                                mActivityUtils.showToast("不能小于1件");
                            } else {
                                StoreModel.ProductInfo.ProductDeatil productDetail = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
                                map.put("cart_id", productDetail.getCart_id());
                                map.put("color_id", productDetail.getColor_id());
                                map.put("size_id", productDetail.getSize_id());
                                // The request carries the reduced quantity, but the row keeps its
                                // old gnum until editSuccess writes the value passed as the third
                                // argument.
                                map.put("gnum", (Integer.valueOf(productDetail.getGnum()) - 1) + "");
                                // good_id belongs to the parent product row, found through the
                                // adapter's parent lookup.
                                map.put("good_id", ((StoreModel.ProductInfo) adapter.getData().get(adapter.getParentPosition(productDetail))).getGood_id());
                                presenter.editCart(map, position, (Integer.valueOf(productDetail.getGnum()) - 1) + "");
                            }
                        } else {
                            showMsg("先选中该商品再修改哦");

                        }

                        break;
                    //购物车数量加1
                    case R.id.shop_button_plus:
                        // The increase has no local upper limit; the request goes out whenever the
                        // detail is selected.
                        if (((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position)).isSelected()) {
                            StoreModel.ProductInfo.ProductDeatil productDetail = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
                            map.put("cart_id", productDetail.getCart_id());
                            map.put("color_id", productDetail.getColor_id());
                            map.put("size_id", productDetail.getSize_id());
                            map.put("gnum", (Integer.valueOf(productDetail.getGnum()) + 1) + "");
                            map.put("good_id", ((StoreModel.ProductInfo) adapter.getData().get(adapter.getParentPosition(productDetail))).getGood_id());
                            // As with the decrease, the new quantity reaches the row only through
                            // editSuccess.
                            presenter.editCart(map, position, (Integer.valueOf(productDetail.getGnum()) + 1) + "");
                        } else {
                            showMsg("先选中该商品再修改哦");

                        }
                        break;
                }

            }
        });

    }

    //计算总价格，每次点击按钮都重新计算
    private void CalculateSum() {
        // Prices each product row separately. It adds up gnum over the product's selected details,
        // picks one unit price from the quantity tiers, and charges the whole quantity at that
        // price. For example, with rule2 = 10, money1 = 5, money2 = 4 and an empty rule3, 8 pieces
        // cost 40 and 12 pieces cost 48.
        double resultMoney = 0;
        for (int i = 0; i < mList.size(); i++) {
            switch (mList.get(i).getItemType()) {
                // Store rows and detail rows are skipped; their quantities are counted through the
                // product's good_child list.
                case 1:
                    double shopResultMoney = 0;
                    StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) mList.get(i);
                    int haveNumber = 0;
                    for (int j = 0; j < productInfo.getGood_child().size(); j++) {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = productInfo.getGood_child().get(j);
                        if (productDeatil.isSelected()) {
                            haveNumber = haveNumber + Integer.valueOf(productDeatil.getGnum());
                        }
                    }
                    // An empty or null fickle_rule3 means two tiers (below rule2, or at least
                    // rule2). Otherwise there are three: below rule2, from rule2 up to but not
                    // including rule3, and at least rule3.
                    if (TextUtils.isEmpty(productInfo.getFickle_rule3())) {
                        // fickle_rule2 is parsed in every case, so it must hold an integer even
                        // when nothing in the product is selected. With no selected details,
                        // haveNumber is 0 and the product adds 0.
                        if (haveNumber < Integer.valueOf(productInfo.getFickle_rule2())) {
                            shopResultMoney = shopResultMoney + haveNumber * Double.valueOf(productInfo.getFickle_money1());

                            LogUtils.i("shopResultMoney=" + shopResultMoney);
                        } else if (haveNumber >= Integer.valueOf(productInfo.getFickle_rule2())) {

                            shopResultMoney = shopResultMoney + haveNumber * Double.valueOf(productInfo.getFickle_money2());

                            LogUtils.i("shopResultMoney=" + shopResultMoney);
                        }

                    } else {
                        if (haveNumber < Integer.valueOf(productInfo.getFickle_rule2())) {
                            shopResultMoney = shopResultMoney + haveNumber * Double.valueOf(productInfo.getFickle_money1());

                            LogUtils.i("shopResultMoney=" + shopResultMoney);
                        } else if (haveNumber >= Integer.valueOf(productInfo.getFickle_rule2()) && haveNumber < Integer.valueOf(productInfo.getFickle_rule3())) {
                            shopResultMoney = shopResultMoney + haveNumber * Double.valueOf(productInfo.getFickle_money2());

                            LogUtils.i("shopResultMoney=" + shopResultMoney);
                        } else if (haveNumber >= Integer.valueOf(productInfo.getFickle_rule3())) {
                            shopResultMoney = shopResultMoney + haveNumber * Double.valueOf(productInfo.getFickle_money3());
                            LogUtils.i("shopResultMoney=" + shopResultMoney);
                        }
                    }
                    resultMoney = resultMoney + shopResultMoney;
                    break;

            }
        }
        // Stores the total and shows it in the format produced by
        // StringUtils.formatStringToDecimals.
        needNUm = resultMoney;
        productPrice.setText(StringUtils.formatStringToDecimals(needNUm));
    }


    /**
     * Builds the objects the rest of the screen reuses: a vertical list whose adapter shares
     * mList, one quantity dialog around dialogView, and the popup content with an empty
     * PopupWindow. showSizePop fills in the popup later.
     */
    public void init() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shoppingList.setLayoutManager(layoutManager);


        adapter = new ShopListAdapter(mList, mActivityUtils);
        shoppingList.setAdapter(adapter);
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_count, null);
        alertDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();


        popView = getActivity().getLayoutInflater().inflate(R.layout.layout_shoplist_dialog, null);
        popupWindow = new PopupWindow();

    }


    //购物车刷新
    private void initRefresh() {

        // 阻尼系数
        shoppingFrame.setResistance(1.7f);
        // 触发下拉刷新的有效距离，相对头部高度的比例
        shoppingFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // 刷新完成，收回头部动画时间
        shoppingFrame.setDurationToClose(200);
        shoppingFrame.setDurationToCloseHeader(1000);
        // 下拉时不立即刷新，松手后才刷新
        shoppingFrame.setPullToRefresh(false);
        // 刷新时头部保留
        shoppingFrame.setKeepHeaderWhenRefresh(true);
        // The handler runs when the user releases after pulling far enough.
        shoppingFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Pull-to-refresh drops the current selection and its total, as onResume does.
                mList.clear();
                // The list is empty at this point, so the recomputed total is 0 and the price
                // label shows zero.
                CalculateSum();
                isSelectAll = false;
                checkboxAll.setImageResource(R.mipmap.checkbox_seleced_no);
                checkboxAllDelete.setImageResource(R.mipmap.checkbox_seleced_no);
                // Reloads from the server. refreshComplete is called straight after, so the header
                // closes without waiting for setData.
                initData();
                shoppingFrame.refreshComplete();
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Applies one state to every row at all three levels, then flips isSelectAll.
     */
    private void switchSelectAll() {
        // The branch depends on the value before this call: when select-all is off, every row at
        // every level is selected, otherwise every row is cleared.
        if (!isSelectAll) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                switch (adapter.getItem(i).getItemType()) {
                    case 0:
                        ((StoreModel) adapter.getItem(i)).setSelected(true);
                        ((StoreModel) adapter.getItem(i)).setHaveSelected(true);
                        break;
                    case 1:
                        ((StoreModel.ProductInfo) adapter.getItem(i)).setSelected(true);
                        ((StoreModel.ProductInfo) adapter.getItem(i)).setHaveSelected(true);

                        break;
                    case 2:
                        ((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(i)).setSelected(true);
                        break;

                }

            }
            checkboxAll.setImageResource(R.mipmap.checkbox_selected);
            checkboxAllDelete.setImageResource(R.mipmap.checkbox_selected);


        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                switch (adapter.getItem(i).getItemType()) {
                    case 0:
                        ((StoreModel) adapter.getItem(i)).setSelected(false);
                        ((StoreModel) adapter.getItem(i)).setHaveSelected(false);
                        break;
                    case 1:
                        ((StoreModel.ProductInfo) adapter.getItem(i)).setSelected(false);
                        ((StoreModel.ProductInfo) adapter.getItem(i)).setHaveSelected(false);

                        break;
                    case 2:
                        ((StoreModel.ProductInfo.ProductDeatil) adapter.getItem(i)).setSelected(false);
                        break;

                }

            }
            checkboxAll.setImageResource(R.mipmap.checkbox_seleced_no);
            checkboxAllDelete.setImageResource(R.mipmap.checkbox_seleced_no);
        }


        adapter.notifyDataSetChanged();
        // The flag is flipped after the loops, because they chose their branch from the old value.
        // The total is recomputed from the new flags.
        isSelectAll = !isSelectAll;
        CalculateSum();
    }

    /**
     * ButterKnife routes clicks on the listed views to this method.
     */
    @OnClick({R.id.shopping_advice, R.id.tv_delet, R.id.settlement, R.id.shop_edit, R.id.ll_status, R.id.ll_select_all, R.id.ll_select_all_delete, R.id.add_collected})
    public void onClick(View view) {
        switch (view.getId()) {
            //购物车 系统消息
            case R.id.shopping_advice:
                // The message centre needs a login. Before opening it, both new-message flags are
                // cleared and the icon is reset.
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    AntBuyerApplication.getInstance().setIsNewSystemMsg(false);
                    AntBuyerApplication.getInstance().setIsNewUserMsg(false);
                    shoppingAdvice.setImageResource(R.mipmap.home_message);
                    mActivityUtils.startActivity(MessageCenterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }

                break;

            //购物车结算按钮
            case R.id.settlement:
                // Checkout collects every selected detail into map1 under the keys "0", "1", … and
                // sends the map as JSON. Before that, it checks the batch rules for each store
                // using the haveMoney and haveNumber totals rebuilt here.
                Map<String, Object> map1 = new HashMap<String, Object>();
                int order = 0;

                // First pass: zeroes the money and count totals of every product and store that
                // has a detail, so the sums from an earlier tap don't carry over into this one.
                for (int i = 0; i < mList.size(); i++) {
                    switch (mList.get(i).getItemType()) {

                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) mList.get(i);
                            StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem(adapter.getParentPosition(productDeatil));
                            StoreModel storeModel1 = (StoreModel) adapter.getItem(adapter.getParentPosition(productInfo));
                            storeModel1.setHaveMoney(0);
                            storeModel1.setHaveNumber(0);
                            productInfo.setHaveMoney(0);
                            productInfo.setHaveNumber(0);

                            break;
                    }
                }
                // Second pass: each selected detail adds gnum × its own fickle_money1 and its gnum
                // to both its product and its store. Both branches of fickle_status add in the
                // same way; only the rule check further down differs.
                for (int i = 0; i < mList.size(); i++) {
                    switch (mList.get(i).getItemType()) {

                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) mList.get(i);
                            StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem(adapter.getParentPosition(productDeatil));
                            StoreModel storeModel1 = (StoreModel) adapter.getItem(adapter.getParentPosition(productInfo));
                            if (productDeatil.isSelected()) {

                                if (storeModel1.getFickle_status().equals("1")) {
                                    storeModel1.setHaveMoney(storeModel1.getHaveMoney() + Integer.valueOf(productDeatil.getGnum()) * Double.valueOf(productDeatil.getFickle_money1()));
                                    storeModel1.setHaveNumber(storeModel1.getHaveNumber() + Integer.valueOf(productDeatil.getGnum()));
                                    productInfo.setHaveMoney(productInfo.getHaveMoney() + Integer.valueOf(productDeatil.getGnum()) * Double.valueOf(productDeatil.getFickle_money1()));
                                    productInfo.setHaveNumber(productInfo.getHaveNumber() + Integer.valueOf(productDeatil.getGnum()));
                                    PostData postData = new PostData();
                                    postData.setCart_id(productDeatil.getCart_id());
                                    postData.setColor_id(productDeatil.getColor_id());
                                    postData.setGnum(productDeatil.getGnum());
                                    postData.setSize_id(productDeatil.getSize_id());
                                    // order++ yields the current index before incrementing, so the
                                    // first entry is keyed "0".
                                    map1.put(order++ + "", postData);

                                } else {
                                    storeModel1.setHaveMoney(storeModel1.getHaveMoney() + Integer.valueOf(productDeatil.getGnum()) * Double.valueOf(productDeatil.getFickle_money1()));
                                    storeModel1.setHaveNumber(storeModel1.getHaveNumber() + Integer.valueOf(productDeatil.getGnum()));
                                    productInfo.setHaveMoney(productInfo.getHaveMoney() + Integer.valueOf(productDeatil.getGnum()) * Double.valueOf(productDeatil.getFickle_money1()));
                                    productInfo.setHaveNumber(productInfo.getHaveNumber() + Integer.valueOf(productDeatil.getGnum()));
                                    PostData postData = new PostData();
                                    postData.setCart_id(productDeatil.getCart_id());
                                    postData.setColor_id(productDeatil.getColor_id());
                                    postData.setGnum(productDeatil.getGnum());
                                    postData.setSize_id(productDeatil.getSize_id());
                                    map1.put(order++ + "", postData);


                                }


                            }
                            break;
                    }
                }
                Gson gson = new Gson();
                // The PostData map becomes the JSON string that cartConfirm sends.
                String s = gson.toJson(map1);
                LogUtils.i("s=" + s);
                boolean isSure = true;
                // With nothing selected, a toast is shown and no request is made.
                if (map1.size() == 0) {
                    mActivityUtils.showToast("您还没有选择任何商品~");

                } else {
                    // Checks the rules store by store; isSure turns false at the first product
                    // that fails.
                    for (int i = 0; i < mList.size(); i++) {
                        switch (mList.get(i).getItemType()) {

                            case 0:
                                StoreModel storeModel = (StoreModel) mList.get(i);
                                if (storeModel.getFickle_status().equals("1")) {
                                    if (storeModel.isHaveSelected()) {
                                        // A store with fickle_status "1" falls back to the
                                        // per-product minimums only when it misses both its money
                                        // and its count threshold. For example, with fickle_money
                                        // 500, fickle_number 30 and 300 / 20 selected, the rule is
                                        // missed, and a product with fickle_rule1 = 10 and only 6
                                        // pieces blocks the order. With 600 selected, the products
                                        // aren't checked.
                                        if (storeModel.getHaveMoney() < Double.valueOf(storeModel.getFickle_money()) && storeModel.getHaveNumber() < Double.valueOf(storeModel.getFickle_number())) {
                                            for (int j = 0; j < storeModel.getStore_child().size(); j++) {
                                                // Only products that hold a selection and have
                                                // is_fickle "1" have a minimum quantity, compared
                                                // against their haveNumber.
                                                if (storeModel.getStore_child().get(j).isHaveSelected() && storeModel.getStore_child().get(j).getIs_fickle().equals("1")) {
                                                    if (storeModel.getStore_child().get(j).getHaveNumber() < Integer.valueOf(storeModel.getStore_child().get(j).getFickle_rule1())) {
                                                        isSure = false;
                                                        DialogUtils.showRuleDialog("需满足[" + storeModel.getStore_child().get(j).getGood_name() + "]商品的起批规则或者满足[" + storeModel.getStore_name() + "]厂家的混批规则方可下单");
                                                        // break leaves only this store's product loop; later
                                                        // stores are still checked.
                                                        break;

                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    LogUtils.i("storeModel.isHaveSelected()=" + storeModel.isHaveSelected());
                                    if (storeModel.isHaveSelected()) {

                                        for (int j = 0; j < storeModel.getStore_child().size(); j++) {
                                            LogUtils.i("storeModel.getStore_child().get(i).isHaveSelected()=" + storeModel.getStore_child().get(j).isHaveSelected());
                                            if (storeModel.getStore_child().get(j).isHaveSelected() && storeModel.getStore_child().get(j).getIs_fickle().equals("1")) {

                                                if (storeModel.getStore_child().get(j).getHaveNumber() < Integer.valueOf(storeModel.getStore_child().get(j).getFickle_rule1())) {
                                                    isSure = false;

                                                    DialogUtils.showRuleDialog("需满足[" + storeModel.getStore_child().get(j).getGood_name() + "]商品的起批规则方可下单");

                                                    break;


                                                }


                                            }
                                        }
                                    }


                                }

                                break;

                        }
                    }
                    // The order goes to the server only if every check passed; its result arrives
                    // in confirm.
                    if (isSure) {
                        presenter.cartConfirm(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), s);
                    }

                }
                break;

            //点击编辑按钮 切换结算栏和管理栏
            case R.id.shop_edit:

                // Edit mode swaps the settle bar for the delete bar and marks every store row as
                // edited so the adapter can draw it differently. Leaving edit mode reverses both.
                if (!isEdit) {
                    isEdit = !isEdit;
                    shopEdit.setText("完成");
                    llCalculate.setVisibility(View.GONE);
                    llDelet.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mList.size(); i++) {
                        switch (mList.get(i).getItemType()) {

                            case 0:
                                ((StoreModel) mList.get(i)).setEdited(true);
                                break;

                        }
                    }

                } else {
                    shopEdit.setText("编辑");
                    isEdit = !isEdit;
                    llDelet.setVisibility(View.GONE);
                    llCalculate.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mList.size(); i++) {
                        switch (mList.get(i).getItemType()) {

                            case 0:
                                ((StoreModel) mList.get(i)).setEdited(false);
                                break;

                        }
                    }
                }


                adapter.notifyDataSetChanged();

                break;


            // Tapping the status area retries the load, for example after logging in.
            case R.id.ll_status:
                initData();
                break;

            // Both select-all rows run the same toggle, so the two bars always agree.
            case R.id.ll_select_all:
                switchSelectAll();
                break;
            case R.id.ll_select_all_delete:
                switchSelectAll();
                break;
            //彻底删除
            case R.id.tv_delet:
                confimDelete();

                break;
            //移到收藏夹
            case R.id.add_collected:
                // Builds one "good_id,store_id;" entry per selected detail, then strips the final
                // ';'. For example, two selected details in different products give "g1,s1;g2,s2".
                // A product with two selected details contributes its entry twice.
                String remove = "";
                List<String> dateList = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getItemType() == 2) {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) mList.get(i);
                        // The parent positions from the adapter are used on mList directly, since
                        // the adapter holds that same list.
                        StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) mList.get(adapter.getParentPosition(productDeatil));
                        StoreModel storeModel = (StoreModel) mList.get(adapter.getParentPosition(productInfo));
                        if (productDeatil.isSelected()) {
                            remove = remove + productInfo.getGood_id() + "," + storeModel.getStore_id() + ";";
                        }
                    }
                }
                // An empty string means no detail was selected, so no request is sent.
                if (remove.equals("")) {
                    mActivityUtils.showToast("还没有选择要移到收藏夹的商品");
                } else {
                    // On success, removeSuccess deletes the same selected details from the cart.
                    presenter.remove(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), remove.substring(0, remove.length() - 1));
                }

            default:
                break;
        }
    }

    /**
     * Asks for confirmation before deleting the selected details. On Android 6.0 (API 23) and
     * later, the dialog is shown only when the app may draw overlays; without that permission, the
     * overlay settings screen opens and the user has to tap delete again afterwards.
     */
    private void confimDelete() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "确定要从购物车中删除？", new MyDialogListener() {

                    @Override
                    public void onFirst() {
                        onCancle();

                    }

                    @Override
                    public void onSecond() {
                        // Collects the cart_id of every selected detail in list order and keys
                        // each one by its index, e.g. {"0":"c1","1":"c2"}. With nothing selected
                        // the map stays empty and is still sent.
                        ArrayList<StoreModel.ProductInfo.ProductDeatil> need = new ArrayList<StoreModel.ProductInfo.ProductDeatil>();
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getItemType() == 2) {
                                if (((StoreModel.ProductInfo.ProductDeatil) mList.get(i)).isSelected()) {
                                    need.add((StoreModel.ProductInfo.ProductDeatil) mList.get(i));
                                }
                            }
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        for (int i = 0; i < need.size(); i++) {
                            map.put("" + i, need.get(i).getCart_id());
                        }
                        Gson gson = new Gson();
                        String s1 = gson.toJson(map);

                        // Passes 1 as the final argument; removeSuccess passes 2 for its delete.
                        // deleteSuccess then reloads the cart.
                        presenter.deleteData(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), s1, 1);
                    }
                }).setBtnText("取消", "确定").setActivity(getActivity()).show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "确定要从购物车中删除？", new MyDialogListener() {

                @Override
                public void onFirst() {
                    onCancle();

                }

                @Override
                public void onSecond() {
                    // Same collection and request as the branch for API 23 and later.
                    ArrayList<StoreModel.ProductInfo.ProductDeatil> need = new ArrayList<StoreModel.ProductInfo.ProductDeatil>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getItemType() == 2) {
                            if (((StoreModel.ProductInfo.ProductDeatil) mList.get(i)).isSelected()) {
                                need.add((StoreModel.ProductInfo.ProductDeatil) mList.get(i));
                            }
                        }
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < need.size(); i++) {
                        map.put("" + i, need.get(i).getCart_id());
                    }
                    Gson gson = new Gson();
                    String s1 = gson.toJson(map);

                    presenter.deleteData(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), s1, 1);
                }
            }).setBtnText("取消", "确定").setActivity(getActivity()).show();
        }
    }

    /**
     * Opens the colour/size popup for one detail. It rebinds popView's views and gives them fresh
     * adapters over the lists built by the caller. cart_id, gnum and good_id go into the edit
     * request, and position is kept for editSuccess.
     */
    private void showSizePop(final List<ColorModel> colorModelList, final List<SizeRecyModel> sizeRecyModels, final String cart_id, final String gnum, final String good_id, final int position) {
        color_grid = (RecyclerView) popView.findViewById(R.id.color_grad);
        size_List = (RecyclerView) popView.findViewById(R.id.size_List);
        iv_cancel = (ImageView) popView.findViewById(R.id.pop_cancel);
        add_cart = (TextView) popView.findViewById(R.id.tv_add_car);
        rl_pop_bg = (RelativeLayout) popView.findViewById(R.id.gbpBlackLayout);
        // Both colour and size are laid out in grids of five columns.
        color_grid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        final ColorRecAdapter colorRecAdapter = new ColorRecAdapter(colorModelList);
        color_grid.setAdapter(colorRecAdapter);
        size_List.setLayoutManager(new GridLayoutManager(getContext(), 5));
        final SizeRecAdapter sizeRecAdapter = new SizeRecAdapter(sizeRecyModels);
        size_List.setAdapter(sizeRecAdapter);


        popupWindow.setContentView(popView);
        // Integer arithmetic multiplies before dividing: a 1920-pixel screen gives 1920 × 80 / 100
        // = 1536.
        int height = mActivityUtils.getScreenHeight() * 80 / 100;
        popupWindow.setHeight(height);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体可获取焦点
        popupWindow.setFocusable(true);
        // Together with the background drawable and focus, this lets a touch outside the popup
        // dismiss it; older Android versions need the background for that.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //在底部显示弹出窗体
        popupWindow.showAtLocation(rl_shop_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        //关闭pop
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        //颜色选择点击生效
        colorRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single choice: every colour is cleared, then the tapped one is selected. The
                // parameter position here is the grid index, which hides the row position captured
                // by the outer method.
                for (int i = 0; i < colorModelList.size(); i++) {
                    colorModelList.get(i).setSelect(false);
                }
                colorModelList.get(position).setSelect(true);
                colorRecAdapter.notifyDataSetChanged();

            }
        });
        //尺寸选择点击生效
        sizeRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice rule for sizes.
                for (int i = 0; i < sizeRecyModels.size(); i++) {
                    sizeRecyModels.get(i).setSelect(false);
                }
                sizeRecyModels.get(position).setSelect(true);
                sizeRecAdapter.notifyDataSetChanged();
            }
        });

        //点击空白处取消pop
        rl_pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确认修改颜色和尺寸
        add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids start empty and the picks start null. If nothing is selected in a grid,
                // an empty id is sent and editSuccess leaves that attribute of the row unchanged.
                String colorId = "";
                String sizeId = "";
                pickedColor = null;
                pickedSize = null;
                for (int i = 0; i < colorModelList.size(); i++) {
                    if (colorModelList.get(i).isSelect()) {
                        colorId = colorModelList.get(i).getColorId();
                        pickedColor = colorModelList.get(i);
                    }
                }
                for (int i = 0; i < sizeRecyModels.size(); i++) {
                    if (sizeRecyModels.get(i).isSelect()) {
                        sizeId = sizeRecyModels.get(i).getSizeId();
                        pickedSize = sizeRecyModels.get(i);
                    }
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
                map.put("cart_id", cart_id);
                map.put("color_id", colorId);
                map.put("size_id", sizeId);
                // gnum is the row's current quantity, so this edit changes only colour and size.
                map.put("gnum", gnum);
                map.put("good_id", good_id);
                // The outer position is passed so that editSuccess updates this row and writes
                // pickedColor and pickedSize to it.
                presenter.editCart(map, position, gnum);
            }
        });


    }


    /**
     * Builds a new count dialog on each call and replaces the shared alertDialog field, so
     * editSuccess would then dismiss this dialog rather than the one from init. Unlike
     * changeCountDialog, its decrease stops at 0 instead of 1.
     */
    private void showCountDialog() {

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_count, null);
        alertDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
        dialog_et_number = (TextView) dialogView.findViewById(R.id.et_shop_number);
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_btn_add = (TextView) dialogView.findViewById(R.id.dialog_btn_add);
        dialog_btn_reduce = (TextView) dialogView.findViewById(R.id.dialog_btn_reduce);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_text = (TextView) dialogView.findViewById(R.id.text_view);
        dialog_text.setText("批量修改数量   (最大库存:");
        dialog_et_number.setText(et_total_count.getText().toString());


        dialog_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws if the text is empty or not a number.
                int count = Integer.parseInt(dialog_et_number.getText().toString());
                count++;
                dialog_et_number.setText(count + "");
            }
        });
        dialog_btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(dialog_et_number.getText().toString());
                if (count > 0) {
                    count--;
                    dialog_et_number.setText(count + "");
                } else {
                    mActivityUtils.showToast("数量不能小于0");
                }
            }
        });

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused with a toast; any other text is copied back and parsed.
                if (!TextUtils.isEmpty(dialog_et_number.getText().toString())) {
                    et_total_count.setText(dialog_et_number.getText().toString());
                    sizeListAdapter.setSizeData(Integer.parseInt(dialog_et_number.getText().toString()));
                    alertDialog.dismiss();
                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }


    @Override
    public void showProgress() {
        // Shows the library's loading dialog over the activity; hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String s) {
        mActivityUtils.showToast(s);
    }

    /**
     * Rebuilds mList from the server's store list; a null or empty list shows the empty-cart
     * message instead. For example, one store with two products of two details each gives seven
     * rows: the store at 0, the first product at 1 with details at 2–3, and the second product at
     * 4 with details at 5–6.
     */
    @Override
    public void setData(List<StoreModel> data) {
        mList.clear();
        if (data != null && data.size() != 0) {
            List<StoreModel> storeModelList = new ArrayList<StoreModel>();
            for (int i = 0; i < data.size(); i++) {
                StoreModel storeModel = data.get(i);
                List<StoreModel.ProductInfo> productInfoList = new ArrayList<StoreModel.ProductInfo>();
                // Each store ends up in storeModelList in server order, holding the same objects
                // that are flattened below.
                for (int j = 0; j < storeModel.getStore_child().size(); j++) {
                    StoreModel.ProductInfo productInfo = storeModel.getStore_child().get(0);
                    List<StoreModel.ProductInfo.ProductDeatil> deatilList = new ArrayList<StoreModel.ProductInfo.ProductDeatil>();
                    for (int k = 0; k < productInfo.getGood_child().size(); k++) {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = productInfo.getGood_child().get(k);
                        deatilList.add(productDeatil);
                    }

                    productInfoList.add(productInfo);
                }
                storeModelList.add(storeModel);
            }
            // 按 厂家 -> 商品 -> 规格 的顺序平铺到列表
            for (int i = 0; i < storeModelList.size(); i++) {
                // New store rows take the current edit mode so they draw like the old ones.
                storeModelList.get(i).setEdited(isEdit);
                mList.add(storeModelList.get(i));
                for (int j = 0; j < storeModelList.get(i).getStore_child().size(); j++) {
                    storeModelList.get(i).getStore_child().get(j).getGood_specification();
                    mList.add(storeModelList.get(i).getStore_child().get(j));
                    for (int k = 0; k < storeModelList.get(i).getStore_child().get(j).getGood_child().size(); k++) {
                        mList.add(storeModelList.get(i).getStore_child().get(j).getGood_child().get(k));
                    }

                }
            }

            // With data, the list replaces the status area, and the settle bar appears only
            // outside edit mode.
            llStatus.setVisibility(View.GONE);
            shoppingList.setVisibility(View.VISIBLE);
            if (isEdit) {
                llCalculate.setVisibility(View.GONE);
            } else {
                llCalculate.setVisibility(View.VISIBLE);
            }

        } else {
            // With no data, both bottom bars are hidden along with the list.
            tvStatus.setText("购物车里还没有东西，赶快去加一点吧");
            llStatus.setVisibility(View.VISIBLE);
            shoppingList.setVisibility(View.GONE);
            llCalculate.setVisibility(View.GONE);
            llDelet.setVisibility(View.GONE);
        }


        // The adapter is handed the same mList object, so later changes to mList reach it after a
        // notify call.
        adapter.setNewData(mList);

    }

    @Override
    public void confirm(List<StoreModel> data) {


        // Passes the confirmed stores to ShopActivity as a Serializable extra under "StoreModel".
        // The cast throws if the list's runtime class isn't Serializable; a null result opens
        // nothing.
        if (data != null) {
            Intent intent = new Intent(getContext(), ShopActivity.class);
            intent.putExtra("StoreModel", (Serializable) data);
            startActivity(intent);
        }
    }

    @Override
    public void deleteSuccess() {
        // Reloads the cart and resets the selection, checkboxes and price, as onResume does.
        initData();
        isSelectAll = false;
        checkboxAll.setImageResource(R.mipmap.checkbox_seleced_no);
        checkboxAllDelete.setImageResource(R.mipmap.checkbox_seleced_no);
        productPrice.setText("0.00");
    }

    @Override
    public void editSuccess(int position, String currentNum) {
        mActivityUtils.showToast("编辑成功");
        adapter.notifyDataSetChanged();
        // Closes the count dialog if the edit came from it.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // An open popup means this edit changed colour and size, so the picks saved in showSizePop
        // are copied to the row before the popup state is lost.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            StoreModel.ProductInfo.ProductDeatil changed = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
            if (pickedColor != null) {
                changed.setColor_id(pickedColor.getColorId());
                changed.setColor_name(pickedColor.getColorName());
            }
            if (pickedSize != null) {
                changed.setSize_id(pickedSize.getSizeId());
                changed.setSize_name(pickedSize.getSizeName());
            }
        }
        StoreModel.ProductInfo.ProductDeatil productDetail = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
        StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem(adapter.getParentPosition(productDetail));
        StoreModel storeModel = (StoreModel) adapter.getItem(adapter.getParentPosition(productInfo));

        // The local quantity changes only here, after success, and before the total is recomputed.
        // A colour and size picked in the popup are written above, in the same way.
        productDetail.setGnum(currentNum);
        // Redraws after gnum is set so the row shows the new count, and recomputes the total,
        // which now uses that count. For example, gnum "3" with plus sends "4", and only here does
        // the row become "4".
        adapter.notifyDataSetChanged();
        CalculateSum();
    }

    //移到收藏夹成功后，从购物车删除选中的商品
    @Override
    public void removeSuccess() {

        // After the move to favourites succeeds, deletes the same selected details from the cart.
        // This relies on the selection still matching what add_collected sent.
        ArrayList<StoreModel.ProductInfo.ProductDeatil> need = new ArrayList<StoreModel.ProductInfo.ProductDeatil>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getItemType() == 2) {
                if (((StoreModel.ProductInfo.ProductDeatil) mList.get(i)).isSelected()) {
                    need.add((StoreModel.ProductInfo.ProductDeatil) mList.get(i));
                }
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < need.size(); i++) {
            map.put("" + i, need.get(i).getCart_id());
        }
        Gson gson = new Gson();
        String s1 = gson.toJson(map);
        // Uses 2 as the final argument, where confimDelete uses 1; deleteSuccess then reloads.
        presenter.deleteData(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken(), s1, 2);
    }


    /**
     * Reuses the dialog built in init and rebinds its listeners on every call, so the confirm
     * handler always acts on the row at the current position. The store count and unit views are
     * hidden and the field starts at the row's gnum.
     */
    private void changeCountDialog(String gnum, final int position) {

        dialog_et_number = (TextView) dialogView.findViewById(R.id.et_shop_number);
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_btn_add = (TextView) dialogView.findViewById(R.id.dialog_btn_add);
        dialog_btn_reduce = (TextView) dialogView.findViewById(R.id.dialog_btn_reduce);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_text = (TextView) dialogView.findViewById(R.id.text_view);
        dialog_store_count = (TextView) dialogView.findViewById(R.id.dialog_store_count);
        unit = (TextView) dialogView.findViewById(R.id.unit);
        dialog_store_count.setVisibility(View.GONE);
        unit.setVisibility(View.GONE);
        dialog_text.setText("修改数量");
        dialog_et_number.setText(gnum);


        dialog_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws if the field is empty or not a number.
                int count = Integer.parseInt(dialog_et_number.getText().toString());
                count++;
                dialog_et_number.setText(count + "");
            }
        });
        dialog_btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(dialog_et_number.getText().toString());
                // The decrease stops at 1, the same lower limit the row's minus button enforces.
                if (count > 1) {
                    count--;
                    dialog_et_number.setText(count + "");
                } else {
                    mActivityUtils.showToast("数量不能小于1");
                }
            }
        });

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dialog_et_number.getText().toString())) {
                    // A number below 1 typed in directly is refused here too. Integer.valueOf
                    // throws on text that isn't a number.
                    if (Integer.valueOf(dialog_et_number.getText().toString()) < 1) {
                        mActivityUtils.showToast("数量不能小于1");
                    } else {
                        StoreModel.ProductInfo.ProductDeatil productDetail = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem(position);
                        // editSuccess writes the new quantity to the row once the server accepts it.
                        String newNum = dialog_et_number.getText().toString();

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
                        map.put("cart_id", productDetail.getCart_id());
                        map.put("color_id", productDetail.getColor_id());
                        map.put("size_id", productDetail.getSize_id());
                        map.put("gnum", newNum);
                        map.put("good_id", ((StoreModel.ProductInfo) adapter.getData().get(adapter.getParentPosition(productDetail))).getGood_id());
                        // The dialog stays open while the request runs; editSuccess closes it and
                        // writes newNum to the row.
                        presenter.editCart(map, position, newNum);
                    }

                } else {
                    mActivityUtils.showToast("数量不能为空");
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the dialog and sends nothing, so the row keeps its quantity.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }


}
