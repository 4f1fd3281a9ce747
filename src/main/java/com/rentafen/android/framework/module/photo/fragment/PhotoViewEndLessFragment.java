/*
 * Shows a house's images in an endlessly paging pager with a page counter, tabs for a panorama
 * page, a video page and the ordinary photos, a category bar in full screen, and optional upload
 * buttons. setHouseImages needs the views built by onCreateView. It regroups the caller's images
 * by category into a private list and a parallel adapter list, then derives viewMode from the
 * panorama and video flags and pageCount from viewMode. viewMode decides which tab buttons show
 * and how updatePageIndicator turns a pager position into the "n/total" text. The tab handlers,
 * onPageScrolled and checkTabButton treat positions 0 and 1 as the special pages. enterFullScreen
 * hands page-change events to the category bar, and exitFullScreen takes them back and rebuilds
 * the tab state.
 */
package com.rentafen.android.framework.module.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.listener.OnPicVideoUpListener;
import com.rentafen.android.framework.listener.OnPicViedoPlayListener;
import com.rentafen.android.framework.module.photo.adapter.PhotoLimitLessAdapter;
import com.rentafen.android.framework.module.photo.crop.RadioTabFlowLayoutSelfIndicator;
import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.framework.view.autoviewpager.indicator.LinePageIndicator;
import com.rentafen.android.framework.view.dialog.SaveImageFromHouseDetailDialog;
import com.rentafen.android.framework.view.photoview.LinearLayoutIndicator;
import com.rentafen.android.framework.view.photoview.ZoomableDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * initViews registers this class as the pager's page-change listener, the adapter's zoom-click and
 * play listener, and the category bar's item-change listener. The plain gesture callbacks below
 * serve as the detector's base listener.
 */
public class PhotoViewEndLessFragment extends BaseFragment implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, OnPicViedoPlayListener, RadioTabFlowLayoutSelfIndicator.IndicatorLevel2, RadioTabFlowLayoutSelfIndicator.ItemChangeListener, ZoomableDraweeView.ZoomOnClickListener {
    /**
     * mContext and mActivity are captured in onCreateView. setHouseImages builds no pages while
     * mActivity is still null.
     */
    private Context mContext;
    private Activity mActivity;
    private View rootView;

    // basic view components
    InfiniteViewPager viewPager;
    /**
     * The "n/total" counter. setHouseImages, updatePageIndicator and onPositionChanged write its
     * text, and its visibility follows viewMode and the current position.
     */
    private TextView indicatorText;
    /**
     * Category bar. setHouseImages fills its labels, enterFullScreen makes it the pager's
     * page-change listener, and its selections arrive in onItemChanged.
     */
    private LinearLayoutIndicator radioIndicator;
    /**
     * Shown only by enterFullScreen, and hidden even there when houseImages is null or empty.
     */
    private RelativeLayout bottomLayout;
    private LinePageIndicator pageIndicator;
    /**
     * The first tab targets the panorama page, the second the video page and the third the first
     * ordinary photo. updateViewMode decides which of them are visible.
     */
    RadioGroup typeGroup;
    RadioButton firstTabButton;
    RadioButton secondTabButton;
    RadioButton thirdTabButton;

    /**
     * Holds BaseImage pages in the same order as houseImages, so a pager position indexes both
     * lists; the placeholder page is the one exception.
     */
    private PhotoLimitLessAdapter adapter;

    //upload view layouts
    private LinearLayout upLayout;
    private Button uploadPicButton;
    private Button uploadVideoButton;
    //gap between 2 buttons
    private View uploadGap;

    /**
     * May be null; both upload click handlers check it before calling.
     */
    private OnPicVideoUpListener upListener;


    //property parameters
    private boolean autoScrollEnabled = false;
    /**
     * Gates onItemChanged. The autoScrollEnabled flag above is read only once, in initViews.
     */
    private boolean jumpEnabled = true;

    /**
     * A category-sorted copy built by setHouseImages. It is null until that first call, and empty
     * when no images were given or mActivity was null.
     */
    private List<HouseImage> houseImages;

    //gesture support
    private GestureDetector gestureDetector;
    private OnGestureDetectorListener gestureListener;


