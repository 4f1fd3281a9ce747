/*
 * Wires NewHouseHxDetailActivity to its layout: bind looks up the title TextView and the
 * ViewPager, stores them in the activity's fields, then routes back-button clicks to the
 * activity's onClick; unbind clears the two view fields.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.android.gatherer.R;

public class NewHouseHxDetailActivity$$ViewBinder<T extends NewHouseHxDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails during bind instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.title_indicator_tv, "field 'title_indicator_tv'");
    target.title_indicator_tv = finder.castView(view, R.id.title_indicator_tv, "field 'title_indicator_tv'");
    view = finder.findRequiredView(source, R.id.new_house_hx_ivp, "field 'new_house_hx_ivp'");
    target.new_house_hx_ivp = finder.castView(view, R.id.new_house_hx_ivp, "field 'new_house_hx_ivp'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_indicator_tv = null;
    target.new_house_hx_ivp = null;
  }
}
