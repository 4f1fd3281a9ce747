/*
 * Puts the detail screen's views into the activity's fields and connects its two tap targets. bind
 * looks up each view by id as a required view and casts it into the matching field. For the back
 * button and the menu button, it also installs a listener that forwards taps to the activity's
 * onClick. unbind clears the same six fields.
 */
package com.rentafen.android.gatherer.module.community.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.android.gatherer.R;

public class CommunitySquareDetailActivity$$ViewBinder<T extends CommunitySquareDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // every field assigned here is non-null once bind returns.
        target.content_scrollview = finder.castView((View) finder.findRequiredView(source, R.id.content_scrollview, "field 'content_scrollview'"), R.id.content_scrollview, "field 'content_scrollview'");
        View view1 = (View) finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
        target.back_btn = finder.castView(view1, R.id.back_btn, "field 'back_btn'");
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, so a
        // rapid double tap reaches the activity's onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.top_title_rl = finder.castView((View) finder.findRequiredView(source, R.id.top_title_rl, "field 'top_title_rl'"), R.id.top_title_rl, "field 'top_title_rl'");
        target.title_indicator_tv = finder.castView((View) finder.findRequiredView(source, R.id.title_indicator_tv, "field 'title_indicator_tv'"), R.id.title_indicator_tv, "field 'title_indicator_tv'");
        View view2 = (View) finder.findRequiredView(source, R.id.menu_show_ibtn, "field 'menu_show_ibtn' and method 'onClick'");
        target.menu_show_ibtn = finder.castView(view2, R.id.menu_show_ibtn, "field 'menu_show_ibtn'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title_tv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'");
    }

    /**
     * Drops the activity's references to the six views that bind assigned; the click listeners
     * installed in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.content_scrollview = null;
        target.back_btn = null;
        target.top_title_rl = null;
        target.title_indicator_tv = null;
        target.menu_show_ibtn = null;
        target.title_tv = null;
    }
}
