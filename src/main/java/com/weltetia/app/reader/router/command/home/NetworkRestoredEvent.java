package com.weltetia.app.reader.router.command.home;

import com.weltetia.app.reader.router.command.sync.UploadOfflineDataEvent;

/**
 * Sent when the network comes back: uploads data saved offline.
 */
public class NetworkRestoredEvent extends UploadOfflineDataEvent {

}
