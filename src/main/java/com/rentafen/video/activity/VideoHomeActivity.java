/*
 * Start screen for the video features, with a toolbar, a floating button and handlers that open
 * recorder or shooting screens. Each recorder launch passes a "save_path" extra pointing to a
 * "video" folder under the app's external files directory, created first if absent. The floating
 * button's path also adds fixed size and encoder extras. Orientation changes handled by the
 * activity show a toast.
 */
package com.rentafen.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.video.R;
import com.zenvelor.recorder.wrapper.RecorderActivity;

import java.io.File;

public class VideoHomeActivity extends BaseActivity {

  private Point screenSize;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_home);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    screenSize = new Point();
    WindowManager wm = getWindowManager();
    Display defaultDisplay = wm.getDefaultDisplay();
    defaultDisplay.getSize(screenSize);

    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    // The floating button opens TestRecorderActivity with size extras.
    fab.setOnClickListener(view -> onFabClicked(view) );

  }

  private void onFabClicked(View view) {
    startRecorderActivityWithSize(TestRecorderActivity.class,1280,720);
  }

  public void onClick1(View view) {
    startRecorderActivity(CommunityVideoRecordActivity.class);
  }

  public void onClick2(View view) {
    startRecorderActivity(PropVideoRecorderActivity.class);
  }

  public void onClick3(View view) {
    startRecorderActivity(TestRecorderActivity.class);
  }

  public void onClick4(View view) {
    gotoActivity(ShootVideoActivity.class);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Runs only when the manifest lets this activity handle orientation changes itself. The
    // portrait and landscape constants are read through the Configuration instance.
    if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
      toast("竖屏");
    } else if (newConfig.orientation
        == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
      toast("横屏");
    }
  }

  /**
   * Ensures the shared "video" directory exists and passes its absolute path as "save_path".
   */
  private void startRecorderActivity(Class<? extends Activity> activityClass) {
    Intent intent = new Intent(this, activityClass);
    String videoSavePath = getExternalFilesDir("").getAbsolutePath() + "/video";
    File dir = new File(videoSavePath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    intent.putExtra("save_path", dir.getAbsolutePath());
    startActivity(intent);
  }

  /**
   * Same setup as startRecorderActivity, plus extras width 1280, height 720 and encoder_format 1.
   */
  private void startRecorderActivityWithSize(Class<? extends Activity> activityClass,int width, int height) {
    Intent intent = new Intent(this, activityClass);
    String videoSavePath = getExternalFilesDir("").getAbsolutePath() + "/video";
    File dir = new File(videoSavePath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    intent.putExtra("save_path", dir.getAbsolutePath());
    intent.putExtra("width", 1280);
    intent.putExtra("height", 720);
    intent.putExtra("encoder_format", 1);
    startActivity(intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The settings menu item opens the library's RecorderActivity with the same save path; other
    // items fall through to the superclass.
    if (id == R.id.action_settings) {
      startRecorderActivity(RecorderActivity.class);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

}
