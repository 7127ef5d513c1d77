/*
 * Completion and error-message callbacks for a database query operation.
 */
package com.solnero.androidrecorder.function.db.utils.callback;

public interface DbQueryCallback {

    /**
     * complete
     */
    void onDbQueryComplete();

    /**
     * error callback
     */
    void onDbQueryError(String msg);
}
