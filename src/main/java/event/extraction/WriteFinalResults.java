/*
 * Turns event-extraction results into a TSV of trigger and argument spans given as character
 * offsets in the source documents. Each result line names a trigger node and an argument node as
 * "##"-joined ids; getIndexPos resolves a node to the token positions it covers in an aligned AMR
 * file. The getTokPos*Mapping methods turn those positions into character offsets in a
 * space-joined, punctuation-normalized tokenized sentence, and getTokCharPosMapping maps those
 * offsets onto the LTF original sentence text. The LTF sentence start offset is added last.
 * writeResult builds every map for one set of files before reading any results, and
 * writeResultPath repeats the same flow per file of a directory.
 */
package event.extraction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rpi.nlp.ltf.model.LtfDoc;
import rpi.nlp.ltf.model.LtfDocReader;
import rpi.nlp.ltf.model.LtfSent;

/**
 * Holds only static methods, so no state is kept between calls beyond the files each method reads
 * or writes.
 */
public class WriteFinalResults {
	/**
	 * Runs the single-file pipeline on fixed paths relative to the working directory, so it must
	 * be started from the directory that holds data/.
	 */
	public static void main(String[] args) {
		String argResultFile = "data/voa_eng/event.structure.format.test.new.arg.updated.withRole.updated.txt";
        String amrAlignedFile = "data/voa_eng/amr_aligned_processed/0.parsed.aligned.processed";
        String ltfPath = "data/voa_eng/voa-remove-xml-ltf-0/";
        String eventStructureFile = "data/voa_eng/event.structure.format.test.new.arg.txt";
        String charMapFile = "data/Resources/amr_parsed_characters";
        
        String tsvFile = "data/voa_eng/result.tsv";
        
        writeResult(argResultFile, amrAlignedFile, ltfPath, eventStructureFile, charMapFile, tsvFile);
	}
	
	/**
	 * Builds trigger index -> (argument index -> path endpoints) from lines whose " :: " fields
	 * start with the trigger and argument ids and end with a tab-separated path. Its third element
	 * is taken as start and its last as end, so "a\tb\tc\td" yields [c, d] and "a\tb\tc" yields
	 * just [c]. Paths with two or fewer elements are skipped, and a line with fewer than two
	 * fields raises an index error that ends reading and returns the map filled so far.
	 */
	public static HashMap<String, HashMap<String, ArrayList<String>>> getArgIndex(String eventStructureFile) {
		HashMap<String, HashMap<String, ArrayList<String>>> triggerArgIndex = new HashMap<String, HashMap<String, ArrayList<String>>>();
        try (BufferedReader reader = new BufferedReader(new FileReader(eventStructureFile))) {
        	String line = "";
        	while((line = reader.readLine()) != null) {
        		String[] array = line.split(" :: ");
        		String triggerIndex = array[0];
        		String argIndex = array[1];
        		
        		String argPath = array[array.length - 1];
        		String[] argPathArray = argPath.split("\t");
        		if(argPathArray.length > 2) {
        			String start = argPathArray[2];
        			String end = argPathArray[argPathArray.length - 1];
        			ArrayList<String> tmp = new ArrayList<String>();
        			tmp.add(start);
        			// Start and end are the same element when the path has exactly three parts,
        			// and this check keeps that single value from being listed twice.
        			if(!tmp.contains(end)) {
        				tmp.add(end);
        			}
        			
        			HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        			// Reusing the inner map lets several arguments of one trigger accumulate, and
        			// a repeated trigger/argument pair replaces the earlier endpoint list.
        			if(triggerArgIndex.containsKey(triggerIndex)) {
        				map = triggerArgIndex.get(triggerIndex);
        			}
        			map.put(argIndex, tmp);
        			triggerArgIndex.put(triggerIndex, map);
        			
        		}
        		
        	}
        	return triggerArgIndex;
        	
        }catch(Exception e) {
        	e.printStackTrace();
        }
        return triggerArgIndex;
	}
	
