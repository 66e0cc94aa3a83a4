package com.fenvelia.mobilock.ui;

import android.media.SoundPool;

class IconShaker$1 implements SoundPool.OnLoadCompleteListener
{
  final IconShaker shaker;

  IconShaker$1(IconShaker shaker) {
    this.shaker = shaker;
  }

  @Override
  public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    // From here on shake() may play the sound. Only one sample is ever loaded.
    shaker.soundLoaded = true;
  }
}
