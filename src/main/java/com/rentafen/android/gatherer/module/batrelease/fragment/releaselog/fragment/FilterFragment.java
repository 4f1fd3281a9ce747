/*
 * Builds a row of tappable filter titles, one per entry in titles, and opens one shared pop-up as
 * a drop-down under the tapped title. setTitles and setListener must be called before the view is
 * created, because onCreateView builds the titles and onClick calls the listener. A tap flips the
 * title's selected look, asks the listener to fill the pop-up, and shows it; dismissing the pop-up
 * flips the look back.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.listenr.OnFilterTitleClick;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view.BasePopWindow;

import java.util.List;

public class FilterFragment extends Fragment implements View.OnClickListener, PopupWindow.OnDismissListener {

    private LinearLayout filterTitleHolder;
    private List<String> titles;
    private BasePopWindow popWindow;
    /**
     * The title opened last; onDismiss flips its look, so a click must set it before any dismiss
     * happens.
     */
    private TitleView currentTitleView;
    private OnFilterTitleClick listener;

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public OnFilterTitleClick getListener() {
        return listener;
    }

    public void setListener(OnFilterTitleClick listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        filterTitleHolder = (LinearLayout) view.findViewById(R.id.filter_title_holder);
        // The screen must be initialised before addTitle, which sizes views with dip2px.
        DisplayUtil.initScreen(getActivity().getWindowManager());
        addFilterTitle();
        // popWindow stays null until this call, and onClick does nothing while it is null.
        initPopWindow();
        return view;
    }

    private void addFilterTitle() {
        for (int i = 0; i < titles.size(); i++) {
            // Positions come from the loop index, so duplicate titles each get their own index.
            addTitle(titles.get(i), i);
        }
    }

    @SuppressWarnings("ResourceType")
    private void addTitle(String title, int pos) {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A weight of 1 on every title splits the row's spare width evenly among them.
        layoutParams.weight = 1;
        layout.setLayoutParams(layoutParams);

        TextView textView = new TextView(getContext());
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(6), DisplayUtil.dip2px(3));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(60), ViewGroup.LayoutParams.WRAP_CONTENT);

        imageLayoutParams.setMargins(DisplayUtil.dip2px(5), 0, 0, 0);

        imageView.setLayoutParams(imageLayoutParams);

        textView.setText(title);
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setMaxWidth(180);
        // Long labels, such as a chosen site name, stay on one line and end with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTag(pos);
        textView.setTextSize(14);
        // Text colour and arrow background follow the selected state, which onClick and onDismiss
        // flip.
        textView.setTextColor(getResources().getColorStateList(R.drawable.filter_selector_text));
        textView.setSelected(false);
        imageView.setSelected(false);
        imageView.setBackgroundResource(R.drawable.filter_selector_arrow);
        layout.setOnClickListener(this);
        TitleView titleView = new TitleView();
        titleView.setImageView(imageView);
        titleView.setTextView(textView);
        layout.setTag(titleView);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        layout.addView(imageView);
        filterTitleHolder.addView(layout);
        // Dividers go only between titles, so n titles get n − 1 dividers; for example, four
        // titles give three.
        if (pos != titles.size() - 1) {
            View divider = new View(getContext());
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(1), DisplayUtil.dip2px(15));
            dividerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            divider.setBackgroundResource(R.color.jkjH6GYColor);
            divider.setLayoutParams(dividerLayoutParams);
            filterTitleHolder.addView(divider);
        }
    }

    @Override
    public void onDismiss() {
        // Flips the state instead of clearing it, undoing the flip made when the pop-up opened.
        currentTitleView.getTextView().setSelected(!currentTitleView.getTextView().isSelected());
        currentTitleView.getImageView().setSelected(!currentTitleView.getImageView().isSelected());
    }

    @Override
    public void onClick(View view) {
        if (popWindow != null) {
            // While the pop-up reports active, a tap only clears the flag and opens nothing.
            if (popWindow.isActive()) {
                popWindow.setActive(false);
            } else {
                // The clicked title becomes current before the listener swaps the content, so
                // onDismiss later restores this title.
                currentTitleView = (TitleView) view.getTag();
                TextView textView = currentTitleView.getTextView();
                ImageView imageView = currentTitleView.getImageView();
                int pos = (int) textView.getTag();
                boolean selected = !textView.isSelected();
                textView.setSelected(selected);
                imageView.setSelected(selected);
                // The listener must set the pop-up content before showAsDropDown places it under
                // the tapped layout; with no listener set, this call throws.
                listener.onTitleClick(textView, pos, popWindow);
                popWindow.showAsDropDown(view);
            }
        }
    }

    private void initPopWindow() {
        popWindow = new BasePopWindow(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable together with outside touchable lets a touch outside the
        // pop-up dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popWindow.setOutsideTouchable(true);
        popWindow.setOnDismissListener(this);
    }

    /**
     * Pairs a title's text with its arrow so one layout tag reaches both.
     */
    public class TitleView {

        private TextView textView;
        private ImageView imageView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
