// Stand-in for Huawei hmf tasks (not served; obfuscated name): listener of a task's result.
package com.huawei.hmf.tasks;

public interface e<T> {
    void onSuccess(T result);
}
