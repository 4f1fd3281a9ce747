package com.rentafen.workbench.module.base.details.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.DetailsBaseActivityBinding;
import com.rentafen.workbench.databinding.ViewBaseDetailsTitleBinding;
import com.rentafen.workbench.module.base.details.listener.BaseListener;
import com.rentafen.workbench.module.base.details.listener.BaseTitleListener;
import com.rentafen.workbench.module.base.details.view.BaseDetailsTitleView;

/**
 * Base for detail screens built on two data bindings, inflated from the layouts the subclass
 * names into the content text area and the bottom bar. onCreate calls the hooks in a fixed order:
 * previous data, views, data, listeners, then content. Each hook may rely on the ones before it.
 */
public abstract class BaseDetailsActivity<T extends ViewDataBinding, K extends ViewDataBinding> extends AppBarActivity {
    private T firstBinding;
    private K secondBinding;

    private DetailsBaseActivityBinding detailsBinding;
    private ViewBaseDetailsTitleBinding titleBinding;

    private BaseTitleListener titleListener;
    private BaseListener baseListener;

    private boolean showPhotoFragment = true; // 标识绘制上半部分

    public BaseDetailsTitleView getTitleView() {
        return detailsBinding.titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreviousData();
        // Hides the framework title bar, because the inflated layout carries its own titleView.
        showTitleBar(false);
        initViews();
        initData();
        setupListeners(firstBinding, secondBinding);
        setupContent(firstBinding, secondBinding);
    }

    private void initViews() {
        // The frame content is passed only for layout params. The root is attached through
        // setContentView below.
        detailsBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.details_base_activity, getFrameContent(), false);
        titleBinding = detailsBinding.titleView.getDataBinding();

        // The content view has already decided during inflation whether to set up its photo
        // fragment. This flag only stops later setList calls from passing images to it.
        if (!showPhotoFragment) {
            detailsBinding.contentView.setHasPhotoFragment(false);
        }
        firstBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getFirstLayoutId(), detailsBinding.contentView.getTextFrameLayout(), true);
        secondBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getSecondLayoutId(), detailsBinding.bottomView, true);
        setContentView(detailsBinding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one straight after onCreate.
        refreshData(firstBinding, secondBinding);
    }

    /**
     * Hidden while the photo pager is expanded and shown again once it collapses.
     */
    public ViewGroup getContentContainer() {
        return detailsBinding.bottomView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only listeners that were assigned are destroyed.
        if (baseListener != null) {
            baseListener.destroy();
        }
        if (titleListener != null) {
            titleListener.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden bottomView means the photos are expanded. In that case back collapses them, as
        // onPhotoClicked does, instead of closing the screen.
        if (detailsBinding.bottomView.getVisibility() != View.VISIBLE) {
            detailsBinding.contentView.getPhotoViewController().animateHeight(true);
        } else {
            finish();
        }
    }

    // 获取之前页面传入的数据
    public abstract void getPreviousData();

    // Layout inflated into the content text area, bound as firstBinding
    public abstract int getFirstLayoutId();

    // Layout inflated into the bottom bar, bound as secondBinding
    public abstract int getSecondLayoutId();

    // 加载内容数据
    public abstract void initData();

    // 绑定事件处理监听
    public abstract void setupListeners(T binding,K secondBinding);

    // 绑定内容，将提供的数据绑定视图中
    public abstract void setupContent(T binding,K secondBinding);

    // onResume中加载数据，进行刷新
    public abstract void refreshData(T binding,K secondBinding);

}
