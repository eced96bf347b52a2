/*
 * Lets the buyer rate a received order with three star ratings for the whole order and a good,
 * medium or bad verdict and photos for each purchased good. The goods arrive in the launching
 * intent and are flattened into two parallel lists that back the recycler view. Each good has one
 * PostEvaluteModel holding its verdict code, photo paths and remaining photo allowance. Photo
 * picking comes from TakePhotoActivity: a grid tap records which good is active, and the picked
 * image is appended to that good. Submitting builds a parameter map, encodes each good's photos on
 * a worker thread, gathers per-good results on the main thread and hands the JSON to the presenter
 * once every good is done.
 */
package com.dallafen.buyer.shoplist.order_evaluation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.shoplist.order_evaluation.adapter.EvalutionAdapter;
import com.dallafen.buyer.shoplist.order_evaluation.adapter.OrderEvaluationAdapter;
import com.dallafen.buyer.shoplist.order_evaluation.model.NewPostEvaluteModel;
import com.dallafen.buyer.shoplist.order_evaluation.model.PostEvaluteModel;
import com.dallafen.buyer.shoplist.order_evaluation.presenter.OrderEvaluationPresenter;
import com.dallafen.buyer.shoplist.order_evaluation.view.OrderEvaluationView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OrderEvaluationView so the presenter can drive progress, messages and the finish
 * callback, and GridViewItemClickLisenter so photo-grid taps from EvalutionAdapter reach
 * gridviewItem.
 */
