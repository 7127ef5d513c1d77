/*
 * Completion and error-message callbacks for a database rename operation.
 */
package com.solnero.androidrecorder.function.db.utils.callback;

public interface DbRenameCallback {

    /**
     * complete
     */
    void onDbRenameComplete();

    /**
     * error callback
     */
    void onDbRenameError(String msg);
}
