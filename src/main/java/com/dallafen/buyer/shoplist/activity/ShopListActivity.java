/*
 * Shows the buyer's cart as one flat list of store, product and spec-detail rows (item types 0, 1
 * and 2) and keeps a checked and partly-checked state on every level in step as rows are ticked.
 * It also computes the payable total with tiered piece prices and sends quantity and spec edits,
 * deletes, moves to favourites and checkout through ShopListPresenter. The presenter answers
 * through the ShopListView callbacks setData, editSuccess, deleteSuccess, removeSuccess and
 * confirm. All of these callbacks and the handlers read and change the shared mList and the
 * selection flags held on its row models. The cart is reloaded on every onResume, and a quantity
 * or spec edit is written into a row model only when editSuccess arrives.
 */
package com.dallafen.buyer.shoplist.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.dallafen.buyer.shoplist.model.SizeModel;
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
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShopListActivity extends AppCompatActivity implements ShopListView {

    @BindView(R.id.settlement)
    Button settlement;
    @BindView(R.id.shop_Settlement_layout)
    LinearLayout shopSettlementLayout;

    private LinearLayoutManager layoutManager;
    /**
     * Created in init over mList. getItem reads a row of the flat list, and getParentPosition,
     * from the expandable-list library, gives the row of the enclosing level, so a detail leads to
     * its product and a product to its store.
     */
    private ShopListAdapter adapter;
    /**
     * Status area shown instead of the list when the user is not logged in or the cart is empty;
     * tapping it calls initData again.
     */
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    /**
     * Toggles edit mode: the text switches, and the delete and favourites footer replaces the
     * checkout footer.
     */
    @BindView(R.id.shop_edit)
    TextView shopEdit;
    @BindView(R.id.shopping_advice)
    ImageView shoppingAdvice;//通知栏
    /**
     * The normal footer's select-all icon. Every handler that changes the global selection sets it
     * together with checkboxAllDelete, so the two icons always match.
     */
    @BindView(R.id.checkbox_all)
    ImageView checkboxAll;
    @BindView(R.id.product_price)
    TextView productPrice;

    @BindView(R.id.shopping_head)
    RelativeLayout shoppingHead;
    @BindView(R.id.shopping_frame)
    PtrClassicFrameLayout shoppingFrame;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.rl_shop_list)
    RelativeLayout rl_shop_list;

    /**
     * Select-all control of the edit-mode footer; it runs the same switchSelectAll as llSelectAll.
     */
    @BindView(R.id.ll_select_all_delete)
    LinearLayout llSelectAllDelete;
    @BindView(R.id.checkbox_all_delete)
    ImageView checkboxAllDelete;
    @BindView(R.id.tv_delet)
    TextView tvDelet;//删除
    /**
     * Footer holding delete and move-to-favourites; visible only while isEdit is true, in place of
     * llCalculate.
     */
    @BindView(R.id.ll_delet)
    LinearLayout llDelet;//删除
    @BindView(R.id.add_collected)
    android.widget.TextView addCollected;//移入收藏夹
    /**
     * Checkout footer with the total. setData keeps it hidden while in edit mode or when the cart
     * is empty.
     */
    @BindView(R.id.ll_calculate)
    LinearLayout llCalculate;//结算

    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;
    /**
     * Inflated once in init and reused by changeCountDialog, so each quantity dialog shows the
     * same view with its listeners replaced.
     */
    private View dialogView;
    private TextView dialog_et_number;
    private TextView dialog_cancel;
    private TextView dialog_btn_add;
    private TextView dialog_btn_reduce;
    private TextView dialog_confirm;
    private TextView dialog_text;
    /**
     * Dialog for quantity entry. init wraps dialogView in it, showCountDialog replaces it with a
     * freshly built one, and editSuccess closes it if it is showing.
     */
    private AlertDialog alertDialog;
    private ImageView iv_cancel;
    private RecyclerView color_grid;
    private
    RecyclerView size_List;
    private SizeListAdapter sizeListAdapter;

    private ColorGridAdapter colorGridAdapter;

    /**
     * Flat list behind the adapter: each store row is followed by its product rows, and each
     * product row by its detail rows, in the order setData adds them. Every cascade, total and
     * request walks this list and checks getItemType to decide the cast.
     */
    private List<MultiItemEntity> mList = new ArrayList<> ();

    private ActivityUtils mActivityUtils;
    private ShopListPresenter presenter;
    private TextView et_total_count;
    /**
     * True after select-all turned everything on. A detail or store checkbox can also set it to
     * true once every store row is selected. onResume, refresh and any deselection clear it.
     */
    private boolean isSelectAll;

    /**
     * One popup instance reused for every spec change; showSizePop gives it content and size each
     * time, and editSuccess dismisses it when the edit succeeds.
     */
    private PopupWindow popupWindow;
    /**
     * The colour and size picked in the popup, or null. editSuccess writes them to the detail once the
     * server has accepted them.
     */
    private ColorModel pickedColor;
    private SizeRecyModel pickedSize;
    private TextView add_cart;
    private RelativeLayout rl_pop_bg;
    /**
     * Last total from CalculateSum, in currency units, before it is formatted for productPrice.
     */
    private double needNUm;


    /**
     * Popup content inflated once in init; showSizePop looks up its children and sets new adapters
     * and listeners on every opening.
     */
    private View popView;
    private TextView dialog_store_count;
    private TextView unit;
    private View noData;

    Unbinder unbinder;
    /**
     * Edit-mode flag toggled by shop_edit. setData reads it so that a reload keeps the checkout
     * footer hidden while editing.
     */
    private boolean isEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.fragment_shop_list);
        ButterKnife.bind (this);
        StatusUtils.setStatusBar (this);
        mActivityUtils = new ActivityUtils (this);
        presenter = new ShopListPresenter (this);
        // init creates the adapter and dialogs, so it has to run before initListener registers the
        // child-click listener on that adapter. Data is first loaded in onResume, not here.
        init ();
        initRefresh ();
        initListener ();

        initSizeData ();
    }

    @Override
    public void onResume() {
        // The cart is reloaded every time the screen comes back. The list is rebuilt, so the
        // select-all flag, both footer icons and the shown total are reset to match an empty
        // selection.
        super.onResume ();
        // Only turns the message icon red. It goes back to the plain icon when the user opens the
        // message centre from shopping_advice.
        if (AntBuyerApplication.getInstance ().isNewSystemMsg ()) {
            shoppingAdvice.setImageResource (R.mipmap.home_message_red);
        }
        initData ();
        isSelectAll = false;
        checkboxAll.setImageResource (R.mipmap.checkbox_seleced_no);
        checkboxAllDelete.setImageResource (R.mipmap.checkbox_seleced_no);
        productPrice.setText ("0.00");
    }


    private List<SizeModel> data = new ArrayList<> ();

    /**
     * Fills data with four SizeModel entries for 160, 165, 170 and 175. The second value is 1000
     * to 1999 from Math.random plus i; for example, a random 0.25 gives 1250 + 165 = 1415 for i =
     * 165.
     */
    private void initSizeData() {
        for (int i = 160; i < 180; i += 5) {
            SizeModel size = new SizeModel (i, (int) ((Math.random () + 1) * 1000) + i);
            data.add (size);
        }
    }

    /**
     * Clears the rows and notifies the adapter first, so old rows are gone before the presenter's
     * answer reaches setData. Without a login, only the not-logged-in status is shown.
     */
    private void initData() {
        mList.clear ();
        adapter.notifyDataSetChanged ();

        // Login is read from the boolean preference "isLogin", and the token sent with the request
        // comes from the stored user model.
        if (PreferencesUtils.getBoolean (this, "isLogin")) {
            presenter.getCartList (PersonalInformationUtils.getUserModelInformationUtils (this).getToken ());
        } else {
            tvStatus.setText ("您还没有登录哦~");
            llStatus.setVisibility (View.VISIBLE);
            shoppingList.setVisibility (View.GONE);
        }


    }

    private void initListener() {
        // One listener serves every clickable child in the three row levels. Because the view id
        // chooses the case, position is known to be a detail row for the checkbox, plus, minus,
        // number and change cases, and a store row for the store checkbox and rule cases.
        adapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId ()) {
                    // Flips one detail, then brings its product, its store and the global
                    // select-all into line with it.
                    case R.id.checkbox_item://点击商品单个商品的checkbox
                        StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                        // Two getParentPosition steps lead from the detail row to its product row
                        // and then to its store row.
                        StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem (adapter.getParentPosition (productDeatil));
                        StoreModel storeModel = (StoreModel) adapter.getItem (adapter.getParentPosition (productInfo));
                        boolean isSelect = productDeatil.isSelected ();
                        productDeatil.setSelected (!isSelect);

                        // isSelect is the state before the flip, so this branch handles a detail
                        // that has just been ticked.
                        if (!isSelect) {
                            //品牌的选中
                            productInfo.setSelected (false);
                            productInfo.setHaveSelected (true);
                            storeModel.setHaveSelected (true);

                            //判断该品牌是否全部选中
                            boolean isProductInfoSelect = true;
                            for (int i = 0; i < productInfo.getGood_child ().size (); i++) {
                                if (!productInfo.getGood_child ().get (i).isSelected ()) {
                                    isProductInfoSelect = false;
                                }
                            }
                            if (isProductInfoSelect) {
                                productInfo.setSelected (true);
                            }

                            //厂家的选中
                            int count = 0;
                            boolean isDetailAllselect = false;
                            for (int i = 0; i < storeModel.getStore_child ().size (); i++) {
                                if (!storeModel.getStore_child ().get (i).isSelected ()) {
                                    storeModel.setSelected (false);
                                    isDetailAllselect = false;
                                    break;
                                } else {
                                    count++;
                                    if (count == storeModel.getStore_child ().size ()) {
                                        isDetailAllselect = true;
                                        storeModel.setSelected (true);
                                    }
                                }
                            }
                            //厂家全部选中时判断是否全选
                            if (isDetailAllselect) {
                                boolean isAllselect = true;
                                for (int i = 0; i < mList.size (); i++) {
                                    switch (mList.get (i).getItemType ()) {
                                        case 0:
                                            if (!((StoreModel) mList.get (i)).isSelected ()) {
                                                isAllselect = false;
                                            }
                                            break;
                                    }
                                }

                                if (isAllselect) {
                                    isSelectAll = true;
                                    checkboxAll.setImageResource (R.mipmap.checkbox_selected);
                                    checkboxAllDelete.setImageResource (R.mipmap.checkbox_selected);
                                }
                            }
                        } else {
                            //都不选中
                            storeModel.setSelected (false);
                            productInfo.setSelected (false);
                            isSelectAll = false;
                            checkboxAll.setImageResource (R.mipmap.checkbox_seleced_no);
                            checkboxAllDelete.setImageResource (R.mipmap.checkbox_seleced_no);

                            // The product is marked selected again if any of its other details is
                            // still ticked, and haveSelected on product and store follows whether
                            // any is left.
                            boolean isstoreModelHaveSelect = false;//防止同品牌的颜色都不满足选中的情况
                            for (int i = 0; i < productInfo.getGood_child ().size (); i++) {
                                if (productInfo.getGood_child ().get (i).isSelected ()) {
                                    productInfo.setSelected (true);
                                    isstoreModelHaveSelect = true;
                                }
                            }
                            if (isstoreModelHaveSelect) {
                                productInfo.setHaveSelected (true);
                                storeModel.setHaveSelected (true);
                            } else {
                                productInfo.setHaveSelected (false);
                                storeModel.setHaveSelected (false);
                                // The store keeps its mark while another of its products has a selected detail.
                                for (int i = 0; i < storeModel.getStore_child ().size (); i++) {
                                    if (storeModel.getStore_child ().get (i).isHaveSelected ()) {
                                        storeModel.setHaveSelected (true);
                                    }
                                }
                            }

                        }
                        // Recomputes the total before the redraw, so the footer price matches the
                        // new ticks.
                        CalculateSum ();//计算结算金额
                        adapter.notifyDataSetChanged ();
                        break;

                    // Toggles a whole store: every product and every detail below it gets the
                    // store's new state.
                    case R.id.shop_check_whole://品牌自己选中全部的checkbox
                        StoreModel storeModelS = (StoreModel) mList.get (position);
                        boolean shopIsSelect = storeModelS.isSelected ();
                        storeModelS.setSelected (!shopIsSelect);
                        // haveSelected follows selected here, because a store toggled as a whole
                        // is either fully ticked or fully unticked.
                        storeModelS.setHaveSelected (!shopIsSelect);
                        if (!shopIsSelect) {
                            //品牌的选中
                            for (int i = 0; i < storeModelS.getStore_child ().size (); i++) {
                                storeModelS.getStore_child ().get (i).setSelected (true);
                                storeModelS.getStore_child ().get (i).setHaveSelected (true);
                                for (int j = 0; j < storeModelS.getStore_child ().get (i).getGood_child ().size (); j++) {
                                    storeModelS.getStore_child ().get (i).getGood_child ().get (j).setSelected (true);
                                }
                            }

                            //判断是否所有厂家都已选中
                            boolean isAllselect = true;
                            for (int i = 0; i < mList.size (); i++) {
                                switch (mList.get (i).getItemType ()) {
                                    case 0:
                                        if (!((StoreModel) mList.get (i)).isSelected ()) {
                                            isAllselect = false;
                                        }
                                        break;
                                }
                            }

                            if (isAllselect) {
                                isSelectAll = true;
                                checkboxAll.setImageResource (R.mipmap.checkbox_selected);
                                checkboxAllDelete.setImageResource (R.mipmap.checkbox_selected);
                            }
                        } else {
                            //都不选中
                            for (int i = 0; i < storeModelS.getStore_child ().size (); i++) {
                                storeModelS.getStore_child ().get (i).setSelected (false);
                                storeModelS.getStore_child ().get (i).setHaveSelected (false);
                                for (int j = 0; j < storeModelS.getStore_child ().get (i).getGood_child ().size (); j++) {
                                    storeModelS.getStore_child ().get (i).getGood_child ().get (j).setSelected (false);
                                }
                            }
                            isSelectAll = false;
                            checkboxAll.setImageResource (R.mipmap.checkbox_seleced_no);
                            checkboxAllDelete.setImageResource (R.mipmap.checkbox_seleced_no);

                        }

                        CalculateSum ();//计算结算金额
                        adapter.notifyDataSetChanged ();
                        break;

                    // Sends a quantity one higher for a ticked detail. The row is not changed
                    // here; editSuccess writes the new gnum once the server accepts it. For
                    // example, gnum "3" is sent and later stored as "4".
                    case R.id.shop_button_plus:
                        StoreModel.ProductInfo.ProductDeatil productInfo2 = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                        // Only ticked details may be edited; the same check guards the minus
                        // button and the spec change.
                        if (productInfo2.isSelected ()) {//订单产品被选中时可以修改，未选中是不能修改的
                            StoreModel.ProductInfo.ProductDeatil productDeatil1 = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                            Map<String, String> map = new HashMap<> ();
                            map.put ("token", PersonalInformationUtils.getUserModelInformationUtils (ShopListActivity.this).getToken ());
                            map.put ("cart_id", productDeatil1.getCart_id ());
                            map.put ("color_id", productDeatil1.getColor_id ());
                            map.put ("size_id", productDeatil1.getSize_id ());
                            // gnum is a string; Integer.valueOf throws NumberFormatException if it
                            // is not numeric.
                            map.put ("gnum", "" + (Integer.valueOf (productDeatil1.getGnum ()) + 1));
                            map.put ("good_id", ((StoreModel.ProductInfo) adapter.getData ().get (adapter.getParentPosition (productDeatil1))).getGood_id ());
                            presenter.editCart (map, position, "" + (Integer.valueOf (productDeatil1.getGnum ()) + 1));

                        } else {
                            showMsg ("先选中该商品再修改哦");
                        }
                        break;
                    // Sends a quantity one lower, with the same request fields as the plus button.
                    case R.id.shop_button_reduce:
                        StoreModel.ProductInfo.ProductDeatil productInfo3 = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                        if (productInfo3.isSelected ()) {//订单产品被选中时可以修改，未选中是不能修改的
                            int gnum = Integer.valueOf (((StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position)).getGnum ()) - 1;
                            // The request is never sent for less than one piece: gnum "1" gives 0
                            // here, a toast is shown, and the listener returns.
                            if (gnum < 1) {
                                mActivityUtils.showToast ("不能小于1件");
                                return;
                            }

                            StoreModel.ProductInfo.ProductDeatil productDeatil2 = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                            Map<String, String> map = new HashMap<> ();
                            map.put ("token", PersonalInformationUtils.getUserModelInformationUtils (ShopListActivity.this).getToken ());
                            map.put ("cart_id", productDeatil2.getCart_id ());
                            map.put ("color_id", productDeatil2.getColor_id ());
                            map.put ("size_id", productDeatil2.getSize_id ());
                            map.put ("gnum", "" + (Integer.valueOf (productDeatil2.getGnum ()) - 1));
                            map.put ("good_id", ((StoreModel.ProductInfo) adapter.getData ().get (adapter.getParentPosition (productDeatil2))).getGood_id ());
                            presenter.editCart (map, position, "" + (Integer.valueOf (productDeatil2.getGnum ()) - 1));
                        } else {
                            showMsg ("先选中该商品再修改哦");
                        }
                        break;

                    // Opens the shared quantity dialog with the current count. The position is
                    // passed on so that the confirm button can find the row again.
                    case R.id.shop_number:
                        StoreModel.ProductInfo.ProductDeatil productInfo4 = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                        String gnum = productInfo4.getGnum ();
                        changeCountDialog (gnum, position);

                        break;
                    case R.id.rule://混批规定


                        // Shows the store's mixed-batch rule only when fickle_status is "1",
                        // passing the store name, fickle_money and fickle_number.
                        StoreModel storeModelss = (StoreModel) adapter.getItem (position);
                        if (storeModelss.getFickle_status ().equals ("1")) {
                            DialogUtils.hunpiRule (
                                    ShopListActivity.this,
                                    storeModelss.getStore_name (),
                                    storeModelss.getFickle_money (),
                                    storeModelss.getFickle_number ());
                        } else {
                            showMsg ("该厂家未设置混批");
                            return;
                        }

                        break;
                    // Opens the spec popup for a ticked detail, offering the colours and sizes
                    // that the product's details already use.
                    case R.id.change_product://选择修改商品
                        boolean select = ((StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position)).isSelected ();
                        if (select) {
                            List<ColorModel> colorModelList = new ArrayList<> ();
                            List<SizeRecyModel> sizeRecyModels = new ArrayList<> ();
                            StoreModel.ProductInfo.ProductDeatil productInfo5 = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                            StoreModel.ProductInfo productInfo6 = (StoreModel.ProductInfo) adapter.getItem (adapter.getParentPosition (productInfo5));
                            // One colour entry and one size entry are made per detail. Two details
                            // with the same colour therefore give two identical colour entries.
                            for (int i = 0; i < productInfo6.getGood_child ().size (); i++) {
                                ColorModel colorModel = new ColorModel ();
                                colorModel.setColorId (productInfo6.getGood_child ().get (i).getColor_id ());
                                colorModel.setColorName (productInfo6.getGood_child ().get (i).getColor_name ());
                                colorModelList.add (colorModel);

                                SizeRecyModel sizeRecyModel = new SizeRecyModel ();
                                sizeRecyModel.setSizeId (productInfo6.getGood_child ().get (i).getSize_id ());
                                sizeRecyModel.setSizeName (productInfo6.getGood_child ().get (i).getSize_name ());
                                sizeRecyModels.add (sizeRecyModel);
                            }

                            // The cart id, current gnum and good id go with the popup so that its
                            // confirm button can send a complete edit request.
                            showSizePop (colorModelList, sizeRecyModels, productInfo5.getCart_id (), productInfo5.getGnum (), productInfo6.getGood_id (), position);
                        } else {
                            showMsg ("先选中该商品再修改哦");
                        }
                        break;
                }
            }
        });
    }


    //计算总和
    private void CalculateSum() {

        // Only product rows (type 1) are priced. Their details are reached through getGood_child,
        // not through the type-2 rows of mList, and only ticked details add to the piece count.
        double resultMoney = 0;
        for (int i = 0; i < mList.size (); i++) {
            switch (mList.get (i).getItemType ()) {//计算需要支付的钱
                case 1:
                    StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) mList.get (i);
                    double shopResultMoney = 0;
                    int haveNumber = 0;
                    for (int j = 0; j < productInfo.getGood_child ().size (); j++) {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = productInfo.getGood_child ().get (j);
                        if (productDeatil.isSelected ()) {
                            haveNumber += Integer.valueOf (productDeatil.getGnum ());
                        }
                    }
                    // Tier pricing: when the product's selected pieces reach fickle_rule3 (if set),
                    // every piece is charged fickle_money3; else when they reach fickle_rule2,
                    // fickle_money2; otherwise every piece is charged fickle_money1. For example,
                    // with rule2 = 10, money2 = 8 and money1 = 10, 12 pieces give 96.00 and 6
                    // pieces give 60.00. Non-numeric gnum, rule or price strings throw
                    // NumberFormatException here.
                    if (!TextUtils.isEmpty (productInfo.getFickle_rule3 ()) && haveNumber >= Integer.valueOf (productInfo.getFickle_rule3 ())) {
                        shopResultMoney += haveNumber * Double.valueOf (productInfo.getFickle_money3 ());
                    } else if (haveNumber >= Integer.valueOf (productInfo.getFickle_rule2 ())) {
                        shopResultMoney += haveNumber * Double.valueOf (productInfo.getFickle_money2 ());
                        LogUtils.i ("shopResultMoney=" + shopResultMoney);
                    } else {
                        shopResultMoney += haveNumber * Double.valueOf (productInfo.getFickle_money1 ());
                        LogUtils.i ("shopResultMoney=" + shopResultMoney);
                    }
                    resultMoney += shopResultMoney;
                    break;
            }
        }
        // The result is kept in needNUm and shown through StringUtils.formatStringToDecimals; an
        // empty list gives 0.
        needNUm = resultMoney;
        productPrice.setText (StringUtils.formatStringToDecimals (needNUm));
    }

    /**
     * Builds the list, the adapter and the reusable dialog and popup. It must run before
     * initListener and before any callback that uses adapter, alertDialog or popupWindow.
     */
    public void init() {
        layoutManager = new LinearLayoutManager (this);
        layoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        shoppingList.setLayoutManager (layoutManager);

        // The adapter holds mList itself, so changes to mList are shown after a notify call or
        // setNewData.
        adapter = new ShopListAdapter (mList, mActivityUtils);
        shoppingList.setAdapter (adapter);

        // Inflated with a null parent, so the layout's root layout parameters are not applied; the
        // AlertDialog hosts the view instead.
        dialogView = LayoutInflater.from (this).inflate (R.layout.dialog_count, null);
        alertDialog = new AlertDialog.Builder (this).setView (dialogView).create ();

        popView = getLayoutInflater ().inflate (R.layout.layout_shoplist_dialog, null);
        // Created empty; showSizePop sets its content, size and flags before each show.
        popupWindow = new PopupWindow ();
    }

    /**
     * Sets up pull-to-refresh on the frame around the list.
     */
    private void initRefresh() {
        shoppingFrame.setResistance (1.7f);
        shoppingFrame.setRatioOfHeaderHeightToRefresh (1.2f);
        shoppingFrame.setDurationToClose (200);
        shoppingFrame.setDurationToCloseHeader (1000);
        // With pull-to-refresh off, the refresh starts when the user releases past the threshold,
        // not while still pulling.
        shoppingFrame.setPullToRefresh (false);
        // The header stays visible during the refresh and is closed by refreshComplete.
        shoppingFrame.setKeepHeaderWhenRefresh (true);
        shoppingFrame.setPtrHandler (new PtrDefaultHandler () {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Selection and total are reset because the reload rebuilds every row.
                mList.clear ();
                CalculateSum ();
                isSelectAll = false;
                checkboxAll.setImageResource (R.mipmap.checkbox_seleced_no);
                checkboxAllDelete.setImageResource (R.mipmap.checkbox_seleced_no);
                initData ();
                // refreshComplete is called as soon as initData returns.
                shoppingFrame.refreshComplete ();
            }
        });
    }


    //在这写点击事件
    @OnClick({R.id.shopping_advice, R.id.tv_delet, R.id.settlement, R.id.shop_edit, R.id.ll_select_all, R.id.add_collected, R.id.ll_select_all_delete, R.id.ll_status})
    public void onClick(View view) {
        // Handles the header, footer and status views bound through ButterKnife.
        switch (view.getId ()) {
            case R.id.ll_status:
                initData ();
                break;
            case R.id.shop_edit:
                // Entering edit mode marks every store row as edited so that the adapter can show
                // edit controls; product and detail rows are left as they are.
                if (!isEdit) {
                    isEdit = !isEdit;
                    shopEdit.setText ("完成");
                    llCalculate.setVisibility (View.GONE);
                    llDelet.setVisibility (View.VISIBLE);
                    for (int i = 0; i < mList.size (); i++) {
                        switch (mList.get (i).getItemType ()) {
                            case 0://厂家级
                                ((StoreModel) mList.get (i)).setEdited (true);
                                break;
                            case 1://商品级
                                break;
                        }
                    }
                } else {
                    shopEdit.setText ("编辑");
                    isEdit = !isEdit;
                    llDelet.setVisibility (View.GONE);
                    llCalculate.setVisibility (View.VISIBLE);
                    for (int i = 0; i < mList.size (); i++) {
                        switch (mList.get (i).getItemType ()) {
                            case 0://厂家级
                                ((StoreModel) mList.get (i)).setEdited (false);
                                break;
                            case 1://商品级
                                break;
                        }
                    }
                }
                adapter.notifyDataSetChanged ();
                break;
            case R.id.shopping_advice:
                // Opening messages needs a login; otherwise the not-logged-in dialog is shown. The
                // red-dot flag is cleared before the message centre opens.
                if (PreferencesUtils.getBoolean (this, "isLogin")) {
                    AntBuyerApplication.getInstance ().setIsNewSystemMsg (false);
                    shoppingAdvice.setImageResource (R.mipmap.home_message);
                    mActivityUtils.startActivity (MessageCenterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn (this, mActivityUtils);
                }
                break;

            // Both select-all controls run the same toggle.
            case R.id.ll_select_all_delete://点击后全选所有
                switchSelectAll ();
                break;

            case R.id.ll_select_all://点击后全选所有
                switchSelectAll ();
                break;

            case R.id.add_collected://移入收藏夹
                // Builds "goodId,storeId;" for every ticked detail. A product with two ticked
                // details is listed twice; for example, goods 12 and 15 of store 3 give
                // "12,3;15,3;".
                String removeGoods = "";
                List<StoreModel.ProductInfo.ProductDeatil> needRemoveGoods = new ArrayList<> ();
                for (int i = 0; i < mList.size (); i++) {
                    if (mList.get (i).getItemType () == 2) {//规格级别
                        StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) mList.get (i);
                        StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) mList.get (adapter.getParentPosition (productDeatil));
                        StoreModel storeModel = (StoreModel) mList.get (adapter.getParentPosition (productInfo));
                        if (productDeatil.isSelected ()) {
                            String m = productInfo.getGood_id ();
                            String n = storeModel.getStore_id ();
                            removeGoods += (m + "," + n + ";");
                        }
                    }

                }
                // An empty string means nothing was ticked, so no request is sent.
                if (removeGoods.equals ("")) {
                    mActivityUtils.showToast ("还没有选择要移到收藏夹的商品");
                    return;
                }

                // The final ";" is cut off, so "12,3;15,3;" is sent as "12,3;15,3". On success the
                // presenter calls removeSuccess, which then deletes the same ticked details from
                // the cart.
                presenter.remove (PersonalInformationUtils.getUserModelInformationUtils (this).getToken (), removeGoods.substring (0, removeGoods.length () - 1));

                break;

            case R.id.tv_delet://删除数据
                confimDelete ();
                break;
            // Checkout: collects the ticked details into a JSON order, then checks the store and
            // product minimums before asking the presenter to confirm.
            case R.id.settlement://点击去结算按钮
                Gson gson = new Gson ();
                Map<String, Object> map = new HashMap<> ();
                // Running key for the order map, so the JSON object uses the keys "0", "1", "2" …
                // in list order.
                int order = 0;
                //计算每个厂家的商品和合集
                for (int i = 0; i < mList.size (); i++) {
                    switch (mList.get (i).getItemType ()) {
                        case 2://规格
                            StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) mList.get (i);
                            StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem (adapter.getParentPosition (productDeatil));
                            StoreModel storeModel = (StoreModel) adapter.getItem (adapter.getParentPosition (productInfo));
                            // First pass: resets the money and piece counters of every store and
                            // product that has details, so the second pass starts from zero.
                            storeModel.setHaveMoney (0);
                            storeModel.setHaveNumber (0);
                            productInfo.setHaveMoney (0);
                            productInfo.setHaveNumber (0);
                            break;
                    }
                }

                // Second pass: each ticked detail adds gnum × fickle_money1 of that detail and
                // gnum pieces to its product and store. For example, 4 pieces at 25 add 100 and 4.
                for (int i = 0; i < mList.size (); i++) {
                    switch (mList.get (i).getItemType ()) {
                        case 2://规格
                            StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) mList.get (i);
                            StoreModel.ProductInfo productInfo = (StoreModel.ProductInfo) adapter.getItem (adapter.getParentPosition (productDeatil));
                            StoreModel storeModel = (StoreModel) adapter.getItem (adapter.getParentPosition (productInfo));
                            if (productDeatil.isSelected ()) {

                                if (storeModel.getFickle_status ().equals ("1")) {
                                    storeModel.setHaveMoney (storeModel.getHaveMoney () + Integer.valueOf (productDeatil.getGnum ()) * Double.valueOf (productDeatil.getFickle_money1 ()));
                                    storeModel.setHaveNumber (storeModel.getHaveNumber () + Integer.valueOf (productDeatil.getGnum ()));

                                    productInfo.setHaveMoney (productInfo.getHaveMoney () + Integer.valueOf (productDeatil.getGnum ()) * Double.valueOf (productDeatil.getFickle_money1 ()));
                                    productInfo.setHaveNumber (productInfo.getHaveNumber () + Integer.valueOf (productDeatil.getGnum ()));
                                    PostData postData = new PostData ();
                                    postData.setCart_id (productDeatil.getCart_id ());
                                    postData.setColor_id (productDeatil.getColor_id ());
                                    postData.setGnum (productDeatil.getGnum ());
                                    postData.setSize_id (productDeatil.getSize_id ());
                                    // A HashMap does not keep insertion order; each entry is
                                    // reached only by its numeric string key.
                                    map.put (order + "", postData);
                                    order++;
                                } else {
                                    storeModel.setHaveMoney (storeModel.getHaveMoney () + Integer.valueOf (productDeatil.getGnum ()) * Double.valueOf (productDeatil.getFickle_money1 ()));
                                    storeModel.setHaveNumber (storeModel.getHaveNumber () + Integer.valueOf (productDeatil.getGnum ()));

                                    productInfo.setHaveMoney (productInfo.getHaveMoney () + Integer.valueOf (productDeatil.getGnum ()) * Double.valueOf (productDeatil.getFickle_money1 ()));
                                    productInfo.setHaveNumber (productInfo.getHaveNumber () + Integer.valueOf (productDeatil.getGnum ()));
                                    PostData postData = new PostData ();
                                    postData.setCart_id (productDeatil.getCart_id ());
                                    postData.setColor_id (productDeatil.getColor_id ());
                                    postData.setGnum (productDeatil.getGnum ());
                                    postData.setSize_id (productDeatil.getSize_id ());
                                    map.put (order + "", postData);
                                    order++;
                                }

                            }
                            break;
                    }
                }
                // The JSON is built before the empty check, and the same string is the one sent to
                // cartConfirm.
                String s = gson.toJson (map);
                LogUtils.i ("s=" + s);
                // With no ticked detail the map is empty, so only a toast is shown.
                if (map.size () == 0) {
                    mActivityUtils.showToast ("您还没有选择任何商品~");
                } else {

                    // isSure stays true only if no store or product rule blocks the order; each
                    // blocking rule shows its own rule dialog.
                    boolean isSure = true;
                    for (int i = 0; i < mList.size (); i++) {
                        switch (mList.get (i).getItemType ()) {
                            case 0:
                                StoreModel storeModel2 = (StoreModel) mList.get (i);
                                if (storeModel2.getFickle_status ().equals ("1")) {
                                    if (storeModel2.isHaveSelected ()) {
                                        // For a mixed-batch store, products are checked only when
                                        // both store totals fall short. For example, with
                                        // fickle_money 500 and fickle_number 20, ticking 3 pieces
                                        // worth 150 checks each product, and a product with
                                        // is_fickle "1" and fickle_rule1 5 blocks, because 3 < 5.
                                        if (storeModel2.getHaveMoney () < Double.valueOf (storeModel2.getFickle_money ()) && storeModel2.getHaveNumber () < Double.valueOf (storeModel2.getFickle_number ())) {//如果都没有达到混批要求
                                            for (int j = 0; j < storeModel2.getStore_child ().size (); j++) {
                                                if (storeModel2.getStore_child ().get (j).isHaveSelected ()) {
                                                    if (storeModel2.getStore_child ().get (j).getIs_fickle ().equals ("1") && storeModel2.getStore_child ().get (j).getHaveNumber () < Integer.valueOf (storeModel2.getStore_child ().get (j).getFickle_rule1 ())) {
                                                        isSure = false;
                                                        DialogUtils.showRuleDialog ("需满足[" + storeModel2.getStore_child ().get (j).getGood_name () + "]商品的起批规则或者满足[" + storeModel2.getStore_name () + "]厂家的混批规则方可下单");
                                                        // This break leaves only this store's product loop;
                                                        // the remaining stores are still checked.
                                                        break;
                                                    }
                                                }

                                            }
                                        }

                                    }
                                } else {
                                    // A store without mixed batches is checked only against each
                                    // selected product's own minimum in fickle_rule1.
                                    LogUtils.i ("storeModel.isHaveSelected()=" + storeModel2.isHaveSelected ());
                                    if (storeModel2.isHaveSelected ()) {
                                        for (int j = 0; j < storeModel2.getStore_child ().size (); j++) {
                                            LogUtils.i ("storeModel.getStore_child().get(i).isHaveSelected()=" + storeModel2.getStore_child ().get (j).isHaveSelected ());
                                            if (storeModel2.getStore_child ().get (j).isHaveSelected ()) {

                                                if (storeModel2.getStore_child ().get (j).getIs_fickle ().equals ("1") && storeModel2.getStore_child ().get (j).getHaveNumber () < Integer.valueOf (storeModel2.getStore_child ().get (j).getFickle_rule1 ())) {
                                                    isSure = false;
                                                    DialogUtils.showRuleDialog ("需满足[" + storeModel2.getStore_child ().get (j).getGood_name () + "]商品的起批规则方可下单");
                                                    break;
                                                }
                                            }
                                        }


                                    }
                                }
                                break;
                        }
                    }

                    // The order is sent only when no rule blocked it; the presenter's answer
                    // arrives in confirm.
                    if (isSure) {
                        presenter.cartConfirm (PersonalInformationUtils.getUserModelInformationUtils (this).getToken (), s);

                    }
                }


                break;
        }
    }

    /**
     * Asks for confirmation, then deletes every ticked detail from the cart.
     */
    private void confimDelete() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 on, without the overlay permission the system settings screen is opened
            // and no dialog is shown; the user has to tap delete again afterwards.
            if (!Settings.canDrawOverlays (this)) {
                Intent intent = new Intent (Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity (intent);
            } else {
                StyledDialog.buildIosAlert ("温馨提示", "确定要从购物车中删除？", new MyDialogListener () {
                    @Override
                    public void onFirst() {
                        onCancle ();
                    }

                    @Override
                    public void onSecond() {

                        // The confirm button gathers the ticked details at the moment it is
                        // pressed, not when the dialog opened.
                        ArrayList<StoreModel.ProductInfo.ProductDeatil> need = new ArrayList<> ();
                        for (int i = 0; i < mList.size (); i++) {
                            if (mList.get (i).getItemType () == 2) {//规格级

                                if (((StoreModel.ProductInfo.ProductDeatil) mList.get (i)).isSelected ()) {
                                    need.add ((StoreModel.ProductInfo.ProductDeatil) mList.get (i));
                                }
                            }
                        }
                        // The cart ids become a JSON object keyed "0", "1" …; nothing ticked gives
                        // an empty object.
                        Map<String, String> map = new HashMap<> ();
                        for (int i = 0; i < need.size (); i++) {
                            map.put (i + "", need.get (i).getCart_id ());
                        }
                        Gson gson2 = new Gson ();
                        // Mode 1 marks a plain delete, while removeSuccess passes 2. On success,
                        // deleteSuccess resets the price and reloads.
                        presenter.deleteData (PersonalInformationUtils.getUserModelInformationUtils (ShopListActivity.this).getToken (), gson2.toJson (map), 1);
                    }
                }).setBtnText ("取消", "确定").setActivity (this).show ();
            }
        } else {
            // Below API 23 no overlay check is needed, and the same dialog and request follow.
            StyledDialog.buildIosAlert ("温馨提示", "确定要从购物车中删除？", new MyDialogListener () {
                @Override
                public void onFirst() {
                    onCancle ();
                }

                @Override
                public void onSecond() {

                    ArrayList<StoreModel.ProductInfo.ProductDeatil> need = new ArrayList<> ();
                    for (int i = 0; i < mList.size (); i++) {
                        if (mList.get (i).getItemType () == 2) {//规格级

                            if (((StoreModel.ProductInfo.ProductDeatil) mList.get (i)).isSelected ()) {
                                need.add ((StoreModel.ProductInfo.ProductDeatil) mList.get (i));
                            }
                        }
                    }
                    Map<String, String> map = new HashMap<> ();
                    for (int i = 0; i < need.size (); i++) {
                        map.put (i + "", need.get (i).getCart_id ());
                    }
                    Gson gson2 = new Gson ();
                    presenter.deleteData (PersonalInformationUtils.getUserModelInformationUtils (ShopListActivity.this).getToken (), gson2.toJson (map), 1);
                }
            }).setBtnText ("取消", "确定").setActivity (this).show ();
        }
    }

    /**
     * Sets every row to one state, all ticked or all cleared, decided by isSelectAll before the
     * flip. The flag is flipped after the loops and the total is recomputed.
     */
    private void switchSelectAll() {//修改所有的选中状态
        if (!isSelectAll) {
            for (int i = 0; i < adapter.getData ().size (); i++) {
                switch (adapter.getItem (i).getItemType ()) {
                    case 0:
                        ((StoreModel) adapter.getItem (i)).setSelected (true);
                        ((StoreModel) adapter.getItem (i)).setHaveSelected (true);
                        break;
                    case 1:
                        ((StoreModel.ProductInfo) adapter.getItem (i)).setSelected (true);
                        ((StoreModel.ProductInfo) adapter.getItem (i)).setHaveSelected (true);
                        break;
                    // Detail rows have only the selected flag here; haveSelected is kept on
                    // product and store rows.
                    case 2:
                        ((StoreModel.ProductInfo.ProductDeatil) adapter.getItem (i)).setSelected (true);
                        break;
                }
            }
            checkboxAll.setImageResource (R.mipmap.checkbox_selected);
            checkboxAllDelete.setImageResource (R.mipmap.checkbox_selected);
        } else {
            for (int i = 0; i < adapter.getData ().size (); i++) {
                switch (adapter.getItem (i).getItemType ()) {
                    case 0:
                        ((StoreModel) adapter.getItem (i)).setSelected (false);
                        ((StoreModel) adapter.getItem (i)).setHaveSelected (false);
                        break;
                    case 1:
                        ((StoreModel.ProductInfo) adapter.getItem (i)).setSelected (false);
                        ((StoreModel.ProductInfo) adapter.getItem (i)).setHaveSelected (false);
                        break;
                    case 2:
                        ((StoreModel.ProductInfo.ProductDeatil) adapter.getItem (i)).setSelected (false);
                        break;
                }
            }
            checkboxAll.setImageResource (R.mipmap.checkbox_seleced_no);
            checkboxAllDelete.setImageResource (R.mipmap.checkbox_seleced_no);
        }
        adapter.notifyDataSetChanged ();
        // The flip comes after the loops because both branches test the old value.
        isSelectAll = !isSelectAll;
        CalculateSum ();
    }

    /**
     * Fills the reused popup with new colour and size adapters for one detail and shows it at the
     * bottom of the screen. The picked values are sent from add_cart and reach the row only
     * through editSuccess.
     */
    private void showSizePop(List<ColorModel> colorModelList, List<SizeRecyModel> sizeRecyModels, String cart_id, String gnum, String good_id, int position) {
        color_grid = (RecyclerView) popView.findViewById (R.id.color_grad);
        size_List = (RecyclerView) popView.findViewById (R.id.size_List);
        iv_cancel = (ImageView) popView.findViewById (R.id.pop_cancel);
        add_cart = (TextView) popView.findViewById (R.id.tv_add_car);
        rl_pop_bg = (RelativeLayout) popView.findViewById (R.id.gbpBlackLayout);

        //网格布局
        color_grid.setLayoutManager (new GridLayoutManager (this, 5));
        // Five columns each. The lists are the ones built in change_product, so the click
        // listeners below change the same objects the adapters show.
        ColorRecAdapter colorRecAdapter = new ColorRecAdapter (colorModelList);
        color_grid.setAdapter (colorRecAdapter);

        size_List.setLayoutManager (new GridLayoutManager (this, 5));
        SizeRecAdapter sizeRecAdapter = new SizeRecAdapter (sizeRecyModels);
        size_List.setAdapter (sizeRecAdapter);

        popupWindow.setContentView (popView);
        // 80% of the screen height in integer arithmetic; a 1920-pixel screen gives 1920 × 80 /
        // 100 = 1536.
        int screenHeight = mActivityUtils.getScreenHeight () * 80 / 100;
        popupWindow.setHeight (screenHeight);
        popupWindow.setWidth (ViewGroup.LayoutParams.MATCH_PARENT);
        // setOutsideTouchable, together with a non-null background, lets a touch outside dismiss
        // the popup.
        popupWindow.setBackgroundDrawable (new BitmapDrawable ());
        popupWindow.setFocusable (true);
        popupWindow.setOutsideTouchable (true);
        popupWindow.setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Anchored to the root layout, which only supplies the window token; gravity places the
        // popup at the bottom centre.
        popupWindow.showAtLocation (rl_shop_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        iv_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss ();
            }
        });
        colorRecAdapter.setOnItemClickListener (new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every colour is cleared before the tapped one is set. The size
                // list below works the same way.
                Iterator<ColorModel> iterator = colorModelList.iterator ();
                while (iterator.hasNext ()) {
                    iterator.next ().setSelect (false);
                }
                colorModelList.get (position).setSelect (true);
                colorRecAdapter.notifyDataSetChanged ();
            }
        });
        sizeRecAdapter.setOnItemClickListener (new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Iterator<SizeRecyModel> iterator = sizeRecyModels.iterator ();
                while (iterator.hasNext ()) {
                    iterator.next ().setSelect (false);
                }
                sizeRecyModels.get (position).setSelect (true);
                sizeRecAdapter.notifyDataSetChanged ();
            }
        });
        rl_pop_bg.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss ();
            }
        });

        // Sends the edit with the picked colour and size and the unchanged quantity. The popup
        // stays open until editSuccess closes it.
        add_cart.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                String colorId = "";
                String sizeId = "";
                // Reset on every press, so a popup confirmed without a pick leaves both null, and
                // editSuccess then keeps the row's colour and size.
                pickedColor = null;
                pickedSize = null;

                for (int i = 0; i < colorModelList.size (); i++) {
                    if (colorModelList.get (i).isSelect ()) {
                        colorId = colorModelList.get (i).getColorId ();
                        pickedColor = colorModelList.get (i);
                    }
                }
                for (int i = 0; i < sizeRecyModels.size (); i++) {
                    if (sizeRecyModels.get (i).isSelect ()) {
                        sizeId = sizeRecyModels.get (i).getSizeId ();
                        pickedSize = sizeRecyModels.get (i);
                    }
                }


                // When nothing is picked, color_id and size_id are sent as empty strings.
                Map<String, String> map = new HashMap<> ();
                map.put ("token", PersonalInformationUtils.getUserModelInformationUtils (ShopListActivity.this).getToken ());
                map.put ("cart_id", cart_id);
                map.put ("color_id", colorId);
                map.put ("size_id", sizeId);
                map.put ("gnum", gnum);
                map.put ("good_id", good_id);
                presenter.editCart (map, position, gnum);
            }
        });
    }


    /**
     * After a move to favourites succeeds, the ticked details are deleted from the cart with mode
     * 2. This relies on the ticks being unchanged since the move request was sent.
     */
    @Override
    public void removeSuccess() {
        ArrayList<StoreModel.ProductInfo.ProductDeatil> need = new ArrayList<> ();
        for (int i = 0; i < mList.size (); i++) {
            if (mList.get (i).getItemType () == 2) {//规格级

                if (((StoreModel.ProductInfo.ProductDeatil) mList.get (i)).isSelected ()) {
                    need.add ((StoreModel.ProductInfo.ProductDeatil) mList.get (i));
                }
            }
        }
        Map<String, String> map = new HashMap<> ();
        for (int i = 0; i < need.size (); i++) {
            map.put (i + "", need.get (i).getCart_id ());
        }
        Gson gson2 = new Gson ();
        presenter.deleteData (PersonalInformationUtils.getUserModelInformationUtils (this).getToken (), gson2.toJson (map), 2);

    }

    /**
     * Builds a new dialog on each call and replaces alertDialog. Its minus button stops at 0 and
     * its confirm button passes the number to sizeListAdapter and to et_total_count.
     */
    private void showCountDialog() {
        View dialogView = LayoutInflater.from (this).inflate (R.layout.dialog_count, null);
        alertDialog = new AlertDialog.Builder (this).setView (dialogView).create ();
        dialog_et_number = (TextView) dialogView.findViewById (R.id.et_shop_number);
        dialog_cancel = (TextView) dialogView.findViewById (R.id.dialog_tv_cancel);
        dialog_btn_add = (TextView) dialogView.findViewById (R.id.dialog_btn_add);
        dialog_btn_reduce = (TextView) dialogView.findViewById (R.id.dialog_btn_reduce);
        dialog_confirm = (TextView) dialogView.findViewById (R.id.dialog_tv_confirm);
        dialog_text = (TextView) dialogView.findViewById (R.id.text_view);
        dialog_text.setText ("批量修改数量   (最大库存:");
        dialog_et_number.setText (et_total_count.getText ().toString ());
        //数量增加
        dialog_btn_add.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt (dialog_et_number.getText ().toString ());
                i += 1;
                dialog_et_number.setText ("" + i);
            }
        });
        //数量减少
        dialog_btn_reduce.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt (dialog_et_number.getText ().toString ());
                // Here the floor is 0, while changeCountDialog stops at 1.
                if (i > 0) {
                    i--;
                    dialog_et_number.setText ("" + i);
                } else {
                    mActivityUtils.showToast ("数量不能小于0");
                }
            }
        });
        //确定
        dialog_confirm.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Only an empty text is refused; Integer.parseInt throws on non-numeric text.
                if (!TextUtils.isEmpty (dialog_et_number.getText ().toString ())) {
                    et_total_count.setText (dialog_et_number.getText ().toString ());
                    sizeListAdapter.setSizeData (Integer.parseInt (dialog_et_number.getText ().toString ()));
                    alertDialog.dismiss ();
                } else {
                    mActivityUtils.showToast ("数量不能为空");
                }

            }
        });
        //取消
        dialog_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss ();
            }
        });
        alertDialog.show ();
    }

    /**
     * Loading dialog shown by the presenter around requests; hideProgress closes it.
     */
    @Override
    public void showProgress() {
        StyledDialog.buildLoading ("加载中...").setActivity (ShopListActivity.this).show ();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading ();
    }

    @Override
    public void showMsg(String s) {
        mActivityUtils.showToast (s);
    }

    /**
     * Rebuilds mList from the presenter's stores, always calls adapter.setNewData, and switches
     * between the list and the empty-cart status.
     */
    @Override
    public void setData(List<StoreModel> data) {
        // Cleared first, so a null or empty answer leaves no old rows behind.
        mList.clear ();

        if (data != null && data.size () != 0) {

            // storeModelList holds the same stores as data in the same order, and the flattening
            // below reads it.
            List<StoreModel> storeModelList = new ArrayList<> ();
            for (int i = 0; i < data.size (); i++) {
                StoreModel storeModel = data.get (i);
                List<StoreModel.ProductInfo> productInfos = new ArrayList<> ();
                for (int j = 1; j < storeModel.getStore_child ().size (); j++) {
                    StoreModel.ProductInfo productInfo = storeModel.getStore_child ().get (j);
                    List<StoreModel.ProductInfo.ProductDeatil> productDeatils = new ArrayList<> ();
                    for (int k = 1; k < productInfo.getGood_child ().size (); k++) {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = productInfo.getGood_child ().get (k);
                        productDeatils.add (productDeatil);
                    }
                    productInfos.add (productInfo);
                }
                storeModelList.add (storeModel);
            }

            // Flattening order: store, then each of its products, each followed directly by its
            // details. getParentPosition and every type switch depend on this order.
            for (int i = 0; i < storeModelList.size (); i++) {
                mList.add (storeModelList.get (i));
                for (int j = 0; j < storeModelList.get (i).getStore_child ().size (); j++) {
                    StoreModel.ProductInfo productInfo = storeModelList.get (i).getStore_child ().get (j);
                    productInfo.getGood_specification ();
                    mList.add (storeModelList.get (i).getStore_child ().get (j));
                    for (int k = 0; k < storeModelList.get (i).getStore_child ().get (j).getGood_child ().size (); k++) {
                        mList.add (storeModelList.get (i).getStore_child ().get (j).getGood_child ().get (k));
                    }
                }
            }
            llStatus.setVisibility (View.GONE);
            shoppingList.setVisibility (View.VISIBLE);
            // A reload during edit mode keeps the checkout footer hidden.
            if (isEdit) {
                llCalculate.setVisibility (View.GONE);
            } else {
                llCalculate.setVisibility (View.VISIBLE);
            }
        } else {
            tvStatus.setText ("购物车里还没有东西，赶快去加一点吧");
            llStatus.setVisibility (View.VISIBLE);
            shoppingList.setVisibility (View.GONE);
            llCalculate.setVisibility (View.GONE);
        }
        // Passing mList back to the adapter redraws all rows.
        adapter.setNewData (mList);
    }

    /**
     * Opens the order screen with the confirmed stores as a Serializable extra under "StoreModel";
     * a null answer opens nothing.
     */
    @Override
    public void confirm(List<StoreModel> data) {
        if (data != null) {
            Intent intent = new Intent (this, ShopActivity.class);
            intent.putExtra ("StoreModel", (Serializable) data);
            startActivity (intent);
        }
    }

    /**
     * After a delete, the price is reset and the cart reloaded, so rows and totals come back from
     * the server.
     */
    @Override
    public void deleteSuccess() {
        productPrice.setText ("0.00");
        initData ();
    }

    /**
     * The new quantity, and the colour and size picked in the size popup, are written to the model
     * only here, after the server confirmed the change.
     * Any open quantity dialog or size popup is closed. position must still point at the same
     * detail row it was taken from.
     */
    @Override
    public void editSuccess(int position, String currentNum) {//使其对应的商品更新
        mActivityUtils.showToast ("编辑成功");
        adapter.notifyDataSetChanged ();
        // Closes the quantity dialog if the edit came from it; a plus or minus edit finds it
        // closed.
        if (alertDialog.isShowing ()) {
            alertDialog.dismiss ();
        }
        if (popupWindow.isShowing ()) {
            popupWindow.dismiss ();
            // The picked colour and size are applied only when the popup was open, so quantity
            // edits never touch them.
            StoreModel.ProductInfo.ProductDeatil changed = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
            if (pickedColor != null) {
                changed.setColor_id (pickedColor.getColorId ());
                changed.setColor_name (pickedColor.getColorName ());
            }
            if (pickedSize != null) {
                changed.setSize_id (pickedSize.getSizeId ());
                changed.setSize_name (pickedSize.getSizeName ());
            }
        }
        // The row at position gets the confirmed quantity; the total is then recomputed from the
        // new gnum.
        StoreModel.ProductInfo.ProductDeatil productInfo = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
        StoreModel.ProductInfo productInfo1 = (StoreModel.ProductInfo) adapter.getItem (adapter.getParentPosition (productInfo));
        StoreModel item = (StoreModel) adapter.getItem (adapter.getParentPosition (productInfo1));
        productInfo.setGnum (currentNum);
        adapter.notifyDataSetChanged ();
        CalculateSum ();
    }

    /**
     * Reuses the dialog from init, hides the stock count and unit views and sets new listeners, so
     * the latest call's position is the one used.
     */
    private void changeCountDialog(String gnum, int position) {
        dialog_et_number = (TextView) dialogView.findViewById (R.id.et_shop_number);
        dialog_cancel = (TextView) dialogView.findViewById (R.id.dialog_tv_cancel);
        dialog_btn_add = (TextView) dialogView.findViewById (R.id.dialog_btn_add);
        dialog_btn_reduce = (TextView) dialogView.findViewById (R.id.dialog_btn_reduce);
        dialog_confirm = (TextView) dialogView.findViewById (R.id.dialog_tv_confirm);
        dialog_text = (TextView) dialogView.findViewById (R.id.text_view);
        dialog_store_count = (TextView) dialogView.findViewById (R.id.dialog_store_count);
        unit = (TextView) dialogView.findViewById (R.id.unit);
        dialog_store_count.setVisibility (View.GONE);
        unit.setVisibility (View.GONE);
        dialog_text.setText ("修改数量");
        // Starts from the current quantity string of the row.
        dialog_et_number.setText (gnum);
        //数量增加
        dialog_btn_add.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt (dialog_et_number.getText ().toString ());
                i += 1;
                dialog_et_number.setText ("" + i);
            }
        });
        //数量减少
        dialog_btn_reduce.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt (dialog_et_number.getText ().toString ());
                // The stepper stops at 1; values typed into the field are checked again on
                // confirm.
                if (i > 1) {
                    i--;
                    dialog_et_number.setText ("" + i);
                } else {
                    mActivityUtils.showToast ("数量不能小于1");
                }

            }
        });
        //确定
        dialog_confirm.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast; Integer.valueOf throws on non-numeric text.
                if (!TextUtils.isEmpty (dialog_et_number.getText ().toString ())) {
                    int currentNum = Integer.valueOf (dialog_et_number.getText ().toString ());
                    if (currentNum < 1) {
                        mActivityUtils.showToast ("数量不能小于1");
                    } else {
                        StoreModel.ProductInfo.ProductDeatil productDeatil = (StoreModel.ProductInfo.ProductDeatil) adapter.getItem (position);
                        // As with the plus and minus buttons, editSuccess writes gnum to the model.
                        String newNum = dialog_et_number.getText ().toString ();
                        Map<String, String> map = new HashMap<> ();
                        map.put ("token", PersonalInformationUtils.getUserModelInformationUtils (ShopListActivity.this).getToken ());
                        map.put ("cart_id", productDeatil.getCart_id ());
                        map.put ("color_id", productDeatil.getColor_id ());
                        map.put ("size_id", productDeatil.getSize_id ());
                        map.put ("gnum", newNum);
                        map.put ("good_id", ((StoreModel.ProductInfo) adapter.getData ().get (adapter.getParentPosition (productDeatil))).getGood_id ());
                        // The dialog stays open until editSuccess dismisses it after the server
                        // accepts the new number.
                        presenter.editCart (map, position, newNum);
                    }

                } else {
                    mActivityUtils.showToast ("数量不能为空");
                }
            }
        });
        //取消
        dialog_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss ();
            }
        });
        // Shows the dialog built in init, with the listeners just set.
        alertDialog.show ();
    }
}
