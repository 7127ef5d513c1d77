// Stand-in for Huawei HMS tasks (com.huawei.hmf:tasks, Huawei's own repository, not reachable here).
// The result of an asynchronous call. Listeners added before completion run when it completes (on
// the main thread, as Huawei's tasks deliver them); listeners added after run at once.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnCompleteListener<TResult>> completeListeners = new ArrayList<>();

    /** Completes the task with a result (used by the SDK stand-ins). */
    public void setResult(TResult result) {
        finish(result, null);
    }

    /** Completes the task with a failure (used by the SDK stand-ins). */
    public void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(TResult result, Exception exception) {
        List<OnSuccessListener<TResult>> s;
        List<OnFailureListener> f;
        List<OnCompleteListener<TResult>> c;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            s = new ArrayList<>(successListeners);
            f = new ArrayList<>(failureListeners);
            c = new ArrayList<>(completeListeners);
            successListeners.clear();
            failureListeners.clear();
            completeListeners.clear();
        }
        Runnable deliver = () -> {
            if (exception == null) {
                for (OnSuccessListener<TResult> l : s) l.onSuccess(result);
            } else {
                for (OnFailureListener l : f) l.onFailure(exception);
            }
            for (OnCompleteListener<TResult> l : c) l.onComplete(this);
        };
        android.os.Looper main = android.os.Looper.getMainLooper();
        if (main == null || main.isCurrentThread()) {
            deliver.run();
        } else {
            new android.os.Handler(main).post(deliver);
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                completeListeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }
}
