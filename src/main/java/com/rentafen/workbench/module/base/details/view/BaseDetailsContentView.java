/*
 * Scrolling detail content with an optional photo pager above a text area that the host activity
 * fills. When photos are enabled, the view finds the pager fragment in the activity and wraps it
 * in a controller that expands and collapses its height. Expanding shows an "n/size" counter in
 * the activity's title bar and hides its bottom bar, and collapsing reverses this. Scrolling to or
 * from the top switches the title bar style. Because the view calls the title and bottom-bar
 * getters, the code expects its context to be a BaseDetailsActivity.
 */
package com.rentafen.workbench.module.base.details.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPics;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ViewBaseDetailsContentBinding;
import com.rentafen.workbench.module.base.details.activity.BaseDetailsActivity;

import java.util.List;

public class BaseDetailsContentView extends MyScrollViewForShowPics implements PhotoViewEndLessFragment.PhotoViewOnClickListener, PhotoViewControllerListener {
    private ViewBaseDetailsContentBinding binding;
    private MyScrollViewForShowPicsController photoViewController;
    private BaseDetailsActivity activity;
    private PhotoViewEndLessFragment photoFragment;

    /**
     * Read from the hasPhotoFragment XML attribute. init runs in the constructor, so changing the
     * flag later through setHasPhotoFragment affects only whether setList forwards images to the
     * fragment.
     */
    private boolean hasPhotoFragment;

    // 列表
    private List<HouseImage> list;

    public MyScrollViewForShowPicsController getPhotoViewController() {
        return photoViewController;
    }

    public void setHasPhotoFragment(boolean has) {
        hasPhotoFragment = has;
    }

    /**
     * The list is kept even without a photo fragment because onScrollPositionChanged and
     * onPhotoClicked read it.
     */
    public void setList(List<HouseImage> list) {
        this.list = list;
        if (hasPhotoFragment) {
            photoFragment.setHouseImages(list);
        }
    }

    public BaseDetailsContentView(Context context) {
        super(context);
        activity = (BaseDetailsActivity) context;
        init();
    }

    public BaseDetailsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof BaseDetailsActivity) {
            activity = (BaseDetailsActivity) context;
        }
        // Values missing from XML come from def_base_content_view_style. getIndexCount covers only
        // attributes that have a value, so with none the flag stays false.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseDetailsContentView, 0, R.style.def_base_content_view_style);

        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.BaseDetailsContentView_hasPhotoFragment) {
                hasPhotoFragment = array.getBoolean(attr, false);
            }
        }
        array.recycle();

        init();
    }

    private void init() {
        // Inflated detached and added only at the end of init, after the photo part is set up or
        // hidden.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_base_details_content, this, false);

        if (hasPhotoFragment) {
            initPhotoFragment(R.id.photo_fragment);
        } else {
            binding.fragmentLayout.setVisibility(GONE);
        }

        addView(binding.getRoot());
    }

    /**
     * findFragmentById must return a PhotoViewEndLessFragment with this id, because it is used
     * right away. The controller built here drives the height animation that onPhotoClicked and
     * the activity's back key use.
     */
    public void initPhotoFragment(int photoFragmentId) {
        photoFragment = (PhotoViewEndLessFragment) activity.getSupportFragmentManager().findFragmentById(photoFragmentId);
        // 设置图片页监听
        photoFragment.setClickListener(this);
        // 绑定photoFragment的高度变化
        photoViewController = new MyScrollViewForShowPicsController(this, activity, photoFragment);
        // The title bar changes style only when the controller reports a change in the at-top
        // state.
        photoViewController.setWrapperListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean isAtTop) {
                updateTitleBar(isAtTop);
            }
        });
        photoViewController.setPhotoViewListener(this); // 图片下面内容根据点击changed
        setmScrollViewController(photoViewController);
    }

    private void updateTitleBar(boolean isAtTop) {
        if (activity.getTitleView() == null) {
            return;
        }
        if (isAtTop) {
            activity.getTitleView().setTopStyle();
        } else {
            activity.getTitleView().setScrolledStyle();
        }
    }

    // 添加内容
    public FrameLayout getTextFrameLayout() {
        return binding.textContent;
    }

    /**
     * position is zero-based, so position 0 of 5 shows "1/5". Hiding the activity's bottom bar
     * makes its back key collapse the photos instead of finishing.
     */
    @Override
    public void onExpanded(int position, int pageSize) {
        activity.getTitleView().getTitleIndicator().setVisibility(View.VISIBLE);
        activity.getTitleView().getTitleIndicator().setText((position + 1) + "/" + pageSize);
        activity.getContentContainer().setVisibility(GONE);
    }

    @Override
    public void onCollapsed() {
        activity.getTitleView().getTitleIndicator().setVisibility(View.GONE);
        activity.getContentContainer().setVisibility(VISIBLE);
    }

    /**
     * index must be a valid position in list; the matching image's category is selected on the
     * indicator without firing its listener.
     */
    @Override
    public void onScrollPositionChanged(int index, int size) {
        activity.getTitleView().getTitleIndicator().setText((index + 1) + "/" + size);
        if (list != null) {
            photoFragment.getRadioIndicator().selectItemSilently(list.get(index).getCategory());
        }
    }

    /**
     * Expands when collapsed and collapses otherwise. The empty-list toast comes after the
     * animation starts, so the photo area still changes when there are no images.
     */
    @Override
    public void onPhotoClicked() {
        if (photoViewController.isCollapsed()) {
            photoViewController.animateHeight(false);
        } else {
            photoViewController.animateHeight(true);
        }

        if (list == null || list.size() == 0) {
            PopupUtils.showShortToast("暂时没有图片");
        }
    }
}
