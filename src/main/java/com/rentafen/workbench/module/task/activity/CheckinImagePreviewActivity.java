/*
 * Pages through a list of check-in images passed in the intent, loading each one with Fresco, and
 * lets the user delete images unless the screen is read-only. The launching intent supplies the
 * list, a start position and a mode. Leaving by the title back button, by the system back action
 * or by deleting the last image goes through finishWithResult, which returns the current list to
 * the caller. A long press on an image opens SaveImageFromHouseDetailDialog for its URL. launch is
 * a shortcut that shows a single URL read-only.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.dialog.SaveImageFromHouseDetailDialog;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class CheckinImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode values passed under what_is_type_you_want; an absent extra leaves the screen editable.
     */
    public static int TYPE_EDITABLE = 1;
    public static int TYPE_READONLY = 2;
    private int themeColor;
    private ViewPager viewPager;

    private int position;
    private ImageView backButton;
    /**
     * Pixel size read from a dimension resource and used as both the width and the height of the
     * resize in instantiateItem.
     */
    private int previewImageSize;
    /**
     * List shared by the adapter and the delete action. Removals edit it in place, and it is the
     * list that goes back to the caller.
     */
    private ArrayList<EditableImage> images;
    private int viewType = TYPE_EDITABLE;

    private static final String IMAGE_LIST = "imageList";
    private static final String EXTRA_WHAT_IS_TYPE_YOU_WANT = "what_is_type_you_want";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_image_preview);
        // initData must come first, because initViews relies on viewType, images and position.
        initData();
        initViews();
    }

    private void initData() {
        previewImageSize = getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);
        themeColor = getResources().getColor(R.color.jkjOGColor);
        Intent intent = getIntent();
        // Start page; 0 when the extra is missing.
        position = intent.getIntExtra("intentPosition", 0);
        images = intent.getParcelableArrayListExtra(IMAGE_LIST);

        if (getIntent().hasExtra(EXTRA_WHAT_IS_TYPE_YOU_WANT)) {
            viewType = getIntent().getIntExtra(EXTRA_WHAT_IS_TYPE_YOU_WANT, TYPE_EDITABLE);
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backButton = (ImageView) findViewById(R.id.titleBack);
        backButton.setOnClickListener(this);

        // In read-only mode the delete control is hidden and gets no listener, so the delete
        // branch of onClick cannot run.
        if (viewType == TYPE_READONLY) {
            findViewById(R.id.del_imageView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.del_imageView).setOnClickListener(this);
        }

        viewPager.setAdapter(new ImageAdapter(this));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PagerChangedListener());
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.del_imageView) {
            // Deletion waits for the left confirm button; the right button only closes the dialog.
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);

            dialog.setTitle("删除图片");
            dialog.setContent("确认删除图片？");

            dialog.setLeftButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Removes the image on the current page, and the adapter then rebuilds its
                    // pages because getItemPosition returns POSITION_NONE. Once the list is empty,
                    // the screen closes right away and returns the empty list.
                    images.remove(viewPager.getCurrentItem());

                    viewPager.getAdapter().notifyDataSetChanged();
                    dialog.dismiss();
                    if (images.size() <= 0) {
                        finishWithResult();
                    }
                }
            });

            dialog.setRightButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (id == R.id.titleBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key on release and consumes it, returning the list the same way
        // onBackPressed does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Returns the list, edited or not, under imageList with RESULT_OK, so a caller that allowed
     * edits gets back the images that remain.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(IMAGE_LIST, images);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps the URL of one page so that a long press opens the save dialog for that image;
     * returning true consumes the press.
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
            SaveImageFromHouseDetailDialog dialog = new SaveImageFromHouseDetailDialog(context, url);
            dialog.show();
            return true;
        }
    }

    /**
     * The page count follows images.size(), so the adapter must be notified after each removal.
     */
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page inflates its own layout and loads the image resized to a previewImageSize
            // square. The view itself serves as the page key, which isViewFromObject matches by
            // identity.
            View imageLayout = inflater.inflate(R.layout.gallery_preview_pager_item, container, false);

            SimpleDraweeView imageView = (SimpleDraweeView) imageLayout.findViewById(R.id.draweeView);
            String url = images.get(position).getUri();
            FrescoUtil.displayResizedImage(imageView, Uri.parse(url), previewImageSize, previewImageSize);
            imageLayout.setOnLongClickListener(new ImageLongClickListener(context, url));
            container.addView(imageLayout);

            return imageLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a
            // deleted image's page is not reused.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class PagerChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it opens a one-image, read-only preview at
     * position 0, with the image marked as not a cover.
     */
    public static void launch(Context context, String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        ArrayList<EditableImage> list = new ArrayList<EditableImage>();

        final EditableImage editableImage = new EditableImage();
        editableImage.setCover(false);
        editableImage.setUri(url);

        list.add(editableImage);

        // Uses the same extra keys that initData reads.
        final Intent intent = new Intent(context, CheckinImagePreviewActivity.class);
        intent.putExtra("intentPosition", 0);
        intent.putExtra(EXTRA_WHAT_IS_TYPE_YOU_WANT, TYPE_READONLY);
        intent.putParcelableArrayListExtra(IMAGE_LIST, list);
        context.startActivity(intent);
    }
}