    //callback for photo click
    private PhotoViewOnClickListener clickListener;

    // default values
    private int displayMode = 0;
    private boolean pendingFlag = false;
    //different page count with picture and videos
    int viewMode = 0;
    /**
     * Total shown after the slash. updateViewMode sets it from viewMode, which
     * countPanoramaAndVideo computes: the image count minus the special pages at the front. Six
     * images with one panorama give pageCount 5.
     */
    int pageCount = 0;

    /**
     * Everything else touches the views found in initViews, so every other method that uses views
     * needs this to have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = getContext();
        rootView = inflater.inflate(R.layout.fragment_photo_view_endless, container, false);

        initViews();

        return rootView;
    }

    /**
     * Finds the views and attaches an empty adapter and all listeners. The pager must be found
     * before radioIndicator.setViewPager, and the adapter must be created before setData.
     */
    private void initViews() {

        upLayout = (LinearLayout) rootView.findViewById(R.id.up_lay);
        uploadPicButton = (Button) rootView.findViewById(R.id.uppic_btn);
        uploadVideoButton = (Button) rootView.findViewById(R.id.upvideo_btn);
        uploadGap = rootView.findViewById(R.id.up_view_gap);

        // ViewPager and its indicator.
        viewPager = (InfiniteViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAutoScrollTime(100 * 1000L);
        viewPager.setAllowParentIntercept(false);

        indicatorText = (TextView) rootView.findViewById(R.id.indicator_tv);
        // bottom radio indicator.
        radioIndicator = (LinearLayoutIndicator) rootView.findViewById(R.id.radio_indicator);

        // bottom layout.
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.op_group_bottom_ll);

        pageIndicator = (LinePageIndicator) rootView.findViewById(R.id.indicator);

        typeGroup = (RadioGroup) rootView.findViewById(R.id.typelay);
        firstTabButton = (RadioButton) rootView.findViewById(R.id.qj);
        secondTabButton = (RadioButton) rootView.findViewById(R.id.sp);
        thirdTabButton = (RadioButton) rootView.findViewById(R.id.tp);


        // Starts the category bar with no labels; setHouseImages replaces them once images arrive.
        List<String> temp = new ArrayList<>();
        radioIndicator.setmData(temp);
        radioIndicator.setViewPager(viewPager);
        radioIndicator.setItemChangeListener(this);

        // start auto scroll.
        if (viewPager != null && isAutoScrollEnabled()) {
            viewPager.startAutoScroll();
        }

        // Gives the pager a valid, empty adapter before any images are set.
        List<BaseImage> photoInfoList = new ArrayList<>();
        adapter = new PhotoLimitLessAdapter(mActivity);
        adapter.setZoomOnClickListener(this);
        adapter.setOnPicVideoPlayListener(this);
        adapter.setData(photoInfoList);
        viewPager.setAdapter(adapter);
        // This fragment receives page changes until enterFullScreen passes them to radioIndicator.
        viewPager.setOnPageChangeListener(this);

        // Without an upload listener, neither button does more than the WmdaAgent.onViewClick
        // call.
        uploadPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (upListener != null) {
                    upListener.onPicVideoUploadStart();
                }
            }
        });

        // The video button reports through onPicVideoUploadEnd, while the picture button uses
        // onPicVideoUploadStart.
        uploadVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (upListener != null) {

                    upListener.onPicVideoUploadEnd();
                }
            }
        });

        //click event on wubatab
        firstTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Position 0 is where the panorama page sits in modes 1 and 3, the only modes that
                // show this tab.
                viewPager.setCurrentItem(0, false);
                updatePageIndicator();
            }
        });

        secondTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The video page sits at 0 when it is the only special page (mode 2) and at 1
                // after the panorama (mode 3). In other modes the tab is hidden and a click only
                // refreshes the counter.
                if (viewMode == 2) {
                    viewPager.setCurrentItem(0, false);
                } else if (viewMode == 3) {
                    viewPager.setCurrentItem(1, false);
                }
                updatePageIndicator();
            }
        });


        thirdTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Jumps past the special pages to the first photo: position 0 in mode 0, 1 in
                // modes 1 and 2, 2 in mode 3, and 0 for any larger mode value.
                if (viewMode == 0) {
                    viewPager.setCurrentItem(0, false);
                } else if (viewMode < 3) {
                    viewPager.setCurrentItem(1, false);
                } else if (viewMode == 3) {
                    viewPager.setCurrentItem(2, false);
                } else {
                    viewPager.setCurrentItem(0, false);
                }
                updatePageIndicator();
            }
        });

        initGestureDetector();
        initTouchListener();
    }

    public List<HouseImage> getHouseImages() {
        return houseImages;
    }

    /**
     * Requires onCreateView to have run, because adapter, indicatorText and radioIndicator are
     * dereferenced. With mActivity set, null or empty input produces one placeholder page in the
     * adapter and an empty houseImages. Otherwise images are grouped as indoor, layout, outdoor,
     * then everything else, keeping their relative order within each group.
     */
    public void setHouseImages(List<HouseImage> houseImages) {
        List<BaseImage> photoInfoList = new ArrayList<>();
        // A fresh list replaces the old one on every call, so no earlier images linger. The
        // caller's list is only read.
        this.houseImages = new ArrayList<>();


        // While mActivity is null both lists stay empty, so the adapter is cleared and the counter
        // reads "1/0".
        if (null != mActivity) {

            if (null != houseImages && houseImages.size() > 0) {

                List<String> strings = new ArrayList<>();
                //传进来的顺序是没有规则的，需要根据类型排列

                List<BaseImage> indoors = new ArrayList<>();
                List<BaseImage> layouts = new ArrayList<>();
                List<BaseImage> outdoors = new ArrayList<>();
                List<BaseImage> others = new ArrayList<>();

                List<HouseImage> indoorsPhoto = new ArrayList<>();
                List<HouseImage> layoutsPhoto = new ArrayList<>();
                List<HouseImage> outdoorsPhoto = new ArrayList<>();
                List<HouseImage> othersPhoto = new ArrayList<>();
                boolean containIndroor = false;
                boolean containLayout = false;
                boolean containOutDoor = false;


                for (int i = 0; i < houseImages.size(); i++) {

                    BaseImage baseImage = new BaseImage();
                    baseImage.setUri(houseImages.get(i).getThumb());
                    // Null or empty flag and URL strings become empty strings on the BaseImage;
                    // the thumb is copied unchecked.
                    baseImage.setHasVideo(!TextUtils.isEmpty(houseImages.get(i).getHasVideo()) ? houseImages.get(i).getHasVideo() : "");
                    baseImage.setVideoUrl(!TextUtils.isEmpty(houseImages.get(i).getVideoUrl()) ? houseImages.get(i).getVideoUrl() : "");
                    baseImage.setHasPanorama(!TextUtils.isEmpty(houseImages.get(i).getHasPanorama()) ? houseImages.get(i).getHasPanorama() : "");
                    baseImage.setPanoramaUrl(!TextUtils.isEmpty(houseImages.get(i).getPanoramaUrl()) ? houseImages.get(i).getPanoramaUrl() : "");

                    // 1: indoor, 2: layout, 3: outdoor
                    switch (houseImages.get(i).getCategory()) {
                        // Category values other than 1 to 3 go to the last group, which has no
                        // label on the bar.
                        case 1:
                            indoors.add(baseImage);
                            indoorsPhoto.add(houseImages.get(i));
                            containIndroor = true;
                            break;
                        case 2:
                            layouts.add(baseImage);
                            layoutsPhoto.add(houseImages.get(i));
                            containLayout = true;
                            break;
                        case 3:
                            outdoors.add(baseImage);
                            outdoorsPhoto.add(houseImages.get(i));
                            containOutDoor = true;
                            break;
                        default:
                            others.add(baseImage);
                            othersPhoto.add(houseImages.get(i));
                    }

                }
                // Both lists are appended in the same group order, so position i in the adapter
                // and in houseImages always names the same image.
                this.houseImages.addAll(indoorsPhoto);
                this.houseImages.addAll(layoutsPhoto);
                this.houseImages.addAll(outdoorsPhoto);
                this.houseImages.addAll(othersPhoto);


                photoInfoList.addAll(indoors);
                photoInfoList.addAll(layouts);
                photoInfoList.addAll(outdoors);
                photoInfoList.addAll(others);

                // Labels are added only for groups that have images, in group order, so the bar
                // holds zero to three entries.
                if (containIndroor) {
                    strings.add(getString(R.string.qun_fa_xiang_qing_pic_shi_nei_tu));
                }

                if (containLayout) {
                    strings.add(getString(R.string.qun_fa_xiang_qing_pic_hu_xing_tu));
                }
                if (containOutDoor) {
                    strings.add(getString(R.string.qun_fa_xiang_qing_pic_shi_wai_tu));
                }
                radioIndicator.setmData(strings);
                radioIndicator.setVisibility(View.VISIBLE);

            } else { // 若不存在houseImages，创建一张默认图
                // The placeholder page exists only in the adapter, not in the field or the caller's
                // list. The category bar is hidden because there is nothing to switch between.
                BaseImage defaultImage = new BaseImage();
                defaultImage.setUri("https://images.example/img/default_image.jpg");
                photoInfoList.add(defaultImage);
                radioIndicator.setVisibility(View.GONE);
            }
        }

        // adapter
        adapter.setData(photoInfoList);
        // Redraws the pager with the new list; the current item is not reset here.
        adapter.notifyDataSetChanged();
        // Must run after this.houseImages is rebuilt, because countPanoramaAndVideo reads the
        // field. updateViewMode must set pageCount before the counter text is written.
        viewMode = countPanoramaAndVideo();
        updateViewMode();
        // Always writes "1/" plus pageCount, whatever the current position; five plain images give
        // "1/5".
        indicatorText.setText("1" + "/" + pageCount);
    }

    /**
     * Sets tab and counter visibility and pageCount from viewMode, and is called from
     * setHouseImages and exitFullScreen. The third tab appears only when at least one ordinary
     * photo follows the special pages.
     */
    void updateViewMode() {
        // 0 is normal image mode.
        // 1 is panorama mode.
        // 2 is video mode.
        // 3 is panorama and video mode.
        switch (viewMode) {
            case 0:
                indicatorText.setVisibility(View.VISIBLE);
                typeGroup.setVisibility(View.GONE);
                pageCount = houseImages.size();

                break;

            case 1:
                indicatorText.setVisibility(View.GONE);
                typeGroup.setVisibility(View.VISIBLE);
                firstTabButton.setVisibility(View.VISIBLE);
                secondTabButton.setVisibility(View.GONE);
                if (houseImages.size() > 1) {
                    thirdTabButton.setVisibility(View.VISIBLE);
                } else {
                    thirdTabButton.setVisibility(View.GONE);
                }
                // One panorama page precedes the photos and is left out of the total, so 4 images
                // give pageCount 3. checkTabButton then checks the tab for the current position.
                pageCount = houseImages.size() - 1;
                checkTabButton(1);
                break;

            case 2:
                indicatorText.setVisibility(View.GONE);
                typeGroup.setVisibility(View.VISIBLE);
                firstTabButton.setVisibility(View.GONE);
                secondTabButton.setVisibility(View.VISIBLE);
                if (houseImages.size() > 1) {
                    thirdTabButton.setVisibility(View.VISIBLE);
                } else {
                    thirdTabButton.setVisibility(View.GONE);
                }
                pageCount = houseImages.size() - 1;
                checkTabButton(2);
                break;


            case 3:
                indicatorText.setVisibility(View.GONE);
                typeGroup.setVisibility(View.VISIBLE);
                firstTabButton.setVisibility(View.VISIBLE);
                secondTabButton.setVisibility(View.VISIBLE);
                // Two special pages lead, so the photo tab needs more than two images and the
                // total drops by two; 5 images give 3.
                if (houseImages.size() > 2) {
                    thirdTabButton.setVisibility(View.VISIBLE);
                } else {
                    thirdTabButton.setVisibility(View.GONE);
                }
                pageCount = houseImages.size() - 2;
                checkTabButton(3);
                break;

            default:
                indicatorText.setVisibility(View.VISIBLE);
                typeGroup.setVisibility(View.GONE);
                pageCount = houseImages.size();
                break;
        }
    }

    /**
     * Checks the tab that matches the current pager position. In mode 3, position 1 checks the
     * second tab; in mode 1, positions 1 or 2 check the third tab. Positions above 2 are past
     * every special page and change nothing here.
     */
    private void checkTabButton(int mode) {
        int currentindex = viewPager.getCurrentItem();
        if (currentindex > 2) {
            return;
        }

        switch (mode) {
            case 1:
                if (currentindex == 0) {
                    firstTabButton.setChecked(true);
                } else {
                    thirdTabButton.setChecked(true);
                }
                break;
            case 2:
                if (currentindex == 0) {
                    secondTabButton.setChecked(true);
                } else {
                    thirdTabButton.setChecked(true);
                }
                break;
            case 3:
                if (currentindex == 0) {
                    firstTabButton.setChecked(true);
                } else if (currentindex == 1) {
                    secondTabButton.setChecked(true);
                } else {
                    thirdTabButton.setChecked(true);
                }
                break;

        }
    }

    /**
     * Shows the bottom bar, page indicator and upload row, and hides the tabs and counter. Page
     * changes then go to radioIndicator, so onPageScrolled and updatePageIndicator stop running
     * until exitFullScreen.
     */
    public void enterFullScreen() {
        bottomLayout.setVisibility(View.VISIBLE);
        indicatorText.setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(radioIndicator);
        if (null != houseImages && houseImages.size() > 0) {
            // Uses the current pager position as an index into houseImages to pick the category on
            // the bar.
            getRadioIndicator().selectItemSilently(houseImages.get(viewPager.getCurrentItem()).getCategory());
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // Flags full screen on the adapter and redraws so existing pages pick up the change.
        adapter.setFullScreen(true);
        adapter.notifyDataSetChanged();

        pageIndicator.setVisibility(View.VISIBLE);
        upLayout.setVisibility(View.VISIBLE);
        typeGroup.setVisibility(View.GONE);
    }

    /**
     * Reverses enterFullScreen and takes page-change events back. updateViewMode and
     * updatePageIndicator then restore tab visibility, checked state and counter text, which
     * enterFullScreen had overridden.
     */
    public void exitFullScreen() {
        bottomLayout.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(this);

        adapter.setFullScreen(false);
        adapter.notifyDataSetChanged();
        upLayout.setVisibility(View.GONE);
        updateViewMode();
        updatePageIndicator();
    }

    /**
     * Adds 1 for each image whose panorama flag is exactly "1" and 2 for each video flag "1", so
     * one panorama plus one video gives 3. Null or empty houseImages gives 0. A sum above 3 takes
     * the default branches elsewhere, which behave like mode 0.
     */
    private int countPanoramaAndVideo() {
        int mode = 0;
        if (houseImages != null && houseImages.size() > 0) {
            for (int i = 0; i < houseImages.size(); i++) {
                if (houseImages.get(i).getHasPanorama() != null && TextUtils.equals("1", houseImages.get(i).getHasPanorama())) {
                    mode += 1;
                }
                if (houseImages.get(i).getHasVideo() != null && TextUtils.equals("1", houseImages.get(i).getHasVideo())) {
                    mode += 2;
                }
            }
        }
        return mode;
    }

    public void initTouchListener() {
        // Returning false leaves every touch unconsumed, so the pager still handles its own
        // swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // let children consume the event
                return false;
            }
        });
    }

    /*
     Set the visibility of Upload-Buttons.
    */
    public void setUploadFlags(boolean hasPicture, boolean hasVideo) {

        // Maps the flags to a display mode: neither 0, picture only 1, video only 2, both 3. For
        // example, (true, false) gives 1, which shows only the picture button.
        if (!hasPicture && !hasVideo) {
            displayMode = 0;
        }
        if (hasPicture && !hasVideo) {
            displayMode = 1;
        } else if (!hasPicture && hasVideo) {
            displayMode = 2;
        } else if (hasPicture && hasVideo) {
            displayMode = 3;
        }
        applyUploadMode(displayMode);
    }


    /*
     Switch applying different upload mode.

    */
    public void applyUploadMode(int currentDisplayMode) {
        // Stores the mode, then sets button visibility. The gap is shown only when both buttons
        // are. Mode 0 hides both buttons but leaves the gap as it was, and any unknown mode
        // changes nothing but the stored value.
        displayMode = currentDisplayMode;
        switch (displayMode) {
            case 0: {

                setUploadPicVisible(false);
                setUploadVideoVisible(false);

            }
            break;
            case 1: {

                setUploadPicVisible(true);
                setUploadVideoVisible(false);

                uploadGap.setVisibility(View.GONE);

            }
            break;
            case 2: {

                setUploadPicVisible(false);
                setUploadVideoVisible(true);

                uploadGap.setVisibility(View.GONE);

            }
            break;
            case 3: {

                setUploadPicVisible(true);
                setUploadVideoVisible(true);

                uploadGap.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }
    }

    public void setUploadPicVisible(boolean isPictureUploadEnable) {
        if (isPictureUploadEnable) {
            uploadPicButton.setVisibility(View.VISIBLE);
        } else {
            uploadPicButton.setVisibility(View.GONE);
        }
    }


    public void setUploadVideoVisible(boolean isVideoUploadEnable) {
        if (isVideoUploadEnable) {
            uploadVideoButton.setVisibility(View.VISIBLE);
        } else {
            uploadVideoButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops auto scroll as the view is torn down, whether or not initViews started it.
        viewPager.stopAutoScroll();
    }


    //此处是处理功能涉及到的三个circle items，来根据位置切换选中状态。
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame with the leftmost visible position, keeping the checked tab
        // and counter visibility in step during a swipe. The counter is hidden on special pages.
        // Modes 0 and above 3 do nothing here.
        switch (viewMode) {
            case 1:
                if (position == 0) {
                    firstTabButton.setChecked(true);
                    thirdTabButton.setChecked(false);
                    indicatorText.setVisibility(View.GONE);

                } else {
                    firstTabButton.setChecked(false);
                    thirdTabButton.setChecked(true);
                    indicatorText.setVisibility(View.VISIBLE);

                }
                break;

            case 2:

                if (position == 0) {
                    indicatorText.setVisibility(View.GONE);
                    secondTabButton.setChecked(true);
                    thirdTabButton.setChecked(false);
                } else {
                    secondTabButton.setChecked(false);
                    thirdTabButton.setChecked(true);
                    indicatorText.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                if (position == 0) {
                    firstTabButton.setChecked(true);
                    secondTabButton.setChecked(false);
                    thirdTabButton.setChecked(false);
                    indicatorText.setVisibility(View.GONE);

                } else if (position == 1) {
                    firstTabButton.setChecked(false);
                    secondTabButton.setChecked(true);
                    thirdTabButton.setChecked(false);
                    indicatorText.setVisibility(View.GONE);

                } else {
                    firstTabButton.setChecked(false);
                    secondTabButton.setChecked(false);
                    thirdTabButton.setChecked(true);
                    indicatorText.setVisibility(View.VISIBLE);

                }
                break;


        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // The counter text is refreshed only when the scroll state changes, not on every frame.
        updatePageIndicator();
    }

    /**
     * Converts the pager position into a 1-based photo number that skips the special pages. In
     * modes 1 and 2, position 1 is photo 1, so the index is the position. In mode 3, position 2 is
     * photo 1, so it is the position minus 1. Otherwise it is the position plus 1. On special
     * pages the text is still written but hidden.
     */
    private void updatePageIndicator() {
        int index = 0;
        switch (viewMode) {
            case 1:
                index = viewPager.getCurrentItem();
                if (viewPager.getCurrentItem() == 0) {
                    indicatorText.setVisibility(View.GONE);
                } else {
                    indicatorText.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                index = viewPager.getCurrentItem();
                if (viewPager.getCurrentItem() == 0) {
                    indicatorText.setVisibility(View.GONE);
                } else {
                    indicatorText.setVisibility(View.VISIBLE);
                }

                break;

            case 3:
                index = viewPager.getCurrentItem() - 1;
                if (viewPager.getCurrentItem() < 2) {
                    indicatorText.setVisibility(View.GONE);
                } else {
                    indicatorText.setVisibility(View.VISIBLE);
                }

                break;

            default:
                index = viewPager.getCurrentItem() + 1;

                indicatorText.setVisibility(View.VISIBLE);
        }
        indicatorText.setText(index + "/" + pageCount);
    }

    /**
     * Base callbacks for the gesture detector. Each returns false or does nothing, so no event is
     * claimed.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }


    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }


    /*
    handle tap and double taps

     */
    public void initGestureDetector() {
        // Uses this fragment as the base listener and adds a double-tap listener. That listener
        // forwards each of its three callbacks to gestureListener when one is set, and returns
        // false so the events stay unconsumed.
        gestureDetector = new GestureDetector(mContext, this);
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (gestureListener != null) {
                    gestureListener.onTapConfirmed();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTapped();
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTapMotion();
                }
                return false;
            }
        });

    }

    public InfiniteViewPager getViewPager() {
        return viewPager;
    }


    /**
     * Callback from the IndicatorLevel2 interface. The counter here counts all real pages of the
     * pager with no special-page offset: the fourth of eight reads "4/8". position is used
     * directly as an index into houseImages.
     */
    @Override
    public void onPositionChanged(int position, int level) {
        indicatorText.setText((viewPager.getCurrentItem() + 1) + "/" + InfiniteViewPager.FakePositionHelper.getPagerRealCount(viewPager));

        radioIndicator.selectItem(houseImages.get(position).getCategory());
    }


    public LinearLayoutIndicator getRadioIndicator() {
        return radioIndicator;
    }

    /**
     * When jumping is enabled, smooth-scrolls to the first image with the chosen category. Because
     * setHouseImages groups images by category, that is the start of its group. A category with no
     * images leaves the pager in place.
     */
    @Override
    public void onItemChanged(int categoryId) {
        //点击下来底下的三个button
        if (isJumpEnabled()) {
            for (int i = 0; i < houseImages.size(); i++) {
                if (houseImages.get(i).getCategory() == categoryId) {
                    viewPager.setCurrentItem(i, true);
                    break;
                }
            }
        }
    }


    /*
    Setters and Getters
     */
    public boolean isJumpEnabled() {
        return jumpEnabled;
    }


    public boolean isAutoScrollEnabled() {
        return autoScrollEnabled;
    }


    @Override
    public void onSingleTap() {
        if (clickListener != null) {
            clickListener.onPhotoClicked();
        }
    }

    @Override
    public void onLongClickZoomView() {
        // Saves the current image's thumbnail. The placeholder page has no entry in houseImages.
        if (getViewPager().getCurrentItem() >= getHouseImages().size()) {
            // With only the placeholder page, houseImages is empty, so position 0 is not below
            // size 0 and no dialog opens.
            return;
        }
        // The dialog receives the thumb URL of the image at the current position.
        SaveImageFromHouseDetailDialog saveImageFromHouseDetailDialog = new SaveImageFromHouseDetailDialog(getContext(), getHouseImages().get(getViewPager().getCurrentItem()).getThumb());
        saveImageFromHouseDetailDialog.show();
    }


    /**
     * Receives the three double-tap detector callbacks forwarded by initGestureDetector.
     */
    public interface OnGestureDetectorListener {
        void onTapConfirmed();

        void onDoubleTapped();

        void onDoubleTapMotion();
    }

    /**
     * Notified by onSingleTap. While no listener is set through setClickListener, taps are
     * ignored.
     */
    public interface PhotoViewOnClickListener {
        void onPhotoClicked();
    }

    public void setClickListener(PhotoViewOnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onPicVideoPlay(BaseImage info) {
        // Wraps the tapped item in a one-element list, so the opened screen's CURRENT_POSITION is
        // always 0.
        ArrayList<BaseImage> photos = new ArrayList<>();
        photos.add(info);
        ARouter.getInstance().build("/video/display").withParcelableArrayList("PHOTO_LIST", photos).withInt("CURRENT_POSITION", 0).navigation();
    }

    /**
     * Sets the target for both upload buttons; null leaves them doing only the
     * WmdaAgent.onViewClick call.
     */
    public void setUpListener(OnPicVideoUpListener listener) {
        this.upListener = listener;
    }

}
