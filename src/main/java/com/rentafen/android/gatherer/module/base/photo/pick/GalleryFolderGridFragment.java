/*
 * Lists the device's image folders, with one image and the folder name in each row, and reports
 * the user's choice to the host activity. On creation it scans the MediaStore image table once,
 * newest _ID first, and groups the rows by bucket ID into folder objects that count their images.
 * The resulting list backs the inner adapter and is also used to look up clicks. The host must
 * implement SelectFolderListener, which receives the tapped folder, or null when the cancel menu
 * item is chosen.
 */
package com.rentafen.android.gatherer.module.base.photo.pick;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 显示相册的目录列表页。
 * 每一项是相册目录，显示第一张图片以及相册的名字。
 */
public class GalleryFolderGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    private FolderAdapter mAdapter;
    /**
     * Set in onAttach from the host activity; item clicks and the cancel menu item both report
     * through it.
     */
    SelectFolderListener mListener;
    /**
     * Filled once in onCreate by queryImageFolders. Row positions in the list view index straight
     * into it, so the adapter and onItemClick assume it is non-null and unchanged after that.
     */
    List<LocalImageFolder> mFolderArray;

    /**
     * 选中相册目录或取消时回调，取消时参数为null
     */
    public interface SelectFolderListener {
        public void onSelectFolder(LocalImageFolder folder);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting the host here makes a host without the interface fail at attach time instead of
        // on the first click.
        try {
            mListener = (SelectFolderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter reads mFolderArray only when the list asks for data, so it can be created
        // before the query runs here.
        mAdapter = new FolderAdapter(getActivity());
        queryImageFolders();
    }

    private void queryImageFolders() {

        // Keyed by bucket ID, so each folder gets one entry no matter how many rows it has.
        Map<Integer, LocalImageFolder> buckets = new ArrayMap<>();

        //确定目标列，按照_id降序排列
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " desc");
        if (cursor != null) {
            int bucketColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int nameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            while (cursor.moveToNext()) {

                // Rows arrive in descending _ID order, so the first row seen for a bucket is the
                // one with the highest _ID, and its path becomes the folder thumbnail. Example:
                // rows for bucket 5 with _IDs 30, 12 and 7 create the folder at 30 with count 1,
                // then raise the count to 2 and then 3.
                int bucketId = cursor.getInt(bucketColumnIndex);

                //根据bucket_id统计文件夹内图片个数
                if (!buckets.containsKey(bucketId)) {
                    LocalImageFolder localImageFolder = new LocalImageFolder();
                    localImageFolder.setBucket_id(bucketId);
                    localImageFolder.setBucket_display_name(cursor.getString(nameColumnIndex));//图片所在文件夹的名字
                    localImageFolder.setData(cursor.getString(dataColumnIndex));//文件夹内的第一张照片
                    localImageFolder.setPicNum(1);//初始化

                    buckets.put(bucketId, localImageFolder);
                } else {
                    LocalImageFolder localImageFolder = buckets.get(bucketId);
                    localImageFolder.setPicNum(localImageFolder.getPicNum() + 1);
                }
            }
            cursor.close();
        }

        // The list follows the map's iteration order, not the cursor's order. When the query
        // returns no cursor, the list is empty rather than null.
        mFolderArray = new ArrayList<>(buckets.values());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_folder_grid_fragment, container, false);

        ListView list = (ListView) view.findViewById(R.id.gridView);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppBarActivity)getActivity()).showTitleHome(false);
        ((AppBarActivity)getActivity()).setTitle("相册");
        // Redraws the rows each time the page comes back into view.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_gallery_folder_image_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.folderCancel) {
            // A null folder is the cancel signal defined by SelectFolderListener.
            mListener.onSelectFolder(null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mListener.onSelectFolder(mFolderArray.get(position));
    }

    private class FolderAdapter extends BaseAdapter {
        private int thumbnailSize;

        public FolderAdapter(Context context) {
            Resources resources = context.getResources();
            // Thumbnail decode size in pixels, read once from dimension resources and used for
            // both width and height.
            thumbnailSize = resources.getDimensionPixelSize(R.dimen.image_thumbnail_size);
        }

        @Override
        public int getCount() {
            return mFolderArray.size();
        }

        @Override
        public Object getItem(int position) {
            return mFolderArray.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            FolderViewHolder holder;
            // View recycling: a new row is inflated, and its holder stored in the view's tag, only
            // when no recycled view is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_image_folder, container, false);
                holder = new FolderViewHolder();
                holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.imgQueue);
                holder.title = (TextView) convertView.findViewById(R.id.image_photo_folder_title_tv);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }

            // The stored value is a plain file path, so the file scheme is prefixed to make a URI
            // that Fresco can load.
            String url = "file://" + mFolderArray.get(position).getData();

            Uri uri = Uri.parse(url);
            FrescoUtil.showImage(holder.thumbnail, uri, thumbnailSize, thumbnailSize);
            holder.title.setText(mFolderArray.get(position).getBucket_display_name());

            return convertView;
        }
    }

    private class FolderViewHolder {
        SimpleDraweeView thumbnail;
        TextView title;
    }

}
