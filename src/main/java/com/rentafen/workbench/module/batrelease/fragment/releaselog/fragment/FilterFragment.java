/*
 * Builds a row of equally weighted tab titles from a list supplied before the view is created, and
 * owns one popup shared by all tabs. When a tab is clicked and the popup is inactive, the tab's
 * text and arrow flip to selected, the listener fills the popup for that position, and the popup
 * is shown below the tab. Dismissing the popup flips the text and arrow back. When the popup is
 * active, a click only clears its active flag. Lifecycle and visibility events are reported to
 * WmdaAgent before the framework handlers run.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentafen.android.framework.listener.OnFilterTitleClick;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.view.BasePopWindow;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class FilterFragment extends Fragment implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Must be set through setTitles before onCreateView. When null, no tabs are built.
     */
    private List<String> titles;
    private LinearLayout titleHolder;

    private BasePopWindow popWindow;
    /**
     * Tab whose popup was last opened. onDismiss flips this one back.
     */
    private TitleView selectedTitle;


    private OnFilterTitleClick titleClickListener;

    public void setTitles(List<String> titles) {
        this.titles = titles;

    }

    public void setTitleClickListener(OnFilterTitleClick titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);

        titleHolder = (LinearLayout) view.findViewById(R.id.filter_title_holder);

        UIUtils.getScreenWidth(getActivity().getWindowManager());
        addTitleItems();
        initPopWindow();

        return view;
    }

    private void addTitleItems() {
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                // Positions come from the loop index, so duplicate titles each get their own index.
                addTitleItem(titles.get(i), i);
            }
        }
    }

    private void addTitleItem(String title, final int position) {
        // This local holder is a single tab. The field of the same name is the row it is added to
        // at the end.
        LinearLayout titleHolder = new LinearLayout(getContext());
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab shares the row width evenly between them.
        titleParam.weight = 1;
        titleHolder.setLayoutParams(titleParam);
        TextView titleView = new TextView(getContext());
        final ImageView arrowView = new ImageView(getContext());

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(UIUtils.dp2px(6), UIUtils.dp2px(3));
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(UIUtils.dp2px(60), ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.setMargins(UIUtils.dp2px(5), 0, 0, 0);
        arrowView.setLayoutParams(arrowParams);
        titleView.setText(title);
        titleView.setLayoutParams(titleViewParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setMaxWidth(180);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The text view carries the position and the holder carries the TitleView. onClick reads
        // both tags, so each must be set here.
        titleView.setTag(position);
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColorStateList(R.drawable.filter_selector_text));
        titleView.setSelected(false);
        arrowView.setSelected(false);
        arrowView.setBackgroundResource(R.drawable.filter_selector_arrow);
        // The listener sits on the whole holder, so a tap on the arrow also opens the menu.
        titleHolder.setOnClickListener(this);
        TitleView titleViewContainer = new TitleView();
        titleViewContainer.setArrowView(arrowView);
        titleViewContainer.setTextView(titleView);
        titleHolder.setTag(titleViewContainer);

        titleHolder.setOrientation(LinearLayout.HORIZONTAL);
        titleHolder.setGravity(Gravity.CENTER);
        titleHolder.addView(titleView);
        titleHolder.addView(arrowView);
        this.titleHolder.addView(titleHolder);
        // Dividers go only between tabs, so four titles give three dividers.
        if (position != titles.size() - 1) {
            View divider = new View(getContext());
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(UIUtils.dp2px(1), UIUtils.dp2px(15));
            dividerParams.gravity = Gravity.CENTER_VERTICAL;
            divider.setBackgroundResource(R.color.jkjH6GYColor);
            divider.setLayoutParams(dividerParams);
            this.titleHolder.addView(divider);
        }
    }

    @Override
    public void onDismiss() {
        // Inverts the state instead of clearing it, which undoes the flip made in onClick when the
        // popup opened.
        selectedTitle.getTextView().setSelected(!selectedTitle.getTextView().isSelected());
        selectedTitle.getArrowView().setSelected(!selectedTitle.getArrowView().isSelected());
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (popWindow == null) {
            return;
        }
        // An active popup means a menu is showing, so the click only clears the flag. The
        // selection callbacks in BaseLogFragment also clear it after dismissing.
        if (popWindow.isActive()) {
            popWindow.setActive(false);
        } else {
            selectedTitle = (TitleView) v.getTag();
            TextView currentView = selectedTitle.getTextView();
            ImageView arrowView = selectedTitle.getArrowView();
            int position = (Integer) currentView.getTag();
            boolean selectStatus = !currentView.isSelected();
            currentView.setSelected(selectStatus);
            arrowView.setSelected(selectStatus);
            // The listener sets the popup's content for this position before the popup is shown
            // below the tab.
            titleClickListener.onTitleClick(currentView, position, popWindow);
            popWindow.showAsDropDown(v);
        }
    }

    private void initPopWindow() {
        popWindow = new BasePopWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside touch, so a touch outside the window
        // can close it and trigger onDismiss.
        popWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popWindow.setOutsideTouchable(true);
        popWindow.setOnDismissListener(this);
    }

    /**
     * Each of these hooks reports to WmdaAgent first and then calls the superclass.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Pairs one tab's text and arrow so both can be flipped together on click and on dismiss.
     */
    public class TitleView {
        private TextView textView;
        private ImageView arrowView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public ImageView getArrowView() {
            return arrowView;
        }

        public void setArrowView(ImageView arrowView) {
            this.arrowView = arrowView;
        }
    }

}
