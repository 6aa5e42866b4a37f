/*
 * Reads a tab-separated AMR annotation file made of sentence header lines, "::node" lines and
 * "::edge" lines, and indexes it into a map from node key to word plus two relation graphs, one
 * from parent to children and one from child to parent. Every key has the form
 * docId##senId##nodeId. Only edges whose relation appears in composeRelList are indexed, and an
 * edge whose target word passes isTrigger is also stored in inverse form with its ends swapped.
 * generateTrees then roots one AMRTree at each node whose word is a trigger or a FrameNet lexical
 * item, and recurssiveTree copies the part of the global graphs reachable from that root into the
 * tree.
 */
package rpi.nlp.tacl.amr.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All methods are static and the class has no fields, so every piece of state passes between
 * methods as the maps built by extractTrees or extractTreesDoc.
 */
public class AMRTreeExtractorMultiLayerFramenet {

	/**
	 * Runs the pipeline on data/test/test and prints each tree's root with the number of parent
	 * nodes in that tree, then one up, relation, down line per edge, and finally the number of
	 * trees.
	 */
	public static void main(String[] args)
	{
		String fileName = "test";
		String sourcePath = "data/test/";

		ArrayList<AMRTree> treeList = extractTrees(fileName, sourcePath);

		for(int i=0; i<treeList.size(); i++)
		{
			AMRTree tree = treeList.get(i);
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = tree.getUpToDownMap();
			
			// upToDownMap.size() counts distinct parent nodes in the tree, not edges.
			System.out.println(tree.getRoot()+"\t"+upToDownMap.size());
			
			for(Map.Entry<String, HashMap<String, ArrayList<String>>> entry: upToDownMap.entrySet())
			{
				String up = entry.getKey();
				for(Map.Entry<String, ArrayList<String>> entry1: entry.getValue().entrySet())
				{
					String rel = entry1.getKey();
					ArrayList<String> down = entry1.getValue();
					for(String item: down)
					{
						System.out.println(up+"\t"+rel+"\t"+item);
					}
				}
			}
		}

		System.out.println(treeList.size());
	}

