/*
 * Abstract data-binding base for the video editor screen: it holds final references to each view
 * it exposes, such as the GL preview, playback controls, prompt icons, settings button and the
 * SelectMusicView. A subclass resolves the views and passes them in through the constructor, so
 * these fields are set once and never reassigned.
 */
package com.rentafen.video.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentafen.video.commonview.SelectMusicView;
import com.zenvelor.core.preview.CustomGLSurfaceView;

public abstract class ActivityVideoEditorBinding extends ViewDataBinding {
  // views
  public final SelectMusicView musicSelectView;
  public final TextView affirmButton;
  public final TextView rephotographButton;
  public final ImageView cancelIcon;
  public final ImageView playControlIcon;
  public final ImageView prompt1Icon;
  public final ImageView prompt2Icon;
  public final ImageView prompt3Icon;
  public final LinearLayout controlLayout;
  public final RelativeLayout editorPromptLayout;
  public final SeekBar playSeekBar;
  public final TextView currentTimeText;
  public final TextView totalTimeText;
  public final Button settingsButton;
  public final CustomGLSurfaceView previewView;

  /**
   * Arguments must arrive in this exact order; each is stored in the field of the same name, while
   * the binding object, root view and layout id go to ViewDataBinding.
   */
  protected ActivityVideoEditorBinding(Object datbinding, View decorView
      , int layoutId
      , SelectMusicView musicSelectView
      , TextView affirmButton
      , TextView rephotographButton
      , ImageView cancelIcon
      , ImageView playControlIcon
      , ImageView prompt1Icon
      , ImageView prompt2Icon
      , ImageView prompt3Icon
      , LinearLayout controlLayout
      , RelativeLayout editorPromptLayout
      , SeekBar playSeekBar
      , TextView currentTimeText
      , TextView totalTimeText
      , Button settingsButton
      , CustomGLSurfaceView previewView
  ) {
    super(datbinding, decorView, layoutId);
    this.musicSelectView = musicSelectView;
    this.affirmButton = affirmButton;
    this.rephotographButton = rephotographButton;
    this.cancelIcon = cancelIcon;
    this.playControlIcon = playControlIcon;
    this.prompt1Icon = prompt1Icon;
    this.prompt2Icon = prompt2Icon;
    this.prompt3Icon = prompt3Icon;
    this.controlLayout = controlLayout;
    this.editorPromptLayout = editorPromptLayout;
    this.playSeekBar = playSeekBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.settingsButton = settingsButton;
    this.previewView = previewView;
  }
}
