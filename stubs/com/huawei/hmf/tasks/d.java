// Stand-in for Huawei hmf tasks (not served; obfuscated name): listener of a task's failure.
package com.huawei.hmf.tasks;

public interface d {
    void a(Exception e);
}
