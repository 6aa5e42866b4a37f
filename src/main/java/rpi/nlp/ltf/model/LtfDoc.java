/*
 * Holds one LTF document: its id, empty by default, and its sentences in order. The constructor
 * and setters store the given list itself, not a copy.
 */
package rpi.nlp.ltf.model;

import java.util.ArrayList;

public class LtfDoc {
	
	private String docId = "";
	private ArrayList<LtfSent> sentList = new ArrayList<LtfSent>();
	
	public LtfDoc() {}

	public LtfDoc(String docId, ArrayList<LtfSent> sentList) {
		this.docId = docId;
		this.sentList = sentList;
	}
	
	public String getDocId() {
		return docId;
	}
	
	public void setDocId(String docId) {
		this.docId = docId;
	}
	
	public ArrayList<LtfSent> getSentList() {
		return sentList;
	}

	public void setSentList(ArrayList<LtfSent> sentList) {
		this.sentList = sentList;
	}

	public static void main(String[] args) {

	}

}
