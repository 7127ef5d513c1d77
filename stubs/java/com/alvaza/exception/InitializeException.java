// Stand-in for the "alvaza" editing SDK's exception (com.alvaza, a vendor library not served):
// thrown when AlvaZa.initialize can't set the SDK up.
package com.alvaza.exception;

public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
