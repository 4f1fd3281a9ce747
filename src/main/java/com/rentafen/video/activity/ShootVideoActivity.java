package com.rentafen.video.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rentafen.android.framework.base.activity.BaseActivity;

/**
 * 用系统相机拍摄视频，拍完后在 VideoPlayerActivity 中预览
 */
public class ShootVideoActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 258;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast("没有可用的相机");
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getPath(data);
            if (path != null) {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * 相机返回的 content/file uri 对应的文件路径
     */
    private String getPath(Intent data) {
        if ("file".equals(data.getData().getScheme())) {
            return data.getData().getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Video.Media.DATA};
        try (Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        return path;
    }
}
