/*
 * Read-only pager that shows house image thumbnails from a list passed in the intent, opening at
 * the intentPosition index. Both branches of the visibility check hide the cover button, so only
 * the title back button does anything, and it finishes the page without setting a result. The
 * page-change listener has empty callbacks, so swiping updates nothing beyond the pager itself.
 */
package com.rentafen.workbench.module.base.photo.activity;

import android.content.Context;
import android.content.Intent;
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
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 相册预览页面
 *
 */
public class PicPreviewActivity extends AppBarActivity implements View.OnClickListener {

    private int previewImageSize;
    private int coverTextColor;
    boolean showCoverButton = true;

    private ArrayList<HouseImage> imageList;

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
        // The list is read straight from the extra. The adapter's getCount calls size() on it, so
        // the launcher must supply it.
        imageList = intent.getParcelableArrayListExtra("imageList");
        showCoverButton = intent.getBooleanExtra("showCoverButton", true);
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

        // Either value of the extra leaves the cover button gone.
        if (showCoverButton) {
            coverButton.setVisibility(View.GONE);
        } else {
            coverButton.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        // Only the back button is handled here; no result is set before finishing.
        if (id == R.id.titleBack) {
            finish();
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

            // Each page loads the image's thumbnail address, not a full-size one.
            String imageUrl = imageList.get(position).getThumb();

            // Decoded resized to a previewImageSize square, like the other preview pages.
            FrescoUtil.displayResizedImage(draweeView, Uri.parse(imageUrl), previewImageSize, previewImageSize);
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the inflated view itself, so identity comparison is enough.
            return view == o;
        }

    }

    private class PagerChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
