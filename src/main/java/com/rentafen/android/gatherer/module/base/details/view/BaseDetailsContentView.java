/*
 * Builds the scrollable body of a house details screen by inflating the content layout into itself
 * and, when the has_photo_fragment attribute is set, wiring a photo carousel fragment from the
 * hosting activity to a scroll controller. Scroll and photo events from the controller and the
 * fragment are turned into changes on the activity's title bar and bottom view, such as switching
 * the title style or showing a "position/size" counter. The image list given to setList is shared
 * with the fragment and read again when the indicator changes. hasPhotoFragment must be settled
 * before init runs, since init decides whether the carousel exists.
 */
package com.rentafen.android.gatherer.module.base.details.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.ViewBaseDetailsContentBinding;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.module.base.details.activity.BaseDetailsActivity;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPics;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;

import java.util.List;

/**
 * 基础房源详情页展示控件
 */

public class BaseDetailsContentView extends MyScrollViewForShowPics implements PhotoViewEndLessFragment.PhotoViewOnClickListener, PhotoViewControllerListener {

    /**
     * Created only in initPhotoFragment, so it stays null when the view has no photo fragment.
     */
    private MyScrollViewForShowPicsController photoViewController;

    /**
     * 是否有图片fragment
     */
    private boolean hasPhotoFragment;
    /**
     * 持有的activity
     */
    private BaseDetailsActivity context;
    /**
     * 轮播图view
     */
    private PhotoViewEndLessFragment photoViewFragment;

    /**
     * 图片列表
     */
    private List<HouseImageUploaded> list;

    private ViewBaseDetailsContentBinding dataBinding;

    public MyScrollViewForShowPicsController getPhotoViewController() {
        return photoViewController;
    }

    /**
     * Changing this after construction does not create or remove the carousel, because init has
     * already run; it only decides whether setList forwards the list.
     */
    public void setHasPhotoFragment(boolean hasPhotoFragment) {
        this.hasPhotoFragment = hasPhotoFragment;
    }

    /**
     * Keeps the list for ChangeIndicator and the empty-list toast, and passes the same reference
     * on to the carousel when there is one.
     */
    public void setList(List<HouseImageUploaded> list) {
        this.list = list;
        if (hasPhotoFragment) {
            photoViewFragment.setmPicList(list);
        }
    }

    /**
     * Casts without a check, so the context must be a BaseDetailsActivity; this constructor
     * neither reads attributes nor inflates the layout.
     */
    public BaseDetailsContentView(Context context) {
        super(context);
        this.context = (BaseDetailsActivity) context;
    }

    public BaseDetailsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof BaseDetailsActivity) {
            this.context = (BaseDetailsActivity) context;
        }
        // Attributes are read before init because init branches on hasPhotoFragment;
        // def_base_content_view_style supplies the value when the XML leaves it out.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseDetailsContentView,
                0, R.style.def_base_content_view_style);

        final int indexCount = a.getIndexCount();
        int attr;
        for (int i = 0; i < indexCount; i++) {
            attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.BaseDetailsContentView_has_photo_fragment:
                    hasPhotoFragment = a.getBoolean(attr, false);
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        init();
    }

    private void init() {
        // Inflated with attachToRoot false and added only at the end of init, after the photo
        // container has been set up or hidden.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_base_details_content, this, false);

        if (hasPhotoFragment) {
            initPhotoFragment(R.id.photo_fragment);
        } else {
            // Without a carousel the photo area is removed from layout, so the text content starts
            // at the top.
            dataBinding.photoContainer.setVisibility(GONE);
        }
        this.addView(dataBinding.getRoot());
    }

    /**
     * Looks up an already attached PhotoViewEndLessFragment by id in the activity's fragment
     * manager, so that fragment must exist before this runs. The controller ties this scroll view,
     * the activity and the fragment together: its head callback drives the title style, and it
     * reports photo events back through this view's listener methods.
     */
    public void initPhotoFragment(int fragmentId) {
        photoViewFragment = (PhotoViewEndLessFragment) context.getSupportFragmentManager()
                .findFragmentById(fragmentId);
        photoViewFragment.setPhotoViewOnClickListener(this);

        photoViewController = new MyScrollViewForShowPicsController((MyScrollViewForShowPics) BaseDetailsContentView
                .this, context, photoViewFragment);
        photoViewController.setScrollViewListener(new MyScrollViewForShowPicsController
                .WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean inHead) {
                SwitchTitleUIStyle(inHead);
            }
        });
        photoViewController.setPhotoViewControllerListener(this);

        // Registers the controller with the MyScrollViewForShowPics base class.
        setmScrollViewController(photoViewController);

    }

    /**
     * Leaving the head (isInHead false) switches the title to its standard look, and coming back
     * switches it to normal; nothing happens when the activity has no title view.
     */
    private void SwitchTitleUIStyle(boolean isInHead) {
        if (context.getTitleView() != null) {
            if (isInHead) {
                context.getTitleView().switchToNormal();
            } else {
                context.getTitleView().switchToStandard();
            }
        }
    }

    public FrameLayout getTextFrameLayout() {
        return dataBinding.textFrame;
    }

    /**
     * Photos expanded to the bottom show a one-based counter, for example position 0 of 5 reads
     * "1/5", and hide the bottom view.
     */
    @Override
    public void photoToBottom(int position, int listSize) {
        context.getTitleView().getTitleIndicator().setVisibility(View.VISIBLE);
        context.getTitleView().getTitleIndicator().setText(position + 1 + "/" + listSize);
        context.getBottomView().setVisibility(GONE);
    }

    /**
     * Hides the counter and shows the bottom view again; photoToMiddle and photoAnimUp do exactly
     * the same.
     */
    @Override
    public void photoToTop() {
        context.getTitleView().getTitleIndicator().setVisibility(View.GONE);
        context.getBottomView().setVisibility(VISIBLE);
    }

    @Override
    public void photoToMiddle() {
        context.getTitleView().getTitleIndicator().setVisibility(View.GONE);
        context.getBottomView().setVisibility(VISIBLE);
    }

    @Override
    public void photoAnimUp() {
        context.getTitleView().getTitleIndicator().setVisibility(View.GONE);
        context.getBottomView().setVisibility(VISIBLE);
    }

    /**
     * While a photo animation loads, both the counter and the bottom view are hidden.
     */
    @Override
    public void photoAnimOnLoad() {
        context.getTitleView().getTitleIndicator().setVisibility(View.GONE);
        context.getBottomView().setVisibility(View.GONE);
    }

    /**
     * Updates the counter text and, when a list is set, the radio indicator's category for the
     * photo at position, which must be a valid index into list.
     */
    @Override
    public void ChangeIndicator(int position, int listSize) {
        context.getTitleView().getTitleIndicator().setText(position + 1 + "/" + listSize);
        if (list != null) {
            photoViewFragment.getRadioIndicator().setCategory(list.get(position).getCategory());
        }
    }

    /**
     * Calls animateHeight(false) when the controller is at its minimum height and
     * animateHeight(true) otherwise; the toast for a null or empty list is shown after this, so
     * the animation still runs.
     */
    @Override
    public void onClickPhotoView() {
        if (photoViewController.isAtMinHeight()) {
            photoViewController.animateHeight(false);
        } else {
            photoViewController.animateHeight(true);
        }
        if (list == null || list.size() == 0) {
            ToastUtil.show("暂时没有图片");
        }
    }
}
