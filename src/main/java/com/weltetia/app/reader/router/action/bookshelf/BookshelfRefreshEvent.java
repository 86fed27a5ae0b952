package com.weltetia.app.reader.router.action.bookshelf;

import com.weltetia.app.reader.router.command.bookshelf.BookshelfSettingEvent;

/**
 * EventBus event: a shelf display setting changed.
 */
public class BookshelfRefreshEvent extends BookshelfSettingEvent {

}
