/*
 * Shows a swipeable, full-screen pager of images loaded from the URL list passed in the intent,
 * starting at the clicked index. The title reads "current/total" and is updated on every page
 * change.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LookPicActivity extends AppBarActivity {

    /**
     * Null when the "urls" extra is missing; in that case no title is set and no adapter is
     * attached.
     */
    private List<String> imageUrls;

    /**
     * Zero-based index of the first page shown; it defaults to 0.
     */
    private int clickPosition;

    public static void start(Context context, ArrayList<String> imageUrls, int clickPosition) {
        Intent starter = new Intent(context, LookPicActivity.class);
        starter.putStringArrayListExtra("urls", imageUrls);
        starter.putExtra("clickPosition", clickPosition);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            imageUrls = getIntent().getStringArrayListExtra("urls");
            clickPosition = getIntent().getIntExtra("clickPosition", 0);
        }

        if (imageUrls != null) {
            // Shows a one-based position; clickPosition 2 with 5 URLs gives "3/5".
            setTitle((clickPosition + 1) + "/" + imageUrls.size());
        }
        setContentView(R.layout.activity_look_pic);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_container);
        // A null or empty list leaves the pager without an adapter, so the page is blank.
        if (imageUrls != null && imageUrls.size() > 0) {
            viewPager.setAdapter(new LookPicPagerAdapter());
            // Keeps one page on each side of the current page loaded.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(clickPosition);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setTitle((position + 1) + "/" + imageUrls.size());
                }
            });
        }
    }

    /**
     * Builds a new drawee view for each page and removes it in destroyItem, so views are never
     * reused.
     */
    class LookPicPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(LookPicActivity.this);
            simpleDraweeView.setImageURI(Uri.parse(imageUrls.get(position)));
            container.addView(simpleDraweeView);
            return simpleDraweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so a page matches its object by identity.
            return view == object;
        }
    }
}
