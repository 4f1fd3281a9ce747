/*
 * A settings row built in code: a title on the left, a single-line value that ellipsizes, an
 * optional arrow on the right and a thin divider along the bottom. Every constructor runs init
 * first for defaults and the three children with fixed ids, then initStyle when an AttributeSet is
 * given to overwrite title, hint and arrow flag from XML, and finally initViews, which lays the
 * children out from those fields. Click listeners are routed to the value text and the arrow only.
 */
package com.rentafen.android.gatherer.module.attendance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

/**
 * 设置项：左侧标题，右侧内容与箭头，底部分割线
 */
public class SettingItemView extends RelativeLayout {
    private boolean showDrawable;
    private String titleText;
    private String contentHint;
    private TextView left_TextView, content_TextView;
    private ImageView right_ImageView;
    private int titleSize, contentSize;

    /**
     * Code-only construction skips initStyle, so the row gets an empty title and hint, a visible
     * arrow and 14sp text.
     */
    public SettingItemView(Context context) {
        super(context);
        init();
        initViews();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initStyle(attrs, 0);
        initViews();
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initStyle(attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs before initStyle so XML values overwrite these defaults; the ids matter because the
     * value's LEFT_OF and RIGHT_OF rules find the other two views by id.
     */
    private void init() {
        showDrawable = true;
        titleText = "";
        contentHint = "";
        titleSize = 14;
        contentSize = 14;
        left_TextView = new TextView(getContext());
        content_TextView = new TextView(getContext());
        right_ImageView = new ImageView(getContext());

        left_TextView.setId(R.id.attend_setting_item_left_id);
        content_TextView.setId(R.id.attend_setting_item_content_id);
        right_ImageView.setId(R.id.attend_setting_item_right_id);
    }

    private void initStyle(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyleAttr, 0);
        // getIndexCount and getIndex walk only attributes actually set in XML, so absent ones keep
        // their init defaults.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // Cases compare styleable indices: 0 sets the title, 2 the hint, 3 the arrow flag;
            // titleSize and contentSize keep 14.
            switch (attr) {
                case 0:
                    titleText = typedArray.getString(attr);
                    break;
                case 2:
                    contentHint = typedArray.getString(attr);
                    break;
                case 3:
                    showDrawable = typedArray.getBoolean(attr, true);
                    break;
            }
        }
        // Returns the TypedArray to the framework; it must not be read afterwards.
        typedArray.recycle();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.jkjWHColor));
        setPadding(getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12), 0, 0, 0);

        RelativeLayout.LayoutParams left_TextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        left_TextViewParams.addRule(ALIGN_PARENT_LEFT);
        left_TextViewParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12);
        left_TextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(left_TextView, left_TextViewParams);
        left_TextView.setText(titleText);
        // A plain number passed to setTextSize is in sp, so 14 means 14sp.
        left_TextView.setTextSize(titleSize);
        left_TextView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));

        RelativeLayout.LayoutParams right_ImageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        right_ImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        right_ImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        right_ImageViewParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12);
        addView(right_ImageView, right_ImageViewParams);
        right_ImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_gray));
        // The arrow stays in the hierarchy and still gets the click listener, but GONE removes it
        // from layout and drawing.
        if (!showDrawable) {
            right_ImageView.setVisibility(GONE);
        }

        // The MATCH_PARENT width is bounded by the title and the arrow; with one line and END
        // ellipsize, a long value is cut with "…" at its end.
        RelativeLayout.LayoutParams content_TextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content_TextViewParams.addRule(RelativeLayout.LEFT_OF, right_ImageView.getId());
        content_TextViewParams.addRule(RelativeLayout.RIGHT_OF, left_TextView.getId());
        content_TextViewParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12);
        content_TextView.setMaxLines(1);
        content_TextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(content_TextView, content_TextViewParams);
        content_TextView.setHint(contentHint);
        content_TextView.setTextSize(contentSize);
        content_TextView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
        content_TextView.setHintTextColor(getResources().getColor(R.color.jkjH4GYColor));
        content_TextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // The divider's height is the line0_5 dimension, pinned to the bottom inside the left
        // padding.
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.line0_5));
        borderParams.addRule(ALIGN_PARENT_BOTTOM);
        View border = new View(getContext());
        border.setBackgroundColor(getResources().getColor(R.color.jkjH6GYColor));
        addView(border, borderParams);

    }

    /**
     * A null or empty text brings back the hint, since a TextView shows its hint whenever it has
     * no text.
     */
    public void setContentText(String text) {
        content_TextView.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        content_TextView.setOnClickListener(l);
        right_ImageView.setOnClickListener(l);
    }
}
