package com.solnero.androidrecorder.network.audioexat

/** The separation task was polled more often than its audio length allows without finishing. */
class RetryTimeOutException : RuntimeException("voice extraction task timed out")
