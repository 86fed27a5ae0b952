package com.weltetia.app.reader.router.command.bookshelf;

/**
 * EventBus event: a shelf display setting changed, so the shelf redraws.
 */
public class BookshelfSettingEvent {

}
