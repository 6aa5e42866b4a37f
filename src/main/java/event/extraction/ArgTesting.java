/*
 * Static helpers that read and rewrite " :: "-separated event records, whose fields hold trigger
 * index, argument index, trigger type, trigger word, structure, role, argument concept and a path.
 * readAllCandidateArgPaths builds candidate argument paths from an event-structure file and AMR
 * graph data held in static maps of AMRAnnotation, which it fills by calling readAMR and then
 * getAllPaths before reading them. The update methods overwrite one field (type at index 1, role
 * at index 5) by pairing a predicted-label file line by line with a record file and mapping each
 * label through an index table. updateArgPaths and readAllTriggerPaths turn alternating
 * node/relation chains into word##relation##word triples that are filtered against a relation
 * list. Each file-handling method prints and swallows exceptions, so a malformed line ends
 * processing and leaves partial output.
 */
package event.extraction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArgTesting {
	/**
	 * Runs only the FrameNet-based role update, with fixed input and output paths.
	 */
	public static void main(String[] args) {
		updateArgRoleWithFramenet("data/voa_eng/event.structure.format.test.new.arg.updated.withRole.txt", "data/Resources/FnArgRoleMap.txt", "data/voa_eng/event.structure.format.test.new.arg.updated.withRole.updated.txt");
		
	}
	
	/**
	 * Copies each record to the output, replacing the role field (index 5) when the trigger type
	 * (field 2) and the argument relation taken from the path (field 7) are both found in the
	 * frame map. The relation is the second "##" part of the first tab-separated path element,
	 * minus a leading colon, so "w1##:ARG1##w2" is looked up as "ARG1".
	 */
	public static void updateArgRoleWithFramenet(String newArgPathFile, String frameArgRoleFile, String newNewArgPathFile){
		
		HashMap<String, HashMap<String, String>> frameArgRoleMap = readFrameArgRoleMap(frameArgRoleFile);
		
		try (BufferedReader reader = new BufferedReader(new FileReader(newArgPathFile));
				BufferedWriter out = new BufferedWriter(new FileWriter(newNewArgPathFile))) {
			String line = "";
			// Counts the records whose role was replaced.
			int up = 0;
			
			while ((line = reader.readLine()) != null){
				// A record with fewer than 8 fields throws here; the catch ends the loop, and
				// try-with-resources still closes the writer, so the lines already written are
				// kept.
				String[] array = line.split(" :: ");
				String triggerType = array[2];
				
				String triggerArgPath = array[7];
				String[] pathArray = triggerArgPath.split("\t");
				String[] firstArray = pathArray[0].split("##");
				String arg = firstArray[1];
				if (arg.startsWith(":"))
					arg = arg.substring(1);
				// Map keys are lowercased with underscores turned into spaces, so the trigger type
				// must already be in that form to match; otherwise field 5 is left as it was.
				if (frameArgRoleMap.containsKey(triggerType)){
					if (frameArgRoleMap.get(triggerType).containsKey(arg)){
						array[5] = frameArgRoleMap.get(triggerType).get(arg);
						up++;
					}
				}
				
				
				// Rejoins the fields with " :: "; split drops trailing empty strings, so empty
				// fields at the end of a record are not written back.
				String newLine = array[0];
				for (int i=1; i<array.length; i++)
					newLine += " :: " + array[i];
				out.write(newLine+"\n");
				
				
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a nested map from trigger type to (argument to role) using tab-separated lines of
	 * type, argument and role. Type and role are lowercased with underscores turned into spaces,
	 * while the argument is kept verbatim, so "Some_Type\tARG1\tSome_Role" gives "some type" ->
	 * {ARG1 -> "some role"}. A later line with the same type and argument overwrites the earlier
	 * role. A line with fewer than three fields throws, and the map read so far is returned.
	 */
	public static HashMap<String, HashMap<String, String>> readFrameArgRoleMap(String file){
		
		HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = "";
			while ((line = reader.readLine()) != null){
				String[] array = line.split("\t");
				String type = array[0].toLowerCase().replace("_", " ");
				String arg = array[1];
				String role = array[2].toLowerCase().replace("_", " ");
				HashMap<String, String> tmp = new HashMap<String, String>();
				// The existing inner map is reused, so every argument listed for a type
				// accumulates under that type.
				if (map.containsKey(type))
					tmp = map.get(type);
				tmp.put(arg, role);
				map.put(type, tmp);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
		
	}
	
	
	
	/**
	 * Sets the role field (index 5) of each argument record from a predicted-role file read in
	 * step with the record file: line n of one is paired with line n of the other, and the loop
	 * stops when either ends. The predicted index (column 0) is mapped through the index file
	 * (column 0 to column 3). Results are grouped by document and written to one file per
	 * document.
	 */
	public static void updateArgRole(String argPathFile, String argPredictedRoleFile, String argRoleIndexFile, String newArgPath){
		
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(argPredictedRoleFile));
			BufferedReader reader1 = new BufferedReader(new FileReader(argPathFile));
			BufferedReader reader2 = new BufferedReader(new FileReader(argRoleIndexFile));
			
			HashMap<String, String> map = new HashMap<String, String>();
			
			String line = "";
			String line1 = "";
			while ((line = reader2.readLine()) != null){
				String[] array = line.split("\t");
				// Column 0 is the predicted index and column 3 the role text; a repeated index
				// keeps its last role.
				map.put(array[0], array[3]);
			}
			reader2.close();
			
			HashMap<String, ArrayList<String>> updatedResults = new HashMap<>();
			while ((line = reader.readLine()) != null && (line1 = reader1.readLine()) != null){
				String[] array = line.split("\t");
				String roleIndex = array[0];
				// If the index is absent, role is null and string concatenation writes the text
				// "null" into field 5.
				String role = map.get(roleIndex);
				
				String[] array1 = line1.split(" :: ");
				array1[5] = role;
				String[] indexArray = array1[0].split("##");
				// The document key is the part of field 0 before the first "##".
				String doc = indexArray[0];
				
				String newLine = array1[0];
				for (int i=1; i<array1.length; i++)
					newLine += " :: " + array1[i];
				
				// Identical lines within one document are kept once, in first-seen order.
				if (updatedResults.containsKey(doc)){
					ArrayList<String> tmp = updatedResults.get(doc);
					if (!tmp.contains(newLine))
						tmp.add(newLine);
					updatedResults.put(doc, tmp);
				} else {
					ArrayList<String> tmp = new ArrayList<>();
					tmp.add(newLine);
					updatedResults.put(doc, tmp);
				}
				
			}
			reader.close();
			reader1.close();
			
			for (Map.Entry<String, ArrayList<String>> entry : updatedResults.entrySet()){
				// The output name is newArgPath with the document key appended directly, so a
				// directory prefix must end with a separator.
				BufferedWriter out = new BufferedWriter(new FileWriter(newArgPath+entry.getKey()));
				for (String str : entry.getValue()){
					out.write(str+"\n");
				}
				out.close();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Collects candidate arguments per trigger from a block-structured event file, keeps the
	 * longest and applies the "##name" rule, then writes one record for each path between the
	 * trigger node and the argument node. Predicted type (field 1) and structure (field 3) come
	 * from newTriggerStructureFile, keyed by field 0, and are looked up by document index plus
	 * trigger node index.
	 */
	public static void readAllCandidateArgPaths(String eventStructureFile, String amrTranslatedFile, String newTriggerStructureFile, String argPathFile){
		
		
		try {
			
			
			BufferedReader reader = new BufferedReader(new FileReader(newTriggerStructureFile));
			String line = "";
			
			HashMap<String, String> triggerPredictedType = new HashMap<>();
			HashMap<String, String> triggerStructure = new HashMap<>();
			
			while ((line = reader.readLine()) != null){
				String[] array = line.split(" :: ");
				String index = array[0];
				String type = array[1];
				triggerPredictedType.put(index, type);
				triggerStructure.put(index, array[3]);
			}
			reader.close();
			
			BufferedWriter out = new BufferedWriter(new FileWriter(argPathFile));
						
			
			BufferedReader reader1 = new BufferedReader(new FileReader(eventStructureFile));
			line = "";
			
			HashMap<String, ArrayList<String>> triggerArgsTmp = new HashMap<>();
						
			// The line read by the loop condition is discarded, so each block is expected to start
			// with one header line, followed by entry lines up to an empty line or the end of the
			// file.
			while ((line = reader1.readLine()) != null){
				
				line = reader1.readLine();
				while (line != null && line.length() > 0){
					
					System.out.println(line);
					String[] array = line.split("\t");
					String trigger = array[0];
					if (array.length > 1){
						String amr = array[1];
						
						// ":op...-of" relations are skipped
						if (!amr.startsWith(":op") || !amr.endsWith("-of")){
							
							String arg = "";
							
							// Walks back two fields at a time (one node and its relation) while
							// the last kept node's concept contains "-0" or "-role". For example,
							// with seven fields and array[6] ending "##x-01", endIndex moves to 4
							// and the candidate is array[2..4].
							int endIndex = array.length-1;
							String[] tmpWordParts = array[endIndex].split("##");
							String tmpWord = tmpWordParts[tmpWordParts.length-1];
							while (endIndex > 0 && (tmpWord.contains("-0") || tmpWord.contains("-role"))){
								endIndex -= 2;
								tmpWordParts = array[endIndex].split("##");
								tmpWord = tmpWordParts[tmpWordParts.length-1];
							}
							
							// A candidate needs at least the field at index 2; entries that back
							// off below it are dropped.
							if (endIndex >= 2){
								for (int i=2; i<=endIndex; i++)
									arg += "\t" + array[i];
								arg = arg.trim();
								
								if (triggerArgsTmp.containsKey(trigger)){
									ArrayList<String> tmp = triggerArgsTmp.get(trigger);
									tmp.add(arg);
									triggerArgsTmp.put(trigger, tmp);
								} else {
									ArrayList<String> tmp = new ArrayList<String>();
									tmp.add(arg);
									triggerArgsTmp.put(trigger, tmp);
								}
								
							}
						}
						
					}
					
					line = reader1.readLine();
					
				}
			}
			
			
			reader1.close();
			
			// Keeps only each trigger's candidates with the most tab-separated fields, without
			// duplicates: candidates of 3, 5 and 5 fields leave the two 5-field ones, or one if
			// they are identical.
			HashMap<String, ArrayList<String>> triggerArgsTmp1 = new HashMap<>();
			for (Map.Entry<String, ArrayList<String>> entry : triggerArgsTmp.entrySet()){
				
				String trigger = entry.getKey();
				ArrayList<String> tmp = entry.getValue();
				
				if (tmp.size() == 1){
					triggerArgsTmp1.put(trigger, tmp);
				} else {
					int max = 0;
					for (String str : tmp){
						String[] array = str.split("\t");
						if (array.length > max)
							max = array.length;
					}
					ArrayList<String> tmp1 = new ArrayList<>();
					for (String str : tmp){
						String[] array = str.split("\t");
						if (array.length == max && !tmp1.contains(str))
							tmp1.add(str);
					}
					triggerArgsTmp1.put(trigger, tmp1);
				}
				
			}
			
			// keep triggers with several candidates; a "##name" candidate is cut back to its parent node
			HashMap<String, ArrayList<String>> triggerArgsTmp2 = new HashMap<>();
			for (Map.Entry<String, ArrayList<String>> entry : triggerArgsTmp1.entrySet()){
				// Triggers with a single remaining candidate are left out entirely.
				if (entry.getValue().size() > 1){
					ArrayList<String> tmp = new ArrayList<>();
					boolean inc = false;
					String incStr = "";
					for (String str : entry.getValue()){
						if (str.endsWith("##name")){
							inc = true;
							incStr = str;
							break;
						} 
					}
					if (!inc){
						for (String str : entry.getValue()){
							if (!str.endsWith("##name")){
								tmp.add(str);
							}
						}
					} else {
						// The first "##name" candidate loses its last two fields (relation and
						// name node), so "a\tb\tc\td\te" becomes "a\tb\tc"; a candidate of two
						// fields or fewer becomes the empty string.
						String[] array = incStr.split("\t");
						String newStr = "";
						if (array.length > 2){
							for (int i=0; i<array.length-2; i++)
								newStr += "\t" + array[i];
						}
						newStr = newStr.trim();
						tmp.add(newStr);
					}
					triggerArgsTmp2.put(entry.getKey(), tmp);
				}
				
			}
			
			
			// readAMR must run before getAllPaths, and both before the static maps below are read,
			// because those maps are filled by these calls.
			AMRAnnotation.readAMR(amrTranslatedFile);
			AMRAnnotation.getAllPaths();
			
			
			HashMap<String, ArrayList<String>> docNodes = AMRAnnotation.indexNodes;
			HashMap<String, String> docIndexNodes = AMRAnnotation.indexConcept;
			HashMap<String, HashMap<String, String>> childParentRel = AMRAnnotation.childParentRel;
		
			
			System.out.println("finish reading 2 ... ");
			
			for (Map.Entry<String, ArrayList<String>> entry1 : triggerArgsTmp2.entrySet()){
				// The trigger key is split on "##": parts 0 and 1 form the document index, part 2
				// the node index, and the last part the word, so "d##s##0.1##w" gives "d##s",
				// "0.1" and "w".
				String[] wholeTrigger = entry1.getKey().split("##");
				String trigger = wholeTrigger[wholeTrigger.length-1];
				String docIndex = wholeTrigger[0] + "##" + wholeTrigger[1];
				String triggerIndex = wholeTrigger[2];
				String triggerType = triggerPredictedType.get(docIndex + "##" + triggerIndex);
				String triggerStruct = triggerStructure.get(docIndex + "##" + triggerIndex);
								
				for (String str : entry1.getValue()){
					
					String[] strArray = str.split("\t");
					String[] argParts = strArray[strArray.length-1].split("##");
					// The argument's node index is the third "##" part of the candidate's last
					// field.
					String argIndex = argParts[2];
					
					ArrayList<String> paths = determinePath(triggerIndex, argIndex);
					String argConcept = argParts[argParts.length-1];
					
							
					for (String path : paths){
						String[] pathArray = path.split(" ");
						String finalPath = "";
						
						// Each adjacent pair of nodes adds "node##concept\trelation"; the last
						// pair also adds its end node. The relation is looked up under p2 and then
						// p1, and falls back to "unk". A missing concept is written as "null", and
						// a path of one node gives an empty finalPath.
						for (int i=0; i<pathArray.length-1; i++){
							String p1 = docIndex + "##" + pathArray[i];
							String p2 = docIndex + "##" + pathArray[i+1];
							String relation = "unk";
							if (childParentRel.containsKey(p2) && childParentRel.get(p2).containsKey(p1)){
								relation = childParentRel.get(p2).get(p1);
							}
							
							String concept1 = docIndexNodes.get(p1);
							String concept2 = docIndexNodes.get(p2);
							
							if (i == pathArray.length-2){
								finalPath += p1 + "##" + concept1 + "\t" + relation + "\t" + p2 + "##" + concept2 + "\t";
							} else {
								finalPath += p1 + "##" + concept1 + "\t" + relation + "\t";
							}
						}
						finalPath = finalPath.trim();
						
						
						// Records whose trigger has no predicted type are not written; the role
						// field is always "Entity" here.
						if (triggerType != null){
							out.write(docIndex + "##" + triggerIndex + " :: " + docIndex+"##"+argIndex + " :: " + triggerType + " :: " + trigger + " :: " + triggerStruct + " :: Entity" + " :: " + argConcept + " :: " + finalPath+"\n");
						} 
						
					}
					
					
				}
				
			}
			
			out.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	// node paths between trigger and arg index, split at their common prefix
	public static ArrayList<String> determinePath(String trigger, String arg){
		
		ArrayList<String> paths = new ArrayList<>();
		trigger = trigger.replace(".", "#");
		arg = arg.replace(".", "#");
		
		if (trigger.equals(arg))
			return paths;
		
		if ((arg + "#").startsWith(trigger + "#")){
			String path = "";
			String[] arrayTrigger = trigger.split("#");
			String[] arrayArg = arg.split("#");
			int length = arrayTrigger.length;
			String start = arrayTrigger[0];
			for (int i=1; i<arrayTrigger.length; i++)
				start = start + "." + arrayTrigger[i];
			path = start;
			String tmp = start;
			for (int i=length; i<arrayArg.length; i++){
				tmp += "." + arrayArg[i];
				path += " " + tmp;
			}
			paths.add(path);
			return paths;
		}
		
		// When the argument is an ancestor, the single path runs from the argument down to the
		// trigger.
		if ((trigger + "#").startsWith(arg + "#")){
			String path = "";
			String[] arrayTrigger = trigger.split("#");
			String[] arrayArg = arg.split("#");
			int length = arrayArg.length;
			String start = arrayArg[0];
			for (int i=1; i<arrayArg.length; i++)
				start = start + "." + arrayArg[i];
			path = start;
			String tmp = start;
			for (int i=length; i<arrayTrigger.length; i++){
				tmp += "." + arrayTrigger[i];
				path += " " + tmp;
			}
			paths.add(path);
			return paths;
		}
		
		String[] arrayTrigger = trigger.split("#");
		String[] arrayArg = arg.split("#");
		int indexCommon;
		// The first component is taken as shared without a check. Trigger "0.1.0" and arg "0.2"
		// give common "0", path1 "0 0.1 0.1.0" and path2 "0 0.2".
		String common = arrayTrigger[0];
		
		for (indexCommon=1; indexCommon<arrayTrigger.length && indexCommon<arrayArg.length; indexCommon++){
			if (arrayTrigger[indexCommon].equals(arrayArg[indexCommon])){
				common += "." + arrayTrigger[indexCommon];
			} else 
				break;
		}
		
		String path1 = common, path2 = common;
		String tmp = common;
		for (int i=indexCommon; i<arrayTrigger.length; i++){
			tmp += "." + arrayTrigger[i];
			path1 += " " + tmp;
		}
		tmp = common;
		for (int i=indexCommon; i<arrayArg.length; i++){
			tmp += "." + arrayArg[i];
			path2 += " " + tmp;
		}
		paths.add(path1);
		paths.add(path2);
		
		return paths;
		
	}
	
	/**
	 * Sets the type field (index 1) of each trigger record from a predicted-type file read in step
	 * with the structure file, with each predicted index mapped through column 2 of the index
	 * file. Output is grouped by the document key before the first "##" and written to one file
	 * per document, named by appending that key to the given path. Unlike updateArgRole, duplicate
	 * lines are kept.
	 */
	public static void updateTriggerTypePath(String triggerStructureFile, String triggerTypeFile, String typeIndexFile, String newTriggerStructureFilePath){
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(triggerStructureFile));
			BufferedReader reader1 = new BufferedReader(new FileReader(triggerTypeFile));
			BufferedReader reader2 = new BufferedReader(new FileReader(typeIndexFile));
			
			
			HashMap<String, String> types = new HashMap<>();
			
			String line = "";
			while ((line = reader2.readLine()) != null){
				String[] array = line.split("\t");
				String index = array[0];
				String type = array[2];
				types.put(index, type);
			}
			reader2.close();
			
			HashMap<String, ArrayList<String>> newResultsMap = new HashMap<>();
			
			String line1 = "";
			while ((line = reader.readLine()) != null && (line1 = reader1.readLine()) != null){
				String[] array = line.split(" :: ");
				String[] array1 = line1.split("\t");
				
				String index = array1[0];
				String[] indexArray = array[0].split("##");
				String doc = indexArray[0];
				// An unknown index makes type null, which is written as "null".
				String type = types.get(index);
				array[1] = type;
				
				String newLine = array[0];
				for (int i=1; i<array.length; i++)
					newLine += " :: " + array[i];
				
				if (newResultsMap.containsKey(doc)){
					ArrayList<String> tmp = newResultsMap.get(doc);
					tmp.add(newLine);
					newResultsMap.put(doc, tmp);
				} else {
					ArrayList<String> tmp = new ArrayList<>();
					tmp.add(newLine);
					newResultsMap.put(doc, tmp);
				}
				
			}
			reader.close();
			reader1.close();
			
			for (Map.Entry<String, ArrayList<String>> entry : newResultsMap.entrySet()){
				String newTriggerStructureFile = newTriggerStructureFilePath + entry.getKey();
				BufferedWriter out = new BufferedWriter(new FileWriter(newTriggerStructureFile));
				for (String str : entry.getValue()){
					out.write(str+"\n");
				}
				out.close();
			}
			
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Same type replacement as updateTriggerTypePath, but every record goes to a single output
	 * file in input order.
	 */
	public static void updateTriggerType(String triggerStructureFile, String triggerTypeFile, String typeIndexFile, String newTriggerStructureFile){
		
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(triggerStructureFile));
			BufferedReader reader1 = new BufferedReader(new FileReader(triggerTypeFile));
			BufferedReader reader2 = new BufferedReader(new FileReader(typeIndexFile));
			
			
			HashMap<String, String> types = new HashMap<>();
			
			String line = "";
			while ((line = reader2.readLine()) != null){
				String[] array = line.split("\t");
				String index = array[0];
				String type = array[2];
				types.put(index, type);
			}
			reader2.close();
			
			BufferedWriter out = new BufferedWriter(new FileWriter(newTriggerStructureFile));
			
			String line1 = "";
			while ((line = reader.readLine()) != null && (line1 = reader1.readLine()) != null){
				String[] array = line.split(" :: ");
				String[] array1 = line1.split("\t");
				
				String index = array1[0];
				String type = types.get(index);
				array[1] = type;
				
				String newLine = array[0];
				for (int i=1; i<array.length; i++)
					newLine += " :: " + array[i];
				
				out.write(newLine+"\n");
				
			}
			reader.close();
			reader1.close();
			out.close();
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Copies the lines of a fixed path file whose trigger key appears in the given file. The key
	 * is the first three "##" parts of field 0, with dots in the first part changed to
	 * underscores: "a.b##s##0##w" is matched as "a_b##s##0".
	 */
	public static void writeData(String file, String file1){try {
		HashMap<String, String> triggers = readTriggers(file);
		BufferedReader reader = new BufferedReader(new FileReader("data/SystemAMR/aceEreTriggerArgPaths.paths.txt"));
		String line = "";
		BufferedWriter out = new BufferedWriter(new FileWriter(file1));
		while ((line = reader.readLine()) != null){
			String array[] = line.split(" :: ");
			String trigger = array[0];
			String[] tArray = trigger.split("##");
			String trigger1 = tArray[0].replace(".", "_") + "##" + tArray[1] + "##" + tArray[2];
			if (triggers.containsKey(trigger1)){
				out.write(line+"\n");
			}
			
		}
		reader.close();
		out.close();
		
	} catch (Exception e) {
		e.printStackTrace();
	}
		
		
	}
	
	/**
	 * Returns the set of first fields as map keys with empty values; only the key set is
	 * meaningful.
	 */
	public static HashMap<String, String> readTriggers(String file){
		
		HashMap<String, String> map = new HashMap<>();
		
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line = "";
			while ((line = reader.readLine()) != null){
				String array[] = line.split(" :: ");
				String triggerIndex = array[0];
				map.put(triggerIndex, "");
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
		
	}
	
	/**
	 * Maps field 0 of each record to its structure field (index 3); a line with fewer than four
	 * fields ends reading with the partial map.
	 */
	public static HashMap<String, String> readTriggerStructures(String eventFormatFile){
		
		HashMap<String, String> triggerStructures = new HashMap<>();
				
		try (BufferedReader reader = new BufferedReader(new FileReader(eventFormatFile))) {
			String line = "";
			while ((line = reader.readLine()) != null){
				String [] array = line.split(" :: ");
				String str = array[0];
				triggerStructures.put(str, array[3]);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return triggerStructures;
		
	}
	
	/**
	 * Rewrites field 7 of each record from a node/relation chain into filtered triples. Records
	 * with fewer than 8 fields, or whose last path element contains "-0" or ends with "and" or
	 * "-", are skipped.
	 */
	public static void updateArgPaths(String file, String resultPathFile){
		
		HashMap<String, String> args = new HashMap<String, String>();
		
		HashMap<String, String> amrRelations = readAMRRelations("data/Resources/amrRelations.txt");
		
		try (BufferedWriter out = new BufferedWriter(new FileWriter(resultPathFile));
				BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line ="";
			while ((line = reader.readLine()) != null){
				String[] array = line.split(" :: ");
				if (array.length < 8)
					continue;
				String argPath = array[7];
				String[] argPathComps = argPath.split("\t");
				if (argPathComps[argPathComps.length-1].contains("-0") || argPathComps[argPathComps.length-1].endsWith("and") || argPathComps[argPathComps.length-1].endsWith("-"))
					continue;
				else {
					String path = "";
					String finalWord = "";
					String finalRel = "";
					// The p++ in the body together with the loop step moves two elements per
					// triple: with five elements, p takes 0 and 2, giving (0,1,2) and (2,3,4).
					for (int p=0; p<argPathComps.length-2; p++){
						String word1 = argPathComps[p].split("##")[argPathComps[p].split("##").length-1];
						String rel = argPathComps[++p];
						String word2 = argPathComps[p+1].split("##")[argPathComps[p+1].split("##").length-1];
						
						String triple = word1 + "##" + rel + "##" + word2;
						// An inverse relation is normalised by dropping "-of" and swapping its
						// ends: "x##:ARG0-of##y" becomes "y##:ARG0##x".
						if (rel.endsWith("-of")){
							rel = rel.substring(0, rel.length()-3);
							triple = word2 + "##" + rel + "##" + word1;
						}
						
						// A triple is kept only if its relation, after "-of" is removed, is in the
						// relation list and neither it nor either word contains "unk" or "null".
						if (!rel.contains("unk") && !rel.contains("null") && !word1.contains("null") && !word2.contains("null") && amrRelations.containsKey(rel))
							path += triple + "\t";
						
					}
					path = path.trim();
					String[] pathTriples = path.split("\t");
					String finalTriple = pathTriples[pathTriples.length-1];
					
					// A record is written only if at least one triple survives.
					if (path.length() > 0){
						out.write(array[0] + " :: " + array[1] + " :: " + array[2] + " :: " + array[3] + " :: " + array[4]
								+ " :: " + array[5] + " :: " + array[6] + " :: " + path + "\n");					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Parses a line-oriented path file in which a "trigger::" line sets the current trigger, and
	 * each following "arg::" line gives an argument and the number of path lines that follow it.
	 * Trigger fields carry over to every argument until the next trigger line. Path lines become
	 * filtered triples as in updateArgPaths, and a record is written only if every needed field is
	 * present.
	 */
	public static void readAllTriggerPaths(String file, String eventFormatFile, String resultPathFile){
		
		HashMap<String, String> args = new HashMap<String, String>();
		
		HashMap<String, String> triggerStructures = readTriggerStructures(eventFormatFile);
		HashMap<String, String> amrRelations = readAMRRelations("data/Resources/amrRelations.txt");
		
		try (BufferedWriter out = new BufferedWriter(new FileWriter(resultPathFile));
				BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line ="";
			
			String triggerIndex = "";
			String triggerWord = "";
			String triggerType = "";
			
			while ((line = reader.readLine()) != null){
				
				if (line.startsWith("trigger::")){
					System.out.println(line);
					String[] array = line.split("\t");
					triggerIndex = array[1];
					triggerWord = array[2];
					triggerType = "";
					if (array.length >= 4)
						triggerType = array[3];
				}
				
				else if (line.startsWith("arg::")){
					
					String[] array = line.split("\t");
					
					String argIndex = array[1];
					String[] tmp1 = argIndex.split("##");
					// The argument index is normalised to its first three "##" parts with dots
					// changed to underscores in the first, matching the keys built from the path
					// nodes.
					String newargIndex = tmp1[0].replace(".", "_")+"##"+tmp1[1]+"##"+tmp1[2];
					
					String argStr = array[2];
					String[] argStrArray = argStr.split("@");
					// The argument type is the text before the first "@".
					String argType = argStrArray[0];
					
					// Exactly count further lines are consumed as paths; if the file ends first,
					// readLine returns null, the split throws, and processing stops.
					int count = Integer.parseInt(array[3]);
					String argWord = "";
					String path = "";
					
					
					for (int i=0; i<count; i++){
						String pathLine = reader.readLine();
						String[] arrayPath = pathLine.split("\t");
						// Element 0 of each path line is skipped. The argument word is the concept
						// of whichever node's three-part key equals the normalised argument index,
						// and the last match wins.
						for (int p=1; p<arrayPath.length-2; p++){
							String word1 = arrayPath[p].split("##")[arrayPath[p].split("##").length-1];
							String word1Key = arrayPath[p].split("##")[0] + "##" + arrayPath[p].split("##")[1] + "##" + arrayPath[p].split("##")[2];
							
							if (word1Key.equals(newargIndex)){
								argWord = word1;
							}
							
							String rel = arrayPath[++p];
							String word2 = arrayPath[p+1].split("##")[arrayPath[p+1].split("##").length-1];
							
							String word2Key = arrayPath[p+1].split("##")[0] + "##" + arrayPath[p+1].split("##")[1] + "##" + arrayPath[p+1].split("##")[2];
							if (word2Key.equals(newargIndex)){
								argWord = word2;
							}
							
							
							String triple = word1 + "##" + rel + "##" + word2;
							
							if (rel.endsWith("-of")){
								System.out.println("previous: " + rel);
								rel = rel.substring(0, rel.length()-3);
								System.out.println("after: " + rel);
								triple = word2 + "##" + rel + "##" + word1;
							}
							
							if (!rel.contains("unk") && !rel.contains("null") && !word1.contains("null") && !word2.contains("null") && amrRelations.containsKey(rel))
								path += triple + "\t";
						}						
					}
					
					String structure = "";
					String[] tmpArray = triggerIndex.split("##");
					// The structure is looked up with the trigger index normalised the same way;
					// when it is not found the field stays empty.
					String newtriggerIndex = tmpArray[0].replace(".", "_")+"##"+tmpArray[1]+"##"+tmpArray[2];
					if (triggerStructures.containsKey(newtriggerIndex))
						structure = triggerStructures.get(newtriggerIndex);
					
					
					if (argType.length() > 0 && !argType.contains("null") && triggerType.length() > 0 && !triggerType.contains("null") && argWord.length() > 0 && !argWord.contains("null") && path.length() > 0)
						out.write(triggerIndex + " :: " + argIndex + " :: " + triggerType + " :: " + triggerWord + " :: " + structure
								+ " :: " + argType + " :: " + argWord + " :: " + path + "\n");
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the set of column-1 values used to filter relations; relations are matched exactly,
	 * after any "-of" is removed.
	 */
	public static HashMap<String, String> readAMRRelations(String file){
		
		HashMap<String, String> map = new HashMap<>();
		
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line = "";
			while ((line = reader.readLine()) != null){
				String[] array = line.split("\t");
				String rel = array[1];
				map.put(rel, rel);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
		
	}

}
