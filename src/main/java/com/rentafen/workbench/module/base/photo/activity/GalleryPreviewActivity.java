/*
 * Full-screen pager that previews local images and lets the user toggle which of them are picked,
 * up to a limit. The launcher hands over the image list through setPreviewImages before starting
 * the page, and picking options come in as intent extras. initData copies the already-flagged
 * images into selectedImages, and the check box then flips a LocalImage's selected flag and its
 * place in that list together. Because the flags are set on the caller's own objects, changes stay
 * visible to whoever holds the list. The page returns the picked list with RESULT_OK from the
 * complete button, or with result code 819 from either back path.
 */
package com.rentafen.workbench.module.base.photo.activity;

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

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.ImageFormatUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.pick.LocalImage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册预览页面
 *
 */
public class GalleryPreviewActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Holds the caller's list itself, not a copy, and the pager indexes into it directly.
     */
    private static List<LocalImage> previewImages;

    /**
     * Pixel size used as both the width and height target when non-GIF images are decoded for
     * display.
     */
    private int previewImageSize;

    private int position;
    /**
     * Defaults to 0 when the extra is missing. With the limit on, selectedImages.size() >= 0 is
     * always true, so no new image could be picked.
     */
    private int maxPickCount;
    /**
     * Kept in step with the isSelected flags. It starts in list order, and later picks are
     * appended in the order they are tapped.
     */
    private ArrayList<LocalImage> selectedImages;

    private ViewPager viewPager;
    private ImageView backButton;
    private TextView numberText;
    private TextView completeText;
    private CheckBox selectCheckBox;

    //是否限制选择图片数量
    private boolean pickNumLimited = true;

    /**
     * Must be called before the activity starts; otherwise onCreate finishes at once.
     */
    public static void setPreviewImages(List<LocalImage> previewImages) {
        GalleryPreviewActivity.previewImages = previewImages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page restored after its process was killed has no list left; the picker starts a new one.
        if (previewImages == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_gallery_preview);
        showTitleBar(false);

        initData();
        initViews();
        refreshCurrentSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not hold the list after the page is gone. Each launch
        // must set it again. A page recreated after a configuration change still needs it.
        if (isFinishing()) {
            previewImages = null;
        }
    }

    private void initData() {
        previewImageSize = getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);

        Intent intent = getIntent();
        // Index of the page to open on, matching an index in previewImages. It defaults to the
        // first image.
        position = intent.getIntExtra("previewPosition", 0);
        maxPickCount = intent.getIntExtra("maxPick", 0);
        pickNumLimited = intent.getBooleanExtra("Is_the_pic_num_limited", true);

        selectedImages = new ArrayList<>();
        // Only images already flagged when the page opens start out as picked.
        if (previewImages != null) {
            for (LocalImage image : previewImages) {
                if (image.isSelected()) {
                    selectedImages.add(image);
                }
            }
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.titleBack);
        selectCheckBox = (CheckBox) findViewById(R.id.titleCheck);
        numberText = (TextView) findViewById(R.id.numText);
        completeText = (TextView) findViewById(R.id.completeText);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        backButton.setOnClickListener(this);
        completeText.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
        // The adapter is set before setCurrentItem so the requested index falls inside a populated
        // pager.
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                int currentPosition = viewPager.getCurrentItem();
                // Reads the pager's current item rather than the callback argument. Both name the
                // newly selected page, and this keeps the check box matching that image's flag.
                LocalImage image = previewImages.get(currentPosition);
                selectCheckBox.setSelected(image.isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Run once after the views exist, so the check box and counter show the starting state before
     * any swipe or tap.
     */
    private void refreshCurrentSelection() {
        int currentPosition = viewPager.getCurrentItem();
        LocalImage image = previewImages.get(currentPosition);
        selectCheckBox.setSelected(image.isSelected());
        updateCountText();
    }

    /**
     * With the limit on, 2 picked of a maximum 9 shows "2/9". Without the limit the same state
     * shows "2".
     */
    private void updateCountText() {
        if (isPicNumLimited()) {
            numberText.setText(String.format("%d/%d", selectedImages.size(), maxPickCount));
        } else {
            numberText.setText(String.format("%d", selectedImages.size()));
        }
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.titleBack) {
            // The back button hands back the current selection under code 819, not RESULT_OK, so
            // the caller can tell it apart from the complete button.
            setSelectedResult();
            finish();
        } else if (id == R.id.completeText) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("images", selectedImages);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.titleCheck) {
            int currentPosition = viewPager.getCurrentItem();
            LocalImage currentImage = previewImages.get(currentPosition);
            if (currentImage.isSelected()) {
                currentImage.setSelected(false);
                selectCheckBox.setSelected(false);
                // Removes the same object that initData or a later tap added, so the list and the
                // flag stay in step.
                selectedImages.remove(currentImage);

                updateCountText();
            } else {
                // The limit is checked only when adding, never when removing. With maxPickCount 3
                // and three picked, a fourth tap shows a toast and changes nothing.
                if (selectedImages.size() >= maxPickCount && isPicNumLimited()) {
                    PopupUtils.showShortToast(getString(R.string.image_upload_preview_max_piece, maxPickCount));
                    return;
                }
                currentImage.setSelected(true);
                selectCheckBox.setSelected(true);
                // Guards against a second copy of the same image if the list already holds it.
                if (!selectedImages.contains(currentImage)) {
                    selectedImages.add(currentImage);
                }

                updateCountText();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key is handled on key up and does the same as the title back button,
        // returning 819 with the selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSelectedResult();
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void setSelectedResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("resultSelectedList", selectedImages);
        // Custom result code that marks "left without completing". The extra key also differs from
        // the "images" key used on completion.
        setResult(819, intent);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports no pages when no list was handed over, so the pager never reads from a null
            // list.
            return previewImages == null ? 0 : previewImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.gallery_preview_pager_item, view, false);
            String path = previewImages.get(position).getData();

            // Prefixes the local file path with the file scheme so Fresco loads it from disk.
            String pathUrl = "file://" + path;

            SimpleDraweeView draweeView = (SimpleDraweeView) imageLayout.findViewById(R.id.draweeView);

            // GIFs get a controller with auto-play so they animate. Other formats are decoded
            // resized to a previewImageSize square to limit memory.
            if (ImageFormatUtil.isGifFile(path)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(pathUrl)
                        .setAutoPlayAnimations(true)
                        .build();
                draweeView.setController(controller);
            } else {
                FrescoUtil.displayResizedImage(draweeView, Uri.parse(pathUrl), previewImageSize, previewImageSize);
            }

            // The inflated page itself is returned as the key, which isViewFromObject matches by
            // identity and destroyItem removes.
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    public boolean isPicNumLimited() {
        return pickNumLimited;
    }

}
