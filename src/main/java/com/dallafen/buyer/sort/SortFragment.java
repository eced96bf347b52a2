/*
 * Hosts the category screen. Two tab buttons swap a category-list fragment and a manufacturer
 * fragment inside one container, the message icon opens the message center or a login prompt, and
 * the search bar opens SearchActivity. The child fragments are created lazily and each is added at
 * most once. Switching tabs only hides one and shows the other, so each keeps its own state. The
 * icon turns red on resume when either application-wide new-message flag is set, and only a
 * logged-in tap clears both flags and restores it.
 */
package com.dallafen.buyer.sort;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.search.SearchActivity;
import com.dallafen.buyer.sort.factory.ManufactorSubjectFragment;
import com.dallafen.buyer.sort.sortlist.SortSubjectFragment;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.PreferencesUtils;

public class SortFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.sort_advice)
    ImageView sortAdvice;
    @BindView(R.id.sort_search_layout)
    RelativeLayout sort_search_layout;
    @BindView(R.id.sort_classification)
    Button sortClassification;
    @BindView(R.id.sort_manufactor)
    Button sortManufactor;
    @BindView(R.id.sort_subject_layout)
    LinearLayout sortSubjectLayout;
    private FragmentManager mFM;
    /**
     * Holds only the most recent transaction. A committed transaction cannot be reused, so every
     * tab switch begins a new one.
     */
    private FragmentTransaction mFT;
    /**
     * Created on the first tap of the manufacturer tab and null until then, which both click
     * branches check.
     */
    private ManufactorSubjectFragment manuFragment;
    private SortSubjectFragment sortSubjectFragment;
    private ActivityUtils mActivityUtils;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        // The unbinder is kept so onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, view);

        mActivityUtils = new ActivityUtils(getActivity());

        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either flag turns the icon red. Nothing here turns it back; only the logged-in tap on
        // the icon does that.
        if (AntBuyerApplication.getInstance().isNewSystemMsg()) {
            sortAdvice.setImageResource(R.mipmap.home_message_red);
        }
        if (AntBuyerApplication.getInstance().isNewUserMsg()) {
            sortAdvice.setImageResource(R.mipmap.home_message_red);
        }
    }

    public void init() {
        // Uses the child fragment manager, so the added fragments belong to this fragment
        // rather than to the activity.
        mFM = getChildFragmentManager();
        // Adds the category fragment only if this instance has none yet, so it is the content
        // shown first. Because the field outlives the view, a recreated view does not add it a
        // second time.
        if (sortSubjectFragment == null) {
            mFT = mFM.beginTransaction();
            sortSubjectFragment = new SortSubjectFragment();
            mFT.add(R.id.sort_subject_layout, sortSubjectFragment);

            mFT.show(sortSubjectFragment).commit();
        }

    }


    @OnClick({R.id.sort_classification, R.id.sort_manufactor, R.id.sort_advice, R.id.sort_search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The selected tab gets white text on the accent colour and the other gets black on
            // white; the manufacturer branch mirrors this.
            case R.id.sort_classification:
                sortClassification.setTextColor(Color.parseColor("#FFFFFF"));
                sortClassification.setBackgroundColor(Color.parseColor("#FF7515"));
                sortManufactor.setTextColor(Color.parseColor("#000000"));
                sortManufactor.setBackgroundColor(Color.parseColor("#FFFFFF"));


                mFT = mFM.beginTransaction();
                // init has normally added the fragment already; the check still covers a null
                // field.
                if (sortSubjectFragment == null) {
                    sortSubjectFragment = new SortSubjectFragment();
                    mFT.add(R.id.sort_subject_layout, sortSubjectFragment);
                }
                if (manuFragment != null) {
                    mFT.hide(manuFragment);
                }
                mFT.show(sortSubjectFragment).commit();
                break;
            case R.id.sort_manufactor:
                sortClassification.setTextColor(Color.parseColor("#000000"));
                sortClassification.setBackgroundColor(Color.parseColor("#FFFFFF"));
                sortManufactor.setTextColor(Color.parseColor("#FFFFFF"));
                sortManufactor.setBackgroundColor(Color.parseColor("#FF7515"));


                mFT = mFM.beginTransaction();
                // The first visit creates and adds the fragment, and later visits only show it
                // again.
                if (manuFragment == null) {
                    manuFragment = new ManufactorSubjectFragment();
                    mFT.add(R.id.sort_subject_layout, manuFragment);
                }


                if (sortSubjectFragment != null) {
                    mFT.hide(sortSubjectFragment);
                }

                mFT.show(manuFragment).commit();
                break;
            case R.id.sort_advice:
                // Reads the login flag stored under "isLogin". When it is false, the not-logged-in
                // dialog is shown instead and the message flags stay set.
                if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    AntBuyerApplication.getInstance().setIsNewSystemMsg(false);
                    AntBuyerApplication.getInstance().setIsNewUserMsg(false);
                    sortAdvice.setImageResource(R.mipmap.home_message);
                    mActivityUtils.startActivity(MessageCenterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(getActivity(), mActivityUtils);
                }
                break;
            case R.id.sort_search_layout:
                mActivityUtils.startActivity(SearchActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. The fragment fields are kept and are not
        // cleared here.
        unbinder.unbind();
    }
}
