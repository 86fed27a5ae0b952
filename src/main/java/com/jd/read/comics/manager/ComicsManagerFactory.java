/*
 * Always returns a new ComicsDataLoader as the activity's ComicsDataManager.
 */
package com.jd.read.comics.manager;

import com.weltetia.app.reader.tools.base.CoreActivity;

public class ComicsManagerFactory {

    public static ComicsDataManager create(CoreActivity activity) {
        return new ComicsDataLoader(activity);
    }
}
