/*
 * A small popup of three actions (like, comment, forward) placed to the left of an anchor view.
 * The constructor inflates and sizes it, makes a tap outside close it, fills mActionItems and
 * registers itself as the click listener of the three rows. showPopupWindow toggles it and
 * refreshes the like label from item 0 each time. onClick dismisses and reports the tapped item
 * and its index to the listener set through setmItemClickListener.
 */
package com.dallafen.buyer.moments.circle;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.ActionItem;
import com.dallafen.buyer.util.DensityUtil;

import java.util.ArrayList;

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    public TextView tvZan;//点赞或者取消
    public ImageView imgZan;//赞
    public LinearLayout zan;
    public LinearLayout forward;//转发
    public ImageView imgComment;
    public TextView tvComment;
    public LinearLayout comment;

    private OnItemClickListener mItemClickListener;
    private Rect mRect = new Rect();
    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's x and y in screen pixels.
     */
    private final int[] mLocation = new int[2];
    /**
     * initItemData fills this as 0 "赞", 1 "评论", 2 "转发", the order onClick reports them in.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Hands out the live list, so callers can change titles, such as item 0's, before the next
     * showPopupWindow.
     */
    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    /**
     * Any replacement needs at least three items, since showPopupWindow reads index 0 and onClick
     * reads indexes 0 to 2.
     */
    public void setmActionItems(ArrayList<ActionItem> mActionItems) {
        this.mActionItems = mActionItems;
    }

    public SnsPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow,null);
        tvZan = view.findViewById(R.id.tv_zan);
        imgZan = view.findViewById(R.id.img_zan);
        zan = view.findViewById(R.id.zan);
        forward = view.findViewById(R.id.forward);
        imgComment = view.findViewById(R.id.img_comment);
        tvComment = view.findViewById(R.id.tv_comment);
        comment = view.findViewById(R.id.comment);


        //设置弹窗的View
        this.setContentView(view);
        //设置弹窗的宽
        this.setWidth(DensityUtil.dp2px(context,180));
        //设置弹窗的高
        this.setHeight(DensityUtil.dp2px(context,30));
        //设置弹窗可点击
        this.setFocusable(true);
        // Together with focus and the background set below, a touch outside closes the popup.
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        //点back是窗口消失
        this.setBackgroundDrawable(dw);
        //设置弹窗动画效果
        this.setAnimationStyle(R.style.social_pop_anim);

        //初始化item数据
        initItemData();

        zan.setOnClickListener(this);
        comment.setOnClickListener(this);
        forward.setOnClickListener(this);


    }

    private void initItemData() {
        addAction(new ActionItem("赞"));
        addAction(new ActionItem("评论"));
        addAction(new ActionItem("转发"));
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        parent.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + parent.getWidth(),
                mLocation[1] + parent.getHeight());
        tvZan.setText(mActionItems.get(0).mTitle);
        // Toggles: a second call while the popup is open closes it.
        if (!this.isShowing()) {
            // Right edge ends 20 px left of the anchor and the popup is centered on it vertically.
            // For an anchor at (900, 400) with height 60 and a 540×90 popup, x = 900 − 540 − 20 =
            // 340 and y = 400 − (90 − 60) / 2 = 385, with integer division.
            showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] - getWidth() - 20, mLocation[1]- (getHeight()- parent.getHeight())/2);
        } else {
            this.dismiss();
        }

    }



    public void addAction(ActionItem action) {
        // Null is ignored, so indexes stay contiguous.
        if (action != null) {
            mActionItems.add(action);
        }
    }


    public interface OnItemClickListener {
        public void onItemClick
                (ActionItem item, int position);
    }

    @Override
    public void onClick(View v) {
        // Closes before dispatching. The listener is called without a null check, so it must be
        // set before any tap.
        dismiss();
        switch (v.getId()) {
            case R.id.zan:

                // Index 0 is the like row, matching the order initItemData adds items in.
                mItemClickListener.onItemClick(mActionItems.get(0), 0);
                break;

            case R.id.comment:

                mItemClickListener.onItemClick(mActionItems.get(1), 1);
                break;

            case R.id.forward:
                mItemClickListener.onItemClick(mActionItems.get(2), 2);
                break;

        }

    }
}
