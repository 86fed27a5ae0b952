/*
 * Counts download results toward a progress Point owned by the caller and changed in place, where
 * x is chapters received so far and y is the target. Each non-empty result map is applied to the
 * loader's content types, and its size is then added to x. Once x reaches y, a completion toast is
 * shown. Empty results and failures change nothing.
 */
package com.jd.read.engine.reader.chapter;

import android.graphics.Point;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.netnovel.NetNovelDownloadEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.Map;

class DownloadProgressCallback extends NetNovelDownloadEvent.MapCallback {
    final NetChapterLoader reader;
    final boolean replaceExisting;
    final Point progress;

    DownloadProgressCallback(NetChapterLoader reader, LifecycleOwner owner, boolean replaceExisting, Point point) {
        super(owner);
        this.reader = reader;
        this.replaceExisting = replaceExisting;
        this.progress = point;
    }

    @Override
    public void onSuccess(Map<String, Integer> success) {
        if(!CollectionUtils.isEmptyMap(success)) {
            reader.applyContentTypes(replaceExisting,success);
            progress.x+=success.size();
            // Uses >= so overshooting still counts: with y=10, x=8 and a batch of 3, x becomes 11
            // and the toast shows.
            if(progress.x>=progress.y){
                ToastUtils.showToast(reader.activity.getApplication(),"下载已购章节完成");
            }
        }
    }

    @Override
    public void onFail(int errCode, String message) {

    }
}