	// (sentId##nodeIndex) -> token positions covered by the node
	public static HashMap<String, ArrayList<Integer>> getIndexPos(String amrAlignedFile) {
		 HashMap<String, ArrayList<Integer>> indexPos = new HashMap<String, ArrayList<Integer>>();
	        try (BufferedReader reader = new BufferedReader(new FileReader(amrAlignedFile))) {
	        	String line = "";
	        	
	        	String sentId = "";
	        	String sentTok = "";
	        	String sentAlignment = "";
	        	String nodes = "";
	        	while((line = reader.readLine()) != null ) {
	        		// The id stays current until the next id line, so every node key in between
	        		// gets this sentence's prefix.
	        		if(line.startsWith("# ::id")) {
	        			sentId = line.replace("# ::id", "").trim();
	        		}else if(line.startsWith("# ::tok")) {
	        			sentTok = line.replace("# ::tok", "").trim();
	        		}else if(line.startsWith("# ::alignments")) {
	        			sentAlignment = line.replace("# ::alignments", "").trim();
	        			
	        			
	        			
	        		}else if(line.startsWith("# ::node")) {
	        			String[] tokSentArray = sentTok.split(" ");
	        			HashMap<Integer, String> posToTok = new HashMap<Integer, String>();
	        			for(int i = 0; i < tokSentArray.length; i++) {
	        				posToTok.put(i, tokSentArray[i]);
	        			}
	        			
	        			
	        			HashMap<String, String> nodeWord = new HashMap<String, String>();
	        			HashMap<String, Integer> wordPosition = new HashMap<String, Integer>();
	        			
	        			// The inner loop keeps reading while lines are node lines. The line that
	        			// ends the run is dropped when the outer loop reads again, so a header
	        			// must not directly follow a node run. If the file ends inside a run,
	        			// readLine gives null, startsWith throws, and the catch returns the map
	        			// already filled.
	        			while(line.startsWith("# ::node")) {
	        				String newLine = line.replace("# ::node", "").trim();
	        				// Space-separated node lines become tab-separated by first collapsing
	        				// runs of spaces. For example, "0.1  saw  3-4" becomes
	        				// "0.1\tsaw\t3-4".
	        				if(!newLine.contains("\t")) {
	        					while(newLine.contains("  ")) {
	        						newLine = newLine.replace("  ", " ");
	        					}
	        					newLine = newLine.replace(" ", "\t");
	        				}
	        				String[] array = newLine.split("\t");
	        				// Only lines with exactly index, word and span are kept. A multi-word
	        				// label or a line without a span gives a different field count and is
	        				// ignored.
	        				if(array.length == 3) {
	        					String index = array[0];
	        					String word = array[1];
	        					String position = array[2];
	        					
	        					// A span "a-b" is treated as start-inclusive and end-exclusive, so
	        					// "3-5" gives positions [3, 4]. A span without a hyphen makes
	        					// substring throw, which ends the whole read through the catch.
	        					int positionIndex = position.indexOf("-");
		        				int positionStart = Integer.parseInt(position.substring(0, positionIndex));
		        				int positionEnd = Integer.parseInt(position.substring(positionIndex + 1));
		        	        	
		        				ArrayList<Integer> tmp = new ArrayList<Integer>();
		        				for(int i = positionStart; i < positionEnd; i++) {
		        					tmp.add(i);
		        				}
		        				
		        				// Keys match the "sentId##nodeIndex" form that writeResult
		        				// rebuilds from result ids; a repeated node key keeps the last
		        				// line's positions.
		        				index = sentId + "##" + index;
		        				indexPos.put(index, tmp);
	        				}
	        				line = reader.readLine();
	        			}
	        		}
	        	}
	        	
	        	return indexPos;
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        
	        return indexPos;
	}
	
	//0: sentId, 1: originalCharIndex, 2: origChar, 3: indexCharIndex, 4: indexChar
	public static HashMap<String, HashMap<Integer, Integer>> getTokCharPosMapping(String amrAlignedFile,
			 											String charMapFile, HashMap<String, String> origSents) {
		 HashMap<String, HashMap<Integer, Integer>> map = new HashMap<String, HashMap<Integer, Integer>>();
	        try {
	        	readCharMap(charMapFile);
	        	BufferedReader reader = new BufferedReader(new FileReader(amrAlignedFile));
	        	// Debug output goes to the working directory, named after the AMR file. It holds the
	        	// two aligned sentences followed by one line per aligned character.
	        	BufferedWriter out = new BufferedWriter(new FileWriter(new File(amrAlignedFile).getName() + ".charMap.txt"));
	        	
	        	String line = "";
	        	
	        	String sentId = "";
	        	String sent = "";
	        	String sentTok = "";
	        	String sentAlignment = "";
	        	String nodes = "";
	        	while((line = reader.readLine()) != null ) {
	        		if(line.startsWith("# ::id")) {
	        			sentId = line.replace("# ::id", "").trim();
	        		}else if(line.startsWith("# ::snt")) {
	        			sent = line.replace("# ::snt", "").trim();
	        			// The snt text is replaced by the LTF original text of the current id, so
	        			// the id line must come before the snt line; a missing id leaves null
	        			// here.
	        			sent = origSents.get(sentId);
	        		}else if(line.startsWith("# ::tok")) {
	        			sentTok = line.replace("# ::tok", "").trim();
	        			// A null original text skips the tok line, and it stays null until the
	        			// next snt line sets it again.
	        			if(sent == null)
	        				continue;
	        			
	        			int i = 0;
	            		int j = 0;
	            		
	            		// Once the original uses the typographic apostrophe, every ASCII form of
	            		// that contraction in the tokens is switched to it. Both are one
	            		// character, so "it 's" becomes "it ’s" with no length change, and the
	            		// characters compare equal below.
	            		if(sent.contains("’s") && sentTok.contains("'s")) {
	            			sentTok = sentTok.replaceAll("'s", "’s");
	            		}
	            		if(sent.contains("’re") && sentTok.contains("'re")) {
	            			sentTok = sentTok.replaceAll("'re", "’re");
	            		}
	            		if(sent.contains("’ll") && sentTok.contains("'ll")) {
	            			sentTok = sentTok.replaceAll("'ll", "’ll");
	            		}
	            		if(sent.contains("’t") && sentTok.contains("'t")) {
	            			sentTok = sentTok.replaceAll("'t", "’t");
	            		}
	            		if(sent.contains("’ve") && sentTok.contains("'ve")) {
	            			sentTok = sentTok.replaceAll("'ve", "’ve");
	            		}
	            		
	            		String[] array1 = sent.split(" ");
	            		String[] array2 = sentTok.split(" ");
	            		
	            		// For an em dash or curly quote in original word m, the first ASCII
	            		// counterpart found in tokenized words m, m-1, m+1, m-2, m+2 is replaced.
	            		// Closing quotes also try m-3 and m-4. For example, original word 5 "—"
	            		// with tokenized word 6 "--" sets word 6 to "—" and shortens the tokenized
	            		// string by one character.
	            		for(int m = 0; m < array1.length; m++) {
	            			if(array1[m].equals("—")) {
	            				if(m < array2.length && array2[m].equals("--")) {
	            					array2[m] = "—";
	            				}else if(m >= 1 && array2[m - 1].equals("--")) {
	            					array2[m - 1] = "—";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("--")){
	            					array2[m + 1] = "—";
	            				}else if(m >= 2 && array2[m - 2].equals("--")) {
	            					array2[m - 2] = "—";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("--")) {
	            					array2[m + 2] = "—";
	            				}
	            			}
	            			
	            			if(array1[m].equals("“")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "“";
	            				}else if(m >= 1 && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "“";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "“";
	            				}else if(m >= 2 && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "“";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "“";
	            				}
	            			}
	            			
	            			if(array1[m].equals("”")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "”";
	            				}else if(m >= 1 && m - 1 < array2.length && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "”";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "”";
	            				}else if(m >= 2 && m - 2 < array2.length && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "”";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "”";
	            				}else if(m >= 3 && m - 3 < array2.length && array2[m - 3].equals("\"")) {
	            					array2[m - 3] = "”";
	            				}else if(m >= 4 && m - 4 < array2.length && array2[m - 4].equals("\"")) {
	            					array2[m - 4] = "”";
	            				}
	            			}
	            		}
	            		
	            		// Rejoining with single spaces rebuilds the original text except for
	            		// trailing spaces dropped by split, so indexes into newSent are still
	            		// indexes into the LTF text used for substring later.
	            		String newSent = array1[0];
	            		for(int m = 1; m < array1.length; m++) {
	            			newSent += " " + array1[m];
	            		}
	            		
	            		String newSentTok = array2[0];
	            		for(int m = 1; m < array2.length; m++) {
	            			newSentTok += " " + array2[m];
	            		}
	            		
	            		char[] origSentArray = newSent.toCharArray();
	            		char[] amrSentArray = newSentTok.toCharArray();
	            		
	            		// aligns each character of the tokenized sentence to the original sentence
	            		HashMap<Integer, Integer> charMap = new HashMap<Integer, Integer>();
	            		// Cursor j walks the tokenized string and i the original; equal characters
	            		// are paired and both move. Original "said," against tokenized "said ,"
	            		// pairs 0-3 with 0-3. At j=4 the space is skipped because j=5 holds the
	            		// ',' at i=4, giving {0:0, 1:1, 2:2, 3:3, 5:4}. Characters never paired
	            		// have no key.
	            		while(j < amrSentArray.length && i < origSentArray.length) {
	            			if(amrSentArray[j] == origSentArray[i]) {
	            				charMap.put(j, i);
	            				j++;
	            				i++;
	            			}else if(amrSentArray[j] != origSentArray[i] && amrSentArray[j] == ' ' &&
	            					 amrSentArray[j + 1] == origSentArray[i]) {
	            				j++;
	            			}else if(amrSentArray[j] != origSentArray[i] && origSentArray[i] == ' ' &&
	            					amrSentArray[j] == origSentArray[i + 1]) {
	            				i++;
	            			}else if(amrSentArray[j] != origSentArray[i] && amrSentArray[j] == ' ' &&
	           					 amrSentArray[j + 1] != origSentArray[i]) {
	            				j++;
	            			}else if(amrSentArray[j] != origSentArray[i] && origSentArray[i] == ' ' &&
	           					amrSentArray[j] != origSentArray[i + 1]) {
	            				i++;
	            			}else if(origSentArray.length - i > amrSentArray.length - j) {
	            				i++; 
	            			}else if(origSentArray.length - i < amrSentArray.length - j) {
	            				j++;
	            			}else{
	            				i++;
	            				j++;
	            			}

	            		}
	            		
	            		// A later sentence with the same id replaces this alignment.
	            		map.put(sentId, charMap);
	            		
	            		out.write(newSent + "\n");
	            		out.write(newSentTok + "\n");
	            		for(Map.Entry<Integer, Integer> entry : charMap.entrySet()) {
	            			// Rows follow HashMap order, so they are not sorted by character
	            			// index.
	            			out.write(sentId + "\t" + entry.getValue() + "\t" + origSentArray[entry.getValue()] + "\t" + entry.getKey() + "\t" + amrSentArray[entry.getKey()] + "\n");
	            		}
	            		out.write("\n");
	        		}
	        	}
	        	
	        	reader.close();
	        	out.close();
	        	
	        	return map;
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        
	        return map;
	}
	
