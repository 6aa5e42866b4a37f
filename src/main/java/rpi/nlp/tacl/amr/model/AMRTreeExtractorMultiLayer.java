/*
 * Reads a tab-separated file of AMR node and edge lines grouped by sentence and builds one tree
 * for each trigger node, holding the nodes reachable below it. A trigger is a concept word with
 * exactly one hyphen and a two-digit suffix. extractTrees is the entry point. It calls
 * composeRelList to load the allowed relations and fills three whole-file maps keyed by
 * docId##senId##nodeId. It then hands them to generateTrees, which walks each trigger's
 * descendants with recurssiveTree. Edges are stored so a trigger sits on the upper side, inverting
 * the relation name by the "-of" convention when needed. Per-tree maps hold the same inner map
 * objects as the whole-file maps, not copies.
 */
package rpi.nlp.tacl.amr.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AMRTreeExtractorMultiLayer {

	public AMRTreeExtractorMultiLayer() {
		
	}
	
	/**
	 * Runs extraction on a fixed file, then prints each tree's root and count of upper nodes,
	 * followed by one up, relation, down line per stored edge.
	 */
	public static void main(String[] args) {
		String fileName = "a.txt";
		String sourcePath = "Data/TACL/ACE/";
		ArrayList<AMRTree> treeList = extractTrees(fileName, sourcePath);
		//print each tree
		for(int i = 0; i < treeList.size(); i++) {
			AMRTree tree = treeList.get(i);
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = tree.getUpToDownMap();
			System.out.println(tree.getRoot() + "\t" + upToDownMap.size());
			for(Map.Entry<String, HashMap<String, ArrayList<String>>> entry : upToDownMap.entrySet()) {
				String up = entry.getKey();
				for(Map.Entry<String, ArrayList<String>> entry1 : entry.getValue().entrySet()) {
					String rel = entry1.getKey();
					ArrayList<String> down = entry1.getValue();
					for(String str : down) {
						System.out.println(up + "\t" + rel + "\t" + str);
					}
				}
			}
		}
				
	}
	
	//composeRelList() to generate the list of relations labelled "1", each together with its reversed relation.

	public static ArrayList<String> composeRelList() {
		// Each line needs at least three tab fields: relation in column 0, label in column 2. For
		// label "1", both the relation and its inverse are added, so "ARG0" yields "ARG0" and
		// "ARG0-of", and "has-subevent-of" yields itself and "has-subevent". Any exception,
		// including a line with too few fields, ends reading and returns what was collected so
		// far.
		ArrayList<String> relationList = new ArrayList<String>();
		String line = null;
		try (BufferedReader reader = new BufferedReader(new FileReader("data/Resources/amrRelationsAnnotated.txt"))) {
			while((line = reader.readLine()) != null) {
				String[] array = line.split("\t");
				String relation = array[0];
				String label = array[2].trim();
				if(relation.endsWith("-of")) {
					// Cutting at the last hyphen strips only the trailing "-of", so hyphens inside
					// the relation name survive.
					int index1 = relation.lastIndexOf("-");
					relation = relation.substring(0, index1);
				}else{
					relation = relation + "-of";
				}
				if(label.equals("1")) {
					relationList.add(array[0]);
					relationList.add(relation);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return relationList;
	}
	

	
	
	
	
	/**
	 * The file is read as repeated blocks: a sentence line, then its ::node lines, then its ::edge
	 * lines. Trees are built only after the whole file is read, and any exception leaves the list
	 * empty.
	 */
	public static ArrayList<AMRTree> extractTrees(String fileName, String sourcePath) {
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();
		try (BufferedReader reader = new BufferedReader(new FileReader(sourcePath + fileName))) {
			String docId = fileName;
			// docId is the file name up to its last dot, so "a.txt" gives "a".
			int index = docId.lastIndexOf(".");
			docId = docId.substring(0, index);
			
			HashMap<String, String> allIdWordMap = new HashMap<String, String>();
			HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			ArrayList<String> relationList = composeRelList();

			String line = reader.readLine();
			String senId = "";
			
			while (line != null) {
				// A header line's first field becomes senId, which keys every following node and
				// edge until the next header.
				if(line != null && !line.startsWith("::node") && !line.startsWith("::edge")) {
					String[] array = line.split("\t");
					senId = array[0].trim();
					line = reader.readLine();
				}
				
				while(line != null && line.startsWith("::node")) {
					String[] array1 = line.split("\t");
					// Field 2 is the node id and field 3 its concept word; a repeated key
					// overwrites the earlier word.
					if(array1.length >= 4) {
						String wordId = array1[2].trim();
						String word = array1[3].trim();
						String key = docId + "##" + senId + "##" + wordId;
						allIdWordMap.put(key, word);
					}
					line = reader.readLine();
				}
				

				
				while(line != null && line.startsWith("::edge")) {
					String[] array2 = line.split("\t");
					// Fields 1, 4 and 5 are source, relation and target. The ids get the same
					// docId##senId## prefix as node keys so the word lookups match.
					String node1 = array2[1];
					String rel = array2[4];
					String node2 = array2[5];
					node1 = docId  + "##" + senId + "##" + node1;
					node2 = docId  + "##" + senId + "##" + node2;
					// If a node id has no node line, the word is null and is not a trigger.
					String word1 = allIdWordMap.get(node1);
					String word2 = allIdWordMap.get(node2);
					//we need a if here to see is there is valid rel for each node1 and node2.
					if(relationList.contains(rel)) {
						// The edge keeps its direction unless only the lower node is a trigger.
						// For example, word1 "person" with word2 "attack-01" goes to the flipped
						// branch.
						if(isTrigger(word1) || !isTrigger(word2)) {
							// Adds node2 under node1 and rel, skipping a target already listed;
							// the put calls store back the same objects.
							if(allUpToDownMap.containsKey(node1)) {
								HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node1);
								if(map.containsKey(rel)) {
									ArrayList<String> list = map.get(rel);
									if(!list.contains(node2)) {
										list.add(node2);
									}
									map.put(rel, list);
								}else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									map.put(rel, list);
								}
								allUpToDownMap.put(node1, map);
							}else {
								ArrayList<String> list = new ArrayList<String>();
								list.add(node2);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel, list);
								allUpToDownMap.put(node1, map);
							}
							
							// Mirrors the edge in the downward-to-upward map under the same
							// relation name, so each kept edge is recorded from both ends.
							if(allDownToUpMap.containsKey(node2)) {
								HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node2);
								if(map.containsKey(rel)) {
									ArrayList<String> list = map.get(rel);
									if(!list.contains(node1)) {
										list.add(node1);
									}
									map.put(rel, list);
								}else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									map.put(rel, list);
								}
								allDownToUpMap.put(node2, map);
							}else {
								ArrayList<String> list = new ArrayList<String>();
								list.add(node1);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel, list);
								allDownToUpMap.put(node2, map);
							}
						}else{
							// Flipped case: the trigger node2 becomes the upper node with the
							// inverted relation, so person ARG0 attack-01 is stored as attack-01
							// ARG0-of person.
							String rel1 ="";
							if(rel.endsWith("-of")) {
								int index1 = rel.lastIndexOf("-");
								rel1 = rel.substring(0, index1);
							}else {
								rel1 = rel + "-of";
							}
							//rel1: has-subevent-of
							//rel: has-subevent
							if(allUpToDownMap.containsKey(node2)) {
								HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node2);
								if(map.containsKey(rel1)) {
									ArrayList<String> list = map.get(rel1);
									if(!list.contains(node1)) {
										list.add(node1);
									}
									map.put(rel1, list);
								}else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									map.put(rel1, list);
								}
								allUpToDownMap.put(node2, map);
							}else {
								ArrayList<String> list = new ArrayList<String>();
								list.add(node1);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel1, list);
								allUpToDownMap.put(node2, map);
							}
							
							if(allDownToUpMap.containsKey(node1)) {
								HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node1);
								if(map.containsKey(rel1)) {
									ArrayList<String> list = map.get(rel1);
									if(!list.contains(node2)) {
										list.add(node2);
									}
									map.put(rel1, list);
								}else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									map.put(rel1, list);
								}
								allDownToUpMap.put(node1, map);
							}else {
								ArrayList<String> list = new ArrayList<String>();
								list.add(node2);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel1, list);
								allDownToUpMap.put(node1, map);
							}
						}
						
					
						
					}
					line = reader.readLine();					
				}

			}
			treeList = generateTrees(allIdWordMap, allUpToDownMap, allDownToUpMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return treeList;
	}
	
	// extract each possible tree using recursion
	public static ArrayList<AMRTree> generateTrees(HashMap<String, String> allIdWordMap, HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, 
			HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap ) {
		// One tree per trigger node, in the hash map's iteration order.
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();
		for(Map.Entry<String, String> entry : allIdWordMap.entrySet()) {
			String id = entry.getKey();
			String word = entry.getValue();
			
			if(isTrigger(word)) {
				AMRTree tree = new AMRTree();
				String root = id;
				HashMap<String, String> idWord = new HashMap<String, String>();
				HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
				HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
				ArrayList<String> leafList = new ArrayList<String>();
				
				// With outgoing edges, the recursion fills the maps and idWord is set to the
				// whole-file map. Otherwise the tree holds only its root and empty maps, and no
				// leaf list is set.
				if(allUpToDownMap.containsKey(id)) {
					recurssiveTree(id, allIdWordMap, allUpToDownMap, allDownToUpMap, upToDownMap, downToUpMap, leafList);
					
					tree.setRoot(root);
					tree.setLeafList(leafList);
					tree.setIdWord(allIdWordMap);
					tree.setUpToDownMap(upToDownMap);
					tree.setDownToUpMap(downToUpMap);
					
				}else {
					tree.setRoot(root);
					tree.setIdWord(idWord);
					tree.setUpToDownMap(upToDownMap);
					tree.setDownToUpMap(downToUpMap);
				}
				treeList.add(tree);
			}
		}
		return treeList;
	}
	
	//id is the current node, we need to explore the next layer.
	public static void recurssiveTree(String id, HashMap<String, String> allIdWordMap, HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, 
			HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap, HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap, 
			HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap,  ArrayList<String> leafList) { 
		
		// Depth-first walk. The node's whole child map is stored as-is, so every relation of id
		// enters the tree.
		if(allUpToDownMap.containsKey(id)) {
			HashMap<String, ArrayList<String>> tmpMap1 = allUpToDownMap.get(id);
			upToDownMap.put(id, tmpMap1);	
			ArrayList<String> nextLayerList = new ArrayList<String>();
			for(Map.Entry<String, ArrayList<String>> entry : tmpMap1.entrySet()) {
				nextLayerList.addAll(entry.getValue());
			}
			// Each child's full parent map is copied in, which can list parents outside this tree.
			for(String str : nextLayerList) {
				if(allDownToUpMap.containsKey(str)) {
					downToUpMap.put(str, allDownToUpMap.get(str));
				}
			}
			
			// Children without outgoing edges become leaves. A child reached along several edges
			// is added once per occurrence, while an inner node is expanded only once.
			for(String str : nextLayerList) {
				if(!allUpToDownMap.containsKey(str)) {
					leafList.add(str);
					System.out.println("leaf child: " + str);
				}else if(!upToDownMap.containsKey(str)) {
					System.out.println("not leaf child: " + str);
					// The upToDownMap check is the visited set, so a cycle in the edges ends
					// here.
					recurssiveTree(str, allIdWordMap, allUpToDownMap, allDownToUpMap, upToDownMap, downToUpMap, leafList);
				}
			}
		}
		
	}
	
	/**
	 * Probes the suffixes ".0" to ".19" on id, so for "x" it finds "x.3" but never "x.20".
	 */
	public static ArrayList<String> nextLayer(String id, HashMap<String, String> allIdWordMap){
		ArrayList<String> list = new ArrayList<String>();
		
		for(int i = 0; i < 20; i++) {
			String tmpId = id + "." + Integer.toString(i);
			if(allIdWordMap.containsKey(tmpId)) {
				list.add(tmpId);
			}
		}
		return list;
	}
	
	/**
	 * True when no target in any relation list has outgoing edges; an empty map gives true.
	 */
	public static boolean isLeaf(HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, ArrayList<String>> map1) {
		boolean result = true;
		for(Map.Entry<String, ArrayList<String>> entry1 : map1.entrySet()) {
			ArrayList<String> list = entry1.getValue();
			for(String str : list) {
				if(allUpToDownMap.containsKey(str)) {
					result = false;
					return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * Same test over a flat list of ids; an empty list gives true.
	 */
	public static boolean isLeaf1(HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, ArrayList<String> nextLayerList) {
		boolean result = true;
		for(String str : nextLayerList) {
			if(allUpToDownMap.containsKey(str)) {
				result = false;
				return result;
			}
		}
		return result;
	}
	
	
	/**
	 * "attack-01" passes. "have-org-role-91" fails with three hyphens, "attack-1" fails with one
	 * trailing digit, and null gives false.
	 */
	public static boolean isTrigger(String word) {
		boolean result = false;
		if(word == null)
			return result;
		char[] wordCharArray = word.toCharArray();
		int length = wordCharArray.length;
		
		if(deterValid(word) == 1) {
			if(word.contains("-")) {
				// Index length - 2 is read only after the last character is a digit, which with
				// one hyphen present means the word has at least two characters.
				if(wordCharArray[length - 1] >= '0' && wordCharArray[length - 1] <= '9' && wordCharArray[length - 2] >= '0' && wordCharArray[length - 2] <= '9')
					result = true;
			}
		}
		return result;
	}
	
	/**
	 * Counts hyphens, returning 0 when the word has none.
	 */
	public static int deterValid(String word) {
		int result = 0;
		if(word.contains("-")) {
			char[] array = word.toCharArray();
			for(int i = 0; i < array.length; i++) {
				if(array[i] == '-')
					result++;
			}
		}

		return result;
	}
	

}
