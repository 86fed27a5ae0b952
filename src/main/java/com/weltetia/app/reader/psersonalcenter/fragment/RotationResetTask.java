/*
 * Puts the fragment's share icon back at zero rotation, reaching the icon through the animation
 * listener's fragment.
 */
package com.weltetia.app.reader.psersonalcenter.fragment;

class RotationResetTask implements Runnable {

  final PersonalCenterAnimListener listener;

  RotationResetTask(PersonalCenterAnimListener listenerRef) {
    listener = listenerRef;
  }

  @Override
  public void run() {
    listener.fragment.shareIcon.setRotation(0);
  }
}