public class OrderEvaluationActivity extends TakePhotoActivity implements OrderEvaluationView,
        EvalutionAdapter.GridViewItemClickLisenter {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.img_evaluate)
    ImageView imgEvaluate;
    @BindView(R.id.service_attitude)
    TextView serviceAttitude;
    @BindView(R.id.service_attitude_grade)
    RatingBar serviceAttitudeGrade;
    @BindView(R.id.answer_description)
    TextView answerDescription;
    @BindView(R.id.answer_description_grade)
    RatingBar answerDescriptionGrade;
    @BindView(R.id.delivery_speed)
    TextView deliverySpeed;
    @BindView(R.id.delivery_speed_grade)
    RatingBar deliverySpeedGrade;
    @BindView(R.id.bad_review)
    ImageView badReview;
    @BindView(R.id.medium_review)
    ImageView mediumReview;
    @BindView(R.id.good_review)
    ImageView goodReview;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;

    @BindView(R.id.gv_photos)
    GridView gvPhotos;
    @BindView(R.id.rec_evalution)
    RecyclerView recEvalution;
    @BindView(R.id.review)
    TextView review;


    private OrderEvaluationPresenter presenter;
    private OrderEvaluationAdapter adapter;
    private ArrayList<TImage> images;
    private TakePhoto takePhoto;
    private final int ORDER_EVALUATION = 100;
    private ActivityUtils activityUtils;
    private File file;
    private CompressConfig config;
    private int maxSize = 32997376;
    private String comment_img;
    private OrderModel.DataBean dataBean;
    private int limit = 5;
    /**
     * Index of the good whose photo grid was last tapped; takeSuccess appends the picked image at
     * this index, so it must be set before the picker opens.
     */
    private int currentPosition;
    /**
     * Overall verdict code from the header buttons: "1" good, "2" medium, "3" bad, starting at
     * good.
     */
    private String comment_type = "1";
    private EvalutionAdapter evalutionAdapter;

    private List<String> imgPath = new ArrayList<>();
    /**
     * childBeanXes and postEvaluteModels are filled together, so index i in both refers to the
     * same good and adapter positions index straight into them.
     */
    private List<OrderModel.DataBean.ChildBeanXX.ChildBeanX> childBeanXes = new ArrayList<>();
    private List<PostEvaluteModel> postEvaluteModels = new ArrayList<>();
    /**
     * Rebuilt on each submit from the per-good models and serialized to JSON as the commentgoods
     * value.
     */
    private List<NewPostEvaluteModel> newPostEvaluteModels = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * worker thread run on the UI thread one at a time, in the order they were posted.
     */
    Handler  handler= new Handler();
    private StringBuffer stringBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_evaluation);
        // Binding must come before initActionBar and initView, because both write to the bound
        // views.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        presenter = new OrderEvaluationPresenter(this);
        initActionBar();

        // Must run before initView, which builds the adapter from the lists filled here;
        // initListener comes last because it attaches to that adapter, which is null until
        // initView runs.
        getDataFromIntent();
        initView();
        initListener();
    }

    private void getDataFromIntent() {
        // Requires the launching intent to carry a serializable OrderModel.DataBean under
        // evaluateItem; if the intent has no extras, getExtras() returns null and this line
        // throws.
        dataBean = (OrderModel.DataBean) getIntent().getExtras().getSerializable("evaluateItem");
        for (int i = 0; i < dataBean.getChild().size(); i++) {

            // Flattens the two-level child structure in order: a bean with groups of 2 and 3 goods
            // yields five entries in both lists.
            for (int j = 0; j < dataBean.getChild().get(i).getChild().size(); j++) {
                childBeanXes.add(dataBean.getChild().get(i).getChild().get(j));
                PostEvaluteModel postEvaluteModel = new PostEvaluteModel();
                postEvaluteModel.setGood_id(dataBean.getChild().get(i).getChild().get(j).getGood_id());
                // Each good starts as a good review, with type "1", the matching label as its
                // description and no image string.
                postEvaluteModel.setComment_desc("好评");
                postEvaluteModel.setComment_img("");
                postEvaluteModel.setComment_type("1");
                postEvaluteModels.add(postEvaluteModel);
            }
        }

    }

    /**
     * Handles the verdict buttons inside each good's row and writes the chosen code straight into
     * that good's PostEvaluteModel.
     */
    private void initListener() {
        evalutionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the row's adapter position, which equals the good's index in
                // postEvaluteModels because both come from the same flattening.
                switch (view.getId()) {
                    case R.id.bad_review:
                        evalutionAdapter.setReview("差评");
                        postEvaluteModels.get(position).setComment_type("3");
                        break;
                    case R.id.medium_review:
                        evalutionAdapter.setReview("中评");
                        postEvaluteModels.get(position).setComment_type("2");
                        break;
                    case R.id.good_review:
                        evalutionAdapter.setReview("好评");
                        postEvaluteModels.get(position).setComment_type("1");

                        break;
                }
                // Rebinds only the tapped row after its model changed.
                evalutionAdapter.notifyItemChanged(position);

            }
        });
    }

    private void initView() {

        int width = activityUtils.getScreenWidth();
        // Splits the width left after the margin dimension into four columns; on a 1080 px screen
        // with the dimension at 150 px, each column is 232 px.
        gvPhotos.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_50)) / 4);
        images = new ArrayList<>();
        takePhoto = getTakePhoto();
        adapter = new OrderEvaluationAdapter(this, this);
        gvPhotos.setAdapter(adapter);

        // Shows the signed-in user's avatar from the stored user model and falls back to the
        // bundled head image if loading fails.
        Glide.with(this).load(PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg())
                .error(R.mipmap.personhead)
                .into(imgEvaluate);
        recEvalution.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instances, so later changes to a good's type, images or
        // limit show after a notify call without rebuilding the adapter.
        evalutionAdapter = new EvalutionAdapter(childBeanXes, postEvaluteModels, this);
        recEvalution.setAdapter(evalutionAdapter);


    }

    private void initActionBar() {
        titleName.setText("评价");
        titleRight.setText("提交");
    }

    /**
     * One handler serves the title buttons and the header verdict buttons; title_right starts
     * submission.
     */
    @OnClick({R.id.title_back, R.id.title_right, R.id.bad_review, R.id.medium_review, R.id.good_review})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                Map<String, Object> map = new HashMap<>();
                // Ratings are RatingBar floats, such as 4.5 for four and a half stars, and are
                // read on the main thread before the worker starts.
                map.put("ordernumber", dataBean.getOrdernumber());
                map.put("serverwell", serviceAttitudeGrade.getRating());
                map.put("descwell", answerDescriptionGrade.getRating());
                map.put("sendwell", deliverySpeedGrade.getRating());
                // Clearing results and resetting flags lets a repeated tap start over, instead of
                // adding a second copy of each good or submitting early on flags left from the
                // last run.
                newPostEvaluteModels.clear();
                for (PostEvaluteModel model : postEvaluteModels) {
                    model.setComplete(false);
                }
                // Encodes each item's images off the main thread; the order is submitted once every item is complete
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Goods are handled in index order and each posts its runnables in order,
                        // so results reach newPostEvaluteModels in the same order as
                        // postEvaluteModels.
                        for (int i = 0; i < postEvaluteModels.size(); i++) {
                            NewPostEvaluteModel newPostEvaluteModel = new NewPostEvaluteModel();
                            newPostEvaluteModel.setGood_id(postEvaluteModels.get(i).getGood_id());
                            newPostEvaluteModel.setComment_type(postEvaluteModels.get(i).getComment_type());
                            newPostEvaluteModel.setComment_desc(postEvaluteModels.get(i).getComment_desc());
                            // This local buffer shadows the field and is captured by this good's
                            // runnables, so each good collects only its own encoded images.
                            StringBuffer stringBuffer = new StringBuffer();
                            int adpterPosition = i;
                            if (postEvaluteModels.get(adpterPosition).getImglist().size() > 0) {
                                for (int j = 0; j < postEvaluteModels.get(adpterPosition).getImglist().size(); j++) {
                                    int photoPosition = j;
                                    // Encoding runs on the worker thread, and a semicolon is
                                    // appended to separate images in the joined string.
                                    final String imgsOne = ImgUtils.getInstance().encode(postEvaluteModels.get(adpterPosition).getImglist().get(photoPosition)) + ";";
                                    if (!imgsOne.equals(""))
                                     {
                                        final String finalImgsOne = imgsOne;
                                         // Appending on the main thread keeps all buffer access on
                                         // one thread. Because posts run in order, all earlier
                                         // photos of this good have been appended by the time the
                                         // last photo's runnable runs.
                                         handler.post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 stringBuffer.append(finalImgsOne);
                                                 // Only the runnable for the last photo finishes the
                                                 // good.
                                                 if (photoPosition == postEvaluteModels.get(adpterPosition).getImglist().size() - 1) {
                                                     if (stringBuffer.length() < 1) {
                                                         newPostEvaluteModel.setComment_img("");
                                                     } else {
                                                         // Drops the trailing separator: images encoded as A
                                                         // and B give "A;B;" of length 4, and substring(0, 3)
                                                         // yields "A;B".
                                                         newPostEvaluteModel.setComment_img(stringBuffer.toString().substring(0, stringBuffer.length() - 1));
                                                     }
                                                     newPostEvaluteModels.add(newPostEvaluteModel);
                                                     LogUtils.i("newPostEvaluteModels=" + newPostEvaluteModels.size() + "adpterPosition=" + adpterPosition);
                                                     // The good is marked complete only after its result
                                                     // is added, so the check below counts it together
                                                     // with its result.
                                                     postEvaluteModels.get(adpterPosition).setComplete(true);
                                                     // Submits only when every item is marked complete.
                                                     // Items with and without images are both marked
                                                     // on the main thread.
                                                     boolean isComplete = true;
                                                     for (int j = 0; j < postEvaluteModels.size(); j++) {
                                                         if (!postEvaluteModels.get(j).isComplete()) {
                                                             isComplete = false;
                                                         }
                                                     }
                                                     if (isComplete) {
                                                         LogUtils.i("newPostEvaluteModels数据=" + newPostEvaluteModels.size());
                                                         final Gson gson = new Gson();
                                                         final String result = gson.toJson(newPostEvaluteModels);
                                                         // The map built on the click is captured here,
                                                         // completed with the JSON array of per-good results,
                                                         // and sent with the user's token.
                                                         map.put("commentgoods", result);
                                                         presenter.orderWell(PersonalInformationUtils.getUserModelInformationUtils(OrderEvaluationActivity.this).getToken(),
                                                                 map);
                                                     }
                                                 }


                                             }
                                         });

                                    }

                                }

                            } else {
                                // An item without images is finished on the main thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // stringBuffer was just created and nothing was appended, so its
                                        // comment_img is always empty.
                                        if (stringBuffer.length() < 1) {
                                            newPostEvaluteModel.setComment_img("");
                                        } else {
                                            newPostEvaluteModel.setComment_img(stringBuffer.toString().substring(0, "".length() - 1));
                                        }
                                        newPostEvaluteModels.add(newPostEvaluteModel);
                                        postEvaluteModels.get(adpterPosition).setComplete(true);
                                        LogUtils.i("newPostEvaluteModels=" + newPostEvaluteModels.size() + "adpterPosition=" + adpterPosition);
                                        boolean isComplete = true;
                                        for (int j = 0; j < postEvaluteModels.size(); j++) {
                                            if (!postEvaluteModels.get(j).isComplete()) {
                                                isComplete = false;
                                            }
                                        }
                                        if (isComplete) {
                                            // Submission is posted again, so it runs after any
                                            // runnables already queued.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtils.i("newPostEvaluteModels数据=" + newPostEvaluteModels.size());
                                                    final Gson gson = new Gson();
                                                    final String result = gson.toJson(newPostEvaluteModels);
                                                    map.put("commentgoods", result);
                                                    presenter.orderWell(PersonalInformationUtils.getUserModelInformationUtils(OrderEvaluationActivity.this).getToken(),
                                                            map);
                                                }
                                            });

                                        }
                                    }
                                });
                            }
                        }

                    }
                }).start();
                break;
            case R.id.bad_review:
                // Each header verdict case sets all three icons, the visible label and
                // comment_type together.
                badReview.setImageResource(R.mipmap.negative_comment);
                mediumReview.setImageResource(R.mipmap.medium_review_notclick);
                goodReview.setImageResource(R.mipmap.well_received_notclick);
                comment_type = "3";
                review.setText("差评");
                break;
            case R.id.medium_review:
                badReview.setImageResource(R.mipmap.negative_comment);
                mediumReview.setImageResource(R.mipmap.medium_review);
                goodReview.setImageResource(R.mipmap.well_received_notclick);
                comment_type = "2";
                review.setText("中评");
                break;
            case R.id.good_review:
                goodReview.setImageResource(R.mipmap.well_received);
                mediumReview.setImageResource(R.mipmap.medium_review);
                badReview.setImageResource(R.mipmap.negative_comment);
                review.setText("好评");
                comment_type = "1";
                break;
        }
    }

    @Override
    public void takeCancel() {
        // Cancel and failure only call the base class, so no image is added and the good's limit
        // stays the same.
        super.takeCancel();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<String> currentList = new ArrayList<>();
        // Copies the existing paths into a new list, appends the new one and replaces the model's
        // list rather than changing it in place.
        currentList.addAll(postEvaluteModels.get(currentPosition).getImglist());
        // Only the compressed file path is kept here; the image is encoded from it at submit time.
        currentList.add(result.getImage().getCompressPath());
        postEvaluteModels.get(currentPosition).setImglist(currentList);
        // Each added photo lowers the good's remaining allowance by one; with a limit of 3, one
        // pick leaves 2 for the next dialog.
        postEvaluteModels.get(currentPosition).setLimit(postEvaluteModels.get(currentPosition).getLimit() - 1);
        // Refreshes every row, which also redraws the tapped good's photo grid.
        evalutionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // Shows a loading dialog with a submitting label, bound to this activity; hideProgress
        // dismisses it.
        StyledDialog.buildLoading("提交中...").setActivity(this).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();

    }

    @Override
    public void showMsg(String message) {
        activityUtils.showToast(message);

    }

    @Override
    public void orderWell() {
        // Finishing the activity returns the user to the previous screen.
        finish();
    }

    @Override
    public void gridviewItem(int imagposition, int position) {
        // Recorded before any dialog opens, so a later takeSuccess appends to this good.
        currentPosition = position;
        // Only the cell just past the last photo opens the picker: with 2 photos, cells 0 and 1
        // are images and cell 2, equal to the size, opens the dialog with the remaining limit.
        if (imagposition == postEvaluteModels.get(position).getImglist().size())
            DialogUtils.uploadPhoto(this, postEvaluteModels.get(position).getLimit());
    }


}
