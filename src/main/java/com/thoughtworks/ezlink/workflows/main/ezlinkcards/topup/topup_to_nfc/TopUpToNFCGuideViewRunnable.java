/*
 * Wraps one guide-view step as a Runnable so it can run later: type 0 plays the scene at position
 * with its paired transition, and any other type has the owner create that scene.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import androidx.transition.TransitionManager;

/**
 * Runs one step of the guide view animation for a position, chosen by type.
 */
public final class TopUpToNFCGuideViewRunnable implements Runnable {
  public final int type;
  public final TopUpToNFCGuideView owner;
  public final int position;

  public TopUpToNFCGuideViewRunnable(TopUpToNFCGuideView owner, int position, int type) {
    this.type = type;
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        int index = this.position;
        TopUpToNFCGuideView listener = this.owner;
        TopUpToNFCGuideView guideView = listener;
        // Scenes and transitions are read at the same index, so both arrays need an entry at
        // position.
        TransitionManager.go(guideView.scenes[index], guideView.transitions[index]);
      }
      break;
      default:
        int index = this.position;
        TopUpToNFCGuideView listener = this.owner;
        listener.createScene(index);
    }
  }
}
