/*
 * Names the recorder's five states: not ready, ready, started, paused and stopped.
 */
package app.status;

public enum RecordStatus {

    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_PAUSE,
    STATUS_STOP

}
