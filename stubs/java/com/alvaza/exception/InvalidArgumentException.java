// Stand-in for the "alvaza" SDK's argument error (vendor binary, not served).
package com.alvaza.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
