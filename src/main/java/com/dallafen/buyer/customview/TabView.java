/*
 * Builds a vertical layout in code: a content frame that fills the free height, a 1 dp divider,
 * and a 50 dp bar with one equal-width tab per child. select does the switching. It runs one
 * fragment transaction that shows the chosen tab's fragment in the frame, or adds it there the
 * first time, and hides the others. It also recolours every tab's icon and text. setTabViewChild
 * must be called before any tab works; it rebuilds all views and lists and then selects tab 0.
 */
package com.dallafen.buyer.customview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.heima.tabview.library.TabViewChild;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment area above a bar of tabs (icon + text); a tap on a tab shows its fragment.
 * A fragment is added on its tab's first selection and only shown or hidden after that.
 */
public class TabView extends LinearLayout {

    /**
     * Gives each tab its text, icons and fragment. Index i in icons and texts belongs to entry i
     * here.
     */
    private List<TabViewChild> tabViewChildList;
    private FragmentManager fragmentManager;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    /**
     * Fragments this view has already added to the manager. It decides between add and show, and
     * which fragments can be hidden.
     */
    private final List<Fragment> added = new ArrayList<>();
    /**
     * -1 means no tab is selected, so the next select call is never skipped.
     */
    private int currentIndex = -1;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabViewChild(List<TabViewChild> tabViewChildList, FragmentManager fragmentManager) {
        this.tabViewChildList = tabViewChildList;
        this.fragmentManager = fragmentManager;
        removeAllViews();
        icons.clear();
        texts.clear();
        added.clear();
        setOrientation(VERTICAL);
        FrameLayout content = new FrameLayout(getContext());
        // The frame needs an id because FragmentTransaction.add places a fragment by its
        // container's id.
        content.setId(R.id.tab_view_content);
        // Height 0 with weight 1 gives the frame all the height left over after the divider and
        // the bar.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.grayF5));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(getResources().getColor(R.color.white));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        for (int i = 0; i < tabViewChildList.size(); i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(getContext());
            text.setText(tabViewChildList.get(i).getTextViewText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the bar equally, so four tabs each get a quarter.
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            texts.add(text);
        }
        // Reset so that select(0) still runs when the tabs are rebuilt while tab 0 was current.
        currentIndex = -1;
        select(0);
    }

    private void select(int index) {
        // Tapping the current tab does nothing: there is no transaction and no recolouring.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabViewChildList.size(); i++) {
            TabViewChild child = tabViewChildList.get(i);
            Fragment fragment = child.getmFragment();
            if (i == index) {
                // The first selection adds the fragment and later selections only show it. A
                // hidden fragment keeps its view and state instead of being rebuilt.
                if (added.contains(fragment)) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.tab_view_content, fragment);
                    added.add(fragment);
                }
                icons.get(i).setImageResource(child.getImageViewSelIcon());
                texts.get(i).setTextColor(getResources().getColor(R.color.orange));
            } else {
                // Tabs never selected have no fragment in the manager yet, so there is nothing to
                // hide.
                if (added.contains(fragment)) {
                    transaction.hide(fragment);
                }
                icons.get(i).setImageResource(child.getImageViewUnSelIcon());
                texts.get(i).setTextColor(getResources().getColor(R.color.black66));
            }
        }
        // commit schedules the changes to run on the main thread rather than at once. currentIndex
        // is updated straight away.
        transaction.commit();
        currentIndex = index;
    }

    /**
     * Converts dp to pixels with the screen density, and the cast truncates. For example, 50 dp at
     * density 1.5 gives 75 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
