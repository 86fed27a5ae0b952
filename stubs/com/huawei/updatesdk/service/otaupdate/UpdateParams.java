// Stand-in for the Huawei update SDK (not served): what an update check looks for.
package com.huawei.updatesdk.service.otaupdate;

public class UpdateParams {
    private final boolean showImmediate;
    private final String targetPkgName;

    private UpdateParams(boolean showImmediate, String targetPkgName) {
        this.showImmediate = showImmediate;
        this.targetPkgName = targetPkgName;
    }

    public static class Builder {
        private boolean showImmediate;
        private String targetPkgName;

        public Builder setIsShowImmediate(boolean showImmediate) {
            this.showImmediate = showImmediate;
            return this;
        }

        public Builder setTargetPkgName(String targetPkgName) {
            this.targetPkgName = targetPkgName;
            return this;
        }

        public UpdateParams build() {
            return new UpdateParams(showImmediate, targetPkgName);
        }
    }
}
