/*
 * Builds a details screen as an abstract activity. It inflates a shared frame with a title bar, a
 * photo area and a bottom bar, and subclasses plug their own content and bottom layouts into it as
 * data-binding objects of types T and K. onCreate runs a fixed sequence: the subclass reads its
 * incoming data, the frame is inflated, the subclass supplies its layouts, and then listeners and
 * callbacks are wired. Each onResume asks the subclass to load data, which is pushed into the
 * bindings through setVariable. Listeners recorded in fields are destroyed once each when the
 * activity is destroyed.
 */
package com.rentafen.android.gatherer.module.base.details.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.databinding.BaseDetailsBinding;
import com.rentafen.android.gatherer.databinding.TitleBarBinding;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.module.base.details.listener.BaseListener;
import com.rentafen.android.gatherer.module.base.details.listener.BaseTitleListener;
import com.rentafen.android.gatherer.module.base.details.view.BaseDetailsTitleView;

import java.util.List;

/**
 * T is the binding for the layout placed inside the photo view's text frame, and K is the binding
 * for the layout placed in the bottom bar; both stay null until bindXml runs.
 */
public abstract class BaseDetailsActivity<T extends ViewDataBinding, K extends ViewDataBinding>
        extends AppBarActivity {

    private T contentViewDataBinding;
    private K bottomViewDataBinding;
    private BaseDetailsBinding baseDataBinding;
    private TitleBarBinding titleViewDataBinding;
    /**
     * 设置详情页是否显示图片
     */
    private boolean hasPhoto = true;
    private int contentViewLayoutId;
    private int bottomViewLayoutId;
    private int variableId;
    private BaseData data;
    private BaseListener contentListener;
    private BaseTitleListener titleListener;
    private BaseListener bottomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setNormalXml, so a subclass that calls setHasPhoto here has it applied when
        // the frame is built.
        getPreviousData();
        showTitleBar(false);
        setNormalXml();
        // setXml must end up calling setXmlVariable or bindXml, because initListener,
        // initCallback, setData and the bind helpers all dereference the content and bottom
        // bindings created there.
        setXml();
        initListener(contentViewDataBinding, bottomViewDataBinding);
        initCallback(contentViewDataBinding, bottomViewDataBinding);
    }

    private void setNormalXml() {
        // The content frame is passed only for layout parameters, since attach is false;
        // setContentView then installs the root.
        baseDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.details_base_activity, getFrameContent(), false);
        titleViewDataBinding = baseDataBinding.titleView.getDataBinding();
        // hasPhoto defaults to true, so the photo module is turned off only when a subclass set it
        // to false earlier in onCreate.
        if (!hasPhoto) {
            baseDataBinding.photoView.setHasPhotoFragment(false); //设置是否有照片模块
        }
        setContentView(baseDataBinding.getRoot());
    }

    /**
     * Stores data and pushes it into all three bindings under variable id 20. The content and
     * bottom bindings must already exist, so this must run after setXml, for example from the
     * response handled in requestHttpData.
     */
    public void setData(BaseData data) {
        this.data = data;
        contentViewDataBinding.setVariable(20, data);
        titleViewDataBinding.setVariable(20, data);
        bottomViewDataBinding.setVariable(20, data);
    }

    public abstract void getPreviousData();

    public abstract void setXml();

    public abstract void initListener(T contentViewDataBinding, K bottomViewDataBinding);

    public abstract void initCallback(T contentViewDataBinding, K bottomViewDataBinding);

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to the screen requests and binds
        // the data again.
        requestHttpData(contentViewDataBinding, bottomViewDataBinding);
    }

    public abstract void requestHttpData(T contentViewDataBinding, K bottomViewDataBinding);

    /**
     * The listener must also implement BaseTitleListener, otherwise the cast throws
     * ClassCastException. All three listener fields then hold the same object, which onDestroy
     * destroys only once.
     */
    public void bindSameListener(BaseListener listener) {
        bindBottomViewListener(listener);
        bindContentViewListener(listener);
        bindTitleViewListener((BaseTitleListener) listener);
    }

    public void bindContentAndBottomListener(BaseListener listener) {
        bindBottomViewListener(listener);
        bindContentViewListener(listener);
    }

    public void bindTitleViewListener(int variableId, BaseTitleListener listener) {
        this.titleListener = listener;
        titleViewDataBinding.setVariable(variableId, listener);
    }

    /**
     * Unlike the content and bottom binders, this passes a null through to the binding, which
     * clears the title's listener variable.
     */
    public void bindTitleViewListener(BaseTitleListener listener) {
        this.titleListener = listener;
        titleViewDataBinding.setVariable(26, listener);
    }

    /**
     * Records the listener so onDestroy can destroy it; a null clears the field but leaves the
     * binding's current listener in place.
     */
    public void bindContentViewListener(int variableId, BaseListener contentListener) {
        this.contentListener = contentListener;
        if (contentListener != null) {
            contentViewDataBinding.setVariable(variableId, contentListener);
        }
    }

    public void bindContentViewListener(BaseListener contentListener) {
        this.contentListener = contentListener;
        if (contentListener != null) {
            contentViewDataBinding.setVariable(19, contentListener);
        }
    }

    /**
     * This writes the bottomListener field, which onDestroy destroys. A null clears that field
     * but leaves the binding's previous value in place.
     */
    public void bindBottomViewListener(BaseListener contentListener) {
        this.bottomListener = contentListener;
        if (contentListener != null) {
            bottomViewDataBinding.setVariable(15, contentListener);
        }
    }

    public void bindBottomViewListener(int variableId, BaseListener contentListener) {
        this.bottomListener = contentListener;
        if (contentListener != null) {
            bottomViewDataBinding.setVariable(variableId, contentListener);
        }
    }

    /**
     * 可以在子类onCreate里设置layout, 即将数据绑定的layout
     *
     * @param contentViewId
     * @param bottomViewId
     */
    public void setXmlVariable(int contentViewId, int bottomViewId) {
        // Passes the current data field, which is set only by setData or the four-argument
        // overload, so it can be null when called from setXml.
        this.contentViewLayoutId = contentViewId;
        this.bottomViewLayoutId = bottomViewId;
        bindXml(contentViewLayoutId, bottomViewLayoutId, data);
    }


    /**
     * 可以在子类onCreate里设置layout, 即将数据绑定的layout
     *
     * @param contentViewId
     * @param bottomViewId
     * @param variableId
     * @param data
     */
    public void setXmlVariable(int contentViewId, int bottomViewId, int variableId, BaseData data) {
        this.contentViewLayoutId = contentViewId;
        this.bottomViewLayoutId = bottomViewId;
        this.variableId = variableId;
        this.data = data;
        bindXml(contentViewId, bottomViewId, variableId, data);
    }

    /**
     * Inflates each layout against its future parent for layout parameters without attaching it.
     * It then binds data under the given id and adds the roots by hand: the content goes into the
     * photo view's text frame and the bottom layout into the bottom bar. A second call adds
     * another set of views beside the first and replaces both binding fields.
     */
    public void bindXml(int contentLayout, int bottomLayout, int variableId, BaseData data) {
        contentViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                contentLayout,
                baseDataBinding.photoView.getTextFrameLayout(),
                false);

        bottomViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                bottomLayout,
                baseDataBinding.bottomView,
                false);

        contentViewDataBinding.executePendingBindings();
        bottomViewDataBinding.executePendingBindings();
        // A null data leaves the layouts with an empty variable until setData or setBindingData
        // fills it.
        bottomViewDataBinding.setVariable(variableId, data);
        contentViewDataBinding.setVariable(variableId, data);
        baseDataBinding.photoView.getTextFrameLayout().addView(contentViewDataBinding.getRoot());
        baseDataBinding.bottomView.addView(bottomViewDataBinding.getRoot());
    }

    /**
     * Follows the same steps as the four-argument version, with the variable id fixed at 20, the
     * id that setData uses.
     */
    public void bindXml(int contentLayout, int bottomLayout, BaseData data) {
        contentViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                contentLayout,
                baseDataBinding.photoView.getTextFrameLayout(),
                false);

        bottomViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                bottomLayout,
                baseDataBinding.bottomView,
                false);

        contentViewDataBinding.executePendingBindings();
        bottomViewDataBinding.executePendingBindings();
        bottomViewDataBinding.setVariable(20, data);
        contentViewDataBinding.setVariable(20, data);

        baseDataBinding.photoView.getTextFrameLayout().addView(contentViewDataBinding.getRoot());
        baseDataBinding.bottomView.addView(bottomViewDataBinding.getRoot());
    }

    public ViewGroup getBottomView() {
        return baseDataBinding.bottomView;
    }

    /**
     * Updates only the content binding; a null data keeps its current value.
     */
    public void setBindingData(int variableId, BaseData data) {
        if (data != null) {
            contentViewDataBinding.setVariable(variableId, data);
        }
    }

    public void setPhotoList(List<HouseImageUploaded> list) {
        baseDataBinding.photoView.setList(list);
    }

    public TitleBarBinding getTitleViewDataBinding() {
        // Reads the binding from the title view on each call rather than returning the field
        // cached in setNormalXml.
        return baseDataBinding.titleView.getDataBinding();
    }

    public BaseDetailsTitleView getTitleView() {
        return baseDataBinding.titleView;
    }

    public void setHasPhoto(boolean isHasPhoto) {
        // Read only in setNormalXml, so it must be set before that step of onCreate, for example
        // inside getPreviousData.
        this.hasPhoto = isHasPhoto;
    }

    public T getContentViewDataBinding() {
        return contentViewDataBinding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity checks stop a shared listener from being destroyed twice. After
        // bindSameListener(L) all three fields are L, so L.destroy() runs once from this branch
        // and the other two branches are skipped.
        if (contentListener != null) {
            contentListener.destroy();
        }
        if (bottomListener != null && bottomListener != contentListener) {
            bottomListener.destroy();
        }
        if (titleListener != null && titleListener != contentListener && titleListener != bottomListener) {
            titleListener.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // 底部栏隐藏时说明正在查看照片，先退出照片浏览
        if (baseDataBinding.bottomView.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            // The activity stays open in this branch, so the back press only closes the photo
            // viewer.
            baseDataBinding.photoView.getPhotoViewController().closePhotoView(true);
        }
    }
}