	// Compose the list of relations labelled "1" in the annotated relation file, together with their inverse forms.
	public static ArrayList<String> composeRelList()
	{
		// Each line needs at least three tab-separated fields; a shorter line throws an exception,
		// which is caught, and the relations collected before it are returned.
		ArrayList<String> relationList = new ArrayList<String>();

		try (BufferedReader reader = new BufferedReader(new FileReader("data/Resources/amrRelationsAnnotated.txt")))
		{
			String line = null;
			while((line=reader.readLine())!=null)
			{
				String[] array = line.split("\t");
				String relation = array[0];
				String label = array[2].trim();
				
				// The inverse form is built in both directions, e.g. a line "ARG0" labelled "1"
				// adds "ARG0" and "ARG0-of", and "ARG1-of" adds "ARG1-of" and "ARG1"; if both
				// forms are labelled, the list holds duplicates, which only matter to a caller
				// that counts entries.
				String relation1 = relation;
				if(relation.endsWith("-of"))
				{
					int index1 = relation.lastIndexOf("-");
					relation1 = relation.substring(0, index1);
				}
				else
					relation1 = relation+"-of";

				if(label.equals("1"))
				{
					relationList.add(relation);
					relationList.add(relation1);
				}
			}
			
			return relationList;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return relationList;
	}

	// Core of the extraction of AMR trees including both data indexing and trees.
	public static ArrayList<AMRTree> extractTrees(String fileName, String sourcePath)
	{
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();

		try (BufferedReader reader = new BufferedReader(new FileReader(sourcePath+fileName)))
		{

			// The document id is the file name without its last extension, e.g. "doc1.amr" gives
			// "doc1" while "test" stays "test".
			String docId = fileName;
			if(docId.contains("."))
			{
				int index = docId.lastIndexOf(".");
				docId = docId.substring(0, index);
			}

			HashMap<String, String> allIdWordMap =  new HashMap<String, String>();
			// Both graphs are node key to relation to list of node keys: the up-to-down map holds
			// parent to child edges and the down-to-up map holds the same edges reversed.
			HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			ArrayList<String> relationList = composeRelList();
			
			String line = reader.readLine();
			String senId = "";

			while(line!=null)
			{
				// Any line that starts with neither marker is a sentence header, and its first tab
				// field becomes the senId in every key built until the next header; consecutive
				// headers are each consumed on a separate pass of the outer loop.
				if(line!=null && !line.startsWith("::node") && !line.startsWith("::edge"))
				{
					String[] array = line.split("\t");
					senId = array[0].trim();
					line = reader.readLine();
				}

				while(line != null && line.startsWith("::node"))
				{
					String[] array1 = line.split("\t");

					// Node lines with fewer than four fields are skipped; field 2 is the node id
					// and field 3 its word, and a repeated id overwrites the earlier word.
					if(array1.length>=4)
					{
						String wordId = array1[2].trim();
						String word = array1[3].trim();
						String key = docId+"##"+senId+"##"+wordId;
						allIdWordMap.put(key, word);
					}

					line = reader.readLine();
				}

				while(line != null && line.startsWith("::edge"))
				{
					// Edge fields are 1 source id, 3 source word, 4 relation, 5 target id and,
					// when present, 7 target word; a line with fewer than six fields throws, the
					// exception is caught and the method returns the empty list, discarding
					// everything indexed so far.
					String[] array2 = line.split("\t");
					String node1 = array2[1];
					String rel = array2[4];
					String node2 = array2[5];

					node1 = docId+"##"+senId+"##"+node1;
					node2 = docId+"##"+senId+"##"+node2;
					
					String word1 = array2[3];
					// An empty word on the edge falls back to the word from the node line, which
					// is null if that node never had one.
					if(word1.length() == 0)
						
						word1 = allIdWordMap.get(node1);
					
					// Edge words only fill ids not yet in the map and never replace a node-line
					// word.
					if(!allIdWordMap.containsKey(node1))
						
						allIdWordMap.put(node1, word1);
					
					String word2 = "";
					
					if(array2.length >= 8)
						word2 = array2[7];
					
					if(word2.length() == 0)
						word2 = allIdWordMap.get(node2);
					
					if(!allIdWordMap.containsKey(node2))
						
						allIdWordMap.put(node2, word2);


					if(relationList.contains(rel))
					{
						// When the target is a trigger, the edge is also stored inverted so the
						// trigger becomes a parent, e.g. source A, "ARG0", target B with word
						// "want-01" adds B -ARG0-of-> A to the up map and A -> B under "ARG0-of"
						// in the down map.
						if(isTrigger(word2))
						{
							String rel1 = "";
							if(rel.endsWith("-of"))
							{
								// Stripping uses the last hyphen, so "ARG1-of" gives "ARG1".
								int index1 = rel.lastIndexOf("-");
								rel1 = rel.substring(0, index1);
							}
							else
								rel1 = rel+"-of";

							if(allUpToDownMap.containsKey(node2))
							{
								HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node2);

								if(map.containsKey(rel1))
								{
									ArrayList<String> list = map.get(rel1);
									// A node already in the list is not added again, and the
									// following put stores back the same list object, leaving the
									// map unchanged.
									if(!list.contains(node1))
										list.add(node1);

									map.put(rel1, list);
								}
								else
								{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									map.put(rel1, list);
								}

								allUpToDownMap.put(node2, map);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node1);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel1, list);
								allUpToDownMap.put(node2, map);
							}

							if(allDownToUpMap.containsKey(node1))
							{
								HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node1);

								if(map.containsKey(rel1))
								{
									ArrayList<String> list = map.get(rel1);
									if(!list.contains(node2))
										list.add(node2);

									map.put(rel1, list);
								}
								else
								{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									map.put(rel1, list);
								}

								allDownToUpMap.put(node1, map);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node2);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel1, list);
								allDownToUpMap.put(node1, map);
							}
						}

						// Every edge whose relation is listed is recorded in its written
						// direction, whether or not the inverse was also added above.
						if(allUpToDownMap.containsKey(node1))
						{
							HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node1);

