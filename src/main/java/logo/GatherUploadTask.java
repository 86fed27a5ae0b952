package logo;

import com.jd.sec.utils.LoadDoor;

class GatherUploadTask implements Runnable {
    final LogoModuleManager logoModuleManager;

    GatherUploadTask(LogoModuleManager logoModuleManager) {
        this.logoModuleManager = logoModuleManager;
    }

    @Override
    public void run() {
        try {
            if (!SyncReadTimeAndPageNumCallback.isNetworkAvailable(logoModuleManager.context)) {
                return;
            }
            String gatherParams = GatherParams.build(logoModuleManager.context).toString();
            if (LogoConfig.isDebug()) {
                Logger.d(LogoModuleManager.TAG, "gatherDelay params = " + gatherParams);
            }
            String response = LoadDoor.a().a(gatherParams);
            ResponseParser.handleGatherResponse(response);
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
        }
    }
}
