/*
 * A full-screen pager over a list of EditableImage passed in the launching intent, opening at a
 * given position. In edit mode the delete button removes the current image after confirmation. The
 * title back button, the back key and deleting the last image each return the list, possibly
 * shortened, as a RESULT_OK result under IMAGE_LIST. Show mode hides the delete button, and
 * showSingleImg opens one image that way. Long-pressing a page opens ImageActionDialog for that
 * image's URI.
 */
package com.rentafen.android.gatherer.module.task.activity;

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

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.view.dialog.ImageActionDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class CheckinImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_POSITION = "intentPosition";
    public static final String RESULT_POSITION = "resultPosition";
    public static final String IMAGE_LIST = "imageList";
    public static final String VIEW_TYPE_KEY = "what_is_type_you_want";
    /**
     * initViews tests only for VIEW_TYPE_SHOW, so any other value, including 1, leaves the delete
     * button active.
     */
    public static int VIEW_TYPE_EDIT = 1;
    public static int VIEW_TYPE_SHOW = 2;

    /**
     * Stays in edit mode when the intent carries no view type.
     */
    private int viewType = VIEW_TYPE_EDIT;

    private int position;
    /**
     * Pixel size used for both width and height when each page's image is shown.
     */
    private int imageSize;
    private int orangeColor;

    private ViewPager viewPager;
    private ImageView titleBack;

    /**
     * Shared by the pager adapter and the delete action; the adapter reads its size directly, so
     * it must be set before the adapter is installed.
     */
    private ArrayList<EditableImage> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_image_preview);
        // initData comes first because initViews reads viewType and position and installs the
        // adapter that reads dataList.
        initData();
        initViews();
    }

    private void initData() {
        imageSize = getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);
        orangeColor = getResources().getColor(R.color.jkjOGColor);
        Intent intent = getIntent();
        position = intent.getIntExtra(INTENT_POSITION, 0);
        dataList = intent.getParcelableArrayListExtra(IMAGE_LIST);
        if (getIntent().hasExtra(VIEW_TYPE_KEY)) {
            viewType = getIntent().getIntExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT);
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleBack = (ImageView) findViewById(R.id.titleBack);
        titleBack.setOnClickListener(this);
        // Only show mode hides the delete button; otherwise the button is wired to this activity's
        // onClick.
        if (viewType == VIEW_TYPE_SHOW) {
            findViewById(R.id.del_imageView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.del_imageView).setOnClickListener(this);
        }
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // Set after the adapter, because the pager needs its pages before a current one can be
        // chosen.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                onBackPressed();
                break;
            case R.id.del_imageView:
                final MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("删除图片");
                dialog.setMessage("确认删除图片？");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the image on the current page; because getItemPosition returns
                        // POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
                        // Removing the last image returns an empty list.
                        dataList.remove(viewPager.getCurrentItem());
                        viewPager.getAdapter().notifyDataSetChanged();
                        dialog.dismiss();
                        if (dataList.size() <= 0)
                            setResultAFinish();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the current list as the result instead of only closing.
        setResultAFinish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is handled on key up and consumed, so the same result path runs as for the
        // title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultAFinish();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    /**
     * Always reports RESULT_OK with the current list, so the caller can take it as the new image
     * set.
     */
    private void setResultAFinish() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(IMAGE_LIST, dataList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int current) {
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ImagePagerAdapter(final Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the live list, so deletions change the page count at once.
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Each page's view is itself the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated without attaching, then added to the container by hand and removed again in
            // destroyItem.
            View itemView = this.inflater.inflate(R.layout.gallery_preview_pager_item, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.draweeView);
            String path = dataList.get(position).getUri();
            // The stored URI string is parsed and shown at imageSize by imageSize pixels.
            FrescoUtil.showImage(imageView, Uri.parse(path), imageSize, imageSize);
            itemView.setOnLongClickListener(new ImageLongClickListener(context, path));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(final Object object) {
            // Reporting every page as gone makes the pager recreate them all, since positions
            // shift after a deletion.
            return POSITION_NONE;
        }
    }

    private class ImageLongClickListener implements View.OnLongClickListener {
        private Context context;
        private String uri;

        public ImageLongClickListener(Context context, final String uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public boolean onLongClick(final View v) {
            // Returning true consumes the long press, so no ordinary click follows it.
            new ImageActionDialog(context, uri).show();
            return true;
        }
    }

    public static void showSingleImg(final Context context, final String uri) {
        // A null or empty URI opens nothing.
        if (!TextUtils.isEmpty(uri)) {
            ArrayList<EditableImage> list = new ArrayList<>();
            EditableImage image = new EditableImage();
            // Builds a one-image list that opens at position 0 in show mode, so the delete button
            // is hidden.
            image.setCover(false);
            image.setUri(uri);
            list.add(image);
            Intent intent = new Intent(context, CheckinImagePreviewActivity.class);
            intent.putExtra(CheckinImagePreviewActivity.INTENT_POSITION, 0);
            intent.putExtra(CheckinImagePreviewActivity.VIEW_TYPE_KEY, CheckinImagePreviewActivity.VIEW_TYPE_SHOW);
            intent.putParcelableArrayListExtra(CheckinImagePreviewActivity.IMAGE_LIST, list);
            context.startActivity(intent);
        }
    }
}
