package events;

/**
 * Posted when an encoder thread has written its last chunk and closed its file.
 */
public class EncodeFinishedEvent {
}
