/*
 * Runs the image-grid step of the picker: it shows the images of one bucket, or of all buckets,
 * lets the user pick or preview them, and returns the final selection to the host activity.
 * newInstance packs the folder, action, limit and category into arguments. onCreate reads them
 * back through initData and then loads images with the static loadImages, which also marks as
 * disabled any image that fails the category's size rules. Grid taps open GalleryPreviewActivity
 * with request code 273, and onActivityResult either passes the result on or copies the preview's
 * selection back into the grid. The host must implement both SelectPicListener and
 * AllFolderListener.
 */
package com.rentafen.workbench.module.base.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.activity.GalleryPreviewActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片选择的Fragment
 *
 */
public class GalleryGridFragment extends Fragment implements AdapterView.OnItemClickListener, ImagesGridAdapter.CheckListener {


    private SelectPicListener selectPicListener;
    private AllFolderListener allFolderListener;
    private GridView gridView;
    private ImagesGridAdapter imagesAdapter;
    private TextView previewText;
    private TextView completeText;
    private TextView numText;
    private List<LocalImage> images;
    private int pickNum;
    private String bucketId;
    private String mAction;                           // 选择动作
    /**
     * Decides both the "n/max" or plain "n" count display and whether the limit is passed on to
     * the adapter and the preview.
     */
    private boolean isPickNumLimited = true;           //选图是否有数量限制
    private String bucketName;
    /**
     * Static and shared by every instance. initData writes it and the static loadImages reads it,
     * so the most recently created fragment's category applies to any later call.
     */
    private static int category = 0;
    //缩略图小边长度
    private static int thumbnailMinEdgeLarge = 600;
    private static int thumbnailMinEdgeSmall = 300;
    /**
     * Measured in KB, as image sizes are divided by 1024 on load. 10 * 1024 = 10240 KB.
     */
    private static long maxPickSizeKb = 10 * 1024; //10M;


    /**
     * @param action
     * @param isPickNumLimited:是否限制选择图片的总数量
     * @return GalleryGridFragment
     */
    public static GalleryGridFragment newInstance(LocalImageFolder folder, String action, int maxNum, int category, boolean isPickNumLimited) {
        // A null folder stores bucket id "0", which loadImages treats as "no bucket filter". The
        // activity relies on this for its first grid and when the folder list is cancelled.
        GalleryGridFragment galleryFragment = new GalleryGridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pickNum", maxNum);
        bundle.putString("pickAction", action);
        bundle.putString("bucketId", folder == null ? "0" : folder.getBucketId());
        bundle.putString("bucketName", folder == null ? "照片" : folder.getBucketName());
        bundle.putInt("category", category);
        bundle.putBoolean("Is_the_pic_num_limited", isPickNumLimited);
        galleryFragment.setArguments(bundle);

        return galleryFragment;
    }

    public GalleryGridFragment() {
    }

    public boolean isPickNumLimited() {
        return isPickNumLimited;
    }

    public interface SelectPicListener {
        void onImagesSelected(List<LocalImage> selectImages);
    }

    public interface AllFolderListener {
        void showFolderList();
    }

    //加载图片
    public static List<LocalImage> loadImages(String bucketId) {
        // Returns every matching image newest first, by _ID descending. When category > 0, each
        // image is also enabled or disabled against that category's minimum edge and the size cap.
        // A null cursor gives an empty list.
        List<LocalImage> localImages = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE
        };

