/*
 * Shows an update prompt with no skip button and starts downloading the new package when its only
 * button is pressed. onCreate reads a ForceUpdateResult passed as the serializable extra
 * "updateResult" and keeps its NewVersionData, which both initViews and onClick read. If the extra
 * is missing or its data is empty, onCreate fails with a NullPointerException. Destroying the
 * activity by any route calls exitApp on the application instance.
 */
package com.rentafen.android.framework.network.update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.activity.AbsBaseActivity;
import com.rentafen.android.framework.utils.PatchDowner;
import com.rentafen.android.framework.view.UnDismissProgressDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ForceUpdateActivity extends AbsBaseActivity implements View.OnClickListener{

    private TextView updateTitleView;
    private TextView updateContentView;
    private Button   updateButton;
    private NewVersionData newVersion;
    private PatchDowner patchDowner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops a tap outside the window from finishing the activity, which would reach onDestroy
        // and so exitApp.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.dialog_force_update);

        ForceUpdateResult updateResult = (ForceUpdateResult) getIntent().getSerializableExtra("updateResult");
        // Must be set before initViews, which reads the version number and description from it.
        newVersion = updateResult.getData().getNewVersion();

        initViews();
    }

    private void initViews(){
        updateTitleView = (TextView)findViewById(R.id.updateTitleText);
        updateContentView = (TextView)findViewById(R.id.updateContentText);
        updateButton = (Button)findViewById(R.id.updateButton);

        updateTitleView.setText(getString(R.string.appUpdateTitle, newVersion.getVersion()));
        updateContentView.setText(newVersion.getDescription());

        updateButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after the activity's own teardown, whether the activity was finished by code or by
        // the back key.
        BaseApplication.getInstance().exitApp();
    }

    private UnDismissProgressDialog createProgressDialog(){
        UnDismissProgressDialog progressDialog = new UnDismissProgressDialog(ForceUpdateActivity.this);

        progressDialog.setProgressStyle(UnDismissProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("版本更新中");
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
      if(v.getId() == R.id.updateButton){
          UnDismissProgressDialog progressDialog = createProgressDialog();
          // Each tap builds a new PatchDowner with its own progress dialog and passes newVersion
          // to execute.
          patchDowner = new PatchDowner(ForceUpdateActivity.this);
          patchDowner.setProgressDialog(progressDialog);
          patchDowner.execute(newVersion);
      }
    }
}
