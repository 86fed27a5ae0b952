package logo;

import android.text.TextUtils;

/**
 * 重新生成 eid 的任务
 */
class EidRecreateTask implements Runnable {
    final LogoModuleManager logoModuleManager;

    EidRecreateTask(LogoModuleManager logoModuleManager) {
        this.logoModuleManager = logoModuleManager;
    }

    @Override
    public void run() {
        try {
            if (LogoConfig.isDebug()) {
                Logger.d(LogoModuleManager.TAG, "recreate eid");
            }
            logoModuleManager.fetchEid();
            if (!TextUtils.isEmpty(logoModuleManager.getLocalEid())) {
                SyncGetBookNoteCallback.getInstance().reportException(new LogoException(ErrorCode.RETRY_SUCCESS));
            }
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            //ignore
        }
    }
}
