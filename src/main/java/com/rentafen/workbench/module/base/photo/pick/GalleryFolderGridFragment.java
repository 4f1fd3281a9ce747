/*
 * Runs the folder step of the image picker: it lists the device's photo folders, each with a
 * thumbnail and a picture count, and reports the folder the user taps. onCreate queries MediaStore
 * once through loadFolders and stores one LocalImageFolder per bucket in the folders field. The
 * inner ImageAdapter reads that same list to fill the ListView, and onItemClick passes the folder
 * at the tapped position to the host. The host must implement SelectFolderListener, because
 * onAttach casts the activity to it before any click can arrive.
 */
package com.rentafen.workbench.module.base.photo.pick;

import android.app.Activity;
import android.content.Context;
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

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryFolderGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Filled once in onCreate and never changed afterwards; the adapter and onItemClick both index
     * into it by list position.
     */
    List<LocalImageFolder> folders;
    private ImageAdapter adapter;
    /**
     * Set in onAttach. It receives the chosen folder, or null when the cancel menu item is
     * pressed.
     */
    SelectFolderListener selectFolderListener;

    public interface SelectFolderListener {
        void onFolderSelected(LocalImageFolder imageFolder);
    }

    public GalleryFolderGridFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host that does not implement SelectFolderListener fail as soon as
            // it attaches, not later on the first click.
            selectFolderListener = (SelectFolderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, and the cancel item would not
        // appear.
        setHasOptionsMenu(true);
        adapter = new ImageAdapter(getActivity());
        // Runs before onCreateView, so folders is already set when the ListView first asks the
        // adapter for getCount.
        loadFolders();
    }

    /**
     * Groups image rows by BUCKET_ID. For example, three rows in bucket A and two in bucket B give
     * two folders with counts 3 and 2. A null cursor leaves the map empty, so folders becomes an
     * empty list and the list shows no rows.
     */
    private void loadFolders() {
        Map<String, LocalImageFolder> foldersMap = new ArrayMap<>();

        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA
        };
        // Keeps only JPEG, PNG and BMP rows larger than 500 bytes, sorted by _ID descending, so
        // the first row seen for each bucket is its highest _ID.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Images.Media.SIZE + " > 500"
                        + " AND (" + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.Media.MIME_TYPE + "=?)",
                new String[]{"image/jpg", "image/jpeg", "image/png", "image/bmp"},
                MediaStore.Images.Media._ID + " desc");

        if (cursor != null) {
            int bucketIdInex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameInex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(bucketIdInex);
                // The first row of a bucket creates the folder with a count of 1; each later row
                // of that bucket only adds one to the count.
                if (!foldersMap.containsKey(bucketId)) {
                    LocalImageFolder folder = new LocalImageFolder();
                    folder.setBucketId(bucketId);
                    folder.setBucketName(cursor.getString(bucketNameInex));
                    // The cover path comes from that first row only, which under the descending
                    // sort is the bucket's highest _ID.
                    folder.setData(cursor.getString(dataIndex));
                    folder.setCount(1);
                    foldersMap.put(bucketId, folder);
                } else {
                    LocalImageFolder folder = foldersMap.get(bucketId);
                    folder.setCount(folder.getCount() + 1);
                }
            }
            cursor.close();
        }

        // ArrayMap keeps its keys sorted by hash code, so the folder order here follows bucket id
        // hashes, not the query's sort order.
        folders = new ArrayList<>(foldersMap.values());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.image_folder_grid_fragment, container, false);
        ListView gridView = (ListView) layoutView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return layoutView;
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
        ((AppBarActivity) getActivity()).showTitleHome(false);
        ((AppBarActivity) getActivity()).setTitle("相册");
        // Refreshes the rows each time the fragment resumes; the underlying folders list itself is
        // not reloaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_gallery_folder_image_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.folderCancel) {
            // A null folder tells the host that no particular folder was chosen.
            selectFolderListener.onFolderSelected(null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        selectFolderListener.onFolderSelected(folders.get(position));
    }

    /**
     * Caches the two child views of a row, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        SimpleDraweeView thumbnail;
        TextView titleText;
    }

    private class ImageAdapter extends BaseAdapter {
        /**
         * Read once from resources and used as both the width and the height of every thumbnail
         * request.
         */
        private int thumbnailSize;

        public ImageAdapter(Context context) {
            thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int i) {
            return folders.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            final ViewHolder viewHolder;
            View layoutView = null;
            // A null convertView means a new row must be inflated and tagged with a holder;
            // otherwise the holder stored in the recycled row's tag is reused.
            if (convertView == null) {
                layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_image_folder, container,
                        false);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = (SimpleDraweeView) layoutView.findViewById(R.id.imgQueue);
                viewHolder.titleText = (TextView) layoutView.findViewById(R.id.image_photo_folder_title_tv);
                layoutView.setTag(viewHolder);

            } else {
                layoutView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Uri uri = Uri.parse("file://" + folders.get(position).getData());
            FrescoUtil.displayResizedImage(viewHolder.thumbnail, uri, thumbnailSize, thumbnailSize);
            viewHolder.titleText.setText(folders.get(position).getBucketName());

            return layoutView;
        }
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
