/*
 * Shows the images of one MediaStore folder, or of all folders, in a grid where the user checks
 * one or several images and then previews or finishes. onCreate unpacks the arguments set by
 * newInstance, and getPhotos then queries and screens the images before they go to
 * ImagesGridAdapter, which reports each check attempt back through onCheck. Tapping an image opens
 * GalleryPreviewActivity with only the usable images; its result either completes the pick or
 * re-syncs the grid's selection. The host activity must implement SelectPicListener, which
 * receives the final list, and AllFolderListener, which returns to the folder list.
 */
package com.rentafen.android.gatherer.module.base.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.ToastHelper;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.activity.GalleryPreviewActivity;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示相册目录下的图片，支持单选和多选。
 * 选择结果通过SelectPicListener回调给所在的Activity。
 */
public class GalleryGridFragment extends Fragment implements AdapterView.OnItemClickListener, ImagesGridAdapter.CheckListener {
    public static final String PICK_NUM = "pickNum";
    public static final String PICK_ACTION = "pickAction";
    public static final String BUCKET_ID = "bucketId";
    public static final String BUCKET_NAME = "bucketName";
    public static final String CATEGORY = "category";

    /**
     * Request code that lets onActivityResult recognise the answer from the preview screen.
     */
    private static final int REQUEST_PREVIEW = 0x111;
    /**
     * Minimum width and height, in pixels, that getPhotos requires for the screened categories.
     */
    private static int WH600 = 600, WH300 = 300;
    /**
     * Static, so every instance and the static getPhotos share one value. initData overwrites it,
     * and getPhotos screens with whatever value was set last.
     */
    private static int category = 0;
    /**
     * Limit in KB, because getPhotos stores sizes divided by 1024: 10 * 1024 KB is 10 MB, the
     * limit named in the toast for oversized images.
     */
    private static long MAX_SIZE = 10 * 1024;

    private int mPickNum;//允许选择的最大数量
    private int mBucketId;//相册目录下id
    private String mAction;//选择模式（单选/多选）
    private String mBucketName;//相册目录下名字

    private GridView mGridView;
    private ImagesGridAdapter mAdapter;
    private SelectPicListener mListener;
    private AllFolderListener folderListener;
    private TextView previewText, completeText, numText;
    /**
     * When true, the count shows as selected/max and the adapter is given mPickNum as its limit;
     * the flag is also passed to the preview screen.
     */
    private boolean numLimited = true;

    //所有照片
    private List<LocalImage> allImages;

    /**
     * 选择完成时回调所选的图片
     */
    public interface SelectPicListener {
        public void onSelectPicsListener(List<LocalImage> list);
    }

    /**
     * 点击工具条的相册返回相册目录的时候发送消息
     */
    public interface AllFolderListener {
        public void onAllFolderListener();
    }

