/*
 * Holds one AMR document's id, null until set, and its sentence list. getSenList and setSenList
 * read and replace that list object itself, so callers who edit it change the document.
 */
package rpi.nlp.tacl.amr.model;

import java.util.ArrayList;

public class AMRDoc {
	
	private String docId = null;
	private ArrayList<AMRSentence> sentenceList = new ArrayList<AMRSentence>();
	
	public AMRDoc() {}

	public AMRDoc(String docId, ArrayList<AMRSentence> sentenceList) {
		this.docId = docId;
		this.sentenceList = sentenceList;
	}

	public String getDocId() {
		return docId;
	}

	public ArrayList<AMRSentence> getSenList() {
		return sentenceList;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setSenList(ArrayList<AMRSentence> senList) {
		this.sentenceList = senList;
	}

	public static void main(String[] args) {

		

	}

}
