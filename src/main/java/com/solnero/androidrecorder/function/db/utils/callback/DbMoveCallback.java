/*
 * Completion and error-message callbacks for a database move operation.
 */
package com.solnero.androidrecorder.function.db.utils.callback;

public interface DbMoveCallback {

    /**
     * complete
     */
    void onDbMoveComplete();

    /**
     * error callback
     */
    void onDbMoveError(String msg);
}
