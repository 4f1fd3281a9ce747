/*
 * Connects a detail activity's fields and click handling to the views of an inflated layout. bind
 * looks up each view by resource id in source through the finder, casts it to the field's type and
 * stores it on target. Four views also get a listener that forwards clicks to the target's single
 * onClick(View), which tells them apart by id. unbind only sets the same fields back to null, so
 * it belongs after bind, and target must not reach the views through those fields afterwards.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentafen.android.gatherer.R;

/**
 * The bound type of T lets the assignments below write the target's fields directly.
 */
public class PingBaseBuyDetailActivity$$ViewBinder<T extends com.rentafen.android.gatherer.module.ping.activity.PingBaseBuyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another, and each must succeed before the next runs. If one fails,
   * binding stops part way and the fields assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    // When the id is absent from source, findRequiredView fails with an error that includes the
    // quoted description. A layout missing any of these ids therefore cannot be bound.
    view = finder.findRequiredView(source, R.id.main_scrollview, "field 'main_scrollview'");
    // castView checks the found view against the field's declared type. If they do not match it
    // fails, again using the description in the error.
    target.main_scrollview = finder.castView(view, R.id.main_scrollview, "field 'main_scrollview'");
    view = finder.findRequiredView(source, R.id.issue_time_textview, "field 'issue_time_textview'");
    target.issue_time_textview = finder.castView(view, R.id.issue_time_textview, "field 'issue_time_textview'");
    view = finder.findRequiredView(source, R.id.preference_community_textview, "field 'preference_community_textview'");
    target.preference_community_textview = finder.castView(view, R.id.preference_community_textview, "field 'preference_community_textview'");
    view = finder.findRequiredView(source, R.id.preference_housetype_textview, "field 'preference_housetype_textview'");
    target.preference_housetype_textview = finder.castView(view, R.id.preference_housetype_textview, "field 'preference_housetype_textview'");
    view = finder.findRequiredView(source, R.id.preference_area_textview, "field 'preference_area_textview'");
    target.preference_area_textview = finder.castView(view, R.id.preference_area_textview, "field 'preference_area_textview'");
    view = finder.findRequiredView(source, R.id.preference_price_textview, "field 'preference_price_textview'");
    target.preference_price_textview = finder.castView(view, R.id.preference_price_textview, "field 'preference_price_textview'");
    view = finder.findRequiredView(source, R.id.preference_block_textview, "field 'preference_block_textview'");
    target.preference_block_textview = finder.castView(view, R.id.preference_block_textview, "field 'preference_block_textview'");
    // Here the id and the field name differ. Only the id selects the view; the quoted text appears
    // only in error messages.
    view = finder.findRequiredView(source, R.id.house_yongjin_textview, "field 'house_yongjing_textview'");
    target.house_yongjing_textview = finder.castView(view, R.id.house_yongjin_textview, "field 'house_yongjing_textview'");
    view = finder.findRequiredView(source, R.id.corp_intro_textview, "field 'corp_intro_textview'");
    target.corp_intro_textview = finder.castView(view, R.id.corp_intro_textview, "field 'corp_intro_textview'");
    view = finder.findRequiredView(source, R.id.corpnumber_textview, "field 'corpnumber_textview'");
    target.corpnumber_textview = finder.castView(view, R.id.corpnumber_textview, "field 'corpnumber_textview'");
    view = finder.findRequiredView(source, R.id.show_corpnum_linearlayout, "field 'show_corpnum_linearlayout'");
    target.show_corpnum_linearlayout = finder.castView(view, R.id.show_corpnum_linearlayout, "field 'show_corpnum_linearlayout'");
    view = finder.findRequiredView(source, R.id.corpnum_tip1_textview, "field 'corpnum_tip1_textview'");
    target.corpnum_tip1_textview = finder.castView(view, R.id.corpnum_tip1_textview, "field 'corpnum_tip1_textview'");
    view = finder.findRequiredView(source, R.id.corpnum_tip2_textview, "field 'corpnum_tip2_textview'");
    target.corpnum_tip2_textview = finder.castView(view, R.id.corpnum_tip2_textview, "field 'corpnum_tip2_textview'");
    view = finder.findRequiredView(source, R.id.corp_way_relativelayout, "field 'corp_way_relativelayout'");
    target.corp_way_relativelayout = finder.castView(view, R.id.corp_way_relativelayout, "field 'corp_way_relativelayout'");
    view = finder.findRequiredView(source, R.id.issue_user_textview, "field 'issue_user_textview'");
    target.issue_user_textview = finder.castView(view, R.id.issue_user_textview, "field 'issue_user_textview'");
    view = finder.findRequiredView(source, R.id.issue_company_textview, "field 'issue_company_textview'");
    target.issue_company_textview = finder.castView(view, R.id.issue_company_textview, "field 'issue_company_textview'");
    // A description that mentions method 'onClick' marks a view whose lookup also serves a click
    // binding.
    view = finder.findRequiredView(source, R.id.phone_textview, "field 'phone_textview' and method 'onClick'");
    target.phone_textview = finder.castView(view, R.id.phone_textview, "field 'phone_textview'");
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a quick double tap on any of these views reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // The clicked view itself is passed on, so the target switches on its id to choose the
          // action.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_textview, "field 'comment_textview' and method 'onClick'");
    target.comment_textview = finder.castView(view, R.id.comment_textview, "field 'comment_textview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.left_tip_relativelayout, "field 'left_tip_relativelayout'");
    target.left_tip_relativelayout = finder.castView(view, R.id.left_tip_relativelayout, "field 'left_tip_relativelayout'");
    view = finder.findRequiredView(source, R.id.left_tip_textview, "field 'left_tip_textview'");
    target.left_tip_textview = finder.castView(view, R.id.left_tip_textview, "field 'left_tip_textview'");
    view = finder.findRequiredView(source, R.id.corp_textview, "field 'corp_textview' and method 'onClick'");
    target.corp_textview = finder.castView(view, R.id.corp_textview, "field 'corp_textview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.corpnumber_relativelayout, "field 'corpnumber_relativelayout'");
    target.corpnumber_relativelayout = finder.castView(view, R.id.corpnumber_relativelayout, "field 'corpnumber_relativelayout'");
    // The close icon is looked up only to attach its click listener and has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close_tip_imageview, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.main_scrollview = null;
    target.issue_time_textview = null;
    target.preference_community_textview = null;
    target.preference_housetype_textview = null;
    target.preference_area_textview = null;
    target.preference_price_textview = null;
    target.preference_block_textview = null;
    target.house_yongjing_textview = null;
    target.corp_intro_textview = null;
    target.corpnumber_textview = null;
    target.show_corpnum_linearlayout = null;
    target.corpnum_tip1_textview = null;
    target.corpnum_tip2_textview = null;
    target.corp_way_relativelayout = null;
    target.issue_user_textview = null;
    target.issue_company_textview = null;
    target.phone_textview = null;
    target.comment_textview = null;
    target.left_tip_relativelayout = null;
    target.left_tip_textview = null;
    target.corp_textview = null;
    target.corpnumber_relativelayout = null;
  }
}
