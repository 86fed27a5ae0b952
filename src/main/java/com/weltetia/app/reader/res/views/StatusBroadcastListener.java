/*
 * Turns a player status code into a broadcast sent through the view's context: 1 sends
 * book_play_play, 2 sends book_play_pause, 0 sends book_play_stop, and any other code sends
 * nothing.
 */
package com.weltetia.app.reader.res.views;

import android.content.Intent;

class StatusBroadcastListener implements PlayerStatusSuspendedView.OnStatusChangedListener {
    final PlayerStatusSuspendedView view;

    StatusBroadcastListener(PlayerStatusSuspendedView view) {
        this.view = view;
    }

    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 1:
                view.getContext().sendBroadcast(new Intent("book_play_play"));
                break;
            case 2:
                view.getContext().sendBroadcast(new Intent("book_play_pause"));
                break;
            case 0:
                view.getContext().sendBroadcast(new Intent("book_play_stop"));
                break;
            default:
                break;

        }
    }
}
