/*
 * A full-size FrameLayout that stacks one child per State and chooses which child shows. The
 * constructor reads layout ids from the StateView styleable attributes, inflates each one that is
 * set, adds it at MATCH_PARENT in both directions, and starts in LOADING. setState walks the five
 * slots, making the matching one VISIBLE and the others GONE. Slots without a view are skipped, so
 * a state with no view leaves the area blank. The set...View methods swap a slot's view at
 * runtime, and the new view keeps its own visibility until the next setState.
 */
package com.rentafen.android.framework.refresh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rentafen.android.framework.R;

/**
 * View for data loading or error messages, with a few kinds of child views:
 * loadingView, successView, failedView, noDataView and noLoginView.
 */
public class StateView extends FrameLayout {
    private View loadingView;

    private View successView;

    private View failedView;

    private View noDataView;

    private View noLoginView;

    public enum State {
        /**
         * 正在加载
         */
        LOADING,
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 加载失败
         */
        FAILED,
        /**
         * 没有数据
         */
        NO_DATA,
        /**
         * 没有登录
         */
        NO_LOGIN
    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        // Only the loading slot falls back to a layout, stateview_default_loading. The other four
        // default to -1, which the checks below treat as no view.
        int loadingView = typedArray.getResourceId(R.styleable.StateView_loading_view,
                R.layout.stateview_default_loading);
        int successView = typedArray.getResourceId(R.styleable.StateView_success_view,
                -1);
        int failedView = typedArray.getResourceId(R.styleable.StateView_failed_view,
                -1);
        int noDataView = typedArray.getResourceId(R.styleable.StateView_noData_view,
                -1);
        int noLoginView = typedArray.getResourceId(R.styleable.StateView_noLogin_view,
                -1);
        // Every id is copied into a local first, because the TypedArray must not be read after
        // recycle.
        typedArray.recycle();

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Children are added in the order success, loading, failed, no-data, no-login, and later
        // children draw on top in a FrameLayout. Inflating with a null parent drops the layout
        // root's own layout params, so the MATCH_PARENT params passed to addView are the ones
        // used.
        if (successView != -1) {
            this.successView = mInflater.inflate(successView, null);
            addView(this.successView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        if (loadingView != -1) {
            this.loadingView = mInflater.inflate(loadingView, null);
            addView(this.loadingView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        if (failedView != -1) {
            this.failedView = mInflater.inflate(failedView, null);
            addView(this.failedView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        if (noDataView != -1) {
            this.noDataView = mInflater.inflate(noDataView, null);
            addView(this.noDataView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        if (noLoginView != -1) {
            this.noLoginView = mInflater.inflate(noLoginView, null);
            addView(this.noLoginView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // Runs after every inflated child has been added, so loading starts visible and every
        // other inflated child starts GONE.
        setState(State.LOADING);
    }

    /**
     * Each slot is checked on its own. For example, setState(NO_DATA) with no noDataView hides
     * every existing child and shows nothing.
     */
    public void setState(State mCurrentState) {

        if (this.loadingView != null) {
            this.loadingView.setVisibility(mCurrentState == State.LOADING ? View.VISIBLE : View.GONE);
        }

        if (this.successView != null) {
            this.successView.setVisibility(mCurrentState == State.SUCCESS ? View.VISIBLE : View.GONE);
        }

        if (this.failedView != null) {
            this.failedView.setVisibility(mCurrentState == State.FAILED ? View.VISIBLE : View.GONE);
        }

        if (this.noDataView != null) {
            this.noDataView.setVisibility(mCurrentState == State.NO_DATA ? View.VISIBLE : View.GONE);
        }

        if (this.noLoginView != null) {
            this.noLoginView.setVisibility(mCurrentState == State.NO_LOGIN ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes the old loading view from this layout, then adds the new one full-size on top of the
     * other children. Its visibility is left as it is until setState runs again.
     */
    public void setLoadingView(View loadingView) {
        if (this.loadingView != null) {
            this.removeView(this.loadingView);
        }
        this.loadingView = loadingView;
        this.addView(this.loadingView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Same remove-then-add steps as setLoadingView, for the success slot.
     */
    public void setSuccessView(View successView) {
        if (this.successView != null) {
            this.removeView(this.successView);
        }
        this.successView = successView;
        this.addView(this.successView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Same remove-then-add steps as setLoadingView, for the failed slot.
     */
    public void setFailedView(View failedView) {
        if (this.failedView != null) {
            this.removeView(this.failedView);
        }
        this.failedView = failedView;
        this.addView(this.failedView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Same remove-then-add steps as setLoadingView, for the no-data slot.
     */
    public void setNoDataView(View noDataView) {
        if (this.noDataView != null) {
            this.removeView(this.noDataView);
        }
        this.noDataView = noDataView;
        this.addView(this.noDataView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Same remove-then-add steps as setLoadingView, for the no-login slot.
     */
    public void setNoLoginView(View noLoginView) {
        if (this.noLoginView != null) {
            this.removeView(this.noLoginView);
        }
        this.noLoginView = noLoginView;
        this.addView(this.noLoginView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }
}
