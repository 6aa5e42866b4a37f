/*
 * Turns a tab-separated AMR dump into small trigger-rooted trees. extractTrees reads the file
 * once, keys every node as docId##senId##wordId, and keeps only edges whose relation
 * composeRelList accepts. Each kept edge goes into two maps: parent to relation to children, and
 * child to relation to parents. generateTrees then makes one AMRTree per trigger node, and
 * recurssiveTree copies that node's child entries into it.
 */
package rpi.nlp.tacl.amr.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AMRTreeExtractor {
	
	/**
	 * Prints, for each tree, the root and the number of parent entries in its map, then one
	 * parent, relation, child line per stored child.
	 */
	public static void main(String[] args) {
		String fileName="a.txt";
		String sourcePath="Data/TACL/ACE/";
		ArrayList<AMRTree> treeList = extractTrees(fileName, sourcePath);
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
	
	/**
	 * Reads the relation resource, with the name in column 0 and a label in column 2, and keeps
	 * label-1 relations together with their inverses. A line with fewer than three columns throws;
	 * the catch prints it and the list read so far is returned. Example: a kept "ARG1" adds "ARG1"
	 * and "ARG1-of".
	 */
	public static ArrayList<String> composeRelList() {
		ArrayList<String> relationList = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new FileReader("data/Resources/amrRelationsAnnotated.txt"))) {
			String line = null;
			while((line = reader.readLine()) != null) {
				String[] array = line.split("\t");
				String relation = array[0];
				String label = array[2].trim();
				
				String relation1 = relation;
				// The inverse cuts a trailing "-of" at the last '-'; every other name gets "-of"
				// appended.
				if(relation.endsWith("-of")) {
					int index1 = relation.lastIndexOf("-");
					relation1 = relation.substring(0, index1);
				}
				else {
					relation1 = relation + "-of";
				}
				
				if(label.equals("1")) {
					relationList.add(relation);
					relationList.add(relation1);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return relationList;
	}
	
	/**
	 * Returns an empty list when the file cannot be opened or any edge line is too short, because
	 * the exception skips generateTrees.
	 */
	public static ArrayList<AMRTree> extractTrees(String fileName, String sourcePath) {
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();
		try (BufferedReader reader = new BufferedReader(new FileReader(sourcePath + fileName))) {
			String docId = fileName;
			HashMap<String, String> allIdWordMap = new HashMap<String, String>();
			HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			ArrayList<String> relationList = composeRelList();
			
			String line = reader.readLine();
			String senId = "";
			// Each pass handles an optional header line, then its ::node lines, then its ::edge
			// lines. Any line with neither prefix is a header, and its first tab field becomes the
			// sentence id; nodes seen before any header get an empty sentence id.
			while(line != null) {
				if(line != null && !line.startsWith("::node") && !line.startsWith("::edge")) {
					String[] array = line.split("\t");
					senId = array[0].trim();
					line = reader.readLine();
				}
				
				while(line != null && line.startsWith("::node")) {
					String[] array = line.split("\t");
					// Node lines with fewer than four columns are skipped; column 2 is the word id
					// and column 3 the word.
					if(array.length >= 4) {
						String wordId = array[2].trim();
						String word = array[3].trim();
						// Edge endpoints are keyed the same way below, so lookups match, and equal
						// word ids in different sentences stay separate.
						String key = docId + "##" + senId + "##" + wordId;
						allIdWordMap.put(key, word);
					}
					line = reader.readLine();
				}
				
				while(line != null && line.startsWith("::edge")) {
					// Edge lines need at least six columns: column 1 is the source, column 4 the
					// relation and column 5 the target. A shorter line throws and ends the whole
					// read.
					String[] array = line.split("\t");
					String node1 = array[1];
					String rel = array[4];
					String node2 = array[5];
					
					node1 = docId + "##" + senId + "##" + node1;
					node2 = docId + "##" + senId + "##" + node2;
					// Both words must already be recorded from ::node lines. A missing word is
					// null, and isTrigger then gives false.
					String word1 = allIdWordMap.get(node1);
					String word2 = allIdWordMap.get(node2);
						
						// Edges whose relation is not in the list are dropped from both maps.
						if(relationList.contains(rel)) {
							
							// When only the target is a trigger, the edge is stored reversed with
							// the inverse relation. Example: n1 "boy", relation "ARG0-of", n2
							// "run-01" gives rel1 "ARG0", so upToDown gets n2 -> ARG0 -> [n1] and
							// downToUp gets n1 -> ARG0 -> [n2].
							if(!isTrigger(word1) && isTrigger(word2)) {// no trigger as an ancestor of each tree
								String rel1 = "";
								if(rel.endsWith("-of")) {
									int index1 = rel.lastIndexOf("-");
									rel1 = rel.substring(0, index1);
								}
								else {
									rel1 = rel + "-of";
								}
								
								// Each add is preceded by a contains check, so a repeated edge
								// leaves the child list unchanged; the map and list are updated in
								// place.
								if(allUpToDownMap.containsKey(node2)) {
									HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node2);
									if(map.containsKey(rel1)) {
										ArrayList<String> list = map.get(rel1);
										if(!list.contains(node1))
											list.add(node1);
										map.put(rel1, list);
									}
									else {
										ArrayList<String> list = new ArrayList<String>();
										list.add(node1);
										map.put(rel1, list);
									}
									allUpToDownMap.put(node2, map);
								}
								else {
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
										if(!list.contains(node2))
											list.add(node2);
										map.put(rel1, list);
									}
									else {
										ArrayList<String> list = new ArrayList<String>();
										list.add(node2);
										map.put(rel1, list);
									}
									allDownToUpMap.put(node1, map);
								}
								else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
									map.put(rel1, list);
									allDownToUpMap.put(node1, map);
								}
							}
							else{
								if(allUpToDownMap.containsKey(node1)) {
									HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node1);
									if(map.containsKey(rel)) {
										ArrayList<String> list = map.get(rel);
										if(!list.contains(node2))
											list.add(node2);
										map.put(rel, list);
									}
									else {
										ArrayList<String> list = new ArrayList<String>();
										list.add(node2);
										map.put(rel, list);
									}
									allUpToDownMap.put(node1, map);
								}
								else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
									map.put(rel, list);
									allUpToDownMap.put(node1, map);
								}
								
								if(allDownToUpMap.containsKey(node2)) {
									HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node2);
									if(map.containsKey(rel)) {
										ArrayList<String> list = map.get(rel);
										if(!list.contains(node1))
											list.add(node1);
										map.put(rel, list);
									}
									else {
										ArrayList<String> list = new ArrayList<String>();
										list.add(node1);
										map.put(rel, list);
									}
									allDownToUpMap.put(node2, map);
								}
								else {
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
									map.put(rel, list);
									allDownToUpMap.put(node2, map);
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
	
	/**
	 * Builds one tree per trigger key; the HashMap iteration order, not the file order, sets the
	 * list order. A trigger with children gets its child map, those children's parent maps, the
	 * children as leafList, and the whole allIdWordMap shared by reference. A trigger with none
	 * gets empty maps and an empty leaf list.
	 */
	public static ArrayList<AMRTree> generateTrees(HashMap<String, String> allIdWordMap, 
			HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap) {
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
				
				if(allUpToDownMap.containsKey(id)){
					recurssiveTree(id, allIdWordMap, allUpToDownMap, allDownToUpMap,
							upToDownMap, downToUpMap, leafList);
			
					tree.setRoot(root);
					tree.setLeafList(leafList);
					tree.setIdWord(allIdWordMap);
					tree.setUpToDownMap(upToDownMap);
					tree.setDownToUpMap(downToUpMap);
				}
				else {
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
	
	/**
	 * Goes one level down only and does not call itself. It copies id's relation map, then for
	 * each child with recorded parents copies that child's whole parent map, which can include
	 * parents other than id. leafList gets each child once per relation it appears under. It does
	 * nothing when id has no children.
	 */
	public static void recurssiveTree(String id, HashMap<String, String> allIdWordMap, 
			HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap, 
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap, HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap, 
			ArrayList<String> leafList) {
		if(allUpToDownMap.containsKey(id)) {
			HashMap<String, ArrayList<String>> tmpMap1 = allUpToDownMap.get(id);
			upToDownMap.put(id, tmpMap1);
			
			ArrayList<String> nextLayerList = new ArrayList<String>();
			for(Map.Entry<String, ArrayList<String>> entry : tmpMap1.entrySet()) {
				nextLayerList.addAll(entry.getValue());
			}
			for(String str : nextLayerList) {
				if(allDownToUpMap.containsKey(str))
					downToUpMap.put(str, allDownToUpMap.get(str));
			}
			
			leafList.addAll(nextLayerList);
		}
		else {
			return ;
		}
	}
	
	/**
	 * Returns the keys id + ".0" through id + ".19" that exist in the map, in ascending suffix
	 * order; suffixes of 20 and above are never checked. Example: id "d##1##0" with keys
	 * "d##1##0.0" and "d##1##0.2" yields those two.
	 */
	public static ArrayList<String> nextLayer(String id, HashMap<String, String> allIdWordMap) {
		ArrayList<String> list = new ArrayList<String>();
		
		for (int i = 0; i < 20; i++) {
			String tmpId = id + "." + Integer.toString(i);
			if(allIdWordMap.containsKey(tmpId)) 
				list.add(tmpId);
		}			
		return list;
	}

	/**
	 * True when no id listed in map1 is itself a parent in allUpToDownMap. It returns false at the
	 * first such id, and an empty map1 gives true.
	 */
	public static boolean isLeaf(HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, ArrayList<String>> map1) {
		boolean result = true;
		for(Map.Entry<String, ArrayList<String>> entry : map1.entrySet()) {
			ArrayList<String> list = entry.getValue();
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
	 * Same test as isLeaf over a flat list of ids; an empty list gives true.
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
	
	// A trigger is a sense-tagged concept: exactly one '-' and ending in two digits
	public static boolean isTrigger(String word) {
		boolean result = false;
		// Short words are safe. If a word contains '-', its length is at least 1, and a length of
		// 1 fails the first digit check before index length-2 is read. For "run-01" the result is
		// true; "run-1" gives false; "a-b-01" gives false; a missing word gives false.
		if(word == null)
			return result;
		char[] wordCharArray = word.toCharArray();
		int length = wordCharArray.length;
		
		if(deterValid(word) == 1 && word.contains("-")) 
			if(wordCharArray[length - 1] >= '0' && wordCharArray[length - 1] <= '9') 
				if(wordCharArray[length - 2] >= '0' && wordCharArray[length - 2] <= '9')
					result = true;
		
		return result;
	}

	// Counts the '-' characters in the word
	public static int deterValid(String word) {
		int result = 0;
		// A null word throws NullPointerException at contains, so isTrigger checks for null before
		// calling; a word without '-' returns 0 without scanning.
		if(word.contains("-")) {
			char[] array = word.toCharArray();
			for(int i = 0; i < array.length; i++)
				if(array[i] == '-')
					result++;
			return result;
		}
		return result;
	}
	
}
