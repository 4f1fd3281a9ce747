/*
 * Binds every view field of the house detail activity to its view in the given source, and
 * attaches the activity's click handler to three of them. Every lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails during bind, and the description
 * string names the field in the error. The three clickable views all forward to target.onClick,
 * which then branches on the view id. unbind reverses only the field assignments.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.android.gatherer.R;

/**
 * Bound to the activity type through T, so subclasses of the activity can reuse this binder for
 * the same fields.
 */
public class NewHouseDetailActivity$$ViewBinder<T extends NewHouseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup, so each field must be assigned from it
        // before the next findRequiredView call replaces it.
        View view;
        // The text passed to both calls describes the field for error messages, so a missing id or
        // a view of the wrong class can be traced to its field.
        view = finder.findRequiredView(source, R.id.main_content_ll, "field 'topView'");
        target.topView = finder.castView(view, R.id.main_content_ll, "field 'topView'");
        view = finder.findRequiredView(source, R.id.bottom_op_ll, "field 'bottom_op_ll'");
        target.bottom_op_ll = finder.castView(view, R.id.bottom_op_ll, "field 'bottom_op_ll'");
        view = finder.findRequiredView(source, R.id.content_scrollview, "field 'content_scrollview'");
        target.content_scrollview = finder.castView(view, R.id.content_scrollview, "field 'content_scrollview'");
        view = finder.findRequiredView(source, R.id.house_status_tv, "field 'house_status_tv'");
        target.house_status_tv = finder.castView(view, R.id.house_status_tv, "field 'house_status_tv'");
        view = finder.findRequiredView(source, R.id.house_name_tv, "field 'house_name_tv'");
        target.house_name_tv = finder.castView(view, R.id.house_name_tv, "field 'house_name_tv'");
        // The description also names onClick because this view gets a click listener below, not
        // just a field.
        view = finder.findRequiredView(source, R.id.house_community_tv, "field 'house_community_tv' and method 'onClick'");
        target.house_community_tv = finder.castView(view, R.id.house_community_tv, "field 'house_community_tv'");
        // ButterKnife's debouncing listener drops further clicks that arrive before the current
        // one has been handled. This keeps a double tap from opening the community screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                // target is captured as a final parameter, so the listener keeps the activity it
                // was bound to.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.house_address_tv, "field 'house_address_tv'");
        target.house_address_tv = finder.castView(view, R.id.house_address_tv, "field 'house_address_tv'");
        view = finder.findRequiredView(source, R.id.house_hx_tv, "field 'house_hx_tv'");
        target.house_hx_tv = finder.castView(view, R.id.house_hx_tv, "field 'house_hx_tv'");
        view = finder.findRequiredView(source, R.id.house_area_tv, "field 'house_area_tv'");
        target.house_area_tv = finder.castView(view, R.id.house_area_tv, "field 'house_area_tv'");
        view = finder.findRequiredView(source, R.id.house_price_tv, "field 'house_price_tv'");
        target.house_price_tv = finder.castView(view, R.id.house_price_tv, "field 'house_price_tv'");
        view = finder.findRequiredView(source, R.id.house_type_tv, "field 'house_type_tv'");
        target.house_type_tv = finder.castView(view, R.id.house_type_tv, "field 'house_type_tv'");
        view = finder.findRequiredView(source, R.id.house_dealtime_tv, "field 'house_dealtime_tv'");
        target.house_dealtime_tv = finder.castView(view, R.id.house_dealtime_tv, "field 'house_dealtime_tv'");
        view = finder.findRequiredView(source, R.id.house_stateway_tv, "field 'house_stateway_tv'");
        target.house_stateway_tv = finder.castView(view, R.id.house_stateway_tv, "field 'house_stateway_tv'");
        view = finder.findRequiredView(source, R.id.house_stateday_tv, "field 'house_stateday_tv'");
        target.house_stateday_tv = finder.castView(view, R.id.house_stateday_tv, "field 'house_stateday_tv'");
        view = finder.findRequiredView(source, R.id.house_bonus_tv, "field 'house_bonus_tv'");
        target.house_bonus_tv = finder.castView(view, R.id.house_bonus_tv, "field 'house_bonus_tv'");
        view = finder.findRequiredView(source, R.id.house_commission_tv, "field 'house_commission_tv'");
        target.house_commission_tv = finder.castView(view, R.id.house_commission_tv, "field 'house_commission_tv'");
        // The share view is bound and wired the same way as the community view. Whether a tap
        // actually opens the dialog is decided later in the activity's onClick.
        view = finder.findRequiredView(source, R.id.share_link_tv, "field 'share_link_tv' and method 'onClick'");
        target.share_link_tv = finder.castView(view, R.id.share_link_tv, "field 'share_link_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // The back arrow gets the same debounced forwarding, so the activity's own onBackPressed
        // logic runs rather than a plain finish.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
        target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // The remaining title bar views are bound only as fields. The activity changes their
        // visibility, text and background while the page scrolls.
        view = finder.findRequiredView(source, R.id.top_title_rl, "field 'top_title_rl'");
        target.top_title_rl = finder.castView(view, R.id.top_title_rl, "field 'top_title_rl'");
        view = finder.findRequiredView(source, R.id.title_indicator_tv, "field 'title_indicator_tv'");
        target.title_indicator_tv = finder.castView(view, R.id.title_indicator_tv, "field 'title_indicator_tv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    }

    /**
     * Sets all 21 fields filled by bind back to null. The click listeners stay attached to their
     * views; only the activity's references to the views are dropped.
     */
    @Override public void unbind(T target) {
        target.topView = null;
        target.bottom_op_ll = null;
        target.content_scrollview = null;
        target.house_status_tv = null;
        target.house_name_tv = null;
        target.house_community_tv = null;
        target.house_address_tv = null;
        target.house_hx_tv = null;
        target.house_area_tv = null;
        target.house_price_tv = null;
        target.house_type_tv = null;
        target.house_dealtime_tv = null;
        target.house_stateway_tv = null;
        target.house_stateday_tv = null;
        target.house_bonus_tv = null;
        target.house_commission_tv = null;
        target.share_link_tv = null;
        target.back_btn = null;
        target.top_title_rl = null;
        target.title_indicator_tv = null;
        target.title_tv = null;
    }
}
