/*
 * Shows a swipeable, zoomable photo pager with a "current/total" counter, a category tab row and
 * tap gestures. onCreateView inflates the layout and links an InfiniteViewPager to a
 * PhotoLimitLessAdapter, the tab row and a GestureDetector. setmPicList must run after that,
 * because it writes to those views. It groups images by category (1, 2, 3, then everything else)
 * and keeps mPicList in the same order as the adapter pages, so a pager position is also an index
 * into mPicList. showBottom and hidenBottom switch the page-change listener between the tab row
 * and this fragment's counter update.
 */
package com.rentafen.android.gatherer.module.base.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.module.base.photo.adapter.PhotoLimitLessAdapter;
import com.rentafen.android.gatherer.module.base.photo.pick.BaseImage;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.autoviewpager.indicator.LinePageIndicator;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelfIndicator;
import com.rentafen.android.gatherer.view.dialog.ImageActionDialog;
import com.rentafen.android.gatherer.view.photoview.LinearLayoutIndicator;
import com.rentafen.android.gatherer.view.photoview.ZoomableDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片,左右滑动的
 */
public class PhotoViewEndLessFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener,RadioTabFlowLayoutSelfIndicator.IndicatorLevel2,
        RadioTabFlowLayoutSelfIndicator.ItemChangeListener,ZoomableDraweeView.ZoomOnClickListener{

    /**
     * Read only once, in initBaseInfoLayout, so setAutoScroll has to be called before the view is
     * created to have any effect.
     */
    private boolean autoScroll = false;
    /**
     * Receives the single-tap and double-tap callbacks from the gesture detector; while it is
     * null, taps are ignored.
     */
    private OnGestureDetectorListener guestureListener;
    /**
     * When false, changeItem does nothing, so tapping a tab does not move the pager.
     */
    private boolean haveCatetory = true;

    public final static String SHOW_NUM_TH_KEY = "showNumthKey";



    private PhotoLimitLessAdapter mViewPagerAdapter;
    private LinePageIndicator indicator;
    InfiniteViewPager mViewPager;
    private TextView indicator_tv;
    private LinearLayoutIndicator radioIndicator;
    private RelativeLayout op_group_bottom_ll;
    private View rootView;

    private Activity mActivity;
    private Context mContext;
    /**
     * After setmPicList this holds the same records in the same order as the pager pages; it is
     * null until then.
     */
    private List<HouseImageUploaded> mPicList;

    /** touch 事件监听类**/
    private GestureDetector gestureScanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setmPicList checks mActivity to decide whether the view exists and the images can be
        // grouped.
        mActivity = getActivity();
        mContext = getContext();

        rootView = inflater.inflate(R.layout.fragment_photo_view_endless, container, false);

        initBaseInfoLayout();

        return rootView;
    }

    /**
     * 初始化基本信息
     */
    private void initBaseInfoLayout() {
        mViewPager = (InfiniteViewPager) rootView.findViewById(R.id.viewpager);
        // The interval handed to the pager's auto-scroll; it only matters when autoScroll was true
        // at creation.
        mViewPager.setAutoScrollTime(100000);
        mViewPager.setAllowParentIntercept(false);
        indicator_tv = (TextView) rootView.findViewById(R.id.indicator_tv);
        radioIndicator = (LinearLayoutIndicator) rootView.findViewById(R.id.radio_indicator);
        op_group_bottom_ll = (RelativeLayout) rootView.findViewById(R.id
                .op_group_bottom_ll);
        indicator = (LinePageIndicator) rootView.findViewById(R.id.indicator);


        // The tab row starts with no entries; setmPicList fills it with labels for the categories
        // that are present.
        ArrayList<String> data = new ArrayList<>();


        radioIndicator.setmData(data);
        radioIndicator.setViewPager(mViewPager);

        radioIndicator.setItemChangeListener(this);


        if (mViewPager != null && isAutoScroll()) {
            mViewPager.startAutoScroll();
        }

        // The adapter starts empty, so the pager shows no pages until setmPicList supplies images.
        ArrayList<BaseImage> imageUrls = new ArrayList<>();

        mViewPagerAdapter = new PhotoLimitLessAdapter(mActivity);
        mViewPagerAdapter.setZoomOnClickListener(this);

        mViewPagerAdapter.setData(imageUrls);
        mViewPager.setAdapter(mViewPagerAdapter);

        // In the default mode this fragment listens to page changes so it can update the counter
        // text; showBottom hands this role to the tab row.
        mViewPager.setOnPageChangeListener(this);



        // initGusture has to come first, because the touch listener set in setGestureScanner calls
        // gestureScanner.
        initGusture();

        setGestureScanner();

    }

    public List<HouseImageUploaded> getmPicList() {
        return mPicList;
    }


    public OnGestureDetectorListener getGuestureListener() {
        return guestureListener;
    }

    /**
     * set guestures
     * @param guestureListener
     */
    public void setGuestureListener(
            OnGestureDetectorListener guestureListener) {
        this.guestureListener = guestureListener;
    }

    /**
     * 配置数据
     * @param picList
     */
    public void setmPicList(
            List<HouseImageUploaded> picList) {


        List<BaseImage> imageUrls = new ArrayList<>();


        // When the view has not been created, no grouping happens and the adapter receives an
        // empty list.
        if (null != mActivity){

            if ( picList != null && picList.size() > 0){

                mPicList = new ArrayList<>();
                List<HouseImageUploaded> tempSonningList = new ArrayList<>();
                List<HouseImageUploaded> tempHuxingList = new ArrayList<>();
                List<HouseImageUploaded> tempShiwaiList = new ArrayList<>();
                List<HouseImageUploaded> tempOtherList = new ArrayList<>();

                List<BaseImage> tmpList1 = new ArrayList<>();
                List<BaseImage> tmpList2 = new ArrayList<>();
                List<BaseImage> tmpList3 = new ArrayList<>();
                List<BaseImage> tmpList4 = new ArrayList<>();

                List<String> strings = new ArrayList<>();
                boolean flag0 = false;
                boolean flag1 = false;
                boolean flag2 = false;
                // Worked example: categories [2,1,4,1] put items 1 and 3 in group 1, item 0 in
                // group 2 and item 2 in the last group. The pager order becomes 1,3,0,2 and
                // mPicList follows it, giving two tabs: indoor and floor plan.
                for(int i =0; i<picList.size(); i++){

                    BaseImage imageUrl = new BaseImage();

                    imageUrl.setUri(picList.get(i).getThumb());

                    // Any category other than 1, 2 or 3, including 0, lands in the last group,
                    // which never gets a tab.
                    switch (picList.get(i).getCategory()){
                        case 1:
                            flag0 = true;
                            tmpList1.add(imageUrl);
                            tempSonningList.add(picList.get(i));
                            break;
                        case 2:
                            flag1 = true;
                            tmpList2.add(imageUrl);
                            tempHuxingList.add(picList.get(i));
                            break;
                        case 3:
                            flag2 = true;
                            tmpList3.add(imageUrl);
                            tempShiwaiList.add(picList.get(i));
                            break;
                        default:
                            tmpList4.add(imageUrl);
                            tempOtherList.add(picList.get(i));
                            break;
                    }

                }
                mPicList.addAll(tempSonningList);
                mPicList.addAll(tempHuxingList);
                mPicList.addAll(tempShiwaiList);
                mPicList.addAll(tempOtherList);
                imageUrls.addAll(tmpList1);
                imageUrls.addAll(tmpList2);
                imageUrls.addAll(tmpList3);
                imageUrls.addAll(tmpList4);

                // A tab label is added only when its category occurred, and labels follow the same
                // 1, 2, 3 order as the images.
                if (flag0){
                    strings.add(getString(R.string.qun_fa_xiang_qing_pic_shi_nei_tu));
                }

                if (flag1){
                    strings.add(getString(R.string.qun_fa_xiang_qing_pic_hu_xing_tu));

                }
                if (flag2){
                    strings.add(getString(R.string.qun_fa_xiang_qing_pic_shi_wai_tu));

                }

                radioIndicator.setmData(strings);
                radioIndicator.setVisibility(View.VISIBLE);

            }else{
                // Empty or null input shows one placeholder image with category 0 and hides the
                // tab row. mPicList is set to the placeholder list so it lines up with the pager.
                if (picList == null) {
                    picList = new ArrayList<>();
                }
                HouseImageUploaded imageUploaded = new HouseImageUploaded();
                imageUploaded.setCategory(0);
                imageUploaded.setSrc("http://images.example/img/default_image.jpg");
                imageUploaded.setThumb("http://images.example/img/default_image.jpg");

                picList.add(imageUploaded);
                mPicList = picList;

                BaseImage baseImage = new BaseImage();
                baseImage.setUri(picList.get(0).getThumb());
                imageUrls.add(baseImage);

                radioIndicator.setVisibility(View.GONE);

            }
        }

        mViewPagerAdapter.setData(imageUrls);
        mViewPagerAdapter.notifyDataSetChanged();

        // Each input image becomes exactly one page, so picList's size equals the page count; in
        // the empty case the single placeholder gives "1/1".
        indicator_tv.setText("1/" + picList.size());

    }


    private void refreshTab(){
    }

    /**
     * Fullscreen mode: page swipes now drive the tab row instead of the counter text. The tab that
     * matches the current page's category is selected, and the bottom bar is hidden again when
     * there are no records.
     */
    public void showBottom() {
        op_group_bottom_ll.setVisibility(View.VISIBLE);
        indicator_tv.setVisibility(View.GONE);
        mViewPager.setOnPageChangeListener(radioIndicator);

        if (mPicList != null && mPicList.size() > 0) {
            // Works because mPicList and the pager share the same order, so the current item
            // indexes the matching record.
            getRadioIndicator().selectTabSilently(mPicList.get(mViewPager.getCurrentItem()).getCategory());

        } else {
            op_group_bottom_ll.setVisibility(View.GONE);
        }
        mViewPagerAdapter.setFullScreen(true);
        mViewPagerAdapter.notifyDataSetChanged();
        indicator.setVisibility(View.VISIBLE);

    }

    /**
     * Returns to counter mode. The counter is refreshed right away, because it was not updated
     * while the tab row held the page listener.
     */
    public void hidenBottom() {
        op_group_bottom_ll.setVisibility(View.GONE);
        indicator_tv.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE);
        updateIndicatorTv();
        mViewPager.setOnPageChangeListener(this);
        mViewPagerAdapter.setFullScreen(false);
        mViewPagerAdapter.notifyDataSetChanged();
    }


    public void setGestureScanner() {
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Events are only copied to the detector; returning false leaves swiping and
                // zooming to the pager.
                gestureScanner.onTouchEvent(event);
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewPager.stopAutoScroll();
    }

    //////////////viewPagerListener
    @Override
    public void onPageScrolled(int firstVisiableItem, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int postion) {

    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
        // The counter is refreshed on every scroll-state change rather than in onPageSelected, so
        // it catches up once a swipe settles.
        updateIndicatorTv();
    }

    private void updateIndicatorTv(){
        // The current item is zero-based, hence the +1; the total comes from the pager's own page
        // counter.
        indicator_tv.setText(mViewPager.getCurrentItem()
                + 1 + "/" + InfiniteViewPager.PageCounter.getCount(mViewPager));
    }


    ////////////////viewPager listener end ////////////
    ///////////////////////////////////////gustureListener///////////////////////
    public void initGusture(){

        gestureScanner = new GestureDetector(mContext, this);

        // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
        // tap. onDoubleTapEvent is called for each event inside a double tap (down, move, up), so
        // OnClickTTwice can fire more than once per double tap.
        gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            //单击
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (guestureListener != null) {
                    guestureListener.OnClickOnce();
                }
                return false;
            }
            // 连续两次快速单击才算双击，否则onSingleTap响应双击的第一次点击
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (guestureListener != null) {
                    guestureListener.OnClickTwice();
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (guestureListener != null) {
                    guestureListener.OnClickTTwice();
                }
                return false;
            }
        });

    }

    /**
     * Callbacks for tap gestures on the pager; set through setGuestureListener.
     */
    public interface OnGestureDetectorListener {
        /** 单击即触发**/
        public void OnClickOnce();
        /** 快速两次点击触发 **/
        public void OnClickTwice();
        /** 快速两次点击的第二次触发 **/
        public void OnClickTTwice();
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // 单击响应事件
            return false;
        }

    }

    public InfiniteViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(InfiniteViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    /**
     * These gesture callbacks only satisfy OnGestureListener; each returns false, and the touch
     * listener ignores the detector's result anyway.
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }
    @Override
    public void onLongPress(MotionEvent arg0) {
    }
    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }
    /**
     * newPosition indexes mPicList, and that record's category picks the tab; the counter text is
     * rebuilt the same way as in updateIndicatorTv.
     */
    @Override
    public void ChangeIndicator2(int newPosition, int level) {

        indicator_tv.setText(mViewPager.getCurrentItem()
                + 1 + "/" + InfiniteViewPager.PageCounter.getCount(mViewPager));
        radioIndicator.selectTab(mPicList.get(newPosition).getCategory());

    }

    public LinearLayoutIndicator getRadioIndicator() {
        return radioIndicator;
    }

    public void setRadioIndicator(LinearLayoutIndicator radioIndicator) {
        this.radioIndicator = radioIndicator;
    }

    /**
     * position is matched against category values, not page indexes, and the pager smooth-scrolls
     * to the first record with that category. Example: categories [1,1,2,3] with changeItem(2) go
     * to page 2; if no record matches, nothing moves.
     */
    @Override
    public void changeItem(int position) {
        if (isHaveCatetory()){
            for (int i = 0; i<mPicList.size(); i++){
                if (mPicList.get(i).getCategory() == position){
                    mViewPager.setCurrentItem(i, true);
                    break;
                }
            }
        }
    }

    public boolean isHaveCatetory() {
        return haveCatetory;
    }

    public void setHaveCatetory(boolean haveCatetory) {
        this.haveCatetory = haveCatetory;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    public void onClickZoomView() {
        // Forwards taps on the zoomable image to the listener when one is set.
        if (photoViewOnClickListener != null){
            photoViewOnClickListener.onClickPhotoView();
        }
    }

    @Override
    public void onLongClickZoomView() {
        // Opens the action dialog for the current page's thumbnail URI, relying on mPicList and
        // the pager sharing the same order.
        new ImageActionDialog(getContext(), getmPicList().get(getmViewPager().getCurrentItem()).getThumb()).show();
    }

    private PhotoViewOnClickListener photoViewOnClickListener;

    public PhotoViewOnClickListener getPhotoViewOnClickListener() {
        return photoViewOnClickListener;
    }

    public void setPhotoViewOnClickListener(PhotoViewOnClickListener photoViewOnClickListener) {
        this.photoViewOnClickListener = photoViewOnClickListener;
    }

    public interface PhotoViewOnClickListener{
        public void onClickPhotoView();
    }
}
