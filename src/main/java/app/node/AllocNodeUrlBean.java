/*
 * Mutable holder pairing a node id with a URI; only the URI has a getter, and the id shows up only
 * in toString.
 */
package app.node;

import java.net.URI;

public class AllocNodeUrlBean {
    private int nodeId;
    private URI nodeUrl;

    public URI getNodeUrl() {
        return nodeUrl;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeUrl(URI nodeUrl) {
        this.nodeUrl = nodeUrl;
    }

    @Override
    public String toString() {
        return "AllocNodeUrlBean{" +
                "nodeId=" + nodeId +
                ", nodeUrl=" + nodeUrl +
                '}';
    }
}