							if(map.containsKey(rel))
							{
								ArrayList<String> list = map.get(rel);
								if(!list.contains(node2))
									list.add(node2);

								map.put(rel, list);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node2);
								map.put(rel, list);
							}

							allUpToDownMap.put(node1, map);
						}
						else
						{
							ArrayList<String> list = new ArrayList<String>();
							list.add(node2);
							HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
							map.put(rel, list);
							allUpToDownMap.put(node1, map);
						}

						if(allDownToUpMap.containsKey(node2))
						{
							HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node2);

							if(map.containsKey(rel))
							{
								ArrayList<String> list = map.get(rel);
								if(!list.contains(node1))
									list.add(node1);

								map.put(rel, list);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node1);
								map.put(rel, list);
							}

							allDownToUpMap.put(node2, map);
						}
						else
						{
							ArrayList<String> list = new ArrayList<String>();
							list.add(node1);
							HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
							map.put(rel, list);
							allDownToUpMap.put(node2, map);
						}
					}

					line = reader.readLine();
				}
			}
			
			// Trees are built only after the whole file is read, so sentences share one index and
			// stay apart only through the senId in their keys.
			treeList = generateTrees(allIdWordMap, allUpToDownMap, allDownToUpMap);
			
			return treeList;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return treeList;
	}

	// Core of the extraction of AMR trees including both data indexing and trees.
	public static ArrayList<AMRTree> extractTreesDoc(String fileName)
	{
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();

		// Parses exactly as extractTrees does, but takes the full path, and the document id comes
		// from the bare file name, e.g. "data/x/doc1.txt" gives "doc1".
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName)))
		{

			File tmp = new File(fileName);
			String docId = tmp.getName();
			if(docId.contains("."))
			{
				int index = docId.lastIndexOf(".");
				docId = docId.substring(0, index);
			}

			HashMap<String, String> allIdWordMap =  new HashMap<String, String>();
			HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
			ArrayList<String> relationList = composeRelList();
			
			String line = reader.readLine();
			String senId = "";

			while(line!=null)
			{
				if(line!=null && !line.startsWith("::node") && !line.startsWith("::edge"))
				{
					String[] array = line.split("\t");
					senId = array[0].trim();
					line = reader.readLine();
				}

				while(line != null && line.startsWith("::node"))
				{
					String[] array1 = line.split("\t");

					if(array1.length>=4)
					{
						String wordId = array1[2].trim();
						String word = array1[3].trim();
						String key = docId+"##"+senId+"##"+wordId;
						allIdWordMap.put(key, word);
					}

					line = reader.readLine();
				}

				while(line != null && line.startsWith("::edge"))
				{
					String[] array2 = line.split("\t");
					String node1 = array2[1];
					String rel = array2[4];
					String node2 = array2[5];

					node1 = docId+"##"+senId+"##"+node1;
					node2 = docId+"##"+senId+"##"+node2;
					
					String word1 = array2[3];
					if(word1.length() == 0)
						
						word1 = allIdWordMap.get(node1);
					
					if(!allIdWordMap.containsKey(node1))
						
						allIdWordMap.put(node1, word1);
					
					String word2 = "";
					
					if(array2.length >= 8)
						word2 = array2[7];
					
					if(word2.length() == 0)
						word2 = allIdWordMap.get(node2);
					
					if(!allIdWordMap.containsKey(node2))
						
						allIdWordMap.put(node2, word2);


					if(relationList.contains(rel))
					{
						if(isTrigger(word2))
						{
							String rel1 = "";
							if(rel.endsWith("-of"))
							{
								int index1 = rel.lastIndexOf("-");
								rel1 = rel.substring(0, index1);
							}
							else
								rel1 = rel+"-of";

							if(allUpToDownMap.containsKey(node2))
							{
								HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node2);

								if(map.containsKey(rel1))
								{
									ArrayList<String> list = map.get(rel1);
									if(!list.contains(node1))
										list.add(node1);

									map.put(rel1, list);
								}
								else
								{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									map.put(rel1, list);
								}

								allUpToDownMap.put(node2, map);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node1);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel1, list);
								allUpToDownMap.put(node2, map);
							}

							if(allDownToUpMap.containsKey(node1))
							{
								HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node1);

								if(map.containsKey(rel1))
								{
									ArrayList<String> list = map.get(rel1);
									if(!list.contains(node2))
										list.add(node2);

									map.put(rel1, list);
								}
								else
								{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									map.put(rel1, list);
								}

								allDownToUpMap.put(node1, map);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node2);
								HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
								map.put(rel1, list);
								allDownToUpMap.put(node1, map);
							}
						}

						if(allUpToDownMap.containsKey(node1))
						{
							HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node1);

							if(map.containsKey(rel))
							{
								ArrayList<String> list = map.get(rel);
								if(!list.contains(node2))
									list.add(node2);

								map.put(rel, list);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node2);
								map.put(rel, list);
							}

							allUpToDownMap.put(node1, map);
						}
						else
						{
							ArrayList<String> list = new ArrayList<String>();
							list.add(node2);
							HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
							map.put(rel, list);
							allUpToDownMap.put(node1, map);
						}

						if(allDownToUpMap.containsKey(node2))
						{
							HashMap<String, ArrayList<String>> map = allDownToUpMap.get(node2);

							if(map.containsKey(rel))
							{
								ArrayList<String> list = map.get(rel);
								if(!list.contains(node1))
									list.add(node1);

								map.put(rel, list);
							}
							else
							{
								ArrayList<String> list = new ArrayList<String>();
								list.add(node1);
								map.put(rel, list);
							}

							allDownToUpMap.put(node2, map);
						}
						else
						{
							ArrayList<String> list = new ArrayList<String>();
							list.add(node1);
							HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
							map.put(rel, list);
							allDownToUpMap.put(node2, map);
						}
					}

					line = reader.readLine();
				}
			}
			
			treeList = generateTrees(allIdWordMap, allUpToDownMap, allDownToUpMap);
			return treeList;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return treeList;
	}
	
	/**
	 * Reads the file in line pairs, a frame name followed by a tab-separated line of lexical
	 * items, and maps each item to a frame; an odd last line leaves the second read null, so split
	 * throws, the exception is caught, and the map built so far is returned.
	 */
	public static HashMap<String, String> framenetMap()
	{
		HashMap<String, String> lexFrameMap = new HashMap<String, String>();
		
		try (BufferedReader reader = new BufferedReader(new FileReader("data/Resources/frameNetVN.txt")))
		{
			
			String line = "";
			
			while((line=reader.readLine())!=null)
			{
				String frame = line;
				
				line = reader.readLine();
				
				String[] array = line.split("\t");
				for(int i=0; i<array.length; i++)
				{
					// An item listed under several frames keeps the first frame read.
					if(!lexFrameMap.containsKey(array[i]))
						lexFrameMap.put(array[i], frame);
				}
			}
			
			return lexFrameMap;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return lexFrameMap;
	}

	/**
	 * Iteration is over a HashMap, so the trees come out in no fixed order rather than file order.
	 */
	public static ArrayList<AMRTree> generateTrees(HashMap<String, String> allIdWordMap, HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap)
	{
		HashMap<String, String> lexFrameMap = framenetMap();
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();

		for(Map.Entry<String, String> entry: allIdWordMap.entrySet())
		{
			String id = entry.getKey();
			String word = entry.getValue();
			
			// A null word, from an edge node with no known word, fails isTrigger and is not a key
			// in lexFrameMap, so it never becomes a root.
			if(isTrigger(word) || lexFrameMap.containsKey(word))
			{
				AMRTree tree = new AMRTree();

				String root = id;
				HashMap<String, String> idWord = new HashMap<String, String>();
				HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
				HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
				ArrayList<String> leafList = new ArrayList<String>();

				// Only a root with outgoing edges gets a leaf list and the full allIdWordMap; a
				// root without children gets empty maps and no leaf list set.
				if(allUpToDownMap.containsKey(id))
				{
					recurssiveTree(id, allIdWordMap, allUpToDownMap, allDownToUpMap, upToDownMap, downToUpMap, leafList);

					tree.setRoot(root);
					tree.setLeafList(leafList);
					tree.setIdWord(allIdWordMap);
					tree.setUpToDownMap(upToDownMap);
					tree.setDownToUpMap(downToUpMap);
				}
				else
				{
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

	// build the AMR trees with the extracted data
	public static void recurssiveTree(String id, HashMap<String, String> allIdWordMap, HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, HashMap<String, ArrayList<String>>> allDownToUpMap, HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap, HashMap<String, HashMap<String, ArrayList<String>>> downToUpMap, ArrayList<String> leafList)
	{
		// Walks depth-first from id, storing id's own relation map object from the global graph in
		// upToDownMap and recursing into each child that has children of its own.
		if(allUpToDownMap.containsKey(id))
		{
			HashMap<String, ArrayList<String>> tmpMap1 = allUpToDownMap.get(id);

			upToDownMap.put(id, tmpMap1);

			ArrayList<String> nextLayerList = new ArrayList<String>();

			for(Map.Entry<String, ArrayList<String>> entry: tmpMap1.entrySet())
			{
				nextLayerList.addAll(entry.getValue());
			}

			// The parent maps copied here are the full global entries, so they can name parents
			// outside this tree.
			for(String item: nextLayerList)
			{
				if(allDownToUpMap.containsKey(item))
					downToUpMap.put(item, allDownToUpMap.get(item));
			}

			for(String item: nextLayerList)
			{
				if(allUpToDownMap.containsKey(item))
				{
					// Skipping ids already in upToDownMap stops the walk from looping on the
					// cycles that inverse edges create, e.g. A -ARG0-> B together with B
					// -ARG0-of-> A.
					if(!upToDownMap.containsKey(item) && item.length() > 0)
						recurssiveTree(item, allIdWordMap, allUpToDownMap, allDownToUpMap, upToDownMap, downToUpMap, leafList);
				}
				else
					leafList.add(item);
			}
		}
	}

	// search for the next layer based on a node
	public static ArrayList<String> nextLayer(String id, HashMap<String, String> allIdWordMap)
	{
		ArrayList<String> list = new ArrayList<String>();

		// Probes only the suffixes .0 through .19, e.g. id "d##s##0" finds "d##s##0.0" to
		// "d##s##0.19" when they are keys in the map, so a child numbered 20 or higher is not
		// found.
		for(int i=0; i<20; i++)
		{
			String tmpId = id+"."+Integer.toString(i);
			if(allIdWordMap.containsKey(tmpId))
				list.add(tmpId);
		}

		return list;
	}

	/**
	 * Returns true when no node listed in map1 has children of its own in allUpToDownMap, and true
	 * for an empty map1; the break leaves only the inner loop, but the result is already false at
	 * that point.
	 */
	public static boolean isLeaf(HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, HashMap<String, ArrayList<String>> map1)
	{
		boolean result = true;

		for(Map.Entry<String, ArrayList<String>> entry: map1.entrySet())
		{
			ArrayList<String> list = entry.getValue();

			for(String item: list)
			{
				if(allUpToDownMap.containsKey(item))
				{
					result = false;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Same test as isLeaf, applied to a flat list of node keys, and an empty list gives true.
	 */
	public static boolean isLeaf1(HashMap<String, HashMap<String, ArrayList<String>>> allUpToDownMap, ArrayList<String> nextLayerList)
	{
		boolean result = true;

		for(String item:nextLayerList)
		{
			if(allUpToDownMap.containsKey(item))
			{
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * True only for a word with exactly one hyphen whose last two characters are digits, e.g.
	 * "want-01" passes, "want-1" fails because the second-to-last character is the hyphen, and
	 * "long-term-01" fails with two hyphens.
	 */
	public static boolean isTrigger(String word)
	{
		boolean result = false;
		
		if(word!=null && word.length()>0)
		{
			char[] wordCharArray = word.toCharArray();
			int length = wordCharArray.length;
			
			// Short-circuit evaluation keeps this in bounds: the only one-character word with a
			// hyphen is "-", which fails the last-digit test before index length-2 is read.
			if(deterValid(word) == 1 && word.contains("-") && wordCharArray[length-1]>='0' && wordCharArray[length-1]<='9' && wordCharArray[length-2] >= '0' && wordCharArray[length-2] <= '9')
				result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns the number of '-' characters in word, or 0 when there are none; a null word would
	 * throw, so isTrigger checks for null before calling it.
	 */
	public static int deterValid(String word)
	{
		int result = 0;
		
		if(word.contains("-"))
		{
			char[] array = word.toCharArray();
			
			for(int i=0; i<array.length; i++)
			{
				if(array[i] == '-')
					result++;
			}
			
			return result;
		}
		else
			return result;
	}
}
