// Stand-in for Huawei HMS tasks (com.huawei.hmf:tasks, Huawei's own repository, not reachable here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
