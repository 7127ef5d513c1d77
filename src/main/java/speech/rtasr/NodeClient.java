/*
 * Hands the caller a node allocation without any network request: connect fills the result with a
 * fixed gateway URI and node id -1, then reports it synchronously on the calling thread.
 */
package speech.rtasr;

import app.node.AllocNodeUrlBean;
import app.node.NodeCallback;

import java.net.URI;
import java.net.URISyntaxException;

public class NodeClient {

    private final String host;
    private final String allocPath = "/rtasr/meta/node_alloc";
    private final String freePath = "/rtasr/meta/node_free";
    private final String pingPath = "/rtasr/meta/node_ping";

    public NodeClient(String host) {
        this.host = host;
    }

    public void connect(NodeCallback nodeCallback) {

        AllocNodeUrlBean d = new AllocNodeUrlBean();
        try {
            d.setNodeUrl(new URI("wss://rtasr-gate.example"));
            d.setNodeId(-1);
            nodeCallback.onNodeAllocated(d);
        } catch (URISyntaxException e) {
            // Reached only if the constant URI fails to parse.
            nodeCallback.onFailure(e);
        }

    }
}