    /**
     * A null folder stores bucket ID 0 and the name 照片. getPhotos treats bucket 0 as every folder,
     * so this opens all photos.
     */
    public static GalleryGridFragment newInstance(LocalImageFolder localImageFolder, String action, int pickNum,
                                                  int category, boolean numLimited) {
        GalleryGridFragment fragment = new GalleryGridFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(PICK_NUM, pickNum);
        bundle.putString(PICK_ACTION, action);
        bundle.putInt(BUCKET_ID, null == localImageFolder ? 0 : localImageFolder.getBucket_id());
        bundle.putString(BUCKET_NAME, null == localImageFolder ? "照片" : localImageFolder.getBucket_display_name());
        bundle.putInt(CATEGORY, category);
        bundle.putBoolean("Is_the_pic_num_limited", numLimited);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获得引用所在文件夹的所有照片，bucket_id为0时获取全部照片
     */
    public static List<LocalImage> getPhotos(int bucket_id) {

        List<LocalImage> list = new ArrayList<LocalImage>();
        String[] projection = {
                MediaStore.Images.Media._ID,//画廊图像的唯一记录ID
                MediaStore.Images.Media.BUCKET_ID,//图片所在文件夹的id
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,//图片所在文件夹的名字
                MediaStore.Images.Media.DISPLAY_NAME,//图片文件名
                MediaStore.Images.Media.DATA,//实际文件的路径
                MediaStore.Images.Media.WIDTH,//宽
                MediaStore.Images.Media.HEIGHT,//高
                MediaStore.Images.Media.SIZE//图片文件大小
        };

        String selection;
        // The SIZE column holds bytes, so files of 500 bytes or less are left out in both
        // branches.
        if (bucket_id == 0) {
            selection = MediaStore.Images.Media.SIZE + " > " + 500;
        } else {
            selection = MediaStore.Images.Media.BUCKET_ID + "=" + bucket_id + " AND " + MediaStore.Images.Media.SIZE + " > " + 500;
        }

        // The three placeholders are bound, in order, to the MIME types in the selection arguments
        // below. Example: for bucket 42 the filter requires BUCKET_ID=42, SIZE above 500 and one
        // of the three types.
        selection = selection + " AND (" + MediaStore.Images.Media.MIME_TYPE + "=? or " +
                MediaStore.Images.Media.MIME_TYPE + "=? or " +
                MediaStore.Images.Media.MIME_TYPE + "=?)";

        Cursor cursor = GatherApp.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                new String[]{"image/jpeg", "image/png", "image/bmp"}, MediaStore.Images.Media._ID + " desc");
        if (cursor != null) {
            int bucketColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int nameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int displayColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            int widthColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            while (cursor.moveToNext()) {

                LocalImage image = new LocalImage();

                image.setBucket_display_name(cursor.getString(nameColumnIndex));
                image.setBucket_id(cursor.getInt(bucketColumnIndex));
                image.setDisplay_name(cursor.getString(displayColumnIndex));

                image.setData(cursor.getString(dataColumnIndex));
                image.setId(cursor.getInt(idColumnIndex));

                image.setHeight(cursor.getInt(heightColumnIndex));
                image.setWidth(cursor.getInt(widthColumnIndex));

                //大小以KB计
                image.setSize(cursor.getLong(sizeColumnIndex) / 1024);


                // Screening only runs for a positive category; with category 0 the cantUse flag is
                // not set here. The size stored above is floored by integer division, so 2,500,000
                // bytes becomes 2441 KB.
                if (category > 0) {
                    int widthAndHeight = 0;

                    // When MediaStore reports a zero dimension, both dimensions are read from the
                    // file before the threshold check, with index 0 as width and index 1 as
                    // height.
                    if (image.getHeight() == 0 || image.getWidth() == 0) {
                        int[] resolution = ImageUrlUtil.getImageSize(image.getData());

                        image.setWidth(resolution[0]);
                        image.setHeight(resolution[1]);
                    }

                    // Category 1 or 3 needs at least 600 pixels on each side and category 2 at
                    // least 300. Any other positive category leaves the threshold at 0, so only
                    // the size limit applies.
                    if (category == 1 || category == 3) {
                        widthAndHeight = WH600;
                    } else if (category == 2) {
                        widthAndHeight = WH300;
                    }

                    // An image is unusable if either side is below the threshold or its size
                    // exceeds MAX_SIZE KB. Example: with category 2, a 400 by 250 image fails
                    // because 250 is below 300, and a 4000 by 3000 image of 11,000 KB fails on
                    // size.
                    if (image.getWidth() < widthAndHeight || image.getHeight() < widthAndHeight || image.getSize() > MAX_SIZE) {
                        image.setCantUse(true);
                    } else {
                        image.setCantUse(false);
                    }
                }

                list.add(image);
            }
            cursor.close();
        }

        return list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (SelectPicListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectPicListener");
        }

        try {
            folderListener = (AllFolderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AllFolderListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // initData must run before getPhotos, because getPhotos reads the static category and the
        // bucket ID set there.
        initData();

        //所有照片
        allImages = getPhotos(getBucketId());

        // The adapter is built here, before any view exists, with its limit and check listener set
        // before the images are added; onCreateView only sets its pick mode.
        mAdapter = new ImagesGridAdapter(getActivity());
        mAdapter.setNumLimited(numLimited);
        mAdapter.setMaxPickNum(getPickNum());
        mAdapter.setCheckListener(this);
        mAdapter.addAll(allImages);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Defaults when an argument is absent: one image, bucket 0 (all photos), category 0 (no
        // screening) and a limited count.
        mPickNum = bundle.getInt(PICK_NUM, 1);
        mBucketId = bundle.getInt(BUCKET_ID, 0);
        mAction = bundle.getString(PICK_ACTION);
        mBucketName = bundle.getString(BUCKET_NAME);
        category = bundle.getInt(CATEGORY, 0);
        numLimited = bundle.getBoolean("Is_the_pic_num_limited", true);
    }

    public boolean isNumLimited() {
        return numLimited;
    }


    public int getPickNum() {
        return mPickNum;
    }

    public int getBucketId() {
        return mBucketId;
    }

    public String getAction() {
        return mAction;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_pick_grid_fragment, container, false);

        mGridView = (GridView) view.findViewById(R.id.gridView);

        // Any other action string leaves the adapter's pick mode unchanged.
        if (getAction().equalsIgnoreCase(GalleryPickAction.ACTION_MULTIPLE_PICK)) {
            mAdapter.setMultiplePick(true);
        } else if (getAction().equalsIgnoreCase(GalleryPickAction.ACTION_PICK)) {
            mAdapter.setMultiplePick(false);
        }
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(this);

        PreviewClickListener listener = new PreviewClickListener();

        previewText = (TextView) view.findViewById(R.id.previewText);
        completeText = (TextView) view.findViewById(R.id.completeText);
        numText = (TextView) view.findViewById(R.id.numText);
        // Shows the starting count before any check happens.
        setSelectedNumText(mAdapter.getSelected().size());

        previewText.setOnClickListener(listener);
        completeText.setOnClickListener(listener);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        ((AppBarActivity)getActivity()).showTitleHome(true);
        ((AppBarActivity)getActivity()).setTitle(mBucketName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The pick menu, whose cancel item returns to the folder list, is added for every action
        // except single pick.
        if (!getAction().equalsIgnoreCase(GalleryPickAction.ACTION_PICK)) {
            inflater.inflate(R.menu.fragment_gallery_pick_image_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.pickCancel:
                // Asks the host to go back to the folder list, then records the tracking event.
                folderListener.onAllFolderListener();
                onAllPhotosLog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSelectedNumText(int num) {
        // Example: 3 selected with a limit of 9 shows 3/9; without a limit it shows 3.
        if (isNumLimited()) {
            numText.setText(String.format("%d/%d", num, getPickNum()));
        } else {
            numText.setText(String.format("%d", num));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The preview opens on the usable images only, so the tapped grid position is mapped to
        // its index in that filtered list. Example: with A usable, B unusable and C usable,
        // tapping C at position 2 builds [A, C] and passes index 1.
        if (!allImages.get(position).isCantUse()) {
            List<LocalImage> tempListImage = new ArrayList<>();


            int tempIndex = 0;
            for (int i = 0, len = allImages.size(); i < len; i++) {
                if (!allImages.get(i).isCantUse()) {
                    tempListImage.add(allImages.get(i));

                    if (i == position) {
                        tempIndex = tempListImage.size() - 1;
                    }
                }
            }

            jumpToGalleryPreviewActivity(tempListImage, tempIndex);
        } else if (allImages.get(position).getSize() > MAX_SIZE) {
            ToastUtil.show("单张图片不能超过10M哦");
        } else {
            ToastHelper.show(R.string.image_pixel_no_enough);
        }

    }

    @Override
    public void onCheck(boolean allowCheck) {
        // False means the adapter refused the check; the warning is formatted with the maximum
        // pick count.
        if (allowCheck) {
            setBottomBar();
        } else {
            ToastHelper.show(String.format(getString(R.string.warn_image_edge), getPickNum()));
        }

    }

    private void setBottomBar() {
        final int t_size = mAdapter.getSelected().size();
        // With nothing selected, preview and finish are disabled and the count is hidden;
        // otherwise both buttons are enabled and the count is refreshed.
        if (t_size == 0) {
            previewText.setEnabled(false);
            completeText.setEnabled(false);
            numText.setVisibility(View.INVISIBLE);
        } else {
            previewText.setEnabled(true);
            completeText.setEnabled(true);
            setSelectedNumText(t_size);
            numText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW) {
            // RESULT_OK carries the images chosen in the preview, which go straight to the host as
            // the final selection.
            if (resultCode == Activity.RESULT_OK) {
                //完成
                ArrayList<LocalImage> images = data.getParcelableArrayListExtra("images");
                mListener.onSelectPicsListener(images);
            } else if (resultCode == 819) {
                //返回
                ArrayList<LocalImage> resultSelectedList = data.getParcelableArrayListExtra("resultSelectedList");
                // On the 819 path the preview's current selection comes back. Each image's flag is
                // set through List.contains, which depends on how LocalImage defines equality, and
                // the adapter is then reloaded and the bar redrawn so the grid matches the
                // preview.
                for (LocalImage li : allImages) {
                    if (resultSelectedList.contains(li)) {
                        li.setSelected(true);
                    } else {
                        li.setSelected(false);
                    }
                }
                mAdapter.addAll(allImages);
                setBottomBar();
            }
        }
    }

    /**
     * 跳转到预览界面
     */
    private void jumpToGalleryPreviewActivity(List<LocalImage> list, int postion) {
        Intent intent = new Intent(getActivity(), GalleryPreviewActivity.class);
        // The image list is handed over through the static setter of GalleryPreviewActivity, not
        // the intent; only the start position, the limit and the limit flag travel as extras.
        GalleryPreviewActivity.setHugeData(list);
        intent.putExtra("previewPosition", postion);
        intent.putExtra("maxPick", getPickNum());
        intent.putExtra("Is_the_pic_num_limited", numLimited);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * 点击预览/完成时，判断点击按钮逻辑
     */
    private class PreviewClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.previewText:
                    // Previewing the current selection always starts at its first image.
                    jumpToGalleryPreviewActivity(mAdapter.getSelected(), 0);
                    break;
                case R.id.completeText:
                    // Finishing hands the adapter's current selection to the host and logs the
                    // completion.
                    mListener.onSelectPicsListener(mAdapter.getSelected());
                    onCompleteLog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在相册点全部图片
     */
    private void onAllPhotosLog() {
        // Both tracking methods take their event parameters from the host activity's intent.
        EventTracker.getInstance().trackEvent(TrackEvents.GALLERY_ALL_PHOTOS,
                IntentFactory.getLogParams(getActivity().getIntent()));
    }

    /**
     * 图片选择完成点完成
     */
    private void onCompleteLog() {
        EventTracker.getInstance().trackEvent(TrackEvents.GALLERY_PICK_COMPLETE,
                IntentFactory.getLogParams(getActivity().getIntent()));
    }
}
