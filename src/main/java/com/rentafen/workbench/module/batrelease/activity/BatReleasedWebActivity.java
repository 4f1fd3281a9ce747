/*
 * Shows a page titled "房源发布" with check_log_btn and back_list_btn, and closes itself when either
 * is pressed. onCreate sets the layout, builds the custom title bar and registers this activity as
 * the click listener for both buttons.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class BatReleasedWebActivity extends AppBarActivity implements View.OnClickListener {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_released_web);
        initView();
    }

    private void initView() {
        initTitleBar();
        findViewById(R.id.check_log_btn).setOnClickListener(this);
        findViewById(R.id.back_list_btn).setOnClickListener(this);
    }

    private void initTitleBar() {
        int radioWidth = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        // The title reuses the selected-web title layout, spans the full width, is centred and
        // takes its height from the shared dimension.
        int textHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, textHeight);
        layoutParams.gravity = Gravity.CENTER;
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_for_bat_release_selected_web_activity, null);
        setCustomTitleView(titleView, layoutParams);
        this.titleView = (TextView) titleView.findViewById(R.id.title_xxxx_tv);
        this.titleView.setText("房源发布");
    }

    @Override
    public void onClick(View v) {
        // The click is reported to WmdaAgent before the page finishes.
        WmdaAgent.onViewClick(v);
        if (v.getId() != R.id.check_log_btn) {
            int backListBtn = R.id.back_list_btn;
        }
        // both buttons just close the page
        finish();
    }
}
