/*
 * Completion and error-message callbacks for a database delete operation.
 */
package com.solnero.androidrecorder.function.db.utils.callback;

public interface DbDeleteCallback {

    /**
     * complete
     */
    void onDbDeleteComplete();

    /**
     * error callback
     */
    void onDbDeleteError(String msg);
}
