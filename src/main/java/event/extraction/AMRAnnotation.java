/*
 * Loads parsed AMR graph files into static maps keyed by "file##sentenceId", then turns their
 * edges into parent/child lookup tables and can list upward paths from nodes to roots. readAMR
 * fills the sentence, alignment, node, concept and edge maps one file at a time. getAllPaths reads
 * only indexEdges, so it has to run after the readAMR calls. findPaths works on whatever
 * child-to-parent map it is given. All state is static and shared, so each load adds to what
 * earlier loads stored.
 */
package event.extraction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class AMRAnnotation {
	
	/**
	 * Sentence text and alignment per "file##sentenceId". The node, concept and edge maps use the
	 * same key, with node ids written as "file##sentenceId##nodeId".
	 */
	static HashMap<String, String> indexSentence = new HashMap<String, String>();
	static HashMap<String, String> indexAlignment = new HashMap<String, String>();
	static HashMap<String, ArrayList<String>> indexNodes = new HashMap<String, ArrayList<String>>();
	static HashMap<String, ArrayList<String>> indexEdges = new HashMap<String, ArrayList<String>>();
	static HashMap<String, ArrayList<String>> indexAnnotations = new HashMap<String, ArrayList<String>>();
	static HashMap<String, ArrayList<ArrayList<String>>> indexPaths = new HashMap<String, ArrayList<ArrayList<String>>>();
	static HashMap<String, String> indexConcept = new HashMap<String, String>();
	
	/**
	 * Built from edge lines: each child's distinct parents, plus relation maps per child or per
	 * parent. Because the inner maps are keyed by parent or by relation, a later edge with the
	 * same key replaces the earlier entry.
	 */
	static HashMap<String, ArrayList<String>> childToParent = new HashMap<String, ArrayList<String>>();
	static HashMap<String, HashMap<String, String>> childParentRel = new HashMap<String, HashMap<String, String>>();
	static HashMap<String, HashMap<String, String>> childRelParent = new HashMap<String, HashMap<String, String>>();
	static HashMap<String, HashMap<String, String>> parentRelChild = new HashMap<String, HashMap<String, String>>();
	
	public static void main(String[] args) {
		String fileName = "data/ParsedAMR/";
		for (File file : new File(fileName).listFiles())
			readAMR(file.getPath());
		getAllPaths();
	}

	public static void readAMR(String fileName) {
		File f = new File(fileName);
		try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
			String name = f.getName();
			String line = "";
			String tokSent = "";
			String align = "";
			String sent = "";
			// The first line of the file is read and thrown away as a header.
			sent = reader.readLine();
			// Each record is an "id\ttext" line, an alignment line, then "::node" lines and then
			// "::edge" lines. The line that ends the edge run is used up, and the loop then reads
			// the next record's first line.
			while((line = reader.readLine()) != null){
				tokSent = line;
				String[] array = tokSent.split("\t");
				String sentName = name + "##" + array[0];
				indexSentence.put(sentName, array[1]);			
				line = reader.readLine();
				align = line;
				String[] array1 = align.split("\t");
				String alignInfo = "";
				// A missing alignment field is stored as an empty string.
				if(array1.length >= 2){
					alignInfo = array1[1];
				}
				indexAlignment.put(sentName, alignInfo);
				
				line = reader.readLine();
				ArrayList<String> aNodes = new ArrayList<String>();
				while(line != null && line.length() > 0 && line.startsWith("::node")){
					String[] array2 = line.split("\t");
					// Field 2 is the node id and field 3 its concept, so node lines with fewer
					// than four fields are dropped.
					if(array2.length > 3){
						aNodes.add(sentName + "##" + array2[2]);
						indexConcept.put(sentName + "##" + array2[2], array2[3]);
					}
					line = reader.readLine();
				}
				indexNodes.put(sentName, aNodes);
				
				ArrayList<String> edges = new ArrayList<String>();
				while(line != null && line.length() > 0 && line.startsWith("::edge")){
					edges.add(line);
					line = reader.readLine();
				}
				indexEdges.put(sentName, edges);
				sent = line;
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void getAllPaths(){
		Iterator<Entry<String, ArrayList<String>>> it = indexEdges.entrySet().iterator();
		while(it.hasNext()){
			Entry<String, ArrayList<String>> entry = it.next();
			String docName = entry.getKey();
			ArrayList<String> edges = entry.getValue();
			for(String str : edges){
				// Edge fields are read by position: 1 is the parent id, 4 the relation and 5 the
				// child id. Each id is prefixed with the sentence key so that ids from different
				// sentences stay apart.
				String[] array = str.split("\t");
				String parent = docName + "##" + array[1];
				String rel = array[4];
				String child = docName + "##" + array[5];
				if(childToParent.containsKey(child)){
					ArrayList<String> tmpList = childToParent.get(child);
					if(!tmpList.contains(parent)){
						tmpList.add(parent);
					}
					childToParent.put(child, tmpList);
				}
				else{
					ArrayList<String> tmpList = new ArrayList<String>();
					tmpList.add(parent);
					childToParent.put(child, tmpList);
				}
				
				if(childParentRel.containsKey(child)){
					HashMap<String, String> tmp = childParentRel.get(child);
					tmp.put(parent, rel);
					childParentRel.put(child, tmp);
				}
				else{
					HashMap<String, String> tmp = new HashMap<String, String>();
					tmp.put(parent, rel);
					childParentRel.put(child, tmp);
				}
				
				if(childRelParent.containsKey(child)){
					HashMap<String, String> tmp = childRelParent.get(child);
					tmp.put(rel, parent);
					childRelParent.put(child, tmp);
				}
				else{
					HashMap<String, String> tmp = new HashMap<String, String>();
					tmp.put(rel, parent);
					childRelParent.put(child, tmp);
				}
				
				// Only one child is kept per parent and relation, so when one parent has two edges
				// with the same relation, only the later child remains.
				if(parentRelChild.containsKey(parent)){
					HashMap<String, String> tmp = parentRelChild.get(parent);
					tmp.put(rel, child);
					parentRelChild.put(parent, tmp);
				}
				else{
					HashMap<String, String> tmp = new HashMap<String, String>();
					tmp.put(rel, child);
					parentRelChild.put(parent, tmp);
				}
			}
		}
	}
	
	/**
	 * Collects, for every key of the map, each parent chain from that node up to a node that has
	 * no entry. For example, {c:[b], b:[a]} yields [c,b,a] and [b,a].
	 */
	public static ArrayList<ArrayList<String>> findPaths(HashMap<String, ArrayList<String>> childToParent) {
		ArrayList<ArrayList<String>> allPaths = new ArrayList<ArrayList<String>>();
		Iterator<Entry<String, ArrayList<String>>> it = childToParent.entrySet().iterator();
		while(it.hasNext()){
			Entry<String, ArrayList<String>> entry = it.next();
			String child = entry.getKey();
			ArrayList<ArrayList<String>> allPathsTmp = new ArrayList<ArrayList<String>>();
			ArrayList<String> path = new ArrayList<String>();
			path.add(child);
			allPathsTmp = recursiveGeneratePath(child, allPathsTmp, path, childToParent);
			allPaths.addAll(allPathsTmp);
		}
		return allPaths;
	}
	
	/**
	 * A depth-first upward walk that copies the path for each parent, so branches never share a
	 * list. A parent already on the path is skipped, which breaks cycles; a branch whose parents
	 * are all on the path adds nothing.
	 */
	public static ArrayList<ArrayList<String>> recursiveGeneratePath(String node, ArrayList<ArrayList<String>> allPaths, ArrayList<String> path, HashMap<String, ArrayList<String>> childToParent){
		if(childToParent.containsKey(node)){
			ArrayList<String> list = childToParent.get(node);
			for(String str : list){
				if(!path.contains(str)){
					ArrayList<String> newPath = new ArrayList<String>();
					newPath.addAll(path);
					newPath.add(str);
					recursiveGeneratePath(str, allPaths, newPath, childToParent);
				}
			}
		}
		else{
			allPaths.add(path);
		}
		return allPaths;
	}
}
