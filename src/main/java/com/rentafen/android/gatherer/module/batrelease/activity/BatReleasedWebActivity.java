/*
 * Shows a fixed screen titled "房源发布" ("house publishing") with two buttons, check_log_btn and
 * back_list_btn. Both buttons are wired to onClick, and onClick finishes the activity whichever
 * view was tapped.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;

public class BatReleasedWebActivity extends AppBarActivity implements
        View.OnClickListener{
    private TextView                                        title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_released_web);
        initView();
    }

    private void initView() {
        initCustomTitle();
        findViewById(R.id.check_log_btn).setOnClickListener(this);
        findViewById(R.id.back_list_btn).setOnClickListener(this);
    }

    private void initCustomTitle() {
        getResources().getDimensionPixelSize(
                R.dimen.radio_group_double_house_type_width);
        int titleHeight = getResources().getDimensionPixelSize(
                R.dimen.radio_group_double_house_type_height);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT, titleHeight);
        lp.gravity = Gravity.CENTER;
        View v = LayoutInflater.from(this).inflate(
                R.layout.title_for_bat_release_selected_web_activity, null);
        setCustomTitleView(v, lp);
        title_tv = (TextView) v.findViewById(R.id.title_xxxx_tv);
        // The title text is set in code over the custom title view inflated just above.
        title_tv.setText("房源发布");
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every registered button, whatever its id,
        // simply closes this screen.
        switch (v.getId()) {
            default:
                this.finish();
                break;
        }
    }
}
