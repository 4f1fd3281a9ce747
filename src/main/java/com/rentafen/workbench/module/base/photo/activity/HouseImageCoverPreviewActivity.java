/*
 * Pager preview of editable house images passed in the intent, with a button that makes the shown
 * image the cover. initData remembers which image is currently flagged as cover. The cover button
 * then moves the flag to the current page and sets RESULT_OK with that page index. Swiping re-runs
 * refreshCoverButton so the button always reflects the shown image. The list is unparcelled from
 * the intent, so the caller learns the choice only through the resultPosition extra. A long press
 * on an image opens a dialog offering to save it.
 */
package com.rentafen.workbench.module.base.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.view.dialog.SaveImageFromHouseDetailDialog;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class HouseImageCoverPreviewActivity extends AppBarActivity implements View.OnClickListener {

    private int previewImageSize;
    private int coverTextColor;
    /**
     * Read from the intent and defaults to true; it only decides whether the cover button is
     * shown.
     */
    boolean showCoverButton = true;

    private ArrayList<EditableImage> imageList;
    /**
     * The image whose cover flag is set, or null if none was flagged on entry. It lets a new
     * choice clear the old flag without scanning the list.
     */
    private EditableImage coverImage;

    private int position;

    private ViewPager viewPager;
    private ImageView backButton;
    private Button coverButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_image_upload_preview);
        showTitleBar(false);
        initData();
        initViews();
    }

    private void initData() {
        previewImageSize = getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);
        coverTextColor = getResources().getColor(R.color.jkjOGColor);

        Intent intent = getIntent();
        position = intent.getIntExtra("intentPosition", 0);
        imageList = intent.getParcelableArrayListExtra("imageList");
        showCoverButton = intent.getBooleanExtra("showCoverButton", true);
        // If several images arrive flagged, the last one wins. If none is flagged, coverImage
        // stays null.
        for (EditableImage image : imageList) {
            if (image.isCover()) {
                coverImage = image;
            }
        }
    }

    private void initViews() {
        coverButton = (Button) findViewById(R.id.coverButton);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backButton = (ImageView) findViewById(R.id.titleBack);

        coverButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        viewPager.setAdapter(new ImageAdapter(this));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PagerChangedListener());

        if (showCoverButton) {
            coverButton.setVisibility(View.VISIBLE);
        } else {
            coverButton.setVisibility(View.GONE);
        }

        // Run once at start so the button matches the opening page before any swipe.
        refreshCoverButton();
    }

    /**
     * The current cover shows a disabled button with white text. Any other image shows an enabled
     * "set cover" button in coverTextColor.
     */
    private void refreshCoverButton() {
        int pagerPosition = viewPager.getCurrentItem();
        EditableImage image = imageList.get(pagerPosition);
        if (image.isCover()) {
            coverButton.setEnabled(false);
            coverButton.setText(R.string.image_upload_cover);
            coverButton.setTextColor(Color.WHITE);
        } else {
            coverButton.setEnabled(true);
            coverButton.setText(R.string.image_upload_set_cover);
            coverButton.setTextColor(coverTextColor);
        }
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.coverButton) {
            // Clearing the previous flag first keeps at most one image marked as cover.
            if (coverImage != null) {
                coverImage.setCover(false);
            }
            int pagerPosition = viewPager.getCurrentItem();
            EditableImage currentImage = imageList.get(pagerPosition);
            currentImage.setCover(true);
            coverImage = currentImage;

            refreshCoverButton();

            Intent intent = new Intent();
            intent.putExtra("resultPosition", pagerPosition);
            // The result is set but the page stays open. A later tap overwrites it, and back then
            // finishes with the last choice.
            setResult(RESULT_OK, intent);
        } else if (id == R.id.titleBack) {
            finish();
        }
    }

    /**
     * Long-press handler that opens a save dialog for one image URL.
     */
    private class ImageLongClickListener implements View.OnLongClickListener {
        private Context context;
        private String url;

        public ImageLongClickListener(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public boolean onLongClick(View view) {
            SaveImageFromHouseDetailDialog saveImageFromHouseDetailDialog = new SaveImageFromHouseDetailDialog(context, url);
            saveImageFromHouseDetailDialog.show();
            return true;
        }
    }

    private class ImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.gallery_preview_pager_item, view, false);

            SimpleDraweeView draweeView = (SimpleDraweeView) imageLayout.findViewById(R.id.draweeView);

            // The URI string is parsed as given, with no scheme added, unlike the local-file
            // gallery preview.
            String imageUrl = imageList.get(position).getUri();

            FrescoUtil.displayResizedImage(draweeView, Uri.parse(imageUrl), previewImageSize, previewImageSize);
            imageLayout.setOnLongClickListener(new ImageLongClickListener(context, imageUrl));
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

    private class PagerChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the cover button's state in step with whichever image is now shown.
            refreshCoverButton();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

}
