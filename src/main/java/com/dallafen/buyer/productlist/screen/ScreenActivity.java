/*
 * Shows a product filter screen with a price range, a minimum count, season and fickle toggles and
 * a brand picker, and hands the chosen filter back to the caller as a result intent. onCreate
 * binds the views, then getDataFromIntent restores an earlier filter from extras that use the same
 * keys forIntent writes, so a result can be passed straight back in. onClick flips the boolean
 * fields together with the matching orange/black23 text colour and check-icon visibility.
 * forIntent reads those fields for the season and fickle choices. Brand choice goes out to
 * BrandActivity and comes back through onActivityResult, which rewrites tvAllBrand.
 */
package com.dallafen.buyer.productlist.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productlist.brand.BrandActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

public class ScreenActivity extends AppCompatActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.et_min_price)
    EditText etMinPrice;
    @BindView(R.id.et_max_price)
    EditText etMaxPrice;
    @BindView(R.id.min_count)
    EditText minCount;

    @BindView(R.id.iv_all_season)
    ImageView ivAllSeason;
    @BindView(R.id.iv_spring)
    ImageView ivSpring;
    @BindView(R.id.iv_summer)
    ImageView ivSummer;
    @BindView(R.id.iv_autumn)
    ImageView ivAutumn;
    @BindView(R.id.iv_winter)
    ImageView ivWinter;

    @BindView(R.id.iv_no_fickle)
    ImageView ivNoFickle;
    @BindView(R.id.iv_fickle)
    ImageView ivFickle;

    @BindView(R.id.tv_all_season)
    TextView tvAllSeason;
    @BindView(R.id.tv_spring)
    TextView tvSpring;
    @BindView(R.id.tv_summer)
    TextView tvSummer;
    @BindView(R.id.tv_autumn)
    TextView tvAutumn;
    @BindView(R.id.tv_winter)
    TextView tvWinter;

    @BindView(R.id.tv_no_fickle)
    TextView tvNoFickle;
    @BindView(R.id.tv_fickle)
    TextView tvFickle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.tv_all_brand)
    TextView tvAllBrand;

    /**
     * Used here only to show the price validation toast.
     */
    private ActivityUtils mActivityUtils;


    /**
     * True once the all-seasons option is switched off. selectSeason sets it, and
     * changSeason(false, ...) clears it.
     */
    private boolean isNotAllSeason;
    private boolean isSpring;
    private boolean isSummer;
    private boolean isAutumn;
    private boolean isWinter;
    /**
     * The click handlers leave at most one of these two flags true. Both false means no choice was
     * made.
     */
    private boolean isNotFickle;
    private boolean isFickle;

    /**
     * Set by forIntent when the matching input is empty or the brand label shows its default text.
     * They are read only there, to decide screen_result.
     */
    private boolean isEmptyMinPrice;
    private boolean isEmptyMaxPrice;
    private boolean isEmptyCount;
    private boolean isEmptyBrand;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int BRAND_RESULT_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout. getDataFromIntent below needs them non-null.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);

        getDataFromIntent();
    }

    /**
     * Restores state from the launching intent. Text fields are written only when their extra is
     * non-empty; otherwise the layout's hint stays visible.
     */
    private void getDataFromIntent(){
        Intent getIntent = getIntent();
        if(!TextUtils.isEmpty(getIntent.getStringExtra("minPrice"))){
            etMinPrice.setText(getIntent.getStringExtra("minPrice"));
        }
        if(!TextUtils.isEmpty(getIntent.getStringExtra("maxPrice"))){
            etMaxPrice.setText(getIntent.getStringExtra("maxPrice"));
        }
        if(!TextUtils.isEmpty(getIntent.getStringExtra("count"))){
            minCount.setText(getIntent.getStringExtra("count"));
        }

        // A missing or false isNotAllSeason resets to the all-seasons look first. Each true season
        // extra after that calls selectSeason, which switches all-seasons off again. Example:
        // isNotAllSeason=true and isSummer=true leaves only summer highlighted.
        if(!getIntent.getBooleanExtra("isNotAllSeason", false)){
            changSeason(false,false,false,false,false);
        }
        if(getIntent.getBooleanExtra("isSpring", false)){
            isSpring = true;
            selectSeason(tvSpring,ivSpring);
        }
        if(getIntent.getBooleanExtra("isSummer", false)){
            isSummer = true;
            selectSeason(tvSummer,ivSummer);
        }
        if(getIntent.getBooleanExtra("isAutumn", false)){
            isAutumn = true;
            selectSeason(tvAutumn,ivAutumn);
        }
        if(getIntent.getBooleanExtra("isWinter", false)){
            isWinter = true;
            selectSeason(tvWinter,ivWinter);
        }
        // The isFickle block runs after this one, so if both extras are true its highlight is what
        // ends up on screen.
        if(getIntent.getBooleanExtra("isNotFickle", false)){
            ivNoFickle.setVisibility(View.VISIBLE);
            tvNoFickle.setTextColor(getResources().getColor(R.color.orange));

            tvFickle.setTextColor(getResources().getColor(R.color.black23));
            ivFickle.setVisibility(View.GONE);
            isNotFickle = true;
        }
        if(getIntent.getBooleanExtra("isFickle", false)){
            isFickle = true;
            ivNoFickle.setVisibility(View.GONE);
            tvNoFickle.setTextColor(getResources().getColor(R.color.black23));

            tvFickle.setTextColor(getResources().getColor(R.color.orange));
            ivFickle.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.title_back, R.id.tv_all_season, R.id.tv_spring, R.id.tv_summer,
        R.id.tv_autumn, R.id.tv_winter, R.id.tv_no_fickle,R.id.tv_fickle,R.id.tv_confirm,
        R.id.tv_reset,R.id.tv_all_brand})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                this.finish();
                break;
            // Prices are checked only when both are filled, and max must be strictly greater than
            // min. For example, 10 and 10 shows the toast and keeps the screen open. If either
            // price is empty, no comparison is made and the result is sent.
            case R.id.tv_confirm:
                String minPrice = etMinPrice.getText().toString().trim();
                String maxPrice = etMaxPrice.getText().toString().trim();
                if(!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                    if(Double.parseDouble(maxPrice)>Double.parseDouble(minPrice)) {
                        forIntent();
                    }else{
                        mActivityUtils.showToast("最高价必须大于最低价");
                    }
                }else{
                    forIntent();
                }
                break;

            // Sends the current brand to BrandActivity, or an empty string while the label still
            // shows its default text.
            case R.id.tv_all_brand:
                Intent brandIntent=new Intent();
                if(!tvAllBrand.getText().toString().equals("全部")) {
                    brandIntent.putExtra("brand", tvAllBrand.getText().toString().trim());
                }else{
                    brandIntent.putExtra("brand", "");
                }
                brandIntent.setClass(ScreenActivity.this, BrandActivity.class);
                startActivityForResult(brandIntent,BRAND_RESULT_CODE);
                break;


            // The first tap from the all-seasons state only un-highlights the all option and sets
            // isNotAllSeason; no specific season is chosen yet. A tap while isNotAllSeason is true
            // restores all-seasons and clears every season flag.
            case R.id.tv_all_season:
                if(!isNotAllSeason){
                    cancelSelectSeason(tvAllSeason,ivAllSeason);
                    isNotAllSeason = true;
                }else{
                    changSeason(false,false,false,false,false);
                }
                break;
            // Each season toggles on its own. Selecting goes through selectSeason, which collapses
            // back to all-seasons once all four are chosen. Deselecting never brings all-seasons
            // back, even when no season is left.
            case R.id.tv_spring:
                if(isSpring){
                    isSpring = false;
                    cancelSelectSeason(tvSpring,ivSpring);
                }else{
                    isSpring = true;
                    selectSeason(tvSpring,ivSpring);
                }
                break;
            case R.id.tv_summer:
                if(isSummer){
                    isSummer = false;
                    cancelSelectSeason(tvSummer,ivSummer);
                }else{
                    isSummer = true;
                    selectSeason(tvSummer,ivSummer);
                }
                break;
            case R.id.tv_autumn:
                if(isAutumn){
                    isAutumn = false;
                    cancelSelectSeason(tvAutumn,ivAutumn);
                }else{
                    isAutumn = true;
                    selectSeason(tvAutumn,ivAutumn);
                }
                break;

            case R.id.tv_winter:
                if(isWinter){
                    isWinter = false;
                    cancelSelectSeason(tvWinter,ivWinter);
                }else{
                    isWinter = true;
                    selectSeason(tvWinter,ivWinter);
                }
                break;


            // Tapping the selected option clears both flags, leaving neither chosen. Tapping the
            // unselected one highlights it, un-highlights the other and leaves exactly one flag
            // true. The tv_fickle case mirrors this.
            case R.id.tv_no_fickle:
                if(isNotFickle){
                    cancelSelectFickle(tvNoFickle,ivNoFickle);
                    isNotFickle = false;
                    isFickle = false;
                }else{
                    ivNoFickle.setVisibility(View.VISIBLE);
                    tvNoFickle.setTextColor(getResources().getColor(R.color.orange));

                    tvFickle.setTextColor(getResources().getColor(R.color.black23));
                    ivFickle.setVisibility(View.GONE);
                    isNotFickle = true;
                    isFickle = false;
                }
                break;
            case R.id.tv_fickle:
                if(isFickle){
                    cancelSelectFickle(tvFickle,ivFickle);
                    isFickle = false;
                    isNotFickle = false;
                }else{
                    ivNoFickle.setVisibility(View.GONE);
                    tvNoFickle.setTextColor(getResources().getColor(R.color.black23));

                    tvFickle.setTextColor(getResources().getColor(R.color.orange));
                    ivFickle.setVisibility(View.VISIBLE);
                    isNotFickle = false;
                    isFickle = true;
                }
                break;
            case R.id.tv_reset:
                reset();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the result with the same extra keys getDataFromIntent reads, then finishes. Empty
     * text fields are sent as "" rather than left out.
     */
    private void forIntent(){
        Intent intent = new Intent();
        String minPrice = etMinPrice.getText().toString().trim();
        String maxPrice = etMaxPrice.getText().toString().trim();
        String count = minCount.getText().toString().trim();
        if(!TextUtils.isEmpty(minPrice)){
            intent.putExtra("minPrice", minPrice);
        }else{
            intent.putExtra("minPrice", "");
            isEmptyMinPrice=true;
        }
        if(!TextUtils.isEmpty(maxPrice)){
            intent.putExtra("maxPrice", maxPrice);
        }else{
            intent.putExtra("maxPrice", "");
            isEmptyMaxPrice=true;
        }
        if(!TextUtils.isEmpty(count)){
            intent.putExtra("count", count);
        }else{
            intent.putExtra("count", "");
            isEmptyCount=true;
        }
        if(tvAllBrand.getText().toString().equals("全部")){
            isEmptyBrand=true;
        }
        // screen_result is "" only when every text field is empty, the brand shows its default
        // label and every season and fickle flag is false; otherwise it is "have". The all-seasons
        // state also leaves every season flag false, so it counts as no filter here.
        if(isEmptyMinPrice && isEmptyMaxPrice && isEmptyCount &&isEmptyBrand&&
                !isNotAllSeason && !isSpring && !isSummer && !isAutumn
                && !isWinter && !isNotFickle && !isFickle){
            intent.putExtra("screen_result","");
        }else{
            intent.putExtra("screen_result","have");
        }
        // The label text is sent as it stands, including when it is the default label.
        intent.putExtra("brand", tvAllBrand.getText().toString().trim());
        intent.putExtra("isNotAllSeason", isNotAllSeason);
        intent.putExtra("isSpring", isSpring);
        intent.putExtra("isSummer", isSummer);
        intent.putExtra("isAutumn", isAutumn);
        intent.putExtra("isWinter", isWinter);
        intent.putExtra("isNotFickle", isNotFickle);
        intent.putExtra("isFickle", isFickle);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the season, fickle and text controls to their first look: all-seasons highlighted,
     * no season or fickle option, and empty text fields with hints. The brand label is not
     * touched.
     */
    private void reset(){
        isNotAllSeason = false;
        isSpring = false;
        isSummer = false;
        isAutumn = false;
        isWinter = false;
        isFickle = false;
        isNotFickle = false;

        etMinPrice.setText("");
        etMinPrice.setHint("最低价");
        etMaxPrice.setText("");
        etMaxPrice.setHint("最高价");
        minCount.setText("");
        minCount.setHint("数量");

        tvAllSeason.setTextColor(getResources().getColor(R.color.orange));
        tvSpring.setTextColor(getResources().getColor(R.color.black23));
        tvSummer.setTextColor(getResources().getColor(R.color.black23));
        tvAutumn.setTextColor(getResources().getColor(R.color.black23));
        tvWinter.setTextColor(getResources().getColor(R.color.black23));

        tvNoFickle.setTextColor(getResources().getColor(R.color.black23));
        tvFickle.setTextColor(getResources().getColor(R.color.black23));

        ivAllSeason.setVisibility(View.VISIBLE);
        ivSpring.setVisibility(View.GONE);
        ivSummer.setVisibility(View.GONE);
        ivAutumn.setVisibility(View.GONE);
        ivWinter.setVisibility(View.GONE);
        ivNoFickle.setVisibility(View.GONE);
        ivFickle.setVisibility(View.GONE);
    }

    /**
     * The parameters overwrite the fields of the same names. Every caller here passes all false.
     * The view updates below always draw the all-seasons state, whatever the arguments.
     */
    private void changSeason(boolean isNotAllSeason,boolean isSpring,boolean isSummer,
                             boolean isAutumn,boolean isWinter){
        this.isNotAllSeason = isNotAllSeason;
        this.isSpring = isSpring;
        this.isSummer = isSummer;
        this.isAutumn = isAutumn;
        this.isWinter = isWinter;
        ivAllSeason.setVisibility(View.VISIBLE);
        tvAllSeason.setTextColor(getResources().getColor(R.color.orange));
        ivSpring.setVisibility(View.GONE);
        ivSummer.setVisibility(View.GONE);
        ivAutumn.setVisibility(View.GONE);
        ivWinter.setVisibility(View.GONE);

        tvSpring.setTextColor(getResources().getColor(R.color.black23));
        tvSummer.setTextColor(getResources().getColor(R.color.black23));
        tvAutumn.setTextColor(getResources().getColor(R.color.black23));
        tvWinter.setTextColor(getResources().getColor(R.color.black23));
    }

    /**
     * Choosing all four seasons is treated as all-seasons. For example, with spring, summer and
     * autumn chosen, a tap on winter collapses to all-seasons and clears every flag.
     */
    private void seasonAllSelected(){
        if(isSpring && isSummer && isAutumn && isWinter){
            changSeason(false,false,false,false,false);
        }
    }

    /**
     * Callers set the season flag before calling this, so the check in seasonAllSelected sees the
     * new value. The call also switches all-seasons off, both in the flag and on screen.
     */
    private void selectSeason(TextView textView,ImageView imageView){
        textView.setTextColor(getResources().getColor(R.color.orange));
        imageView.setVisibility(View.VISIBLE);

        isNotAllSeason = true;

        tvAllSeason.setTextColor(getResources().getColor(R.color.black23));
        ivAllSeason.setVisibility(View.GONE);
        seasonAllSelected();
    }

    /**
     * Changes only the look; the caller clears the season flag itself.
     */
    private void cancelSelectSeason(TextView textView,ImageView imageView){
        textView.setTextColor(getResources().getColor(R.color.black23));
        imageView.setVisibility(View.GONE);
    }

    /**
     * Makes the same visual change as cancelSelectSeason, for the fickle options; the caller
     * clears the flags.
     */
    private void cancelSelectFickle(TextView textView,ImageView imageView){
        textView.setTextColor(getResources().getColor(R.color.black23));
        imageView.setVisibility(View.GONE);
    }

    /**
     * Only a RESULT_OK answer to the brand request updates the label. A null brand_result leaves
     * it as it was. The orange colour marks a chosen brand.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== RESULT_OK){
            switch (requestCode){
                case BRAND_RESULT_CODE:
                    String brand = data.getStringExtra("brand_result");
                    if(brand != null) {
                        tvAllBrand.setText(brand);
                        tvAllBrand.setTextColor(getResources().getColor(R.color.orange));
                    }
                    break;

            }
        }
    }

}