	// sentId -> (token index -> start char offset in the tokenized sentence)
	public static HashMap<String, HashMap<Integer, Integer>> getTokPosStartMapping(String amrAlignedFile,
			 													String charMapFile, HashMap<String, String> origSents) {
		 HashMap<String, HashMap<Integer, Integer>> map = new HashMap<String, HashMap<Integer, Integer>>();
	        try {
	        	readCharMap(charMapFile);
	        	BufferedReader reader = new BufferedReader(new FileReader(amrAlignedFile));
	        	
	        	String line = "";
	        	
	        	String sentId = "";
	        	String sent = "";
	        	String sentTok = "";
	        	String sentAlignment = "";
	        	String nodes = "";
	        	while((line = reader.readLine()) != null ) {
	        		if(line.startsWith("# ::id")) {
	        			sentId = line.replace("# ::id", "").trim();
	        		}else if(line.startsWith("# ::snt")) {
	        			sent = line.replace("# ::snt", "").trim();
	        			sent = origSents.get(sentId);
	        		}else if(line.startsWith("# ::tok")) {
	        			sentTok = line.replace("# ::tok", "").trim();
	        			if(sent == null)
	        				continue;
	        			
	        			int i = 0;
	            		int j = 0;
	            		
	            		if(sent.contains("’s") && sentTok.contains("'s")) {
	            			sentTok = sentTok.replaceAll("'s", "’s");
	            		}
	            		if(sent.contains("’re") && sentTok.contains("'re")) {
	            			sentTok = sentTok.replaceAll("'re", "’re");
	            		}
	            		if(sent.contains("’ll") && sentTok.contains("'ll")) {
	            			sentTok = sentTok.replaceAll("'ll", "’ll");
	            		}
	            		if(sent.contains("’t") && sentTok.contains("'t")) {
	            			sentTok = sentTok.replaceAll("'t", "’t");
	            		}
	            		if(sent.contains("’ve") && sentTok.contains("'ve")) {
	            			sentTok = sentTok.replaceAll("'ve", "’ve");
	            		}
	            		
	            		String[] array1 = sent.split(" ");
	            		String[] array2 = sentTok.split(" ");
	            		
	            		for(int m = 0; m < array1.length; m++) {
	            			if(array1[m].equals("—")) {
	            				if(m < array2.length && array2[m].equals("--")) {
	            					array2[m] = "—";
	            				}else if(m >= 1 && array2[m - 1].equals("--")) {
	            					array2[m - 1] = "—";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("--")){
	            					array2[m + 1] = "—";
	            				}else if(m >= 2 && array2[m - 2].equals("--")) {
	            					array2[m - 2] = "—";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("--")) {
	            					array2[m + 2] = "—";
	            				}
	            			}
	            			
	            			if(array1[m].equals("“")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "“";
	            				}else if(m >= 1 && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "“";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "“";
	            				}else if(m >= 2 && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "“";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "“";
	            				}
	            			}
	            			
	            			if(array1[m].equals("”")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "”";
	            				}else if(m >= 1 && m - 1 < array2.length && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "”";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "”";
	            				}else if(m >= 2 && m - 2 < array2.length && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "”";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "”";
	            				}else if(m >= 3 && m - 3 < array2.length && array2[m - 3].equals("\"")) {
	            					array2[m - 3] = "”";
	            				}else if(m >= 4 && m - 4 < array2.length && array2[m - 4].equals("\"")) {
	            					array2[m - 4] = "”";
	            				}
	            			}
	            		}
	            		
	            		String newSent = array1[0];
	            		for(int m = 1; m < array1.length; m++) {
	            			newSent += " " + array1[m];
	            		}
	            		
	            		String newSentTok = array2[0];
	            		for(int m = 1; m < array2.length; m++) {
	            			newSentTok += " " + array2[m];
	            		}
	            		
	            		String[] newSentTokArray = newSentTok.split(" ");
	            		// Each token starts one past the previous prefix with its trailing space.
	            		// For "He said .", this gives {0:0, 1:3, 2:8}, since "He " has length 3
	            		// and "He said " has length 8.
	            		String tmp = newSentTokArray[0] + " ";
	            		HashMap<Integer, Integer> charMap = new HashMap<Integer, Integer>();
	            		charMap.put(0, 0);
	            		for(int m = 1; m < newSentTokArray.length; m++) {
	            			charMap.put(m, tmp.length());
	            			tmp += newSentTokArray[m] + " ";
	            		}
	            		
	            		map.put(sentId, charMap);
	        		}
	        	}
	        	
