/*
 * Settings row built entirely in code, with a title on the left, a single-line right-aligned
 * content text, an optional arrow on the right and a thin divider along the bottom. Every
 * constructor first runs init, which sets defaults and creates the three children with fixed ids.
 * When attributes exist, readAttributes then overwrites those defaults, and only after that does
 * initViews add and style the children. initViews reads titleText, contentHint and showArrow just
 * once, so they must be settled before it runs.
 */
package com.rentafen.workbench.module.attendance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.workbench.R;

public class SettingItemView extends RelativeLayout {
    /**
     * The defaults are set in init; titleSize and contentTextSize go to setTextSize(float), which
     * treats them as sp.
     */
    private String titleText;
    private String contentHint;
    private boolean showArrow;
    private int titleSize;
    private int contentTextSize;
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;


    /**
     * Construction from code skips readAttributes, so the row shows an empty title and no hint,
     * with the arrow visible.
     */
    public SettingItemView(Context context) {
        super(context);
        init();
        initViews();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttributes(attrs, 0);
        initViews();
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        readAttributes(attrs, defStyleAttr);
        initViews();
    }

    private void init() {
        showArrow = true;
        titleText = "";
        contentHint = "";
        titleSize = 14;
        contentTextSize = 14;
        titleView = new TextView(getContext());
        contentView = new TextView(getContext());
        arrowView = new ImageView(getContext());
        // The ids are needed because the content view's RelativeLayout rules refer to the title
        // and the arrow by id.
        titleView.setId(R.id.attend_setting_item_left_id);
        contentView.setId(R.id.attend_setting_item_content_id);
        arrowView.setId(R.id.attend_setting_item_right_id);
    }


    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray mTypedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.SettingItemView, defStyle, 0);
        int indexCount = mTypedArray.getIndexCount();
        // getIndexCount covers only the attributes actually set, so anything absent keeps its init
        // value; a missing showDrawable therefore leaves the arrow shown.
        for (int i = 0; i < indexCount; i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr == R.styleable.SettingItemView_tileText) {
                titleText = mTypedArray.getString(attr);
            }
            if (attr == R.styleable.SettingItemView_contentHint) {
                contentHint = mTypedArray.getString(attr);
            }
            if (attr == R.styleable.SettingItemView_showDrawable) {
                showArrow = mTypedArray.getBoolean(attr, true);
            }
        }
        // Recycling returns the TypedArray to the framework; it must not be read after this.
        mTypedArray.recycle();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.jkjWHColor));
        // Only left padding is applied, so the arrow and the content rely on their own right
        // margins to stay clear of the edge.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12)
                , 0, 0, 0);
        // 标题
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, titleParams);
        titleView.setText(titleText);
        titleView.setTextSize(titleSize);
        titleView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));

        // 箭头
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12);
        addView(arrowView, arrowParams);
        arrowView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_gray));
        // GONE rather than INVISIBLE, so a hidden arrow takes up no space.
        if (!showArrow) {
            arrowView.setVisibility(GONE);
        }

        // 详情
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The width is MATCH_PARENT, but the LEFT_OF and RIGHT_OF rules hold the content between
        // title and arrow; with one line and end ellipsis, long text is cut instead of wrapping.
        contentParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        contentParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        contentParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.new_house_distribution_title_margin12);
        contentView.setMaxLines(1);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, contentParams);
        contentView.setHint(contentHint);
        contentView.setTextSize(contentTextSize);
        contentView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
        contentView.setHintTextColor(getResources().getColor(R.color.jkjH4GYColor));
        contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // 底部分割线
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.line0_5));
        // The divider is added last, so it is drawn above the other children where they overlap at
        // the bottom edge.
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(getResources().getColor(R.color.jkjH6GYColor));
        addView(lineView, lineParams);
    }


    /**
     * While the text is empty, TextView shows the contentHint instead.
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    /**
     * The listener goes only to the content text and the arrow, not to the row itself or the
     * title, so taps on the title or the padding do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        contentView.setOnClickListener(listener);
        arrowView.setOnClickListener(listener);
    }
}
