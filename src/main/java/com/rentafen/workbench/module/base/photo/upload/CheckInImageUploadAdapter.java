/*
 * Backs a grid of images chosen for upload, with an "add" tile (addImage) kept at index 0 of
 * dataList until the number of real images reaches countLimit. addData, delData and refreshList
 * keep that rule by removing the tile and putting it back at the front, while getRealCount()
 * leaves it out of the count. Each cell shows a resized thumbnail, overlay and progress or retry
 * text chosen by upload status, and a delete button for type 8738 items while showDelBtn is set. A
 * delete cancels a pending upload, removes the image, restores the tile and notifies the
 * DeleteListener.
 */
package com.rentafen.workbench.module.base.photo.upload;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.pick.ImageUploadStatus;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CheckInImageUploadAdapter extends BaseAdapter {
    /**
     * Progress bar maximum, matched by the whole-number percent computed in setUploadStatus.
     */
    private static final int MAX_PROGRESS = 100;
    private Activity context;

    private LayoutInflater inflater;

    private int category;
    private int uploadImageSize;
    //最多上传数
    private int countLimit;

    private DeleteListener deleteListener;

    private String addImageUri;

    private EditableImage addImage;
    private List<EditableImage> dataList;
    private boolean showDelBtn = false;

    public CheckInImageUploadAdapter(Context c, int category, int countLimit) {
        if (countLimit < 1) {
            throw new IllegalArgumentException("countLimit must be >= 1");
        }

        // The cast means the adapter must be built with an Activity; any other Context throws
        // ClassCastException.
        this.context = (Activity) c;
        // The add tile's image is a resource URI built from the package name and drawable id, so
        // Fresco loads it like any other item's URI.
        addImageUri = "res://" + c.getPackageName() + "/" + R.drawable.icon_add_photo;
        this.category = category;
        this.countLimit = countLimit;
        inflater = LayoutInflater.from(c);
        uploadImageSize = c.getResources().getDimensionPixelSize(R.dimen.qd_upload_pic_size);

        addImage = new EditableImage();

        addImage.setUri(addImageUri);
        // Type 4369 marks the add tile; getView shows delete buttons only for type 8738, so the
        // tile never gets one.
        addImage.setType(4369);
        dataList = new ArrayList<>();
        // The list starts with only the tile: getCount() is 1 and getRealCount() is 0.
        addCameratoList();
    }

    public void addData(List<EditableImage> imgs) {
        if (!CollectionUtil.isEmpty(imgs)) {
            // A batch is taken whole or not at all. With countLimit 9 and 7 images, adding 3 gives
            // 10, so a toast reports 2 more allowed and the tile is put back; adding 2 gives 9, so
            // the tile stays out and the grid is full; adding 1 gives 8, so the tile returns to
            // the front. No refresh is triggered here.
            boolean hadAddImage = dataList.remove(addImage);//继续添加时，先去掉，之后再添加到list
            int imgsCount = imgs.size() + getRealCount();
            if (imgsCount > countLimit) {
                ToastUtil.show("超出限制，最多还能再添加" + (countLimit - getRealCount()) + "张");
                if (hadAddImage) {
                    addCameratoList();
                }
            } else {
                dataList.addAll(imgs);
                if (imgsCount < countLimit) {
                    addCameratoList();
                }
            }

        }

    }

    /**
     * Positions count the tile, so while it is present the first real image sits at 1.
     */
    public int indexOf(EditableImage img) {
        return dataList.indexOf(img);
    }

    /**
     * A delete from a full grid, where the tile was dropped, brings the tile back.
     */
    private void delData(EditableImage img) {
        dataList.remove(img);
        if (!dataList.contains(addImage)) {
            addCameratoList();
        }
    }

    private void addCameratoList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Inserting at index 0 keeps the tile ahead of all images.
        dataList.add(0, addImage);//恢复添加图片按钮
    }

    /**
     * removeAll matches by equals(); if the list passed in includes the tile it is removed too and
     * then put back in front.
     */
    public void delData(List<EditableImage> imgs) {
        dataList.removeAll(imgs);
        if (!dataList.contains(addImage)) {
            addCameratoList();
        }
    }

    public ArrayList<EditableImage> getUploadedImages() {
        ArrayList<EditableImage> uploadedImgs = new ArrayList<>();
        for (EditableImage img : dataList) {
            // Only images with status UPLOAD_SUCCESS are returned, in list order.
            if (img.getUploadStatus() == ImageUploadStatus.UPLOAD_SUCCESS) {
                uploadedImgs.add(img);
            }
        }
        return uploadedImgs;
    }

    /**
     * Takes the given list as is, without checking countLimit and without a refresh; a tile
     * already in it keeps its place, otherwise one is added at the front.
     */
    public void refreshList(List<EditableImage> imageList) {
        dataList.clear();
        dataList.addAll(imageList);
        if (!dataList.contains(addImage)) {
            addCameratoList();
        }
    }

    public int getItemUploadStatus(int position) {
        return getItem(position).getUploadStatus();
    }

    public int getUploadStatus(int position) {
        return getItemUploadStatus(position);
    }

    public EditableImage getImage(int position) {
        return getItem(position);
    }

    public int getPosition(EditableImage image) {
        return indexOf(image);
    }

    /**
     * Shows the images of the given list (refreshList); the add tile is kept at the front.
     */
    public void setImageList(List<EditableImage> imageList) {
        refreshList(imageList);
    }

    public void replaceImages(List<EditableImage> imageList) {
        refreshList(imageList);
    }

    public void removeImages(List<EditableImage> imageList) {
        delData(imageList);
    }

    /**
     * An editable list shows the delete button on its images.
     */
    public void setEditable(boolean editable) {
        setShowDelBtn(editable);
    }

    public int getMax() {
        return countLimit;
    }

    /**
     * Subtracts one for the tile when present, so a list of the tile plus 4 images gives 4.
     */
    public int getRealCount() {
        if (dataList.contains(addImage)) {
            return dataList.size() - 1;
        }

        return dataList.size();
    }

    public int getCategory() {
        return category;
    }

    public void setDeleteListener(DeleteListener l) {
        this.deleteListener = l;
    }

    public interface DeleteListener {
        void onDelete();
    }

    public int getCount() {
        return dataList.size();
    }

    public EditableImage getItem(int i) {
        return dataList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View row, ViewGroup parent) {
        View v = row;
        ViewHolder holder;
        EditableImage item = getItem(position);
        if (row == null) {
            holder = new ViewHolder();

            v = inflater.inflate(R.layout.image_upload_flex_item1, parent, false);
            holder.uploadImageView = (SimpleDraweeView) v.findViewById(R.id.uploadImageView);
            holder.overlayImageView = (ImageView) v.findViewById(R.id.overlayImageView);
            holder.progressLinear = (LinearLayout) v.findViewById(R.id.progressLinear);
            holder.progressText = (TextView) v.findViewById(R.id.progressText);
            holder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            holder.progressBar.setMax(MAX_PROGRESS);
            holder.uploadRetryText = (TextView) v.findViewById(R.id.uploadRetryText);
            holder.delButton = (ImageView) v.findViewById(R.id.delButton);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Uri imgUri = Uri.parse(item.getUri());

        FrescoUtil.displayResizedImage(holder.uploadImageView, imgUri, uploadImageSize, uploadImageSize);

        setUploadStatus(item, holder);

        // Only type 8738 items can show a delete button, and only while showDelBtn is set; a fresh
        // listener per bind keeps it tied to the item now shown.
        if (item.getType() == 8738) {
            if (showDelBtn) {
                holder.delButton.setVisibility(View.VISIBLE);
            } else {
                holder.delButton.setVisibility(View.GONE);
            }
            holder.delButton.setOnClickListener(new DeleteClickListener(item));
        } else {
            holder.delButton.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * 处理图片上传状态
     *
     * @param item 对象
     * @param h    对象
     */
    private void setUploadStatus(EditableImage item, ViewHolder h) {
        // Every branch sets overlay, progress and retry visibility, since a recycled cell keeps
        // whatever a previous item left.
        switch (item.getUploadStatus()) {
            case ImageUploadStatus.UPLOADING:
                h.overlayImageView.setVisibility(View.VISIBLE);
                h.progressLinear.setVisibility(View.VISIBLE);
                h.uploadRetryText.setVisibility(View.GONE);
                // The fraction is scaled and truncated: 0.375 becomes 37, shown as "37%" and as 37
                // of the bar's 100.
                int percent = (int) (item.getUploadPercent() * 100.0F);
                h.progressText.setText(percent + "%");
                h.progressBar.setProgress(percent);
                break;
            case ImageUploadStatus.UPLOAD_NEW:
                h.overlayImageView.setVisibility(View.VISIBLE);
                h.progressLinear.setVisibility(View.VISIBLE);
                h.uploadRetryText.setVisibility(View.GONE);
                h.progressText.setText(0 + "%");
                h.progressBar.setProgress(0);
                break;
            case ImageUploadStatus.UPLOAD_SUCCESS:
                h.overlayImageView.setVisibility(View.GONE);
                h.progressLinear.setVisibility(View.GONE);
                h.uploadRetryText.setVisibility(View.GONE);
                break;
            case ImageUploadStatus.UPLOAD_ERROR:
                h.overlayImageView.setVisibility(View.VISIBLE);
                h.progressLinear.setVisibility(View.GONE);
                h.uploadRetryText.setVisibility(View.VISIBLE);
                break;
            // Any status outside the four known codes shows the bare thumbnail.
            default:
                h.overlayImageView.setVisibility(View.GONE);
                h.progressLinear.setVisibility(View.GONE);
                h.uploadRetryText.setVisibility(View.GONE);
                break;
        }

    }

    public static class ViewHolder {
        SimpleDraweeView uploadImageView;
        public ProgressBar progressBar;
        ImageView overlayImageView;
        LinearLayout progressLinear;
        ImageView delButton;
        public TextView progressText;
        TextView uploadRetryText;
    }

    class DeleteClickListener implements View.OnClickListener {
        private EditableImage img;

        public DeleteClickListener(EditableImage img) {
            this.img = img;
        }

        public void onClick(View v) {
            // Pending or running uploads are flagged to cancel before the image is dropped;
            // finished or failed ones are simply removed.
            switch (img.getUploadStatus()) {
                case ImageUploadStatus.UPLOADING:
                case ImageUploadStatus.UPLOAD_NEW:
                    img.setCancelUpload(true);
                    break;
            }
            // The list is changed and the grid refreshed before the listener is told.
            delData(img);
            notifyDataSetChanged();
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        }
    }

    /**
     * Returns the live list, tile included; changes made through it skip the tile bookkeeping
     * above.
     */
    public List<EditableImage> getDataList() {
        return dataList;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
    }


}
