/*
 * Application subclass that keeps itself in a static field once onCreate runs; initBasicInfo does
 * nothing.
 */
package com.weltetia.app.reader.bookshelf;

import com.weltetia.app.reader.tools.base.BaseApplication;

public class BookShelfApplication extends BaseApplication {
    private static BookShelfApplication instance;

    @Override
    public void initBasicInfo() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }
}
