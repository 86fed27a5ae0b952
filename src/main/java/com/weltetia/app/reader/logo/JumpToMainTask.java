/*
 * Runnable that calls jumpToMain on the callback's activity with the bundle the splash controller
 * passed to onJump.
 */
package com.weltetia.app.reader.logo;

import android.os.Bundle;

class JumpToMainTask implements Runnable {
    final Bundle savedBundle;
    final LogoSplashCallback owner;

    JumpToMainTask(LogoSplashCallback owner, Bundle savedBundle) {
        this.owner = owner;
        this.savedBundle = savedBundle;
    }

    @Override
    public void run() {
        owner.activity.jumpToMain(savedBundle);
    }
}
