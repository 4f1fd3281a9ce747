/*
 * Caches a list row's inflated view and its child views so an adapter can reuse rows. obtain
 * either inflates a fresh layout or recovers the holder stored in a recycled view's tag. getView
 * looks each child id up once. The setters return the holder so calls can be chained.
 */
package com.rentafen.android.framework.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private View       convertView;
    private SparseArray<View> views;
    private int        mPosition;

    public ViewHolder ( Context context, ViewGroup parent, int layoutId, int position ) {
        this.mPosition = position;
        this.convertView = LayoutInflater.from ( context )
                .inflate ( layoutId, parent, false );
        views = new SparseArray<View>();
        // Storing the holder in the tag is what lets obtain recover it later, so obtain expects
        // every recycled view to have been created by this constructor.
        convertView.setTag ( this );
    }

    public static ViewHolder obtain( Context context, View convertView, ViewGroup parent, int layoutId, int position){
        ViewHolder viewHolder = null;
        if ( convertView == null ) {
            viewHolder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // Only the position is refreshed on reuse; layoutId is ignored, so the recycled view
            // must come from the same layout.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.mPosition = position;
        }
        return viewHolder;
    }

    public View getConvertView () {
        return convertView;
    }

    public <T extends View> T getView ( int viewId ) {
        View view = views.get ( viewId );
        if ( view == null ) {
            // The first lookup for an id searches the view tree and later calls hit the
            // SparseArray. An id that is not found caches null, so the search runs again next
            // time.
            view = convertView.findViewById ( viewId );
            views.put ( viewId, view );
        }
        // The cast is unchecked; a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }


    public ViewHolder setText ( int viewId, CharSequence text ) {
        TextView view = getView ( viewId );
        view.setText ( text );
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener onClick){
        View view = getView ( viewId );
        view.setOnClickListener(onClick);
        return this;
    }
}
