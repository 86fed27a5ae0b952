/*
 * Routed action that scans the request's directories for book files and answers through the
 * request's callback. A null or empty path array takes the failure path with code -1, so the
 * scanner never runs on missing input.
 */
package com.weltetia.app.reader.input.local.event;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.input.filescan.FileScanner;
import com.weltetia.app.reader.router.event.input.FileSearchRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.io.File;
import java.util.List;

@Route(path = "/input/SearchLocalFile")
public class SearchLocalFileAction extends BaseDataAction<FileSearchRequest> {
    @Override
    public void doAction(FileSearchRequest generalCommand) {
        String[] dirs = generalCommand.getPaths();
        if (dirs != null && dirs.length > 0){
            // The scan runs synchronously on whatever thread calls doAction.
            List<File> list = FileScanner.findBookFiles(app,dirs);
            this.onRouterSuccess(generalCommand.getCallBack(), list);
        }else{
            this.onRouterFail(generalCommand.getCallBack(), -1, "非法参数");
        }
    }
}
