/*
 * Binds one review row per ordered good: its name, its image, a three-icon rating, an editable
 * comment and a nested photo grid. The PostEvaluteModel list is indexed by each row's adapter
 * position, so it must line up one-to-one with the adapter's data. It is the state the rows share,
 * and typed comment text is written straight back into it. Icon clicks go through the base
 * adapter's child-click listeners. Grid taps are passed to GridViewItemClickLisenter with both the
 * grid position and the row position.
 */
package com.dallafen.buyer.shoplist.order_evaluation.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.shoplist.order_evaluation.model.PostEvaluteModel;

import java.util.ArrayList;
import java.util.List;

public class EvalutionAdapter extends BaseQuickAdapter<OrderModel.DataBean.ChildBeanXX.ChildBeanX, BaseViewHolder> {
    /**
     * Replaced by a fresh grid adapter on every bind, so it only refers to the grid of the row
     * bound most recently.
     */
    private OrderEvaluationAdapter adapter;

    /**
     * Shown as the review text of every row; setReview affects only rows bound after the change.
     */
    private String review="好评";
    /**
     * Parallel to the row data: entry i supplies and receives the rating, comment text and photo
     * paths of row i.
     */
    private List<PostEvaluteModel> postEvaluteModels=new ArrayList<>();
    private int limit = 5;
    private GridViewItemClickLisenter gridViewItemClickLisenter;

    public EvalutionAdapter(@Nullable List<OrderModel.DataBean.ChildBeanXX.ChildBeanX> data, List<PostEvaluteModel> postEvaluteModels, GridViewItemClickLisenter gridViewItemClickLisenter) {
        super(R.layout.item_shop_size_evalution, data);
        this.postEvaluteModels = postEvaluteModels;
        this.gridViewItemClickLisenter = gridViewItemClickLisenter;
    }
    public  void setReview(String review){
        this.review=review;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderModel.DataBean.ChildBeanXX.ChildBeanX item) {
        EditText etFeedback = (EditText) helper.getView(R.id.et_feedback_content);
        // The row's current watcher is kept in the EditText's tag under its own id, so a recycled
        // view can drop the watcher of the row it showed before; otherwise the setText below would
        // fire that old watcher and write this row's text into the previous row's model.
        Object oldWatcher = etFeedback.getTag(R.id.et_feedback_content);
        if (oldWatcher instanceof TextWatcher) {
            etFeedback.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        helper.setText(R.id.good_name, item.getGoodname())
                .setText(R.id.review,review)
                .addOnClickListener(R.id.bad_review)
                .addOnClickListener(R.id.medium_review)
                .addOnClickListener(R.id.good_review)
                .setText(R.id.et_feedback_content, postEvaluteModels.get(helper.getAdapterPosition()).getComment_desc());


        // Switching on a null String throws NullPointerException, so comment_type must be set.
        // Type 1 shows all three icons selected, 2 switches the good icon to its unselected image,
        // and 3 switches both medium and good; any other value keeps whatever images the recycled
        // view already shows.
        switch (postEvaluteModels.get(helper.getAdapterPosition()).getComment_type()) {
            case "1":
                ((ImageView) helper.getView(R.id.bad_review)).setImageResource(R.mipmap.negative_comment);
                ((ImageView) helper.getView(R.id.medium_review)).setImageResource(R.mipmap.medium_review);
                ((ImageView) helper.getView(R.id.good_review)).setImageResource(R.mipmap.well_received);
                break;
            case "2":
                ((ImageView) helper.getView(R.id.bad_review)).setImageResource(R.mipmap.negative_comment);
                ((ImageView) helper.getView(R.id.medium_review)).setImageResource(R.mipmap.medium_review);
                ((ImageView) helper.getView(R.id.good_review)).setImageResource(R.mipmap.well_received_notclick);
                break;
            case "3":
                ((ImageView) helper.getView(R.id.bad_review)).setImageResource(R.mipmap.negative_comment);
                ((ImageView) helper.getView(R.id.medium_review)).setImageResource(R.mipmap.medium_review_notclick);
                ((ImageView) helper.getView(R.id.good_review)).setImageResource(R.mipmap.well_received_notclick);
                break;
            default:
                break;
        }

        TextWatcher feedbackWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stores the same literal as review's initial value instead of an
                // empty string.
                if (TextUtils.isEmpty(s)) {
                    postEvaluteModels.get(helper.getAdapterPosition()).setComment_desc("好评");
                } else {
                    postEvaluteModels.get(helper.getAdapterPosition()).setComment_desc(s.toString());
                }
            }
        };
        // Attached only after the setText above, so filling the field from the model does not
        // itself trigger a write-back.
        etFeedback.addTextChangedListener(feedbackWatcher);
        etFeedback.setTag(R.id.et_feedback_content, feedbackWatcher);

        Glide.with(mContext).load(NetClient.BASE_IMG_URL+item.getGoodimg()).into((ImageView) helper.getView(R.id.img_evaluate));


        // The context must be an Activity for this cast. The grid gets a copy of the model's photo
        // list, so paths added to imglist later appear only once the row is bound again.
        adapter = new OrderEvaluationAdapter(mContext, (Activity) mContext);
        ((CustomGridView) helper.getView(R.id.gv_photos)).setAdapter(adapter);
        List<String> imgs = new ArrayList<>();
        imgs.addAll(postEvaluteModels.get(helper.getAdapterPosition()).getImglist());
        adapter.setData(imgs);


        ((CustomGridView) helper.getView(R.id.gv_photos)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is read at tap time rather than bind time, so it reflects the
                // row's current place in the adapter.
                gridViewItemClickLisenter.gridviewItem(position,helper.getAdapterPosition());
            }
        });

    }

    public interface GridViewItemClickLisenter{
        void  gridviewItem(int gridPosition,int itemPosition);
    }
}
