/*
 * Backs a grid of local images for picking, holding one list whose LocalImage objects carry their
 * own selected flag, so getSelected() just filters that list. In multi-pick mode each cell shows a
 * check box whose click toggles selection through changeSelection(position, maxPickNum). That call
 * refuses a new pick once the limit is reached while numLimited is true, and reports the outcome
 * to the CheckListener. Set the pick mode before the first cells are inflated, since check box
 * visibility is first fixed at inflation.
 */
package com.rentafen.workbench.module.base.photo.pick;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImagesGridAdapter extends BaseAdapter {
    /** Decode size of a grid thumbnail, in pixels. */
    private static final int GRID_THUMB_SIZE = 200;

    private List<LocalImage> data = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Both default to off and 0; while numLimited stays true, a maxPickNum of 0 makes every new
     * selection fail.
     */
    private boolean isActionMultiplePick;
    private int maxPickNum;

    // 是否有图片数量的限制,默认有
    private boolean numLimited = true;

    public class ViewHolder {
        SimpleDraweeView iv;
        CheckBox cb;
        View borderView;
        View cantUseView;
    }

    public ImagesGridAdapter(Context c) {
        inflater = LayoutInflater.from(c);
    }

    public void setMultiplePick(boolean isActionMultiplePick) {
        this.isActionMultiplePick = isActionMultiplePick;
    }

    public void setMaxPickNum(int maxPickNum) {
        this.maxPickNum = maxPickNum;
    }

    /**
     * setMultiple, setPickNum and setPickNumLimited only forward to the setters above.
     */
    public void setMultiple(boolean isActionMultiplePick) {
        setMultiplePick(isActionMultiplePick);
    }

    public void setPickNum(int maxPickNum) {
        setMaxPickNum(maxPickNum);
    }

    public void setPickNumLimited(boolean numLimited) {
        setNumLimited(numLimited);
    }

    /**
     * Replaces all images (addAll) and refreshes the grid.
     */
    public void setImages(List<LocalImage> localImages) {
        addAll(localImages);
    }

    public List<LocalImage> getSelectedImages() {
        return getSelected();
    }

    private CheckListener checkListener;

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Holds the position given at bind time; getView attaches a fresh one on every bind, so a
     * recycled cell points at its current item.
     */
    private class ItemCheckClickListener implements View.OnClickListener {
        private int position;

        public ItemCheckClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // In single-pick mode the click is ignored and the listener is not called.
            if (isActionMultiplePick) {
                boolean result = changeSelection(position, maxPickNum);

                if (checkListener != null) {
                    checkListener.onImageChecked(result);
                }
            }
        }

    }

    public interface CheckListener {
        void onImageChecked(boolean result);
    }

    // 是否有限制数量
    public boolean isNumLimited() {
        return numLimited;
    }

    public void setNumLimited(boolean numLimited) {
        this.numLimited = numLimited;
    }

    public int getCount() {
        return data.size();
    }

    public LocalImage getItem(int i) {
        return data.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public List<LocalImage> getSelected() {
        List<LocalImage> selectedDatas = new ArrayList<>();
        for (LocalImage grid : data) {
            if (grid.isSelected()) {
                selectedDatas.add(grid);
            }
        }
        return selectedDatas;
    }

    /**
     * The image must already be in the list by equals(); a missing one gives index -1, which set()
     * rejects with an exception.
     */
    public void replace(LocalImage img) {
        int index = data.indexOf(img);
        data.set(index, img);
    }

    /**
     * 替换全部数据，添加完adapter通知界面刷新
     */
    public void addAll(List<LocalImage> localImages) {
        // clear() runs before addAll, so if addAll throws (for example on a null list) the grid
        // ends up empty, yet is still refreshed.
        try {
            data.clear();
            data.addAll(localImages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.notifyDataSetChanged();
    }

    /**
     * 改变选择状态
     *
     * @param view
     * @param position 位置
     */
    public void changeSelection(View view, int position) {
        // Toggles with no limit check and updates only the given cell's check box, whose tag must
        // be the ViewHolder set in getView; no other cell is refreshed.
        LocalImage grid = data.get(position);
        grid.setSelected(!grid.isSelected());

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.cb.setChecked(grid.isSelected());
    }

    public boolean changeSelection(int position, int maxPickNum) {
        LocalImage img = data.get(position);

        // Only a new pick can be refused: with maxPickNum 3 and three images selected, tapping a
        // fourth returns false, while tapping a selected one still deselects it. The refresh on
        // refusal rebinds the cells, so a check box that toggled itself on click is reset to the
        // model state.
        if (!img.isSelected() && getSelected().size() >= maxPickNum && isNumLimited()) {
            notifyDataSetChanged();
            return false;
        } else {
            img.setSelected(!img.isSelected());
            notifyDataSetChanged();
            return true;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LocalImage img = data.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_image, parent, false);
            holder = new ViewHolder();
            holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.imgQueue);
            holder.cb = (CheckBox) convertView.findViewById(R.id.imgQueueMultiSelected);
            holder.borderView = convertView.findViewById(R.id.borderView);
            holder.cantUseView = convertView.findViewById(R.id.cantUseView);
            if (isActionMultiplePick) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Uri imgUri = Uri.parse("file://" + img.getData());

        // A disabled image shows the overlay and no check box; since cells are recycled, the else
        // branch re-shows a check box that an earlier disabled item hid.
        if (img.isDisabled()) {
            holder.cantUseView.setVisibility(View.VISIBLE);
            holder.cb.setVisibility(View.GONE);
        } else {
            holder.cantUseView.setVisibility(View.GONE);
            if (isActionMultiplePick) {
                holder.cb.setVisibility(View.VISIBLE);
            }
        }

        FrescoUtil.displayResizedImage(holder.iv, imgUri, GRID_THUMB_SIZE, GRID_THUMB_SIZE);
        holder.cb.setOnClickListener(new ItemCheckClickListener(position));

        // In single-pick mode the checked state and border are left untouched.
        if (isActionMultiplePick) {
            holder.cb.setChecked(img.isSelected());
            holder.borderView.setVisibility(img.isSelected() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
