/*
 * Holds a comic's reading settings. The orientation lock is read from shared preferences, and the
 * page mode is derived from the user mode stored in ComicsInfo. A change of page mode is written
 * back into ComicsInfo and saved by running SaveComicsTextTask through Router.
 */
package com.jd.read.comics.manager2;

import com.jd.read.comics.model.ComicsInfo;
import com.jd.read.comics.reader.PageMode;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class ComicsPageSettings {
    ComicsInfo comicsInfo;
    private CoreActivity activity;
    private boolean landscapeLock;
    private PageMode pageMode;

    public ComicsPageSettings(CoreActivity activity){
        this.activity = activity;
        // Read once at construction; later preference changes are not picked up by this field.
        landscapeLock = loadOrientationSetting();
        // comicsInfo is still null here, so the mode starts as PAGE_MODE_UP_DOWN until
        // setComicsInfo is called.
        pageMode = resolvePageMode();
    }

    public boolean loadOrientationSetting() {
        return SpUtils.getBoolean(activity, SpKey.COMICS_SETTING_SCREEN_ORIENTATION, false);
    }

    public boolean isHorizontalSupported() {
        return comicsInfo != null && comicsInfo.isSupportHorizontal();
    }

    public void setComicsInfo(ComicsInfo comicsInfo) {
        // Keeps its own ComicsInfo instance built from the argument; that instance is the one
        // updated and saved.
        this.comicsInfo = new ComicsInfo(comicsInfo);
        this.pageMode = resolvePageMode();
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    // Night mode is the app-wide setting the light menu switches.
    public boolean isNightLightEnabled() {
        return SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
    }

    public PageMode resolvePageMode() {
        if(comicsInfo != null){
            // The stored int is compared with the enum ordinal; a stored left-right mode on a
            // comic without horizontal support still gives PAGE_MODE_UP_DOWN.
            if(comicsInfo.getUserPageMode() == PageMode.PAGE_MODE_LEFT_RIGHT.ordinal() && comicsInfo.isSupportHorizontal()){
                return PageMode.PAGE_MODE_LEFT_RIGHT;
            } else {
                return PageMode.PAGE_MODE_UP_DOWN;
            }
        }else{
            return PageMode.PAGE_MODE_UP_DOWN;
        }
    }

    public void setPageMode(PageMode pageMode) {
        // An unchanged mode triggers no save.
        if(this.pageMode == pageMode){
            return;
        }
        this.pageMode = pageMode;
        // Without a ComicsInfo, the new mode is kept in memory only and nothing is saved.
        if(comicsInfo != null){
            comicsInfo.setUserPageMode(this.pageMode.ordinal());
            Router.execute(new SaveComicsTextTask(this));
        }
    }

    public boolean isAutoSwitch() {
        return false;
    }
}
