// Stand-in for Huawei HMS tasks (com.huawei.hmf:tasks, Huawei's own repository, not reachable here).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
