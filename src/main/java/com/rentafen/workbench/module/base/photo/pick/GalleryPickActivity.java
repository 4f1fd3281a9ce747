/*
 * Hosts the picker flow inside one container, rootView. It opens on a grid of all images, switches
 * to the folder list and back by replacing fragments, and ends by returning the chosen images. It
 * reads its settings from the launching Intent once and passes the same action, limit and category
 * to every GalleryGridFragment it creates.
 */
package com.rentafen.workbench.module.base.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.workbench.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends AppBarActivity implements GalleryFolderGridFragment.SelectFolderListener, GalleryGridFragment.AllFolderListener, GalleryGridFragment.SelectPicListener {
    private String pickAction;
    private int pickNum;
    private int category = 0;
    private boolean pickNumLimited = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        initData();
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second grid.
        if (savedInstanceState == null) {
            showPickFragment();
        }
        logPageView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without a pickAction extra every setting falls back to single pick with a limit of one.
        // The limit flag and count are read only when the action is present.
        if (intent.hasExtra("pickAction")) {
            pickAction = intent.getStringExtra("pickAction");
            pickNum = intent.getIntExtra("pickNum", 1);
            pickNumLimited = intent.getBooleanExtra("Is_the_pic_num_limited", true);
        } else {
            pickAction = "luminous.ACTION_PICK";
            pickNum = 1;
            pickNumLimited = true;
        }
        // Read in both cases, with 0 meaning no size filtering in the grid.
        category = intent.getIntExtra("category",0);
    }

    private void showPickFragment() {
        // A null folder makes the grid show images from all buckets.
        GalleryGridFragment gridFragment = GalleryGridFragment.newInstance(null, pickAction, pickNum, category, pickNumLimited);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rootView, gridFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void showFolderList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces the grid, so its selection state is lost when a folder is later chosen.
        ft.replace(R.id.rootView, new GalleryFolderGridFragment(), "##>>>folders: ");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onFolderSelected(LocalImageFolder imageFolder) {
        // Cancel in the folder list passes null here, which reopens the all-images grid.
        GalleryGridFragment galleryFragment = GalleryGridFragment.newInstance(imageFolder, pickAction, pickNum, category,pickNumLimited);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rootView, galleryFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onImagesSelected(List<LocalImage> mSelectedList) {
        // A null or empty selection finishes without calling setResult, so the caller receives the
        // default cancelled result.
        if (!ListUtils.isEmpty(mSelectedList)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("images", new ArrayList<>(mSelectedList));
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    private void logPageView() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3280001, LogUtils.getPageId(getIntent()));
    }
}
