package com.weltetia.app.reader.router.action.user;

import com.weltetia.app.reader.router.command.sync.UploadOfflineDataEvent;

/**
 * Sent at start for a logged-in user: uploads data saved offline.
 */
public class LoginUserStartupEvent extends UploadOfflineDataEvent {

}
