package com.weltetia.app.reader.router.result;

import android.os.Bundle;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * The screen an open-book request settled on, with the extras to start it with.
 */
public class RouteResult {
    private ActivityTag activityTag;
    private Bundle bundle;

    public RouteResult(ActivityTag activityTag, Bundle bundle) {
        this.activityTag = activityTag;
        this.bundle = bundle;
    }

    public ActivityTag getActivityTag() {
        return activityTag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public ActivityTag getTag() {
        return activityTag;
    }
}
