package rpi.nlp.ltf.model;

/**
 * One TOKEN element of an LTF file: its id, character offsets and text.
 */
public class LtfToken {
	
	private int startChar;
	private int endChar;
	private String id = "";
	private String word = "";

	/**
	 * Offsets are stored as given; nothing here checks that start is not after end.
	 */
	public LtfToken(int startChar, int endChar, String id, String word) {
		this.startChar = startChar;
		this.endChar = endChar;
		this.id = id;
		this.word = word;
	}
	
	public String getWord() {
		return word;
	}

}
