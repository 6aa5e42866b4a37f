/*
 * Groups what is kept for one AMR sentence: four strings (sentenceId, sentence, token, alignment)
 * and three lists (parseResult, nodeList, edgeList). Plain getters and setters read and replace
 * each field.
 */
package rpi.nlp.tacl.amr.model;

import java.util.ArrayList;

public class AMRSentence {
	
	private String sentenceId = null;
	private String sentence = null;
	private String token = null;
	private String alignment = null;
	/**
	 * The three lists start empty, so a sentence made with the no-argument constructor can be
	 * appended to at once.
	 */
	private ArrayList<String> parseResult = new ArrayList<String>();
	private ArrayList<AMRNode> nodeList = new ArrayList<AMRNode>();
	private ArrayList<AMREdge> edgeList = new ArrayList<AMREdge>();
	
	public AMRSentence() {}

	/**
	 * Stores every argument as given, so the lists are shared with the caller, and a null argument
	 * replaces the empty default list.
	 */
	public AMRSentence(String sentenceId, String sentence, String token, String alignment,
			ArrayList<String> parseResult, ArrayList<AMRNode> nodeList,
			ArrayList<AMREdge> edgeList) {
		this.sentenceId = sentenceId;
		this.sentence = sentence;
		this.token = token;
		this.alignment = alignment;
		this.parseResult = parseResult;
		this.nodeList = nodeList;
		this.edgeList = edgeList;
	}

	public String getSentenceId() {
		return sentenceId;
	}

	public String getSentence() {
		return sentence;
	}

	public String getToken() {
		return token;
	}

	public String getAlignment() {
		return alignment;
	}

	public ArrayList<String> getParseResult() {
		return parseResult;
	}

	public ArrayList<AMRNode> getNodeList() {
		return nodeList;
	}

	public ArrayList<AMREdge> getEdgeList() {
		return edgeList;
	}

	public void setSentenceId(String sentenceId) {
		this.sentenceId = sentenceId;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public void setParseResult(ArrayList<String> parseResult) {
		this.parseResult = parseResult;
	}

	public void setNodeList(ArrayList<AMRNode> nodeList) {
		this.nodeList = nodeList;
	}

	public void setEdgeList(ArrayList<AMREdge> edgeList) {
		this.edgeList = edgeList;
	}
	
	

}
