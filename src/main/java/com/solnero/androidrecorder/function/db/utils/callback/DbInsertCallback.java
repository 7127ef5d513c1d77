/*
 * Completion and error-message callbacks for a database insert operation.
 */
package com.solnero.androidrecorder.function.db.utils.callback;

public interface DbInsertCallback {

    /**
     * complete
     */
    void onDbInsertComplete();

    /**
     * error callback
     */
    void onDbInsertError(String msg);
}
