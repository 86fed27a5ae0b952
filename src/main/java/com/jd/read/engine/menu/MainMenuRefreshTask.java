/*
 * Runnable wrapper so the main menu's progress display refresh can be posted or delayed.
 */
package com.jd.read.engine.menu;

class MainMenuRefreshTask implements Runnable {
    final EpubMenuMainFragment fragment;

    MainMenuRefreshTask(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateProgressDisplay();
    }
}
