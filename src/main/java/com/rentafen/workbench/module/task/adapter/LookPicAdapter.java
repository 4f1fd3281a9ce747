/*
 * Recycler adapter that shows each HouseImage item by parsing its src string as a URI and loading
 * it into the row's sdv_look_pic drawee view, using the layout given to the constructor.
 */
package com.rentafen.workbench.module.task.adapter;

import android.net.Uri;

import com.rentafen.android.framework.base.adapter.BaseRecyclerAdapter;
import com.rentafen.android.framework.base.adapter.ExtendedViewHolder;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.workbench.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LookPicAdapter extends BaseRecyclerAdapter{
    public LookPicAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder,final Object o) {
        // Both casts are unchecked, so the data list must hold only HouseImage objects and the
        // holder must be an ExtendedViewHolder.
        bindPicView((ExtendedViewHolder) viewHolder, (HouseImage) o);
    }

    protected void bindPicView(ExtendedViewHolder holder, final HouseImage houseImage) {
        SimpleDraweeView sdv = holder.getView(R.id.sdv_look_pic);
        sdv.setImageURI(Uri.parse(houseImage.getSrc()));
    }
}
