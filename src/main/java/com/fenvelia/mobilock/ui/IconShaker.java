/*
 * Plays a shake animation on one view, optionally with an alert sound from a one-stream SoundPool
 * at the current notification volume. The animation listener keeps the animating flag up to date,
 * so shake() ignores calls while a shake is running. The sound loads asynchronously, and shakes
 * stay silent until the load callback sets soundLoaded. release() frees the pool, which exists
 * only when sound was enabled.
 */
package com.fenvelia.mobilock.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvelia.mobilock.R;

public class IconShaker implements Animation.AnimationListener
{
  private Activity mActivity;
  private View mTarget;
  /**
   * True from animation start to animation end. It keeps a new shake from restarting one that is
   * still running.
   */
  private boolean animating = false;

  private SoundPool soundPool;
  private AudioManager mAudioManager;
  private boolean soundEnabled = false;
  boolean soundLoaded = false;
  private int soundId;
  private Animation shakeAnimation;

  private IconShaker(Activity activity, View target, boolean soundEnabled) {
    this.mActivity = activity;
    this.mTarget = target;
    this.soundEnabled = soundEnabled;

    shakeAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.shake);
    shakeAnimation.setAnimationListener(this);

    if (this.soundEnabled) {
      initSound();
    }
  }

  /**
   * Creates a shaker with sound disabled, so no SoundPool is created.
   */
  public static IconShaker create(Activity activity, View target) {
    return create(activity, target, false);
  }

  public static IconShaker create(Activity activity, View target, boolean soundEnabled) {
    return new IconShaker(activity, target, soundEnabled);
  }

  private void initSound() {
    soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundLoaded = true;
      }
    });
    // load() returns the id at once, but the sample can only be played after onLoadComplete has
    // set soundLoaded.
    soundId = soundPool.load(mActivity, R.raw.alert, 1);
    mAudioManager = ((AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE));
  }

  private void playSoundEffect() {
    float currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    // Scales playback to the notification stream's level. For example, level 5 of a maximum 7
    // gives about 0.71 on both channels.
    float volume = currentVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
    if (soundLoaded) {
      soundPool.play(soundId, volume, volume, 1, 0, 1.0F);
    }
  }

  public void shake() {
    if (mTarget != null && !animating) {
      mTarget.startAnimation(shakeAnimation);
      if (soundEnabled && soundLoaded) {
        playSoundEffect();
      }
    }
  }

  @Override
  public void onAnimationStart(Animation animation) {
    animating = true;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    animating = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  public void release() {
    // The pool exists only when sound was enabled, hence the check.
    if (soundEnabled) soundPool.release();
  }
}
