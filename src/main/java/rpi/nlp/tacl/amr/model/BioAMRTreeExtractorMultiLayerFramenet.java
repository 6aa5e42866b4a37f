/*
 * Reads a tab-separated AMR parse file made of sentence header, ::node and ::edge lines, links its
 * nodes into parent-to-child and child-to-parent maps over a chosen set of relations, then cuts
 * one shallow tree per event-like node. extractTrees drives the flow: it loads the accepted
 * relations from composeRelList, fills three maps keyed by "docId##senId##nodeId", and passes them
 * to generateTrees, which uses framenetMap and recurssiveTree. isTrigger, built on deterValid,
 * decides both which edges get reversed and which nodes become roots. main runs the pipeline on
 * one fixed file and prints every tree's edges.
 */
package rpi.nlp.tacl.amr.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BioAMRTreeExtractorMultiLayerFramenet {

	/**
	 * Prints, per tree, the root id and its number of parent entries, then one parent, relation,
	 * child line per edge, and finally the tree count.
	 */
	public static void main(String[] args) {
		
		String fileName = "PROXY_APW_ENG_20081020_0726";
		String sourcePath = "Data/TACL/ACE/Overlap/ERE/ERETestOutput/";
		
		// The path read is sourcePath concatenated with fileName, so sourcePath must end with a
		// separator.
		ArrayList<AMRTree> treeList = extractTrees(fileName,sourcePath);
		
		for(int i=0;i<treeList.size();i++)
		{
			AMRTree tree = treeList.get(i);
			String root = tree.getRoot();
			HashMap<String,HashMap<String,ArrayList<String>>> upToDownMap = tree.getUpToDownMap();
			// The size is at most one here, since a tree holds only its root's layer.
			System.out.println(root+"\t"+upToDownMap.size());
			
			for(Map.Entry<String,HashMap<String, ArrayList<String>>> entry:upToDownMap.entrySet())
			{
				String up = entry.getKey();
				HashMap<String,ArrayList<String>> subMap = entry.getValue();
				for(Map.Entry<String, ArrayList<String>> subEntry:subMap.entrySet())
				{
					String rel = subEntry.getKey();
					ArrayList<String> down = subEntry.getValue();
				
					for(String target:down)
					{
						System.out.println(up+"\t"+rel+"\t"+target);
					}
				}
			}
		}
		System.out.println(treeList.size());
	}
	
	/**
	 * Column 0 holds the relation and column 2 its label; each relation whose label is 1 is added
	 * together with its inverse, so edges are accepted in either direction. Example: ARG0 with
	 * label 1 adds ARG0 and ARG0-of, and ARG0-of adds ARG0-of and ARG0. Repeats are kept, and on a
	 * read error the entries gathered so far are returned.
	 */
	public static ArrayList<String> composeRelList(){
		
		ArrayList<String> relationList = new ArrayList<String>();
		
		try (BufferedReader reader = new BufferedReader(new FileReader("data/Resources/amrRelationsAnnotated.txt"))){
			String line = null;
			
			while((line=reader.readLine())!=null){
				
				
				String[] array = line.split("\t");
					
				String relation = array[0];
				String label = array[2].trim();
					
				String relation1 = relation;
				// Cutting at the last hyphen removes exactly the -of suffix.
				if(relation.endsWith("-of")){
					int index1 = relation.lastIndexOf("-");
					relation1 = relation.substring(0,index1);
				}
				else
					relation1 = relation+"-of";			
				
				if(label.equals("1"))
				{
					relationList.add(relation);
					relationList.add(relation1);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return relationList;
	}
	
	public static ArrayList<AMRTree> extractTrees(String fileName,String sourcePath){
			ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();
			try (BufferedReader reader = new BufferedReader(new FileReader(sourcePath+fileName))) {
				
				// Only the last extension is dropped, e.g. a.b.txt gives a.b; the result prefixes
				// every node key together with the sentence id, keeping ids from different
				// sentences apart.
				String docId = fileName;
				if(docId.contains("."))
				{
					int index = docId.lastIndexOf(".");
					docId = docId.substring(0,index);
				}
				
				//all-one; all id and word
				HashMap<String,String> allIdWordMap = new HashMap<String,String>();
				//all-two: all connections from up node to down nodes
				HashMap<String,HashMap<String,ArrayList<String>>> allUpToDownMap = new HashMap<String, HashMap<String,ArrayList<String>>>();
				//all-three: all connections from down node to up node
				HashMap<String,HashMap<String,ArrayList<String>>> allDownToUpMap = new HashMap<String, HashMap<String,ArrayList<String>>>();
				
				//all relations to construct trees!
				ArrayList<String> relationList = composeRelList();
				
				String line = reader.readLine();
				String senId = "";
	
				// Each pass handles one block: an optional header line whose first tab field
				// becomes senId, then its ::node lines, then its ::edge lines; keys use the senId
				// of the latest header.
				while(line!=null)
				{
					if(line!=null&&!(line.startsWith("::node"))&&!(line.startsWith("::edge")))
					{
						String[] array = line.split("\t");
						senId = array[0].trim();
						line = reader.readLine();
					}
					while(line!=null&&line.startsWith("::node"))
					{
						String[] nodeFields = line.split("\t");
						
						// Node lines with fewer than four fields are skipped; field 2 is the node
						// id and field 3 its word.
						if(nodeFields.length>=4)
						{
							String wordId = nodeFields[2].trim();
							String word = nodeFields[3].trim();
							//update all-one set
							String key = docId+"##"+senId+"##"+wordId;
							allIdWordMap.put(key, word);
						}
						line = reader.readLine();
					}
					while(line!=null&&line.startsWith("::edge"))
					{
						// Edge fields are 1 parent id, 3 parent word, 4 relation, 5 child id and
						// optionally 7 child word, so an edge line needs at least six fields; a
						// shorter one throws and the catch below then returns an empty list.
						String[] edgeFields = line.split("\t");
						String node1 = edgeFields[1];
						String rel = edgeFields[4];
						String node2 = edgeFields[5];
						
						//All node ids
						node1 = docId+"##"+senId+"##"+node1;
						node2 = docId+"##"+senId+"##"+node2;
						
						String word1 = edgeFields[3];
						// An empty word on the edge falls back to the word from a ::node line;
						// stored words are never replaced, so the first known word wins, and a
						// node seen only in edges without a word is stored with null.
						if(word1.length()==0){
							word1 = allIdWordMap.get(node1);
						}
						if(!allIdWordMap.containsKey(node1)){
							allIdWordMap.put(node1, word1);
						}
										
						String word2 = "";
						if(edgeFields.length>=8){
							word2 = edgeFields[7];
						}
						if(word2.length()==0){
							word2 = allIdWordMap.get(node2);
						}
						if(!allIdWordMap.containsKey(node2)){
							allIdWordMap.put(node2, word2);
						}
	
						
						// Only relations from composeRelList create links, while every edge still
						// records its words above.
						if(relationList.contains(rel))
						{
							// When only the child word is a trigger, the edge is flipped so the
							// trigger becomes the parent under the inverse relation, e.g. person
							// ARG0-of attack-01 is stored as attack-01 ARG0 person. In every other
							// case, including both or neither being triggers, the written
							// direction is kept.
							if(!isTrigger(word1)&&isTrigger(word2))
							{
								String rel1 = "";
								if(rel.endsWith("-of"))
								{
									int index1 = rel.lastIndexOf("-");
									rel1 = rel.substring(0,index1);
								}
								else
									rel1 = rel+"-of";		
								
								//node2 as up
								//if node2 is already in up nodes of others
								if(allUpToDownMap.containsKey(node2))
								{
									// Both maps are updated as a matching pair and child lists
									// skip repeats, so an edge repeated on several lines is
									// recorded once per direction.
									HashMap<String, ArrayList<String>> map = allUpToDownMap.get(node2);
									if(map.containsKey(rel1))
									{
										ArrayList<String> list = map.get(rel1);
										if(!list.contains(node1))
											list.add(node1);
										map.put(rel1, list);
									}
									else{
										ArrayList<String> list = new ArrayList<String>();
										list.add(node1);
										map.put(rel1,list);
									}
									allUpToDownMap.put(node2,map);
								}
								//node2 never appear
								else{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									HashMap<String,ArrayList<String>> map = new HashMap<String,ArrayList<String>>();
									map.put(rel1,list);
									allUpToDownMap.put(node2,map);
								}
								//downToUp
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
									else{
										ArrayList<String> list = new ArrayList<String>();
										list.add(node2);
										map.put(rel1,list);
									}
									allDownToUpMap.put(node1,map);
								}
								//node1 never appear
								else{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									HashMap<String,ArrayList<String>> map = new HashMap<String,ArrayList<String>>();
									map.put(rel1,list);
									allDownToUpMap.put(node1,map);
								}
							}
							else{
								//node1 as up
								//if node1 is already in up nodes of others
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
									else{
										ArrayList<String> list = new ArrayList<String>();
										list.add(node2);
										map.put(rel,list);
									}
									allUpToDownMap.put(node1,map);
								}
								//node1 never appear
								else{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node2);
									HashMap<String,ArrayList<String>> map = new HashMap<String,ArrayList<String>>();
									map.put(rel,list);
									allUpToDownMap.put(node1,map);
								}
								//downToUp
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
									else{
										ArrayList<String> list = new ArrayList<String>();
										list.add(node1);
										map.put(rel,list);
									}
									allDownToUpMap.put(node2,map);
								}
									
								else{
									ArrayList<String> list = new ArrayList<String>();
									list.add(node1);
									HashMap<String,ArrayList<String>> map = new HashMap<String,ArrayList<String>>();
									map.put(rel,list);
									allDownToUpMap.put(node2,map);
								}
							}
						}
						
						line = reader.readLine();
					}
				}
				
				//tree extraction
				treeList = generateTrees (allIdWordMap,allUpToDownMap,allDownToUpMap);	
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// generateTrees runs only after the whole file is parsed, so any exception while
			// reading leaves this list empty.
			return treeList;
		}

	/**
	 * The file alternates a frame-name line with a tab-separated line of lexical units; each unit
	 * maps to the first frame that lists it. generateTrees uses only the keys, to accept root
	 * words that are not triggers.
	 */
	public static HashMap<String,String> framenetMap(){
		
		HashMap<String,String> lexFrameMap = new HashMap<String,String>();
		
		try (BufferedReader reader = new BufferedReader(new FileReader("data/Resources/frameNetVN.txt"))){
			String line = "";
			
			while((line=reader.readLine())!=null){
				
				String frame = line;
				line = reader.readLine();
				String[] array = line.split("\t");
				
				for(int i=0;i<array.length;i++){
					
					if(!lexFrameMap.containsKey(array[i]))
						lexFrameMap.put(array[i], frame);
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return lexFrameMap;
	}
	
	/**
	 * Every node whose word is a trigger or a FrameNet lexical unit becomes the root of its own
	 * tree, in HashMap iteration order. Roots with children get their direct layer through
	 * recurssiveTree and receive the whole allIdWordMap; roots without children get empty maps and
	 * no leaf list is set.
	 */
	public static ArrayList<AMRTree> generateTrees(HashMap<String,String> allIdWordMap,HashMap<String,HashMap<String,ArrayList<String>>> allUpToDownMap,
			HashMap<String,HashMap<String,ArrayList<String>>> allDownToUpMap){

		HashMap<String,String> lexFrameMap = framenetMap();
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();
		
		for(Map.Entry<String, String> entry:allIdWordMap.entrySet()){	
			String id = entry.getKey();
			String word = entry.getValue();
		
			if(isTrigger(word)||lexFrameMap.containsKey(word)){
				
				System.out.println("Tree:  "+id);
			
				AMRTree tree = new AMRTree();
			
				String root = id;
				HashMap<String,String> idWord = new  HashMap<String,String>();
				HashMap<String,HashMap<String,ArrayList<String>>> upToDownMap = new HashMap<String,HashMap<String,ArrayList<String>>>();
				HashMap<String,HashMap<String,ArrayList<String>>> downToUpMap = new HashMap<String,HashMap<String,ArrayList<String>>>();
				ArrayList<String> leafList = new ArrayList<String>();
			
				if(allUpToDownMap.containsKey(id))
				{
					recurssiveTree(id,allIdWordMap,allUpToDownMap,allDownToUpMap,upToDownMap,downToUpMap,leafList);
			
					tree.setRoot(root);
					tree.setLeafList(leafList);
					tree.setIdWord(allIdWordMap);
					tree.setUpToDownMap(upToDownMap);
					tree.setDownToUpMap(downToUpMap);
				}
				else{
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
	 * Copies only the root's own layer: the root's child map (the same inner map object, so later
	 * changes show in both), the child-to-parent entry of each child, and as leaves the children
	 * with no children of their own. It does not call itself, so deeper nodes are left out.
	 * Example: if A has ARG0 to B and ARG1 to C, and only C has children, leafList becomes [B]. A
	 * child reached by two relations is listed twice.
	 */
	public static void recurssiveTree(String id,HashMap<String,String> allIdWordMap,HashMap<String,HashMap<String,ArrayList<String>>> allUpToDownMap,
			HashMap<String,HashMap<String,ArrayList<String>>> allDownToUpMap,
			HashMap<String,HashMap<String,ArrayList<String>>> upToDownMap,
			HashMap<String,HashMap<String,ArrayList<String>>> downToUpMap,ArrayList<String> leafList){
			
			if(allUpToDownMap.containsKey(id)){
				HashMap<String,ArrayList<String>>  tmpMap = allUpToDownMap.get(id);
				
				//up to down
				upToDownMap.put(id, tmpMap);

				//down to up, next-layer nodes as down
				ArrayList<String> nextLayerList = new  ArrayList<String>();
				
				for(Map.Entry<String, ArrayList<String>> entry:tmpMap.entrySet()){
					nextLayerList.addAll(entry.getValue());
				}
				for(String nextId:nextLayerList){
					if(allDownToUpMap.containsKey(nextId)){
						downToUpMap.put(nextId, allDownToUpMap.get(nextId));
					}
				}
				for(String nextId:nextLayerList){
					if(!allUpToDownMap.containsKey(nextId)){
						leafList.add(nextId);
					}
				}
			}
			else
				return;
	}
	
	/**
	 * Looks for children named by dotted suffix, id.0 through id.19, keeping only those present in
	 * allIdWordMap; e.g. for id x it returns x.0 and x.1 if just those two exist.
	 */
	public static ArrayList<String> nextLayer(String id,HashMap<String,String> allIdWordMap){
		
		ArrayList<String> list = new ArrayList<String>();
		//max out-degree is less than 20
		for(int i=0;i<20;i++)
		{
			String tmpId = id+"."+Integer.toString(i);
			if(allIdWordMap.containsKey(tmpId))
				list.add(tmpId);
		}
		return list;
	}
	
	/**
	 * Returns false as soon as any listed child has children of its own in allUpToDownMap; an
	 * empty map gives true.
	 */
	public static boolean isLeaf(HashMap<String,HashMap<String,ArrayList<String>>> allUpToDownMap,HashMap<String,ArrayList<String>> map1){
		boolean result = true;
		for(Map.Entry<String, ArrayList<String>>  entry:map1.entrySet()){
			ArrayList<String> list = entry.getValue();
			for(String id:list){
				if(allUpToDownMap.containsKey(id)){
					result = false;
					return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * Same test as isLeaf but over a flat list of child ids, such as the list built in
	 * recurssiveTree.
	 */
	public static boolean isLeaf1(HashMap<String,HashMap<String,ArrayList<String>>> allUpToDownMap,ArrayList<String> nextLayerList){
		boolean result = true;
		for(String id:nextLayerList){
			if(allUpToDownMap.containsKey(id)){
				result = false;
				return result;
			}
		}		
		return result;
	}
	
	/**
	 * A word counts as a trigger when it has exactly one hyphen and ends in two digits, as in AMR
	 * sense-numbered concepts. Examples: attack-01 is true, attack-1 and run-up-01 are false, null
	 * and empty are false. The hyphen rule means a one-character word fails on its last character
	 * before index length-2 is read.
	 */
	public static boolean isTrigger(String word){

		boolean result = false;
		if(word!=null&&word.length()>0)
		{
			char[] wordCharArray = word.toCharArray();
			int length = wordCharArray.length;
			
			if(deterValid(word)==1&&word.contains("-")&&wordCharArray[length-1]>='0'&&wordCharArray[length-1]<='9'&&
				wordCharArray[length-2]>='0'&&wordCharArray[length-2]<='9')
			{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Counts the hyphens in the word, giving 0 when there are none.
	 */
	public static int deterValid(String word){
		int result = 0;
		if(word.contains("-"))
		{
			char[] array = word.toCharArray();
		
			for(int i=0;i<array.length;i++)
			{
				if(array[i]=='-')
		               result++;
			}
			return result;
		}
		else
			return result;
	}
}
