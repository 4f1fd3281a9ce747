/*
 * Panel that inflates a layout holding a volume seek bar, paints itself with a blurred
 * solid-colour background, and turns seek bar moves into volume changes. Callers must pass a
 * listener and an EditorVideoPresenter through setListeners; until a presenter is set, seek bar
 * moves are ignored. Each move converts the progress to a float volume, hands it to the presenter,
 * then reports the same value to the listener.
 */
package com.rentafen.video.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.rentafen.video.R;
import com.rentafen.video.editor.EditorVideoPresenter;
import com.rentafen.video.util.BlurUtil;

public class SelectMusicView extends FrameLayout {

    /**
     * 操作音量滚动条组件
     */
    private SeekBar volumeSeekBar;

    /**
     * 视频播放音量操作接口
     */
    private ISelectMusicView listener;
    /**
     * 编辑器SDK提供的Presenter
     */
    private EditorVideoPresenter presenter;
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Inflates nothing, so volumeSeekBar stays null and no background is set; only the
     * two-argument constructor builds the view.
     */
    public SelectMusicView(Context context) {
        super(context);
    }

    public SelectMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.zenvelor_select_music_view,this);
        volumeSeekBar = (SeekBar) findViewById(R.id.wbvideoapp_editor_video_volume_seek);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (presenter != null) {
                    // Progress is read as hundredths, e.g. 50 becomes 0.5f.
                    float volume = progress / 100f;
                    presenter.setVideoVolume(volume);
                    // The listener is called with no null check, so it must be supplied together
                    // with the presenter.
                    listener.onVolumeChanged(volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        applyBlurredBackground();
    }

    public SelectMusicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListeners(ISelectMusicView listener, EditorVideoPresenter presenter) {
        this.listener = listener;
        this.presenter = presenter;
    }

    private void applyBlurredBackground() {
        // A fixed 600 by 600 bitmap of one colour is blurred at radius 25 and stretched as the
        // view background.
        Bitmap bkg = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bkg);
        canvas.drawColor(getResources().getColor(R.color
                .broker_editor_commonViewBackground));
        BlurUtil.blurBitmap(getContext(), bkg, 25);
        this.setBackgroundDrawable(new BitmapDrawable(bkg));
    }

}
