/*
 * Lets the user pick images from the device gallery in one container view and hands the picks back
 * as the activity result. onCreate reads the pick action, count, limit flag and category from the
 * launching intent, then shows an image grid. The hosted fragments call back into the activity to
 * swap in the folder list, to swap in a grid for a chosen folder, or to deliver the selection.
 * Every grid is built from the same four values read once in initData, so they must be set before
 * any fragment is created.
 */
package com.rentafen.android.gatherer.module.base.photo.pick;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends AppBarActivity implements GalleryFolderGridFragment.SelectFolderListener, GalleryGridFragment.AllFolderListener, GalleryGridFragment.SelectPicListener {
    // 是否有限制数量
    private boolean numLimited = true;
    /**
     * Passed unchanged into every grid fragment; read from the intent's "category" extra, 0 when
     * absent.
     */
    private int category = 0;
    public static final String RESULT_KEY_IMAGES = "images";
    public static final String UNLIMITED_PICS_COUNT_KEY = "Is_the_pic_num_limited";
    private String mPickAction;
    private int pickNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        initData();
        // After recreation the fragment manager restores the hosted fragment itself, so adding
        // only on first creation avoids stacking a second grid.
        if (savedInstanceState == null) {
            addGalleryGridFragment();
        }
        onViewLog();
    }

    private void initData() {
        Intent intent = getIntent();
        // Count and limit are honoured only when the intent carries "pickAction"; otherwise the
        // picker falls back to a single limited pick with a fixed action string.
        if (intent.hasExtra("pickAction")) {
            mPickAction = intent.getStringExtra("pickAction");
            pickNum = intent.getIntExtra("pickNum", 1);
            numLimited = intent.getBooleanExtra(UNLIMITED_PICS_COUNT_KEY, true);
        } else {
            mPickAction = "luminous.ACTION_PICK";
            pickNum = 1;
            numLimited = true;
        }
        category = intent.getIntExtra("category", 0);

    }


    private void addGalleryGridFragment() {
        GalleryGridFragment fragment = GalleryGridFragment.newInstance(null, mPickAction, pickNum, category, numLimited);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rootView, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onAllFolderListener() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        GalleryFolderGridFragment fragment = new GalleryFolderGridFragment();
        // No back-stack entry is added, so the grid being replaced is not brought back by the back
        // key.
        ft.replace(R.id.rootView, fragment, "##>>>zhangsan: ");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onSelectFolder(LocalImageFolder folder) {
        // Receives the chosen folder in place of the null used by the first grid, with the same
        // pick settings.
        GalleryGridFragment fragment = GalleryGridFragment.newInstance(folder, mPickAction, pickNum, category, numLimited);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rootView, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onSelectPicsListener(List<LocalImage> imgs) {
        // With no images the result is left unset, so the caller sees the activity finish with the
        // default result code.
        if (!CollectionUtil.isEmpty(imgs)) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(RESULT_KEY_IMAGES, new ArrayList<Parcelable>(imgs));
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    public boolean isNumLimited() {
        return numLimited;
    }

    /**
     * 页面统计
     */
    private void onViewLog() {
        EventTracker.prepare();
        EventTracker.sendEvent(TrackEvents.GALLERY_PICK_VIEW, IntentFactory.getLogParams(getIntent()));
    }
}
