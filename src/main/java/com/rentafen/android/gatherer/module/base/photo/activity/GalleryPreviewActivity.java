/*
 * Full-screen pager preview of local images that lets the user tick or untick each one, with an
 * optional cap on how many may be ticked. The images arrive through a static list rather than the
 * intent. initData builds selectedList from the images already flagged selected, and the pager,
 * the title check box and the count text all read that shared list. Ticking changes the image's
 * own flag and selectedList together. Leaving by the title back button or the back key returns the
 * selection with RESULT_SELECTED_CHANGED, while the complete text returns it with RESULT_OK under
 * a different key.
 */
package com.rentafen.android.gatherer.module.base.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.base.photo.pick.LocalImage;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPreviewActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Result code for leaving by back, so the caller can tell it apart from RESULT_OK, which is
     * sent on complete.
     */
    public static final int RESULT_SELECTED_CHANGED = 819;
    public static final String MAX_PICK = "maxPick";
    public static final String PREVIEW_POSITION = "previewPosition";
    public static final String RESULT_SELECTED_LIST = "resultSelectedList";
    public static final String RESULT_KEY_IMAGES = "images";

    private ViewPager viewPager;
    private TextView numText, completeText;
    private ImageView titleBack;
    private CheckBox titleCheck;
    private int position;
    private int maxPick;
    private int imageSize;
    private ArrayList<LocalImage> selectedList;
    /**
     * Stays true unless the intent extra "Is_the_pic_num_limited" turns it off; without a limit no
     * cap is enforced and the count text shows only the number picked.
     */
    private boolean numLimited = true;

    /**
     * Must be set through setHugeData before this activity starts, because initData iterates it.
     * onDestroy clears it when the screen finishes, so every launch needs a fresh call.
     */
    private static List<LocalImage> imageList;

    /**
     * Keeps the caller's list itself, so the selection flags toggled here land on the same
     * LocalImage objects the caller holds.
     */
    public static void setHugeData(List<LocalImage> images) {
        imageList = images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen restored after its process was killed has no list left; the picker starts a new one.
        if (imageList == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_gallery_preview);

        showTitleBar(false);

        // The order matters: initData fills position and selectedList for initViews, and
        // initViewStatus reads the pager after initViews has moved it to position.
        initData();
        initViews();
        initViewStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the list does not outlive this screen. A screen recreated
        // after a configuration change still needs it.
        if (isFinishing()) {
            imageList = null;
        }
    }

    private void initData() {
        imageSize = getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);

        Intent intent = getIntent();
        position = intent.getIntExtra(PREVIEW_POSITION, 0);
        // Defaults to 0, so with the limit on and no extra, the first tick already meets 0 >= 0
        // and shows the cap toast.
        maxPick = intent.getIntExtra(MAX_PICK, 0);
        numLimited = intent.getBooleanExtra("Is_the_pic_num_limited", true);

        selectedList = new ArrayList<>();
        // The starting selection comes from the flags, not from the intent, and keeps the order of
        // imageList.
        for (LocalImage image : imageList) {
            if (image.isSelected()) {
                selectedList.add(image);
            }
        }

    }

    private void initViews() {
        titleBack = (ImageView) findViewById(R.id.titleBack);
        titleCheck = (CheckBox) findViewById(R.id.titleCheck);
        numText = (TextView) findViewById(R.id.numText);
        completeText = (TextView) findViewById(R.id.completeText);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        titleBack.setOnClickListener(this);
        completeText.setOnClickListener(this);
        titleCheck.setOnClickListener(this);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // The jump happens before the listener is added, so it fires no onPageSelected;
        // initViewStatus sets the initial check state instead.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the callback argument; both name the
                // page just selected.
                int currPosition = viewPager.getCurrentItem();
                LocalImage image = imageList.get(currPosition);
                // The check box's selected state mirrors the flag of the image now on screen.
                titleCheck.setSelected(image.isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViewStatus() {
        int currPosition = viewPager.getCurrentItem();
        LocalImage image = imageList.get(currPosition);
        titleCheck.setSelected(image.isSelected());
        setNumText();
    }


    private void setNumText() {
        if (isNumLimited()) {
            // For example, 3 picked with a maxPick of 9 shows "3/9".
            numText.setText(String.format("%d/%d", selectedList.size(), maxPick));
        }else {
            numText.setText(String.format("%d", selectedList.size()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:    // setResult
                setResult();
                finish();
                break;
            case R.id.titleCheck:
                int currPosition = viewPager.getCurrentItem();
                LocalImage image = imageList.get(currPosition);
                boolean selected = image.isSelected();
                if (selected) {
                    image.setSelected(false);
                    titleCheck.setSelected(false);
                    selectedList.remove(image);
                    setNumText();
                } else {
                    // With the limit on, 9 picked and a maxPick of 9 gives 9 >= 9, so only the
                    // toast appears and nothing changes.
                    if (selectedList.size() >= maxPick && isNumLimited()) {
                        ToastUtil.show(getString(R.string.image_upload_preview_max_piece, maxPick));
                    } else {
                        image.setSelected(true);
                        titleCheck.setSelected(true);
                        // Guards against adding the same image twice.
                        if (!selectedList.contains(image)) {
                            selectedList.add(image);
                        }
                        setNumText();
                    }
                }
                break;
            case R.id.completeText:
                Intent intent = new Intent();
                // Complete uses RESULT_KEY_IMAGES and RESULT_OK, while both back paths use
                // RESULT_SELECTED_LIST.
                intent.putParcelableArrayListExtra(RESULT_KEY_IMAGES, selectedList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is handled on key up with the same result as the title back button, and
            // returning true consumes it.
            case android.view.KeyEvent.KEYCODE_BACK:
                setResult();
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Shared by both back paths, so the caller always receives the current selection, even when
     * nothing changed.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RESULT_SELECTED_LIST, selectedList);
        setResult(RESULT_SELECTED_CHANGED, intent);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.gallery_preview_pager_item, container, false);
            LocalImage image = imageList.get(position);
            String uri = image.getData();
            String uriLocal = "file://" + uri;
            SimpleDraweeView draweeView = (SimpleDraweeView) view
                    .findViewById(R.id.draweeView);
            // GIFs get a controller with autoplay so they animate, and other images go through
            // FrescoUtil as a square of imageSize pixels.
            if(StringUtil.isGif(uri)){
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uriLocal).setAutoPlayAnimations(true);
                draweeView.setController(controllerBuilder.build());
            }else {
                FrescoUtil.showImage(
                        draweeView,
                        Uri.parse(uriLocal),
                        imageSize,
                        imageSize);
            }

            // The view must be both added and returned, because isViewFromObject matches pages by
            // identity with this object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    public boolean isNumLimited() {
        return numLimited;
    }
}