        // Bucket "0" keeps only the size and MIME conditions; any other id also restricts
        // BUCKET_ID to that value. The four MIME placeholders are filled from conditionArr in
        // order.
        String selection = (TextUtils.equals("0", bucketId) ? MediaStore.Images.Media.SIZE + " > 500" : MediaStore.Images.Media.BUCKET_ID + "=" + bucketId + " AND " + MediaStore.Images.Media.SIZE + " > 500") + " AND ("
                + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?)";
        String[] conditionArr = new String[]{"image/jpg", "image/jpeg", "image/png", "image/bmp"};

        // Uses the app context from GatherHelper rather than an activity, which is why this static
        // method can run without a fragment instance.
        Cursor cursor = GatherHelper.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, conditionArr, MediaStore.Images.Media._ID + " desc");

        if (cursor != null) {
            final int bucketIdIn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            final int bucketNameIn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            final int idIn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int displayNameIn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            final int dataIn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            final int widthIn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            final int heightIn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            final int sizeIn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

            while (cursor.moveToNext()) {
                LocalImage image = new LocalImage();
                image.setBucketName(cursor.getString(bucketNameIn));
                image.setBucketId(cursor.getString(bucketIdIn));
                image.setDisplayName(cursor.getString(displayNameIn));
                image.setData(cursor.getString(dataIn));
                image.setId(cursor.getInt(idIn));
                image.setHeight(cursor.getInt(heightIn));
                image.setWidth(cursor.getInt(widthIn));
                // Converted to whole KB by integer division, e.g. 10,485,760 bytes becomes 10240
                // KB.
                image.setSize(cursor.getLong(sizeIn) / 1024);  //kb

                if (category > 0) {
                    // MediaStore may report 0 for width or height, so the dimensions are then read
                    // from the file itself before the edge check.
                    if (image.getHeight() == 0 || image.getWidth() == 0) {
                        int[] wer = CommonUtils.getImageSize(image.getData());
                        image.setWidth(wer[0]);
                        image.setHeight(wer[1]);
                    }
                    int min = 0;
                    // Categories 1 and 3 require edges of at least 600 px, and category 2 at least
                    // 300 px. Any other positive category leaves min at 0, so only the size cap
                    // applies.
                    switch (category) {
                        case 1:
                        case 3:
                            min = thumbnailMinEdgeLarge;
                            break;
                        case 2:
                            min = thumbnailMinEdgeSmall;
                            break;
                    }
                    // Example for category 2: an 800x250 image of 400 KB fails on height because
                    // 250 < 300, and is disabled. A 10240 KB image still passes the size check
                    // because the comparison is <=.
                    if (image.getWidth() >= min && image.getHeight() >= min && image.getSize() <= maxPickSizeKb) {
                        image.setDisabled(false);
                    } else {
                        image.setDisabled(true);
                    }
                }
                localImages.add(image);
            }
            cursor.close();
        }
        return localImages;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            selectPicListener = (SelectPicListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectPicListener");
        }
        // The two casts are separate so that the error message names the interface that is
        // missing.
        try {
            allFolderListener = (AllFolderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AllFolderListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must come before loadImages, because it sets both bucketId and the static category that
        // loadImages reads.
        initData();
        images = loadImages(getBucketId());
        imagesAdapter = new ImagesGridAdapter(getActivity());
        imagesAdapter.setPickNumLimited(isPickNumLimited());
        imagesAdapter.setPickNum(getPickNum());
        imagesAdapter.setCheckListener(this);
        imagesAdapter.setImages(images);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.image_pick_grid_fragment, container, false);

        gridView = (GridView) layoutView.findViewById(R.id.gridView);

        // Only the two known action strings switch the mode, compared without regard to case; any
        // other action leaves the adapter's default. A null action throws here.
        if (getAction().equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
            imagesAdapter.setMultiple(true);
        } else if (getAction().equalsIgnoreCase("luminous.ACTION_PICK")) {
            imagesAdapter.setMultiple(false);

        }
        gridView.setAdapter(imagesAdapter);
        gridView.setOnItemClickListener(this);
        ViewsClickListener clickListener = new ViewsClickListener();
        previewText = (TextView) layoutView.findViewById(R.id.previewText);    //预览
        completeText = (TextView) layoutView.findViewById(R.id.completeText);
        numText = (TextView) layoutView.findViewById(R.id.numText);

        // Shows the count of images already selected when the view is first built.
        updateNumText(imagesAdapter.getSelectedImages().size());

        previewText.setOnClickListener(clickListener);
        completeText.setOnClickListener(clickListener);
        return layoutView;

    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
        ((AppBarActivity) getActivity()).showTitleHome(true);
        ((AppBarActivity) getActivity()).setTitle(bucketName);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Argument defaults: one image, bucket "0" (all images), and a count limit that is on.
        pickNum = bundle.getInt("pickNum", 1);
        bucketId = bundle.getString("bucketId", "0");
        mAction = bundle.getString("pickAction");
        bucketName = bundle.getString("bucketName");
        category = bundle.getInt("category", 0);
        isPickNumLimited = bundle.getBoolean("Is_the_pic_num_limited", true);
    }


    public int getPickNum() {
        return pickNum;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getAction() {
        return mAction;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Single-pick mode shows no menu at all; every other action gets the menu that holds the
        // pickCancel item.
        if (getAction().equalsIgnoreCase("luminous.ACTION_PICK")) {
            return;
        } else {
            inflater.inflate(R.menu.fragment_gallery_pick_image_menu, menu);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   //文件夹选择
        if (item.getItemId() == R.id.pickCancel) {
            // Cancel here means "go back to the folder list", which the host does by replacing
            // this fragment.
            allFolderListener.showFolderList();
            logCancel();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateNumText(int size) {
        if (isPickNumLimited()) {
            // Example: 3 selected with a limit of 9 shows "3/9"; without a limit it shows "3".
            numText.setText(String.format("%d/%d", size, getPickNum()));
        } else {
            numText.setText(String.format("%d", size));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        // Previews only enabled images. The tapped image's position is mapped into that filtered
        // list.
        if (!images.get(position).isDisabled()) {
            List<LocalImage> previewImages = new ArrayList<>();
            // Example: images [A enabled, B disabled, C enabled] with C tapped at position 2 gives
            // previewImages [A, C] and targetIndex 1.
            int targetIndex = 0;
            for (int i = 0, size = images.size(); i < size; i++) {
                if (!images.get(i).isDisabled()) {
                    previewImages.add(images.get(i));
                    if (i == position) {
                        targetIndex = previewImages.size() - 1;
                    }
                }
            }
            startPreview(previewImages, targetIndex);
        } else {
            // A disabled image is explained by size first: over 10240 KB gives the size toast,
            // anything else gives the pixel toast.
            if (images.get(position).getSize() > maxPickSizeKb) {//10M
                TipUtil.showToast("单张图片不能超过10M哦");
            } else {
                PopupUtils.showShortToast(R.string.image_pixel_no_enough);
            }
        }
    }

    @Override
    public void onImageChecked(boolean isChecked) {
        // When the adapter reports false, the limit warning is shown with getPickNum() filled into
        // the string and the buttons are left unchanged.
        if (isChecked) {
            updateCompleteState();
        } else {
            PopupUtils.showShortToast(String.format(getString(R.string.warn_image_edge), getPickNum()));
        }
    }

    /**
     * With nothing selected, preview and complete are disabled and the count is hidden; otherwise
     * both are enabled and the count is refreshed.
     */
    private void updateCompleteState() {
        int selectedSize = imagesAdapter.getSelectedImages().size();
        if (selectedSize == 0) {
            previewText.setEnabled(false);
            completeText.setEnabled(false);
            numText.setVisibility(View.INVISIBLE);
        } else {
            previewText.setEnabled(true);
            completeText.setEnabled(true);
            updateNumText(selectedSize);
            numText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by startPreview.
        if (requestCode == 273) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview confirmed a selection, which goes straight to the host, and the host
                // finishes.
                ArrayList<LocalImage> result = data.getParcelableArrayListExtra("images");
                selectPicListener.onImagesSelected(result);
            } else if (resultCode == 819) {//预览
                ArrayList<LocalImage> list = data.getParcelableArrayListExtra("resultSelectedList");
                // Rebuilds every image's selected flag from the preview's list, using
                // List.contains and therefore LocalImage's equals. Images missing from the list
                // become unselected.
                for (LocalImage image : images) {
                    if (list.contains(image)) {
                        image.setSelected(true);
                    } else {
                        image.setSelected(false);
                    }
                }
                // Handing the same list back to the adapter refreshes the grid before the buttons
                // and count are updated.
                imagesAdapter.setImages(images);
                updateCompleteState();
            }
        }
    }

    private class ViewsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            int viewId = v.getId();
            if (viewId == R.id.previewText) {
                // Previews only the current selection, starting at its first image.
                startPreview(imagesAdapter.getSelectedImages(), 0);//预览
            } else if (viewId == R.id.completeText) {
                // Passes the selection to the host, which finishes the activity, and then logs the
                // completion.
                selectPicListener.onImagesSelected(imagesAdapter.getSelectedImages());//完成
                logComplete();
            }
        }


    }

    private void startPreview(List<LocalImage> images, int index) {
        Intent intent = new Intent(getActivity(), GalleryPreviewActivity.class);
        // preview all images or selected images or a single image
        GalleryPreviewActivity.setPreviewImages(images);
        intent.putExtra("previewPosition", index);//预览图片的开始位置
        intent.putExtra("maxPick", getPickNum());
        intent.putExtra("Is_the_pic_num_limited", isPickNumLimited());
        startActivityForResult(intent, 273);
    }

    private void logCancel() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3280002, LogUtils.getPageId(getActivity().getIntent()));
    }

    private void logComplete() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3280003, LogUtils.getPageId(getActivity().getIntent()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);

        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);
    }
}
