/*
 * Links two AMRNode objects with a relation string. The no-argument constructor leaves both nodes
 * and the relation null until the setters fill them.
 */
package rpi.nlp.tacl.amr.model;

public class AMREdge {
	
	private AMRNode node1;
	private AMRNode node2;
	private String relation = null;
	
	public AMREdge() {}

	public AMREdge(AMRNode node1, AMRNode node2, String relation) {
		this.node1 = node1;
		this.node2 = node2;
		this.relation = relation;
	}

	public AMRNode getNode1() {
		return node1;
	}

	public AMRNode getNode2() {
		return node2;
	}

	public String getRelation() {
		return relation;
	}

	public void setNode1(AMRNode node) {
		this.node1 = node;
	}
	
	public void setNode2(AMRNode node) {
		this.node2 = node;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

}
