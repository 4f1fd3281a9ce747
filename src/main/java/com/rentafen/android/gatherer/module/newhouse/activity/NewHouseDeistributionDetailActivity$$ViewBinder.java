/*
 * Connects a NewHouseDeistributionDetailActivity to its inflated layout. bind looks up twenty-six
 * views by resource id, casts each one to the type of the matching target field and stores it
 * there. Five of those views also get a debounced click listener that forwards to target.onClick.
 * unbind later clears the same twenty-six fields. bind must run after the layout is set on the
 * source, because every lookup is required and fails when an id is absent; the activity calls
 * ButterKnife.bind after setContentView.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.android.gatherer.R;

public class NewHouseDeistributionDetailActivity$$ViewBinder<T extends com.rentafen.android.gatherer.module.newhouse.activity.NewHouseDeistributionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each pair of statements first finds the
   * view, then casts and assigns it. The quoted description only appears in the error message if a
   * lookup or a cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so a layout
    // without any of these ids fails here rather than later when the field is first used.
    view = finder.findRequiredView(source, R.id.main_content_ll, "field 'topView'");
    // castView converts the view to the declared type of topView, a RelativeLayout in the
    // activity; if the layout changes the widget type behind this id, binding fails at this point.
    target.topView = finder.castView(view, R.id.main_content_ll, "field 'topView'");
    view = finder.findRequiredView(source, R.id.bottom_op_ll, "field 'bottom_op_ll'");
    target.bottom_op_ll = finder.castView(view, R.id.bottom_op_ll, "field 'bottom_op_ll'");
    view = finder.findRequiredView(source, R.id.title_indicator_tv, "field 'title_indicator_tv'");
    target.title_indicator_tv = finder.castView(view, R.id.title_indicator_tv, "field 'title_indicator_tv'");
    view = finder.findRequiredView(source, R.id.content_scrollview, "field 'content_scrollview'");
    target.content_scrollview = finder.castView(view, R.id.content_scrollview, "field 'content_scrollview'");
    view = finder.findRequiredView(source, R.id.top_title_rl, "field 'top_title_rl'");
    target.top_title_rl = finder.castView(view, R.id.top_title_rl, "field 'top_title_rl'");
    view = finder.findRequiredView(source, R.id.house_status_tv, "field 'house_status_tv'");
    target.house_status_tv = finder.castView(view, R.id.house_status_tv, "field 'house_status_tv'");
    view = finder.findRequiredView(source, R.id.house_loupan_tv, "field 'house_loupan_tv'");
    target.house_loupan_tv = finder.castView(view, R.id.house_loupan_tv, "field 'house_loupan_tv'");
    view = finder.findRequiredView(source, R.id.house_address_tv, "field 'house_address_tv'");
    target.house_address_tv = finder.castView(view, R.id.house_address_tv, "field 'house_address_tv'");
    view = finder.findRequiredView(source, R.id.statement_way_tv, "field 'statement_way_tv'");
    target.statement_way_tv = finder.castView(view, R.id.statement_way_tv, "field 'statement_way_tv'");
    view = finder.findRequiredView(source, R.id.statement_days_tv, "field 'statement_days_tv'");
    target.statement_days_tv = finder.castView(view, R.id.statement_days_tv, "field 'statement_days_tv'");
    view = finder.findRequiredView(source, R.id.house_type_tv, "field 'house_type_tv'");
    target.house_type_tv = finder.castView(view, R.id.house_type_tv, "field 'house_type_tv'");
    view = finder.findRequiredView(source, R.id.house_price_tv, "field 'house_price_tv'");
    target.house_price_tv = finder.castView(view, R.id.house_price_tv, "field 'house_price_tv'");
    view = finder.findRequiredView(source, R.id.bonus_tv, "field 'bonus_tv'");
    target.bonus_tv = finder.castView(view, R.id.bonus_tv, "field 'bonus_tv'");
    view = finder.findRequiredView(source, R.id.project_selling_point_tv, "field 'project_selling_point_tv'");
    target.project_selling_point_tv = finder.castView(view, R.id.project_selling_point_tv, "field 'project_selling_point_tv'");
    view = finder.findRequiredView(source, R.id.commission_tv, "field 'commission_tv'");
    target.commission_tv = finder.castView(view, R.id.commission_tv, "field 'commission_tv'");
    view = finder.findRequiredView(source, R.id.booking_look_btn, "field 'booking_look_btn' and method 'onClick'");
    target.booking_look_btn = finder.castView(view, R.id.booking_look_btn, "field 'booking_look_btn'");
    // The debouncing listener drops repeat clicks that arrive before the main thread returns to
    // its message queue, so a fast double tap on the booking button reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every clickable view goes to the same onClick, which tells them apart by v.getId();
          // adding a clickable view means adding both a listener here and a case in that switch.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.booking_look_tv, "field 'booking_look_tv'");
    target.booking_look_tv = finder.castView(view, R.id.booking_look_tv, "field 'booking_look_tv'");
    view = finder.findRequiredView(source, R.id.phone_question_tv, "field 'phone_question_tv'");
    target.phone_question_tv = finder.castView(view, R.id.phone_question_tv, "field 'phone_question_tv'");
    view = finder.findRequiredView(source, R.id.phone_question_btn, "field 'phone_question_btn' and method 'onClick'");
    target.phone_question_btn = finder.castView(view, R.id.phone_question_btn, "field 'phone_question_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_house_hx_rlv, "field 'new_house_hx_rlv'");
    target.new_house_hx_rlv = finder.castView(view, R.id.new_house_hx_rlv, "field 'new_house_hx_rlv'");
    view = finder.findRequiredView(source, R.id.new_house_hx_rlv_wrapper, "field 'new_house_hx_rlv_wrapper'");
    target.new_house_hx_rlv_wrapper = finder.castView(view, R.id.new_house_hx_rlv_wrapper, "field 'new_house_hx_rlv_wrapper'");
    view = finder.findRequiredView(source, R.id.onsale_num_tv, "field 'onSaleNumTv'");
    target.onSaleNumTv = finder.castView(view, R.id.onsale_num_tv, "field 'onSaleNumTv'");
    view = finder.findRequiredView(source, R.id.onsale_num_rl, "field 'onsaleNumRl' and method 'onClick'");
    target.onsaleNumRl = finder.castView(view, R.id.onsale_num_rl, "field 'onsaleNumRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // back_btn is also routed through onClick, where it is the one id still handled before the
    // detail data has loaded.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_house_ibtn, "field 'share_house_ibtn' and method 'onClick'");
    target.share_house_ibtn = finder.castView(view, R.id.share_house_ibtn, "field 'share_house_ibtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // title_tv is bound last and gets no listener; the activity only shows or hides it as the
    // title bar changes style.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the field references so the views can be released with the activity; the
    // click listeners set in bind stay attached to the views themselves.
    target.topView = null;
    target.bottom_op_ll = null;
    target.title_indicator_tv = null;
    target.content_scrollview = null;
    target.top_title_rl = null;
    target.house_status_tv = null;
    target.house_loupan_tv = null;
    target.house_address_tv = null;
    target.statement_way_tv = null;
    target.statement_days_tv = null;
    target.house_type_tv = null;
    target.house_price_tv = null;
    target.bonus_tv = null;
    target.project_selling_point_tv = null;
    target.commission_tv = null;
    target.booking_look_btn = null;
    target.booking_look_tv = null;
    target.phone_question_tv = null;
    target.phone_question_btn = null;
    target.new_house_hx_rlv = null;
    target.new_house_hx_rlv_wrapper = null;
    target.onSaleNumTv = null;
    target.onsaleNumRl = null;
    target.back_btn = null;
    target.share_house_ibtn = null;
    target.title_tv = null;
  }
}
