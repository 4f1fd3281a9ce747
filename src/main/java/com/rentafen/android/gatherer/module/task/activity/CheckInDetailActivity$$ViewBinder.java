/*
 * Connects the seven view fields of CheckInDetailActivity to views in its layout: bind looks each
 * one up by resource id and casts it to the field's type, and unbind sets every one of them back
 * to null.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.task.view.SimpleImageFlexbox;

public class CheckInDetailActivity$$ViewBinder<T extends CheckInDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is absent from source, and the quoted text names the
        // field in that error; castView then returns the view as the field's own type, for example
        // SimpleImageFlexbox for pics_flexboxLayout.
        target.date_textView = finder.castView((View) finder.findRequiredView(source, R.id.date_textView, "field 'date_textView'"), R.id.date_textView, "field 'date_textView'");
        target.time_textView = finder.castView((View) finder.findRequiredView(source, R.id.time_textView, "field 'time_textView'"), R.id.time_textView, "field 'time_textView'");
        target.type_imageView = finder.castView((View) finder.findRequiredView(source, R.id.type_imageView, "field 'type_imageView'"), R.id.type_imageView, "field 'type_imageView'");
        target.loc_textView = finder.castView((View) finder.findRequiredView(source, R.id.loc_textView, "field 'loc_textView'"), R.id.loc_textView, "field 'loc_textView'");
        target.addr_textView = finder.castView((View) finder.findRequiredView(source, R.id.addr_textView, "field 'addr_textView'"), R.id.addr_textView, "field 'addr_textView'");
        target.note_textView = finder.castView((View) finder.findRequiredView(source, R.id.note_textView, "field 'note_textView'"), R.id.note_textView, "field 'note_textView'");
        target.pics_flexboxLayout = finder.castView((View) finder.findRequiredView(source, R.id.pics_flexboxLayout, "field 'pics_flexboxLayout'"), R.id.pics_flexboxLayout, "field 'pics_flexboxLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views, so they cannot be used
        // after unbinding.
        target.date_textView = null;
        target.time_textView = null;
        target.type_imageView = null;
        target.loc_textView = null;
        target.addr_textView = null;
        target.note_textView = null;
        target.pics_flexboxLayout = null;
    }
}
