/*
 * List adapter that shows HouseImage pictures in Fresco drawee views and reuses rows through a
 * Holder stored as the view tag. The constructor's fixedSize flag chooses between loading each
 * image resized to 110 by 86 dp and loading it unresized inside a hierarchy with rounded corners.
 */
package com.rentafen.workbench.module.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.workbench.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class PicListAdapter extends BaseAdapter {

    private ArrayList<HouseImage> list;
    private Context mContext;
    boolean fixedSize = false;

    public PicListAdapter(Context context, ArrayList<HouseImage> ImgArrl, boolean fixedSize) {
        this.list = ImgArrl;
        this.mContext = context;
        this.fixedSize = fixedSize;
    }

    public int getCount() {
        // A null list counts as empty, so the framework asks for no rows and getView's unguarded
        // list.get is not reached.
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // On a row's first use, inflate it and cache the drawee lookup in a Holder stored as
            // the tag, so recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.piclitem, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Uri uri = Uri.parse(list.get(position).getSrc());

        if (fixedSize) {
            FrescoUtil.displayResizedImage(holder.image, uri, DpUtils.dpToPxWithContext(mContext, 110), DpUtils.dpToPxWithContext(mContext, 86));
        } else {
            // A new hierarchy is built on every bind, with all four corner radii set to 8. It
            // replaces whatever hierarchy the recycled view had before.
            RoundingParams params = new RoundingParams();
            params.setCornersRadii(8, 8, 8, 8);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).build();
            hierarchy.setRoundingParams(params);
            holder.image.setHierarchy(hierarchy);
            holder.image.setImageURI(uri);
        }
        return convertView;
    }

    class Holder {
        SimpleDraweeView image;
    }

}
