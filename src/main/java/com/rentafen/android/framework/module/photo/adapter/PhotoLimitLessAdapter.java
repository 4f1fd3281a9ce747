package com.rentafen.android.framework.module.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.listener.OnPicViedoPlayListener;
import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.rentafen.android.framework.view.autoviewpager.InfinitePagerAdapter;
import com.rentafen.android.framework.view.photoview.ZoomableDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the endless photo pager of a house. A page shows the picture cropped to fill the page,
 * or in full screen the whole picture, which can then be zoomed. A picture with a video or a
 * panorama gets a play button that hands it to the play listener.
 */
public class PhotoLimitLessAdapter extends InfinitePagerAdapter {

    private Context context;
    private List<BaseImage> data = new ArrayList<>();
    private boolean fullScreen = false;
    private OnPicViedoPlayListener onPicVideoPlayListener;
    private ZoomableDraweeView.ZoomOnClickListener zoomOnClickListener;

    public PhotoLimitLessAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the pictures; null shows none. The caller calls notifyDataSetChanged.
     */
    public void setData(List<BaseImage> data) {
        this.data = data == null ? new ArrayList<BaseImage>() : data;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setOnPicVideoPlayListener(OnPicViedoPlayListener onPicVideoPlayListener) {
        this.onPicVideoPlayListener = onPicVideoPlayListener;
    }

    /**
     * A tap on a picture calls onSingleTap, a long press onLongClickZoomView.
     */
    public void setZoomOnClickListener(ZoomableDraweeView.ZoomOnClickListener zoomOnClickListener) {
        this.zoomOnClickListener = zoomOnClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so switching full screen redraws them all.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_limitless, container, false);
            holder = new ViewHolder();
            holder.photoView = (ZoomableDraweeView) convertView.findViewById(R.id.photo_view);
            holder.playView = (ImageView) convertView.findViewById(R.id.photo_play_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BaseImage image = data.get(position);
        bindPhoto(holder, image);
        return convertView;
    }

    private void bindPhoto(final ViewHolder holder, final BaseImage image) {
        holder.photoView.reset();
        holder.photoView.setCanScalable(fullScreen);
        holder.photoView.getHierarchy().setActualImageScaleType(
                fullScreen ? ScalingUtils.ScaleType.FIT_CENTER : ScalingUtils.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(image.getUri())) {
            holder.photoView.setImageURI(Uri.parse(image.getUri()));
        } else {
            holder.photoView.setImageURI((Uri) null);
        }

        holder.photoView.setOnClickListener(new ZoomableDraweeView.ZoomOnClickListener() {
            @Override
            public void onSingleTap() {
                if (zoomOnClickListener != null) {
                    zoomOnClickListener.onSingleTap();
                }
            }

            @Override
            public void onLongClickZoomView() {
                if (zoomOnClickListener != null) {
                    zoomOnClickListener.onLongClickZoomView();
                }
            }
        });
        holder.photoView.setOnLongPressListener(new ZoomableDraweeView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                if (zoomOnClickListener != null) {
                    zoomOnClickListener.onLongClickZoomView();
                }
            }

            @Override
            public void onDoubleTap() {
                if (fullScreen) {
                    holder.photoView.toggleZoom();
                }
            }
        });

        // "1" marks a picture with a video or a panorama behind it.
        boolean playable = TextUtils.equals("1", image.getHasVideo()) || TextUtils.equals("1", image.getHasPanorama());
        holder.playView.setVisibility(playable ? View.VISIBLE : View.GONE);
        holder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (onPicVideoPlayListener != null) {
                    onPicVideoPlayListener.onPicVideoPlay(image);
                }
            }
        });
    }

    private static class ViewHolder {
        ZoomableDraweeView photoView;
        ImageView playView;
    }
}
