// Stand-in for Huawei hmf tasks (not served): listener of a task's cancellation.
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
