/*
 * Binds the activity's layout views to its fields and routes their clicks to its single onClick
 * method. bind looks up each required view by ID in the source, casts it to the field's declared
 * type and stores it on the target; clickable views also get a debouncing listener that forwards
 * the clicked view to target.onClick, which then branches on the view's ID. unbind clears the
 * stored fields again, so bind must run before any field is read and unbind after the views are no
 * longer used.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.android.gatherer.R;

/**
 * Typed on the concrete activity so every assignment below can write its package-private view
 * fields directly without reflection.
 */
public class BatReleaseHouseReleasedDetailActivity$$ViewBinder<T extends com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type, so a layout that changes topView to
    // a different widget class fails here at bind time rather than later at first use.
    view = finder.findRequiredView(source, R.id.main_content_ll, "field 'topView'");
    target.topView = finder.castView(view, R.id.main_content_ll, "field 'topView'");
    // The description mentions both the field and onClick because this view is stored and also
    // made clickable; the same pattern repeats for less_info_ll, more_info_ll, back_btn and
    // menu_show_ibtn.
    view = finder.findRequiredView(source, R.id.show_release_site_rl, "field 'show_release_site_rl' and method 'onClick'");
    target.show_release_site_rl = finder.castView(view, R.id.show_release_site_rl, "field 'show_release_site_rl'");
    // DebouncingOnClickListener suppresses a second click that arrives while a previous debounced
    // click is still pending, so a fast double tap cannot run onClick twice, for example starting
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All clicks share one handler; the activity tells them apart by clicked.getId(), so an ID
        // renamed in the layout must also change in the activity's switch.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.less_info_ll, "field 'less_info_ll' and method 'onClick'");
    target.less_info_ll = finder.castView(view, R.id.less_info_ll, "field 'less_info_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.more_info_ll, "field 'more_info_ll' and method 'onClick'");
    target.more_info_ll = finder.castView(view, R.id.more_info_ll, "field 'more_info_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_op_ll, "field 'bottom_op_ll'");
    target.bottom_op_ll = finder.castView(view, R.id.bottom_op_ll, "field 'bottom_op_ll'");
    view = finder.findRequiredView(source, R.id.login_time_tv, "field 'login_time_tv'");
    target.login_time_tv = finder.castView(view, R.id.login_time_tv, "field 'login_time_tv'");
    view = finder.findRequiredView(source, R.id.house_no_tv, "field 'house_no_tv'");
    target.house_no_tv = finder.castView(view, R.id.house_no_tv, "field 'house_no_tv'");
    view = finder.findRequiredView(source, R.id.house_price_tv, "field 'house_price_tv'");
    target.house_price_tv = finder.castView(view, R.id.house_price_tv, "field 'house_price_tv'");
    view = finder.findRequiredView(source, R.id.house_area_tv, "field 'house_area_tv'");
    target.house_area_tv = finder.castView(view, R.id.house_area_tv, "field 'house_area_tv'");
    view = finder.findRequiredView(source, R.id.house_huxing_tv, "field 'house_huxing_tv'");
    target.house_huxing_tv = finder.castView(view, R.id.house_huxing_tv, "field 'house_huxing_tv'");
    view = finder.findRequiredView(source, R.id.house_address_tv, "field 'house_address_tv'");
    target.house_address_tv = finder.castView(view, R.id.house_address_tv, "field 'house_address_tv'");
    view = finder.findRequiredView(source, R.id.house_xq_tv, "field 'house_xq_tv'");
    target.house_xq_tv = finder.castView(view, R.id.house_xq_tv, "field 'house_xq_tv'");
    view = finder.findRequiredView(source, R.id.house_unit_price_tv, "field 'house_unit_price_tv'");
    target.house_unit_price_tv = finder.castView(view, R.id.house_unit_price_tv, "field 'house_unit_price_tv'");
    view = finder.findRequiredView(source, R.id.house_floor_tv, "field 'house_floor_tv'");
    target.house_floor_tv = finder.castView(view, R.id.house_floor_tv, "field 'house_floor_tv'");
    view = finder.findRequiredView(source, R.id.house_orientation_tv, "field 'house_orientation_tv'");
    target.house_orientation_tv = finder.castView(view, R.id.house_orientation_tv, "field 'house_orientation_tv'");
    view = finder.findRequiredView(source, R.id.house_deco_tv, "field 'house_deco_tv'");
    target.house_deco_tv = finder.castView(view, R.id.house_deco_tv, "field 'house_deco_tv'");
    view = finder.findRequiredView(source, R.id.house_create_time_tv, "field 'house_create_time_tv'");
    target.house_create_time_tv = finder.castView(view, R.id.house_create_time_tv, "field 'house_create_time_tv'");
    view = finder.findRequiredView(source, R.id.house_type_tv, "field 'house_type_tv'");
    target.house_type_tv = finder.castView(view, R.id.house_type_tv, "field 'house_type_tv'");
    view = finder.findRequiredView(source, R.id.house_property_type_tv, "field 'house_property_type_tv'");
    target.house_property_type_tv = finder.castView(view, R.id.house_property_type_tv, "field 'house_property_type_tv'");
    view = finder.findRequiredView(source, R.id.house_limit_age_tv, "field 'house_limit_age_tv'");
    target.house_limit_age_tv = finder.castView(view, R.id.house_limit_age_tv, "field 'house_limit_age_tv'");
    view = finder.findRequiredView(source, R.id.house_is_only_tv, "field 'house_is_only_tv'");
    target.house_is_only_tv = finder.castView(view, R.id.house_is_only_tv, "field 'house_is_only_tv'");
    view = finder.findRequiredView(source, R.id.house_match_two_tv, "field 'house_match_two_tv'");
    target.house_match_two_tv = finder.castView(view, R.id.house_match_two_tv, "field 'house_match_two_tv'");
    view = finder.findRequiredView(source, R.id.house_title_tv, "field 'house_title_tv'");
    target.house_title_tv = finder.castView(view, R.id.house_title_tv, "field 'house_title_tv'");
    view = finder.findRequiredView(source, R.id.house_desc_tv, "field 'house_desc_tv'");
    target.house_desc_tv = finder.castView(view, R.id.house_desc_tv, "field 'house_desc_tv'");
    view = finder.findRequiredView(source, R.id.house_match_five_tv, "field 'house_match_five_tv'");
    target.house_match_five_tv = finder.castView(view, R.id.house_match_five_tv, "field 'house_match_five_tv'");
    view = finder.findRequiredView(source, R.id.house_compnayhouseid_tv, "field 'house_compnayhouseid_tv'");
    target.house_compnayhouseid_tv = finder.castView(view, R.id.house_compnayhouseid_tv, "field 'house_compnayhouseid_tv'");
    view = finder.findRequiredView(source, R.id.content_scrollview, "field 'content_scrollview'");
    target.content_scrollview = finder.castView(view, R.id.content_scrollview, "field 'content_scrollview'");
    view = finder.findRequiredView(source, R.id.bottom_op_unrelease_ll, "field 'bottom_op_unrelease_ll'");
    target.bottom_op_unrelease_ll = finder.castView(view, R.id.bottom_op_unrelease_ll, "field 'bottom_op_unrelease_ll'");
    view = finder.findRequiredView(source, R.id.more_info_wrapper_ll, "field 'more_info_wrapper_ll'");
    target.more_info_wrapper_ll = finder.castView(view, R.id.more_info_wrapper_ll, "field 'more_info_wrapper_ll'");
    view = finder.findRequiredView(source, R.id.more_info_wrapper_ll2, "field 'more_info_wrapper_ll2'");
    target.more_info_wrapper_ll2 = finder.castView(view, R.id.more_info_wrapper_ll2, "field 'more_info_wrapper_ll2'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title_rl, "field 'top_title_rl'");
    target.top_title_rl = finder.castView(view, R.id.top_title_rl, "field 'top_title_rl'");
    view = finder.findRequiredView(source, R.id.title_indicator_tv, "field 'title_indicator_tv'");
    target.title_indicator_tv = finder.castView(view, R.id.title_indicator_tv, "field 'title_indicator_tv'");
    view = finder.findRequiredView(source, R.id.menu_show_ibtn, "field 'menu_show_ibtn' and method 'onClick'");
    target.menu_show_ibtn = finder.castView(view, R.id.menu_show_ibtn, "field 'menu_show_ibtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    // No field is assigned for the three publish buttons or the picture area: they are only looked
    // up to attach a click listener, so the activity cannot hold or hide them through this binder.
    view = finder.findRequiredView(source, R.id.unpublish_house_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.republish_house_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_house_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The picture container is looked up as a view here even though the activity finds the
    // fragment at the same ID separately, so the layout must give this container a findable view
    // with that ID.
    view = finder.findRequiredView(source, R.id.house_show_pics_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are nulled; the click listeners set in bind stay on their views, so a
    // click delivered after unbind would still reach onClick and read null fields.
    target.topView = null;
    target.show_release_site_rl = null;
    target.less_info_ll = null;
    target.more_info_ll = null;
    target.bottom_op_ll = null;
    target.login_time_tv = null;
    target.house_no_tv = null;
    target.house_price_tv = null;
    target.house_area_tv = null;
    target.house_huxing_tv = null;
    target.house_address_tv = null;
    target.house_xq_tv = null;
    target.house_unit_price_tv = null;
    target.house_floor_tv = null;
    target.house_orientation_tv = null;
    target.house_deco_tv = null;
    target.house_create_time_tv = null;
    target.house_type_tv = null;
    target.house_property_type_tv = null;
    target.house_limit_age_tv = null;
    target.house_is_only_tv = null;
    target.house_match_two_tv = null;
    target.house_title_tv = null;
    target.house_desc_tv = null;
    target.house_match_five_tv = null;
    target.house_compnayhouseid_tv = null;
    target.content_scrollview = null;
    target.bottom_op_unrelease_ll = null;
    target.more_info_wrapper_ll = null;
    target.more_info_wrapper_ll2 = null;
    target.back_btn = null;
    target.top_title_rl = null;
    target.title_indicator_tv = null;
    target.menu_show_ibtn = null;
    target.title_tv = null;
  }
}
