/*
 * Wires a MyPingBuyDetailActivity-typed target to its layout. bind looks up each view by resource
 * id in source, casts it to the field's declared type and stores it on the target, and unbind sets
 * those same fields back to null. Two views, the show-more row and the close-tip image, also get
 * click listeners that forward to the target's single onClick, which tells them apart by view id.
 * bind must run before the target touches any of these fields, and after unbind they are null
 * again.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.android.gatherer.R;

/**
 * Implements ButterKnife's ViewBinder contract, so ButterKnife.bind picks this class for the
 * target's type and calls bind with a Finder suited to the source.
 */
public class MyPingBuyDetailActivity$$ViewBinder<T extends MyPingBuyDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws with the description string when an id is absent from source, and
     * castView does the same when the view's class does not match the field. A layout missing any
     * of these ids therefore stops binding at that view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_scrollview, "field 'main_scrollview'");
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
        view = finder.findRequiredView(source, R.id.house_yongjin_textview, "field 'house_yongjing_textview'");
        target.house_yongjing_textview = finder.castView(view, R.id.house_yongjin_textview, "field 'house_yongjing_textview'");
        view = finder.findRequiredView(source, R.id.corp_intro_textview, "field 'corp_intro_textview'");
        target.corp_intro_textview = finder.castView(view, R.id.corp_intro_textview, "field 'corp_intro_textview'");
        view = finder.findRequiredView(source, R.id.corpnumber_textview, "field 'corpnumber_textview'");
        target.corpnumber_textview = finder.castView(view, R.id.corpnumber_textview, "field 'corpnumber_textview'");
        view = finder.findRequiredView(source, R.id.corpnumber_relativelayout, "field 'corpnumber_relativelayout'");
        target.corpnumber_relativelayout = finder.castView(view, R.id.corpnumber_relativelayout, "field 'corpnumber_relativelayout'");
        view = finder.findRequiredView(source, R.id.corps_recyclerview, "field 'corps_recyclerview'");
        target.corps_recyclerview = finder.castView(view, R.id.corps_recyclerview, "field 'corps_recyclerview'");
        // This lookup both fills a field and attaches a listener, hence the combined description.
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap does not run onClick twice.
        view = finder.findRequiredView(source, R.id.show_more_linearlayout, "field 'show_more_linearlayout' and method 'onClick'");
        target.show_more_linearlayout = finder.castView(view, R.id.show_more_linearlayout, "field 'show_more_linearlayout'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.left_tip_relativelayout, "field 'left_tip_relativelayout'");
        target.left_tip_relativelayout = finder.castView(view, R.id.left_tip_relativelayout, "field 'left_tip_relativelayout'");
        view = finder.findRequiredView(source, R.id.left_tip_textview, "field 'left_tip_textview'");
        target.left_tip_textview = finder.castView(view, R.id.left_tip_textview, "field 'left_tip_textview'");
        // The close-tip image gets only a listener and no field, so nothing for it is stored on
        // the target and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.close_tip_imageview, "method 'onClick'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
    }

    /**
     * Clears each field bind assigned so the target no longer holds those views;
     * close_tip_imageview has no field and so does not appear here.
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
        target.corpnumber_relativelayout = null;
        target.corps_recyclerview = null;
        target.show_more_linearlayout = null;
        target.left_tip_relativelayout = null;
        target.left_tip_textview = null;
    }
}
