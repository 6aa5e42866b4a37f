package rpi.nlp.ltf.model;

import java.util.ArrayList;

/**
 * One SEG element of an LTF file: its id, character offsets, original text and tokens in file
 * order.
 */
public class LtfSent {
	
	private int startChar;
	private int endChar;
	private String id = "";
	private String originalText = "";
	private ArrayList<LtfToken> tokList = new ArrayList<LtfToken>();

	public LtfSent(int startChar, int endChar, String id, String originalText, ArrayList<LtfToken> tokList) {
		this.startChar = startChar;
		this.endChar = endChar;
		this.id = id;
		this.originalText = originalText;
		// Keeps the caller's list itself, so later changes to that list show up in this sentence.
		this.tokList = tokList;
	}
	
	public String getId() {
		return id;
	}
	
	public int getStartChar() {
		return startChar;
	}
	
	public String getOriginalText() {
		return originalText;
	}
	
	/**
	 * Returns the stored list, not a copy, so edits through it change this sentence.
	 */
	public ArrayList<LtfToken> getTokList() {
		return tokList;
	}

}