	        	reader.close();
	        	
	        	return map;
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        
	        return map;
	}
	
	// sentId -> (token index -> end char offset in the tokenized sentence)
	public static HashMap<String, HashMap<Integer, Integer>> getTokPosEndMapping(String amrAlignedFile,
																				 String charMapFile, HashMap<String, String> origSents) {
		 HashMap<String, HashMap<Integer, Integer>> map = new HashMap<String, HashMap<Integer, Integer>>();
	        try {
	        	readCharMap(charMapFile);
	        	BufferedReader reader = new BufferedReader(new FileReader(amrAlignedFile));
	        	
	        	String line = "";
	        	
	        	String sentId = "";
	        	String sent = "";
	        	String sentTok = "";
	        	String sentAlignment = "";
	        	String nodes = "";
	        	while((line = reader.readLine()) != null ) {
	        		if(line.startsWith("# ::id")) {
	        			sentId = line.replace("# ::id", "").trim();
	        		}else if(line.startsWith("# ::snt")) {
	        			sent = line.replace("# ::snt", "").trim();
	        			sent = origSents.get(sentId);
	        		}else if(line.startsWith("# ::tok")) {
	        			sentTok = line.replace("# ::tok", "").trim();
	        			if(sent == null)
	        				continue;
	        			
	        			int i = 0;
	            		int j = 0;
	            		
	            		if(sent.contains("’s") && sentTok.contains("'s")) {
	            			sentTok = sentTok.replaceAll("'s", "’s");
	            		}
	            		if(sent.contains("’re") && sentTok.contains("'re")) {
	            			sentTok = sentTok.replaceAll("'re", "’re");
	            		}
	            		if(sent.contains("’ll") && sentTok.contains("'ll")) {
	            			sentTok = sentTok.replaceAll("'ll", "’ll");
	            		}
	            		if(sent.contains("’t") && sentTok.contains("'t")) {
	            			sentTok = sentTok.replaceAll("'t", "’t");
	            		}
	            		if(sent.contains("’ve") && sentTok.contains("'ve")) {
	            			sentTok = sentTok.replaceAll("'ve", "’ve");
	            		}
	            		
	            		String[] array1 = sent.split(" ");
	            		String[] array2 = sentTok.split(" ");
	            		
	            		for(int m = 0; m < array1.length; m++) {
	            			if(array1[m].equals("—")) {
	            				if(m < array2.length && array2[m].equals("--")) {
	            					array2[m] = "—";
	            				}else if(m >= 1 && array2[m - 1].equals("--")) {
	            					array2[m - 1] = "—";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("--")){
	            					array2[m + 1] = "—";
	            				}else if(m >= 2 && array2[m - 2].equals("--")) {
	            					array2[m - 2] = "—";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("--")) {
	            					array2[m + 2] = "—";
	            				}
	            			}
	            			
	            			if(array1[m].equals("“")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "“";
	            				}else if(m >= 1 && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "“";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "“";
	            				}else if(m >= 2 && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "“";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "“";
	            				}
	            			}
	            			
	            			if(array1[m].equals("”")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "”";
	            				}else if(m >= 1 && m - 1 < array2.length && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "”";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "”";
	            				}else if(m >= 2 && m - 2 < array2.length && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "”";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "”";
	            				}else if(m >= 3 && m - 3 < array2.length && array2[m - 3].equals("\"")) {
	            					array2[m - 3] = "”";
	            				}else if(m >= 4 && m - 4 < array2.length && array2[m - 4].equals("\"")) {
	            					array2[m - 4] = "”";
	            				}
	            			}
	            		}
	            		
	            		String newSent = array1[0];
	            		for(int m = 1; m < array1.length; m++) {
	            			newSent += " " + array1[m];
	            		}
	            		
	            		String newSentTok = array2[0];
	            		for(int m = 1; m < array2.length; m++) {
	            			newSentTok += " " + array2[m];
	            		}
	            		
	            		String[] newSentTokArray = newSentTok.split(" ");
	            		// Each value is the length of the prefix through that token, an exclusive
	            		// end. For "He said .", this gives {0:2, 1:7, 2:9}.
	            		String tmp = newSentTokArray[0];
	            		HashMap<Integer, Integer> charMap = new HashMap<Integer, Integer>();
	            		charMap.put(0, tmp.length());
	            		for(int m = 1; m < newSentTokArray.length; m++) {
	            			tmp = tmp + " " + newSentTokArray[m];
	            			charMap.put(m, tmp.length());
	            		}
	            		
	            		map.put(sentId, charMap);
	        		}
	        	}
	        	
	        	reader.close();
	        	
	        	return map;
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        
	        return map;
	}
	
	/**
	 * Reads two tab-separated columns into key -> value, and a repeated key keeps the last value.
	 * A line without a tab throws and returns what was read so far. The mapping methods call it,
	 * but they use none of its result.
	 */
	public static HashMap<String, String> readCharMap(String charMapFile) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(charMapFile));
			String line = "";
			
			while((line = reader.readLine()) != null) {
				String[] array = line.split("\t");
				map.put(array[0], array[1]);
			}
			reader.close();
			
			
			return map;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Collects sentence id -> start character from every file in the directory, each parsed as an
	 * LTF document. The path must name an existing directory, and an id that recurs across
	 * documents keeps the last file's value.
	 */
	public static HashMap<String, Integer> readSentStartIndex(String ltfPath){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		
        File[] sourceFileList = new File(ltfPath).listFiles();
        for(File file : sourceFileList){            
            LtfDoc ltfDoc = LtfDocReader.fileReader(file.getAbsolutePath());
            String docid = ltfDoc.getDocId();

            ArrayList<LtfSent> sents = ltfDoc.getSentList();

            for(LtfSent sent : sents){
            	String sentId = sent.getId();
            	int start = sent.getStartChar();
            	map.put(sentId, start);
            }
        
        }
        return map;
        
    }
	
	/**
	 * Single-document form of readSentStartIndex, used per file by writeResultPath so ids from
	 * other documents cannot collide.
	 */
	public static HashMap<String, Integer> readSentStartIndexFile(String ltfFile){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		
            LtfDoc ltfDoc = LtfDocReader.fileReader(ltfFile);
            String docid = ltfDoc.getDocId();

            ArrayList<LtfSent> sents = ltfDoc.getSentList();

            for(LtfSent sent : sents){
            	String sentId = sent.getId();
            	int start = sent.getStartChar();
            	map.put(sentId, start);
            }
        return map;
        
    }
	
	/**
	 * Collects sentence id -> original text from every LTF file in the directory. This text is
	 * what the character alignment and the output substrings use.
	 */
	public static HashMap<String, String> readOrigSents(String ltfPath) {
		 HashMap<String, String> map = new HashMap<String, String>();
		 File[] sourceFileList = new File(ltfPath).listFiles();
	        for(File file : sourceFileList){
	            LtfDoc ltfDoc = LtfDocReader.fileReader(file.getAbsolutePath());
	            String docid = ltfDoc.getDocId();

	            ArrayList<LtfSent> sents = ltfDoc.getSentList();

	            for(LtfSent sent : sents){
	            	String sentId = sent.getId();
	            	String s = sent.getOriginalText();
	            	// The "&quot" markers are removed so that the original text can line up with
	            	// the tokenized text character by character.
	            	if(s.contains("&quot")) {
	            		s = s.replaceAll("&quot", "");
	            	}
	            	map.put(sentId, s);
	            	
	            }
	        }
        return map;
	}
	
	/**
	 * Single-document form of readOrigSents, with the same "&quot" removal so that its text
	 * matches what the per-file alignment expects.
	 */
	public static HashMap<String, String> readOrigSentsFile(String ltfFile) {
		 HashMap<String, String> map = new HashMap<String, String>();
            LtfDoc ltfDoc = LtfDocReader.fileReader(ltfFile);
            String docid = ltfDoc.getDocId();

            ArrayList<LtfSent> sents = ltfDoc.getSentList();

            for(LtfSent sent : sents){
            	String sentId = sent.getId();
            	String s = sent.getOriginalText();
            	if(s.contains("&quot")) {
            		s = s.replaceAll("&quot", "");
            	}
            	map.put(sentId, s);
            	
            }
	        return map;
	}
	
	/**
	 * Maps each sentence id to its snt text rejoined with single spaces, taken from the AMR file
	 * itself rather than from LTF. The tok line must follow the snt line, because the
	 * normalization reads the sent value set there.
	 */
	public static HashMap<String, String> readSents(String amrAlignedFile, String charMapFile) {
		 HashMap<String, String> map = new HashMap<String, String>();
	        try {
	        	readCharMap(charMapFile);
		        	BufferedReader reader = new BufferedReader(new FileReader(amrAlignedFile));
	        	
	        	String line = "";
	        	
	        	String sentId = "";
	        	String sent = "";
	        	String sentTok = "";
	        	String sentAlignment = "";
	        	String nodes = "";
	        	while((line = reader.readLine()) != null ) {
	        		if(line.startsWith("# ::id")) {
	        			sentId = line.replace("# ::id", "").trim();
	        		}else if(line.startsWith("# ::snt")) {
	        			sent = line.replace("# ::snt", "").trim();
	        		}else if(line.startsWith("# ::tok")) {
	        			sentTok = line.replace("# ::tok", "").trim();
	        			
	        			int i = 0;
	            		int j = 0;
	            		
	            		if(sent.contains("’s") && sentTok.contains("'s")) {
	            			sentTok = sentTok.replaceAll("'s", "’s");
	            		}
	            		if(sent.contains("’re") && sentTok.contains("'re")) {
	            			sentTok = sentTok.replaceAll("'re", "’re");
	            		}
	            		if(sent.contains("’ll") && sentTok.contains("'ll")) {
	            			sentTok = sentTok.replaceAll("'ll", "’ll");
	            		}
	            		if(sent.contains("’t") && sentTok.contains("'t")) {
	            			sentTok = sentTok.replaceAll("'t", "’t");
	            		}
	            		if(sent.contains("’ve") && sentTok.contains("'ve")) {
	            			sentTok = sentTok.replaceAll("'ve", "’ve");
	            		}
	            		
	            		String[] array1 = sent.split(" ");
	            		String[] array2 = sentTok.split(" ");
	            		
	            		for(int m = 0; m < array1.length; m++) {
	            			if(array1[m].equals("—")) {
	            				if(m < array2.length && array2[m].equals("--")) {
	            					array2[m] = "—";
	            				}else if(m >= 1 && array2[m - 1].equals("--")) {
	            					array2[m - 1] = "—";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("--")){
	            					array2[m + 1] = "—";
	            				}else if(m >= 2 && array2[m - 2].equals("--")) {
	            					array2[m - 2] = "—";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("--")) {
	            					array2[m + 2] = "—";
	            				}
	            			}
	            			
	            			if(array1[m].equals("“")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "“";
	            				}else if(m >= 1 && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "“";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "“";
	            				}else if(m >= 2 && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "“";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "“";
	            				}
	            			}
	            			
	            			if(array1[m].equals("”")) {
	            				if(m < array2.length && array2[m].equals("\"")) {
	            					array2[m] = "”";
	            				}else if(m >= 1 && m - 1 < array2.length && array2[m - 1].equals("\"")) {
	            					array2[m - 1] = "”";
	            				}else if(m + 1 < array2.length && array2[m + 1].equals("\"")){
	            					array2[m + 1] = "”";
	            				}else if(m >= 2 && m - 2 < array2.length && array2[m - 2].equals("\"")) {
	            					array2[m - 2] = "”";
	            				}else if(m + 2 < array2.length && array2[m + 2].equals("\"")) {
	            					array2[m + 2] = "”";
	            				}else if(m >= 3 && m - 3 < array2.length && array2[m - 3].equals("\"")) {
	            					array2[m - 3] = "”";
	            				}else if(m >= 4 && m - 4 < array2.length && array2[m - 4].equals("\"")) {
	            					array2[m - 4] = "”";
	            				}
	            			}
	            		}
	            		
	            		String newSent = array1[0];
	            		for(int m = 1; m < array1.length; m++) {
	            			newSent += " " + array1[m];
	            		}
	            		
	            		String newSentTok = array2[0];
	            		for(int m = 1; m < array2.length; m++) {
	            			newSentTok += " " + array2[m];
	            		}
	            		
	            		map.put(sentId, newSent);
	        		}
	        	}
	        	
	        	reader.close();
	        	
	        	return map;
	        	
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
		 
		 	return map;
	}
	
	/**
	 * Builds every lookup map first, then reads the result file once to collect trigger and
	 * argument lines, and writes the TSV only after all lines are read.
	 */
	public static void writeResult(String argResultFile, String amrAlignedFile, String ltfPath, String eventStructureFile, 
									String charMapFile, String tsvFile) {
		try {
			String line = "";
			
			HashMap<String, ArrayList<String>> triggerArgLines = new HashMap<String, ArrayList<String>>();
			HashMap<String, String> triggerLines = new HashMap<String, String>();
			//(sentId, startIndex)
			HashMap<String, Integer> sentStartOffset = readSentStartIndex(ltfPath);
			// The original sentences are passed to each mapping method, so every map is keyed by
			// the same sentence ids and refers to the same text.
			HashMap<String, String> origSent = readOrigSents(ltfPath);
			HashMap<String, HashMap<String, ArrayList<String>>> triggerArgIndex = getArgIndex(eventStructureFile);
			HashMap<String, ArrayList<Integer>> indexPositions = getIndexPos(amrAlignedFile);
			HashMap<String, HashMap<Integer, Integer>> tokStartPos = getTokPosStartMapping(amrAlignedFile, charMapFile, origSent);
			HashMap<String, HashMap<Integer, Integer>> tokEndPos = getTokPosEndMapping(amrAlignedFile, charMapFile, origSent);
			HashMap<String, HashMap<Integer, Integer>> tokCharPos = getTokCharPosMapping(amrAlignedFile, charMapFile, origSent);
			
			BufferedReader reader = new BufferedReader(new FileReader(argResultFile));
			while((line = reader.readLine()) != null) {
				// Fields used are 0 trigger id, 1 argument id, 2 trigger type, 3 trigger sense, 5
				// argument role and 6 argument sense. A line with fewer than seven fields throws,
				// and the catch ends the run before the TSV is opened.
				String[] array = line.split(" :: ");
				String triggerIndex = array[0];
				String argIndex = array[1];
				String triggerType = array[2];
				String triggerSense = array[3];
				String argRole = array[5];
				String argSense = array[6];
				
	            // Elements 1 and 2 of the "##"-split id are the sentence id and node index,
	            // rebuilt into the getIndexPos key. For example, "x##s1##0.2" gives "s1##0.2".
	            String[] array1 = triggerIndex.split("##");
	            if(indexPositions.containsKey(array1[1] + "##" + array1[2])){
		            ArrayList<Integer> triggerTokPositions = indexPositions.get(array1[1] + "##" + array1[2]);
		            
		            // The span runs from the lowest to the highest covered token, so gaps between
		            // a node's tokens are included in the text.
		            int minPos = Integer.MAX_VALUE;
		            int maxPos = -1;
		            for(int pos : triggerTokPositions) {
		            	if(pos < minPos) {
		            		minPos = pos;
		            	}
		            	if(pos > maxPos) {
		            		maxPos = pos;
		            	}
		            }
		            
		            // For tokens 1..2 of "He said it .", the start is 3 and the exclusive end is
		            // 10. The character map is then checked at 3 and at 9, the last character.
		            int minPosStart = tokStartPos.get(array1[1]).get(minPos);
		            int maxPosEnd = tokEndPos.get(array1[1]).get(maxPos);
		            // The span is written only when its first and last characters have an
		            // alignment; the exclusive end is one past the last character.
		            if(tokCharPos.get(array1[1]).containsKey(minPosStart) && tokCharPos.get(array1[1]).containsKey(maxPosEnd - 1)) {
		                int realStart = tokCharPos.get(array1[1]).get(minPosStart);
			            int realEnd = tokCharPos.get(array1[1]).get(maxPosEnd - 1) + 1;
			            
		            	// Sentence ids come from the same LTF data, so an aligned sentence is
		            	// expected to have a start offset here.
		            	int sentStart = sentStartOffset.get(array1[1]);
		            	
		            	String origSents = origSent.get(array1[1]);
		            	// The surface text is cut from the LTF sentence, which the offsets refer to.
		            	// The document offset is added only after this cut.
		            	String realTriggerWord = origSents.substring(realStart, realEnd);
		            	
		            	realStart = sentStart + realStart;
		            	realEnd = sentStart + realEnd;
			            
			            // Columns are kind, sentence id, document start, document end, surface
			            // text, sense and type.
			            String triggerLine = "trigger\t" + array1[1] + "\t" + realStart + "\t" + realEnd + "\t" + realTriggerWord + "\t" + triggerSense + "\t" + triggerType;
			            // A trigger recurs on one result line per argument, and each put stores
			            // the line rebuilt from the same node.
			            triggerLines.put(triggerIndex, triggerLine);
		            }
	            }
	            
	            // Arguments are collected even when their trigger got no line, but output walks
	            // only trigger lines, so such arguments are never written.
	            String[] array2 = argIndex.split("##");
	            if(!indexPositions.containsKey(array2[1] + "##" + array2[2])){
	                continue;
	            }
	            ArrayList<Integer> argTokPositions = indexPositions.get(array2[1] + "##" + array2[2]);
	            
	            int minPos = Integer.MAX_VALUE;
	            int maxPos = -1;
	            for(int pos : argTokPositions) {
	            	if(pos < minPos) {
	            		minPos = pos;
	            	}
	            	if(pos > maxPos) {
	            		maxPos = pos;
	            	}
	            }
	            
	            int minPosStart = tokStartPos.get(array2[1]).get(minPos);
	            int maxPosEnd = tokEndPos.get(array2[1]).get(maxPos);
	            // An argument is dropped when either end character has no alignment, while its
	            // trigger may still be written.
	            if(tokCharPos.get(array2[1]).containsKey(minPosStart) && tokCharPos.get(array2[1]).containsKey(maxPosEnd - 1)) {
	                int realStart = tokCharPos.get(array2[1]).get(minPosStart);
	                int realEnd = tokCharPos.get(array2[1]).get(maxPosEnd - 1) + 1;
	                
	            	int sentStart = sentStartOffset.get(array2[1]);

	            	String origSents = origSent.get(array2[1]);
	            	String realArgWord = origSents.substring(realStart, realEnd);
	            	realStart = sentStart + realStart;
	            	realEnd = sentStart + realEnd;
		            
	            	// Columns mirror the trigger line, with argument sense and role in the last
	            	// two places.
	            	String argLine = "arg\t" + array2[1] + "\t" + realStart + "\t" + realEnd + "\t" + realArgWord + "\t" + argSense + "\t" + argRole;
	            	  
	            	// The contains check keeps one copy when the same argument node comes back on
	            	// several result lines for a trigger.
	            	if(triggerArgLines.containsKey(triggerIndex)) {
	            		ArrayList<String> tmp = triggerArgLines.get(triggerIndex);
	            		if(!tmp.contains(argLine)) {
	            			tmp.add(argLine);
	            		}
	            		triggerArgLines.put(triggerIndex, tmp);
	            	}else {
	            		ArrayList<String> tmp = new ArrayList<String>();
	            		tmp.add(argLine);
	            		triggerArgLines.put(triggerIndex, tmp);
	            	}
	            }
				
			}
			reader.close();
			
			// Blocks follow HashMap order. Each holds the LTF sentence text, the trigger line, its
			// argument lines, and then a blank line.
			BufferedWriter out = new BufferedWriter(new FileWriter(tsvFile));
			for(Map.Entry<String, String> entry : triggerLines.entrySet()) {
				String[] array = entry.getKey().split("##");
				String sent = origSent.get(array[1]);
				out.write(sent + "\n");
				out.write(entry.getValue() + "\n");
				if(triggerArgLines.containsKey(entry.getKey())) {
					ArrayList<String> args = triggerArgLines.get(entry.getKey());
					for(String str : args) {
						out.write(str + "\n");
					}
				}
				
				out.write("\n");
			}
			
			out.close();
			
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Processes each file in the result directory by name. Its LTF file is ltfPath + name +
	 * ".ltf.xml", and its AMR, candidate and result files use the same name under their
	 * directories. Output goes to tsvPath + name. Paths are joined by plain concatenation, so each
	 * directory argument needs a trailing separator.
	 */
	public static void writeResultPath(String argResultPath, String amrAlignedPath, String ltfPath, 
			String candidateArgPath, String charMapFile, String tsvPath) {
		try {
			String line = "";
			
			for(File file : new File(argResultPath).listFiles()) {
				// Fresh collections per file keep triggers from one document out of the next
				// document's TSV.
				HashMap<String, ArrayList<String>> triggerArgLines = new HashMap<String, ArrayList<String>>();
				HashMap<String, String> triggerLines = new HashMap<String, String>();
				//(sentId, startIndex)
				
		        
				String ltfFile = ltfPath + file.getName() + ".ltf.xml";
				
				// Offsets and original texts come from this document alone, so sentence ids only
				// need to be unique within one document.
				HashMap<String, Integer> sentStartOffset = readSentStartIndexFile(ltfFile);
				HashMap<String, String> origSent = readOrigSentsFile(ltfFile);
				
				String amrAlignedFile = amrAlignedPath + file.getName();
				HashMap<String, ArrayList<Integer>> indexPositions = getIndexPos(amrAlignedFile);
				
				HashMap<String, HashMap<Integer, Integer>> tokStartPos = getTokPosStartMapping(amrAlignedFile, charMapFile, origSent);
				HashMap<String, HashMap<Integer, Integer>> tokEndPos = getTokPosEndMapping(amrAlignedFile, charMapFile, origSent);
				// As in writeResult, all maps for the file are built before its result lines are
				// read, because each line looks up all of them.
				HashMap<String, HashMap<Integer, Integer>> tokCharPos = getTokCharPosMapping(amrAlignedFile, charMapFile, origSent);
				
				String argStructureFile = candidateArgPath + file.getName();
				HashMap<String, HashMap<String, ArrayList<String>>> triggerArgIndex = getArgIndex(argStructureFile);
				
				
				String argResultFile = argResultPath + file.getName();
				// An exception in any file ends the loop, so later files get no TSV, while files
				// already finished keep theirs.
				BufferedReader reader = new BufferedReader(new FileReader(argResultFile));
				while((line = reader.readLine()) != null) {
					String[] array = line.split(" :: ");
					String triggerIndex = array[0];
					String argIndex = array[1];
					String triggerType = array[2];
					String triggerSense = array[3];
					String argRole = array[5];
					String argSense = array[6];
					
		            String[] array1 = triggerIndex.split("##");
		            // Trigger resolution follows writeResult: node key, min/max tokens, character
		            // offsets, alignment check, substring, then the sentence offset.
		            if(indexPositions.containsKey(array1[1] + "##" + array1[2])){
			            ArrayList<Integer> triggerTokPositions = indexPositions.get(array1[1] + "##" + array1[2]);
			            
			            int minPos = Integer.MAX_VALUE;
			            int maxPos = -1;
			            for(int pos : triggerTokPositions) {
			            	if(pos < minPos) {
			            		minPos = pos;
			            	}
			            	if(pos > maxPos) {
			            		maxPos = pos;
			            	}
			            }
			            
			            int minPosStart = tokStartPos.get(array1[1]).get(minPos);
			            int maxPosEnd = tokEndPos.get(array1[1]).get(maxPos);
			            if(tokCharPos.get(array1[1]).containsKey(minPosStart) && tokCharPos.get(array1[1]).containsKey(maxPosEnd - 1)) {
			                int realStart = tokCharPos.get(array1[1]).get(minPosStart);
				            int realEnd = tokCharPos.get(array1[1]).get(maxPosEnd - 1) + 1;
				            
			            	int sentStart = sentStartOffset.get(array1[1]);
			            	
			            	String origSents = origSent.get(array1[1]);
			            	String realTriggerWord = origSents.substring(realStart, realEnd);
			            	
			            	realStart = sentStart + realStart;
			            	realEnd = sentStart + realEnd;
			                
				            String triggerLine = "trigger\t" + array1[1] + "\t" + realStart + "\t" + realEnd + "\t" + realTriggerWord + "\t" + triggerSense + "\t" + triggerType;
				            triggerLines.put(triggerIndex, triggerLine);
			            }
		            }
		            
		            String[] array2 = argIndex.split("##");
		            // Arguments whose node has no positions are skipped, the same as in
		            // writeResult.
		            if(!indexPositions.containsKey(array2[1] + "##" + array2[2])){
		                continue;
		            }
		            ArrayList<Integer> argTokPositions = indexPositions.get(array2[1] + "##" + array2[2]);
		            
		            int minPos = Integer.MAX_VALUE;
		            int maxPos = -1;
		            for(int pos : argTokPositions) {
		            	if(pos < minPos) {
		            		minPos = pos;
		            	}
		            	if(pos > maxPos) {
		            		maxPos = pos;
		            	}
		            }
		            
		            int minPosStart = tokStartPos.get(array2[1]).get(minPos);
		            int maxPosEnd = tokEndPos.get(array2[1]).get(maxPos);
		            if(tokCharPos.get(array2[1]).containsKey(minPosStart) && tokCharPos.get(array2[1]).containsKey(maxPosEnd - 1)) {
		                int realStart = tokCharPos.get(array2[1]).get(minPosStart);
		                int realEnd = tokCharPos.get(array2[1]).get(maxPosEnd - 1) + 1;
		                
		            	int sentStart = sentStartOffset.get(array2[1]);

		            	String origSents = origSent.get(array2[1]);
		            	String realArgWord = origSents.substring(realStart, realEnd);
		            	realStart = sentStart + realStart;
		            	realEnd = sentStart + realEnd;
			            
		            	String argLine = "arg\t" + array2[1] + "\t" + realStart + "\t" + realEnd + "\t" + realArgWord + "\t" + argSense + "\t" + argRole;
		            	  
		            	// Argument lines are grouped per trigger id with duplicates removed,
		            	// matching the single-file output.
		            	if(triggerArgLines.containsKey(triggerIndex)) {
		            		ArrayList<String> tmp = triggerArgLines.get(triggerIndex);
		            		if(!tmp.contains(argLine)) {
		            			tmp.add(argLine);
		            		}
		            		triggerArgLines.put(triggerIndex, tmp);
		            	}else {
		            		ArrayList<String> tmp = new ArrayList<String>();
		            		tmp.add(argLine);
		            		triggerArgLines.put(triggerIndex, tmp);
		            	}
		            }
					
				}
				reader.close();
				
				String tsvFile = tsvPath + file.getName();
				// Each document gets its own TSV with the same block layout as writeResult.
				BufferedWriter out = new BufferedWriter(new FileWriter(tsvFile));
				for(Map.Entry<String, String> entry : triggerLines.entrySet()) {
					String[] array = entry.getKey().split("##");
					String sent = origSent.get(array[1]);
					out.write(sent + "\n");
					out.write(entry.getValue() + "\n");
					if(triggerArgLines.containsKey(entry.getKey())) {
						ArrayList<String> args = triggerArgLines.get(entry.getKey());
						for(String str : args) {
							out.write(str + "\n");
						}
					}
					
					out.write("\n");
				}
				
				out.close();
			}
			
			
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
