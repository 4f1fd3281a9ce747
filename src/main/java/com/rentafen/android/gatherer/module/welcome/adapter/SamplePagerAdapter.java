/*
 * Supplies guide pages to a ViewPager by inflating one layout per position on demand. The page
 * count is a plain counter that addItem and removeItem change. Positions 0 to 2 get fixed
 * backgrounds, and any other position keeps the layout's default. Each page's semi-transparent
 * enter button finishes the activity that hosts the pager.
 */
package com.rentafen.android.gatherer.module.welcome.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SamplePagerAdapter extends PagerAdapter {

    private int mSize;
    public SamplePagerAdapter() {
        mSize = 3;
    }
    public SamplePagerAdapter(int size) {
        mSize = size;
    }
    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page view serves as its own key object, because instantiateItem returns the view
        // itself.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context context = container.getContext();
        RelativeLayout pictureView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_guide_viewpager, container, false);
        if(position==0)
            pictureView.setBackgroundResource(R.drawable.guide1_200);
        if(position==1)
            pictureView.setBackgroundResource(R.drawable.guide2_200);
        if(position==2)
            pictureView.setBackgroundResource(R.drawable.guide3_200);
        final TextView textView = (TextView) pictureView.findViewById(R.id.enter_btn);
        textView.setAlpha(0.4f);
        // The cast requires the container's context to be an Activity, which holds when the pager
        // sits in an activity layout such as GuideActivity's.
        textView.setOnClickListener(view -> {
            WmdaAgent.onViewClick(view);
            ((Activity) context).finish();
        });
        container.addView(pictureView);
        return pictureView;
    }

    /**
     * notifyDataSetChanged makes the pager read getCount again.
     */
    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamps at zero, so removing from 0 pages gives -1 and then 0 again.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }
}
