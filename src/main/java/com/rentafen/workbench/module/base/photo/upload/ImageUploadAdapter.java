/*
 * Backs an image upload grid. Images sit in one list that ends with a shared "add" tile whenever
 * there is room under countLimit, where -1 means no limit. Each entry is bound to a cell showing
 * the picture, its upload state, a delete button and a cover label. addData, setImageList and the
 * delData overloads add or drop the add tile as the count meets the limit. A cell's delete button
 * removes its image, flags a pending upload as cancelled, redraws the grid, tells the
 * DeleteListener whether the cover went, and logs the event. Several public methods only forward
 * to indexOf, getItem, getItemUploadStatus, getRealCount, addData or delData.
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

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.ToastUtils;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.pick.ImageUploadStatus;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadAdapter extends BaseAdapter {
    /**
     * Called after the deleted image has left the list and the grid has been told to redraw:
     * onCoverDelete when the image was the cover, onDelete otherwise.
     */
    public interface DeleteListener {
        void onDelete();
        void onCoverDelete();
    }

    private String addImageUri;
    /**
     * Kept as an Activity so onDeleteLog can read its intent.
     */
    private Activity context;
    private LayoutInflater inflater;
    private List<EditableImage> dataList;
    /**
     * One shared instance; remove and contains find it by this object in every list update.
     */
    private EditableImage addImage;
    /**
     * Pixel size used for both width and height when a cell's image is resized.
     */
    private int uploadImageSize;
    private static final int MAX_PROGRESS = 100;
    private int category;
    /**
     * -1 means unlimited; any other value below 1 is rejected by the constructor.
     */
    private int countLimit;
    private DeleteListener deleteListener;

    public ImageUploadAdapter(Context context, int category, int countLimit) {
        // Example: 0 or -5 throws, -1 is accepted as no limit, and 9 allows nine images.
        if (countLimit < 1 && isCountLimited(countLimit)) {
            throw new IllegalArgumentException("countLimit must be >= 1");
        }

        // The cast throws ClassCastException if the context is not an Activity.
        this.context = (Activity) context;
        addImageUri = "res://" + context.getPackageName() + "/" + R.drawable.icon_add_photo;
        this.category = category;
        this.countLimit = countLimit;
        inflater = LayoutInflater.from(context);
        uploadImageSize = context.getResources().getDimensionPixelSize(R.dimen.uploadImageSize);

        addImage = new EditableImage();
        addImage.setUri(addImageUri);
        // type of the "add" button item
        addImage.setType(4369);
        dataList = new ArrayList<>();
        dataList.add(addImage);
    }

    /**
     * Cached in each cell's tag by getView, so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        SimpleDraweeView uploadImageView;
        ImageView overlayImageView;
        LinearLayout progressLinear;
        public TextView progressText;
        public ProgressBar progressBar;
        TextView uploadRetryText;
        TextView uploadRepeatText;
        ImageView delButton;
        TextView coverText;
    }

    /**
     * 是否有限制上限
     */
    private boolean isCountLimited() {
        return countLimit != -1;
    }

    /**
     * 是否有限制上限
     */
    private boolean isCountLimited(int countLimit) {
        return countLimit != -1;
    }

    /**
     * 在已有列表中添加多张图片
     */
    public void addData(List<EditableImage> newDataList) {
        // When ListUtils reports the list empty, nothing changes, the add tile included.
        if (!ListUtils.isEmpty(newDataList)) {
            //先将添加按钮删除
            dataList.remove(addImage);
            int addSize = newDataList.size();
            int realCount = getRealCount();
            int size = addSize + realCount;

            // Example with limit 9 and 7 images: adding 3 gives 10, so a toast says at most 2 more
            // can be added, nothing is added and the tile returns. Adding 2 gives 9, so the images
            // go in and the tile stays out. Adding 1 gives 8, so the tile is re-added at the end.
            if (size > countLimit && isCountLimited()) {
                ToastUtils.show("超出限制，最多还能再添加" + (countLimit - realCount) + "张");
                dataList.add(addImage);
            } else {
                dataList.addAll(newDataList);
                if (size < countLimit || !isCountLimited()) {
                    dataList.add(addImage);
                }
            }
        }
    }

    public int indexOf(EditableImage image) {
        return dataList.indexOf(image);
    }

    /**
     * Adds a batch of images (same rules as addData).
     */
    public void addImages(List<EditableImage> images) {
        addData(images);
    }

    /**
     * Replaces all images with the given list; the "add" tile follows unless the limit is reached.
     */
    public void setImageList(List<EditableImage> images) {
        // Starting from just the tile lets addData remove it and apply the normal limit check. A
        // list over the limit therefore leaves the grid empty apart from the tile.
        dataList.clear();
        dataList.add(addImage);
        addData(images);
    }

    public void removeImages(List<EditableImage> images) {
        delData(images);
    }

    public int getPosition(EditableImage image) {
        return indexOf(image);
    }

    public int getImagePosition(EditableImage image) {
        return indexOf(image);
    }

    public EditableImage getImage(int position) {
        return getItem(position);
    }

    public EditableImage getImageItem(int position) {
        return getItem(position);
    }

    public int getUploadStatus(int position) {
        return getItemUploadStatus(position);
    }

    /**
     * Number of images, the "add" tile left out.
     */
    public int getImageCount() {
        return getRealCount();
    }

    private void delData(EditableImage deleteImage) {
        // Matching uses the list's equality; an image that is not present changes nothing, but the
        // tile is still ensured.
        dataList.remove(deleteImage);
        // After any deletion the count is below the limit, so the tile comes back, appended at the
        // end.
        if (!dataList.contains(addImage)) {
            dataList.add(addImage);
        }
    }

    public void delData(List<EditableImage> subImages) {
        dataList.removeAll(subImages);
        if (!dataList.contains(addImage)) {
            //如果列表里没有添加按钮，就添加一个
            dataList.add(addImage);
        }
    }

    public ArrayList<EditableImage> getUploadedImages() {
        ArrayList<EditableImage> uploadedImages = new ArrayList<>();
        for (EditableImage image : dataList) {
            // uploaded successfully
            if (image.getUploadStatus() == ImageUploadStatus.UPLOAD_SUCCESS) {
                uploadedImages.add(image);
            }
        }
        return uploadedImages;
    }

    /**
     * An index past the end throws, as List.get does.
     */
    public int getItemUploadStatus(int index) {
        EditableImage item = getItem(index);
        return item.getUploadStatus();
    }

    public int getMax() {
        return countLimit;
    }

    public int getRealCount() {
        // Example: three images plus the tile give a size of 4 and a real count of 3; at the limit
        // the tile is absent and the size is returned as is.
        return dataList.contains(addImage)? dataList.size() - 1 : dataList.size();
    }

    public int getCategory() {
        return category;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EditableImage getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditableImage item = getItem(position);

        ViewHolder holder;
        // A new cell is inflated and its views cached only when no recycled view is offered.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.image_upload_grid_item1, parent, false);
            holder.uploadImageView = (SimpleDraweeView) convertView.findViewById(R.id.uploadImageView);
            holder.overlayImageView = (ImageView) convertView.findViewById(R.id.overlayImageView);
            holder.progressLinear = (LinearLayout) convertView.findViewById(R.id.progressLinear);
            holder.progressText = (TextView) convertView.findViewById(R.id.progressText);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setMax(MAX_PROGRESS);
            holder.uploadRetryText = (TextView) convertView.findViewById(R.id.uploadRetryText);
            holder.uploadRepeatText = (TextView) convertView.findViewById(R.id.uploadRepeatText);
            holder.delButton = (ImageView) convertView.findViewById(R.id.delButton);
            holder.coverText = (TextView) convertView.findViewById(R.id.coverText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Uri uri = Uri.parse(item.getUri());
        FrescoUtil.displayResizedImage(holder.uploadImageView, uri, uploadImageSize, uploadImageSize);

        // Recycled cells keep earlier visibility, so every bind resets the status views.
        setUploadStatus(item, holder);

        // only real images (not the "add" button) can be deleted
        if (item.getType() == 8738) {
            holder.delButton.setVisibility(View.VISIBLE);
            holder.delButton.setOnClickListener(new DeleteClickListener(item));
            // Both branches set delButton and coverText explicitly for the same reason, so a
            // reused cell never keeps another item's button or label.
            if (item.isCover()) {
                holder.coverText.setVisibility(View.VISIBLE);
            } else {
                holder.coverText.setVisibility(View.GONE);
            }
        } else {
            holder.delButton.setVisibility(View.GONE);
            holder.coverText.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setRepeat(EditableImage item, ViewHolder holder) {
        // Only the repeat case changes anything here; otherwise the views set by setUploadStatus
        // stand.
        if (item.isRepeat()) {
            holder.overlayImageView.setVisibility(View.VISIBLE);
            holder.progressLinear.setVisibility(View.GONE);
            holder.uploadRetryText.setVisibility(View.GONE);
            holder.uploadRepeatText.setVisibility(View.VISIBLE);
        }
    }

    private void setUploadStatus(EditableImage item, ViewHolder holder) {
        // Each case sets all four status views, so no state from a previous binding of a recycled
        // cell survives.
        switch (item.getUploadStatus()) {
            case ImageUploadStatus.UPLOAD_NEW:
                holder.overlayImageView.setVisibility(View.VISIBLE);
                holder.progressLinear.setVisibility(View.VISIBLE);
                holder.uploadRetryText.setVisibility(View.GONE);
                holder.uploadRepeatText.setVisibility(View.GONE);
                holder.progressText.setText("0%");
                holder.progressBar.setProgress(0);
                break;
            case ImageUploadStatus.UPLOADING:
                holder.overlayImageView.setVisibility(View.VISIBLE);
                holder.progressLinear.setVisibility(View.VISIBLE);
                holder.uploadRetryText.setVisibility(View.GONE);
                holder.uploadRepeatText.setVisibility(View.GONE);
                // A fraction such as 0.456 becomes 45, since the cast truncates; it fits the bar's
                // maximum of 100.
                int progress = (int) (item.getUploadPercent() * 100);
                holder.progressText.setText(progress + "%");
                holder.progressBar.setProgress(progress);
                break;
            case ImageUploadStatus.UPLOAD_SUCCESS:
                holder.overlayImageView.setVisibility(View.GONE);
                holder.progressLinear.setVisibility(View.GONE);
                holder.uploadRetryText.setVisibility(View.GONE);
                holder.uploadRepeatText.setVisibility(View.GONE);
                break;
            case ImageUploadStatus.UPLOAD_ERROR:
                holder.overlayImageView.setVisibility(View.VISIBLE);
                holder.progressLinear.setVisibility(View.GONE);
                holder.uploadRetryText.setVisibility(View.VISIBLE);
                holder.uploadRepeatText.setVisibility(View.GONE);
                break;
            default:
                holder.overlayImageView.setVisibility(View.GONE);
                holder.progressLinear.setVisibility(View.GONE);
                holder.uploadRetryText.setVisibility(View.GONE);
                holder.uploadRepeatText.setVisibility(View.GONE);
                break;
        }

        // Runs after the status switch so a repeat flag overrides whatever that switch chose.
        setRepeat(item, holder);
    }

    private void onDeleteLog() {
        // Logs the deletion with the page id taken from the hosting activity's intent.
        UserUtil.trackPageWithBp(LogAction.DELETE_UPLOAD_IMAGE, LogUtils.getPageId(context.getIntent()));
    }

    //点击删除事件
    class DeleteClickListener implements View.OnClickListener {

        /**
         * Bound to one item each time getView runs, so the click acts on the image shown in that
         * cell.
         */
        private EditableImage image;
        public DeleteClickListener(EditableImage image){
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            // Images in any other state are only removed; no flag is set.
            switch (image.getUploadStatus()){
                case ImageUploadStatus.UPLOAD_NEW:
                case ImageUploadStatus.UPLOADING:
                    // An image still waiting or uploading is flagged as cancelled before it leaves
                    // the list.
                    image.setCancelUpload(true);
                    break;
                default:
                    break;
            }
            // The list changes and the grid redraws before the listener runs, so the listener sees
            // the updated count.
            delData(image);
            notifyDataSetChanged();

            if (deleteListener != null) {
                if (image.isCover()) {
                    deleteListener.onCoverDelete();
                } else {
                    deleteListener.onDelete();
                }
            }

            onDeleteLog();
        }
    }
}
