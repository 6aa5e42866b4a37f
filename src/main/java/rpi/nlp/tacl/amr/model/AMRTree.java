/*
 * Holds one trigger-rooted tree as generateTrees builds it: the root key, a key-to-word map, two
 * nested maps giving children and parents by relation, and a list of leaf keys. The constructor
 * and setters store the given maps and list without copying.
 */
package rpi.nlp.tacl.amr.model;

import java.util.ArrayList;
import java.util.HashMap;

public class AMRTree {

	private String root = null;
	private HashMap<String, String> idWord = new HashMap<String, String>();
	/**
	 * Maps a parent key to relation to child keys; downToUpMap maps a child key to relation to
	 * parent keys. For example, n2 -> ARG0 -> [n1] pairs with n1 -> ARG0 -> [n2].
	 */
	private HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
	private HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
	/**
	 * Package-private, unlike the other fields, so same-package code can reach it without the
	 * getter.
	 */
	ArrayList<String> leafList = new ArrayList<String>();
	
	public AMRTree() {}

	public AMRTree(String root, HashMap<String, String> idWord,
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap,
			HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap,
			ArrayList<String> leafList) {
		this.root = root;
		this.idWord = idWord;
		this.upToDownMap = upToDownMap;
		this.downToUpMap = downToUpMap;
		this.leafList = leafList;
	}

	public String getRoot() {
		return root;
	}

	public HashMap<String, String> getIdWord() {
		return idWord;
	}

	public HashMap<String, HashMap<String, ArrayList<String>>> getUpToDownMap() {
		return upToDownMap;
	}

	public HashMap<String, HashMap<String, ArrayList<String>>> getDownToUpMap() {
		return downToUpMap;
	}

	public ArrayList<String> getLeafList() {
		return leafList;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public void setIdWord(HashMap<String, String> idWord) {
		this.idWord = idWord;
	}

	public void setUpToDownMap(
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap) {
		this.upToDownMap = upToDownMap;
	}

	public void setDownToUpMap(
			HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap) {
		this.downToUpMap = downToUpMap;
	}

	public void setLeafList(ArrayList<String> leafList) {
		this.leafList = leafList;
	}

	public static void main(String[] args) {

	}

}
