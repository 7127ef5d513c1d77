package app.node;

/**
 * Answer of a real-time speech recognition node allocation (speech.rtasr.NodeClient.connect): the
 * allocated node's address, or why none was allocated.
 */
public interface NodeCallback {
    void onNodeAllocated(AllocNodeUrlBean allocNodeUrlBean);

    void onFailure(Throwable throwable);
}
