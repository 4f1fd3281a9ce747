package com.rentafen.android.thirdpart.pullrefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.thirdpart.pullrefresh.ILoadingLayout;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase.Mode;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase.Orientation;

/**
 * The header (PULL_FROM_START) or footer (PULL_FROM_END) of a pull-to-refresh view: an image, a
 * progress spinner, a label and an optional sub-label. Subclasses animate the image.
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private FrameLayout mInnerLayout;

    protected final ImageView mHeaderImage;
    protected final ProgressBar mHeaderProgress;

    private boolean mUseIntrinsicAnimation;

    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    protected final Mode mMode;
    protected final Orientation mScrollDirection;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, final Mode mode, final Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;

        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);

        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mHeaderProgress = (ProgressBar) mInnerLayout.findViewById(R.id.pull_to_refresh_progress);
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();

        switch (mode) {
            case PULL_FROM_END:
                // The footer hugs the top of its slot, which is the edge next to the list.
                lp.gravity = Gravity.TOP;
                mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
                break;

            case PULL_FROM_START:
            default:
                lp.gravity = Gravity.BOTTOM;
                mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
                break;
        }

        if (attrs != null) {
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
                Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
                if (null != background) {
                    setBackgroundDrawable(background);
                }
            }

            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextAppearance)) {
                TypedValue styleID = new TypedValue();
                attrs.getValue(R.styleable.PullToRefresh_ptrHeaderTextAppearance, styleID);
                setTextAppearance(styleID.data);
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrSubHeaderTextAppearance)) {
                TypedValue styleID = new TypedValue();
                attrs.getValue(R.styleable.PullToRefresh_ptrSubHeaderTextAppearance, styleID);
                setSubTextAppearance(styleID.data);
            }

            // Text colours given as attributes win over the text appearances.
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
                ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
                if (null != colors) {
                    setTextColor(colors);
                }
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderSubTextColor)) {
                ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderSubTextColor);
                if (null != colors) {
                    setSubTextColor(colors);
                }
            }
        }

        // The drawable: a mode-specific one first, then the generic one, else the default.
        Drawable imageDrawable = null;
        if (attrs != null) {
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
                imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
            }
            switch (mode) {
                case PULL_FROM_START:
                default:
                    if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawableStart)) {
                        imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawableStart);
                    }
                    break;

                case PULL_FROM_END:
                    if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawableEnd)) {
                        imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawableEnd);
                    }
                    break;
            }
        }

        if (null == imageDrawable) {
            imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        }

        setLoadingDrawable(imageDrawable);

        reset();
    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    /**
     * The height (vertical) or width (horizontal) of the inner content, which is how far the
     * list has to be pulled to reach the release point.
     */
    public final int getContentSize() {
        switch (mScrollDirection) {
            case HORIZONTAL:
                return mInnerLayout.getWidth();
            case VERTICAL:
            default:
                return mInnerLayout.getHeight();
        }
    }

    /**
     * scaleOfLayout is how far the user has pulled, 1.0 being the full content size.
     */
    public final void onPull(float scaleOfLayout) {
        if (!mUseIntrinsicAnimation) {
            onPullImpl(scaleOfLayout);
        }
    }

    public final void pullToRefresh() {
        if (null != mHeaderText) {
            mHeaderText.setText(mPullLabel);
        }
        pullToRefreshImpl();
    }

    public final void refreshing() {
        if (null != mHeaderText) {
            mHeaderText.setText(mRefreshingLabel);
        }

        if (mUseIntrinsicAnimation) {
            ((AnimationDrawable) mHeaderImage.getDrawable()).start();
        } else {
            refreshingImpl();
        }

        if (null != mSubHeaderText) {
            mSubHeaderText.setVisibility(View.GONE);
        }
    }

    public final void releaseToRefresh() {
        if (null != mHeaderText) {
            mHeaderText.setText(mReleaseLabel);
        }
        releaseToRefreshImpl();
    }

    public final void reset() {
        if (null != mHeaderText) {
            mHeaderText.setText(mPullLabel);
        }
        mHeaderImage.setVisibility(View.VISIBLE);

        if (mUseIntrinsicAnimation) {
            ((AnimationDrawable) mHeaderImage.getDrawable()).stop();
        } else {
            resetImpl();
        }

        if (null != mSubHeaderText) {
            if (TextUtils.isEmpty(mSubHeaderText.getText())) {
                mSubHeaderText.setVisibility(View.GONE);
            } else {
                mSubHeaderText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        setSubHeaderText(label);
    }

    @Override
    public final void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        // An animation drawable animates itself while refreshing instead of being rotated.
        mUseIntrinsicAnimation = (imageDrawable instanceof AnimationDrawable);

        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    private void setSubHeaderText(CharSequence label) {
        if (null != mSubHeaderText) {
            if (TextUtils.isEmpty(label)) {
                mSubHeaderText.setVisibility(View.GONE);
            } else {
                mSubHeaderText.setText(label);

                // Only shown straight away when the label is visible at all, i.e. not while
                // hidden by hideAllViews.
                if (View.GONE == mSubHeaderText.getVisibility()) {
                    mSubHeaderText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setSubTextAppearance(int value) {
        if (null != mSubHeaderText) {
            mSubHeaderText.setTextAppearance(getContext(), value);
        }
    }

    private void setSubTextColor(ColorStateList color) {
        if (null != mSubHeaderText) {
            mSubHeaderText.setTextColor(color);
        }
    }

    private void setTextAppearance(int value) {
        if (null != mHeaderText) {
            mHeaderText.setTextAppearance(getContext(), value);
        }
        if (null != mSubHeaderText) {
            mSubHeaderText.setTextAppearance(getContext(), value);
        }
    }

    private void setTextColor(ColorStateList color) {
        if (null != mHeaderText) {
            mHeaderText.setTextColor(color);
        }
        if (null != mSubHeaderText) {
            mSubHeaderText.setTextColor(color);
        }
    }
}
