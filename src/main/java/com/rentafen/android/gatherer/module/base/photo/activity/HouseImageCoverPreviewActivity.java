/*
 * Pages through a list of editable images passed as an intent extra and lets the user make the
 * image on screen the cover. initData finds the image already flagged as cover. setButtonStatus
 * then shows whether the current page is that cover, and it runs again on every page change.
 * Tapping the button moves the flag from the old cover to the current image and sets RESULT_OK
 * with that image's index, without closing the screen. A long press on a page opens an action
 * dialog for that image's URI.
 */
package com.rentafen.android.gatherer.module.base.photo.activity;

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

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.view.dialog.ImageActionDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HouseImageCoverPreviewActivity extends AppBarActivity implements View.OnClickListener {

    public static final String INTENT_POSITION = "intentPosition";
    public static final String RESULT_POSITION = "resultPosition";
    /**
     * The caller learns the choice only as an index under RESULT_POSITION, not through this list.
     */
    public static final String IMAGE_LIST = "imageList";
    private ViewPager viewPager;
    private int position;
    private int imageSize;
    private ImageView titleBack;
    private Button coverButton;
    private ArrayList<EditableImage> dataList;
    private EditableImage cover;
    private int orangeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_image_upload_preview);

        showTitleBar(false);

        initData();
        initViews();
    }

    private void initData() {
        imageSize = getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);
        orangeColor = getResources().getColor(R.color.jkjOGColor);

        Intent intent = getIntent();
        position = intent.getIntExtra(INTENT_POSITION, 0);
        // The IMAGE_LIST extra must be present, because the loop below iterates it directly.
        dataList = intent.getParcelableArrayListExtra(IMAGE_LIST);
        // If several images are flagged, the last one wins; if none are, cover stays null until
        // the button is tapped.
        for (EditableImage image : dataList) {
            if (image.isCover()) {
                cover = image;
            }
        }
    }

    private void initViews() {
        coverButton = (Button) findViewById(R.id.coverButton);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleBack = (ImageView) findViewById(R.id.titleBack);

        coverButton.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        viewPager.setAdapter(new CoverPagerAdapter(this));
        // The initial jump happens before the listener is registered, so the explicit
        // setButtonStatus call below sets the starting state.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new CoverPageChangeListener());
        setButtonStatus();
    }

    private void setButtonStatus() {
        int currPosition = viewPager.getCurrentItem();
        EditableImage image = dataList.get(currPosition);
        // On the current cover the button is disabled with white text; on any other image it is
        // enabled with orange text.
        if (image.isCover()) {
            coverButton.setEnabled(false);
            coverButton.setText(R.string.image_upload_cover);
            coverButton.setTextColor(Color.WHITE);
        } else {
            coverButton.setEnabled(true);
            coverButton.setText(R.string.image_upload_set_cover);
            coverButton.setTextColor(orangeColor);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.coverButton:
                // Clears the old flag first so only one image stays marked; cover is null on the
                // first choice when none was flagged.
                if (cover != null) {
                    cover.setCover(false);
                }
                int currPosition = viewPager.getCurrentItem();
                EditableImage image = dataList.get(currPosition);
                image.setCover(true);
                cover = image;
                setButtonStatus();

                Intent intent = new Intent();
                intent.putExtra(RESULT_POSITION, currPosition);
                // Sets the result without finishing, so repeated taps overwrite it and the last
                // choice is returned when the user goes back. If the button is never tapped, no
                // result is set here.
                setResult(RESULT_OK, intent);
                break;
            default:
                break;
        }
    }

    private class ImageLongClickListener implements View.OnLongClickListener {

        private Context context;
        private String uri;

        public ImageLongClickListener(Context context, String uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public boolean onLongClick(View v) {
            // Each long press builds a new dialog for the URI this listener was created with.
            ImageActionDialog imageActionDialog = new ImageActionDialog(context, uri);
            imageActionDialog.show();
            return true;
        }
    }

    private class CoverPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private Context context;

        public CoverPagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.gallery_preview_pager_item, container, false);
            SimpleDraweeView draweeView = (SimpleDraweeView) view
                    .findViewById(R.id.draweeView);
            EditableImage image = dataList.get(position);
            String uri = image.getUri();
            FrescoUtil.showImage(
                    draweeView,
                    Uri.parse(uri),
                    imageSize,
                    imageSize);
            // Each page gets its own listener holding that page's URI.
            view.setOnLongClickListener(new ImageLongClickListener(context, uri));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class CoverPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Recomputes the button state from the pager's current item.
            setButtonStatus();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
