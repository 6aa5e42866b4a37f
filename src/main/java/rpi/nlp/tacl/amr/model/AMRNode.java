/*
 * Holds the four strings nodeId, node, oriNode and nodeIndex for one AMR node. All are null until
 * the constructor or a setter assigns them, and nothing here checks or parses their contents.
 */
package rpi.nlp.tacl.amr.model;

public class AMRNode {
	
	private String nodeId = null;
	private String node = null;
	private String oriNode = null;
	private String nodeIndex = null;
	
	public AMRNode() {}

	public AMRNode(String nodeId, String node, String oriNode, String nodeIndex) {
		this.nodeId = nodeId;
		this.node = node;
		this.oriNode = oriNode;
		this.nodeIndex = nodeIndex;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getNode() {
		return node;
	}

	public String getOriNode() {
		return oriNode;
	}

	public String getNodeIndex() {
		return nodeIndex;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public void setOriNode(String oriNode) {
		this.oriNode = oriNode;
	}

	public void setNodeIndex(String nodeIndex) {
		this.nodeIndex = nodeIndex;
	}
	
}
