/*
 * Converts event-structure path blocks into one " :: "-separated line per trigger, turning each
 * path's node-relation-node steps into word-level triples. format reads blocks of tab-separated
 * paths that begin at the trigger node and keeps at most hop steps of each path. It then writes
 * the trigger key, an empty type, the trigger word and its triples. isTrigger and deterValid
 * decide which words lose their second-to-last character. allUniqueTriggers separately lists each
 * distinct trigger and type pair from an already formatted file.
 */
package event.extraction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class TriggerDataFormat {
	/**
	 * Number of relation steps taken from each path line; the loop bound 2*hop counts array slots,
	 * not steps.
	 */
	static int hop = 2;
	public static void main(String[] args) {
		String triggerFile = "data/voa_eng/event.structure.txt";
		String triggerResultFile = "data/voa_eng/event.structure.format.tmp.txt";
		format(triggerFile, triggerResultFile);
	}
	
	public static void allUniqueTriggers(){
		try {
			HashMap<String, ArrayList<String>> triggerTypes = new HashMap<String, ArrayList<String>>();
			BufferedReader reader = new BufferedReader(new FileReader("data/PerfectAMR/MatchedEventStructure/eventStructure.train.format.txt"));
			String line = "";
			while((line = reader.readLine()) != null){
				String[] array = line.split(" :: ");
				String trigger = array[2];
				String type = array[1];
				// Types are kept per trigger without duplicates, so each written line is a
				// distinct trigger and type pair, in HashMap order.
				if(triggerTypes.containsKey(trigger)){
					ArrayList<String> list = triggerTypes.get(trigger);
					if(!list.contains(type)){
						list.add(type);
					}
					triggerTypes.put(trigger, list);
				}
				else{
					ArrayList<String> list = new ArrayList<String>();
					if(!list.contains(type)){
						list.add(type);
					}
					triggerTypes.put(trigger, list);
				}
			}
			reader.close();
			
			BufferedWriter out = new BufferedWriter(new FileWriter("data/PerfectAMR/allTrainTriggers.1.txt"));
			Iterator<Entry<String, ArrayList<String>>> it = triggerTypes.entrySet().iterator();
			while(it.hasNext()){
				Entry<String, ArrayList<String>> entry = it.next();
				ArrayList<String> list = entry.getValue();
				for(String str : list){
					out.write(entry.getKey() + "\t" + str + "\n");
				}
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void format(String file, String resultFile) {
		try (BufferedReader reader = new BufferedReader(new FileReader(file));
				BufferedWriter out = new BufferedWriter(new FileWriter(resultFile))) {
			String line = "";
			// The first line of each block is read and dropped. The lines after it, up to a blank
			// line or the end of the file, are paths.
			while((line = reader.readLine()) != null){
				line = reader.readLine();
				String trigger = "";
				HashMap<String, String> triples = new HashMap<String, String>();
				while(line != null && line.length() > 0){
					String[] array = line.split("\t");
					trigger = array[0];
					// Removes the second-to-last character, for example "x##attack-01" becomes
					// "x##attack-1".
					if(trigger.contains("-0")){
						char[] triggerChars = trigger.toCharArray();
						String newTrigger = "";
						for(int j = 0; j < triggerChars.length; j++){
							if(j != triggerChars.length - 2){
								newTrigger += triggerChars[j];
							}
						}
						trigger = newTrigger;
					}
					// Each pass reads node, relation, node and then steps back one place, so
					// together with the loop's i++ it moves two slots and the second node starts
					// the next triple. For five fields n0 r0 n1 r1 n2 with hop 2, i takes the
					// values 0 and 2, which gives (n0,r0,n1) and (n1,r1,n2).
					for(int i = 0; i < array.length - 1 && i < 2*hop; i++){
						String node1 = array[i];
						i++;
						String relation = array[i];
						i++;
						String node2 = array[i];
						i--;
						String[] node1Parts = node1.split("##");
						String[] node2Parts= node2.split("##");
						String word1 = node1Parts[node1Parts.length - 1];
						String word2 = node2Parts[node2Parts.length - 1];
						if(isTrigger(word1)){
							char[] word1Chars = word1.toCharArray();
							String newword1 = "";
							for(int j = 0; j < word1Chars.length; j++){
								if(j != word1Chars.length - 2){
									newword1 += word1Chars[j];
								}
							}
							word1 = newword1;
						}
						if(isTrigger(word2)){
							char[] word2Chars = word2.toCharArray();
							String newword2 = "";
							for(int j = 0; j < word2Chars.length; j++){
								if(j != word2Chars.length - 2){
									newword2 += word2Chars[j];
								}
							}
							word2 = newword2;
						}
						String key = "";
						String value = "";
						// An "-of" relation loses that suffix and its nodes swap places, so "a
						// :ARG0-of b" is stored as "b :ARG0 a".
						if(relation.endsWith("-of")){
							relation = relation.replace("-of", "");
							value = word2 + "##" + relation + "##" + word1;
							key = node2 + "##" + relation + "##" + node1;
						}
						else{
							value = word1 + "##" + relation + "##" + word2;
							key = node1 + "##" + relation + "##" + node2;
						}	
						// Keys use full node ids, so a step shared by several paths is stored only
						// once, while the value keeps only the words.
						triples.put(key, value);
					}
					line = reader.readLine();
				}
				// Blocks have no type line, so the type is left empty for a later step to set; the
				// next header is read by the outer loop.
				String triggerType = "";
				String[] triggerArray = trigger.split("##");
				// The trigger needs at least three "##" parts; the first three form the output
				// key. A block without such a trigger, or without path lines, is skipped.
				if(triggerArray.length < 3)
					continue;
				String key = triggerArray[0] + "##" + triggerArray[1] + "##" + triggerArray[2];
				String value = "";
				String triggerWord = triggerArray[triggerArray.length - 1];
				// The trigger's own ":instance" triple comes first, followed by the other triples,
				// tab-separated, in HashMap order.
				value = triggerWord + "##" + ":instance" + "##" + triggerWord + "\t";
				Iterator<Entry<String, String>> it = triples.entrySet().iterator();
				while(it.hasNext()){
					Entry<String, String> entry = it.next();
					value += entry.getValue() + "\t";
				}
				value = value.trim();		
				out.write(key + " :: " + triggerType + " :: " + triggerArray[triggerArray.length - 1] + " :: " + value + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only for words with exactly one hyphen whose last two characters are digits, such as
	 * "attack-01", but not "attack-1" or "a-b-01".
	 */
	public static boolean isTrigger(String word){
		boolean result = false;
		if(word == null || word.length() <= 0){
			
		}
		else{
			char[] wordCharArray = word.toCharArray();
			int length = wordCharArray.length;
			if(deterValid(word) == 1 && word.contains("-") && wordCharArray[length - 1] >= '0' && wordCharArray[length - 1] <= '9'
					&& wordCharArray[length - 2] >= '0' && wordCharArray[length - 2] <= '9'){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Counts the hyphens in the word; returns zero when there are none.
	 */
	public static int deterValid(String word){
		int result = 0;
		if(!word.contains("-")){
			
		}
		else{
			char[] array = word.toCharArray();
			for(int i = 0; i < array.length; i++){
				if(array[i] == '-'){
					result++;
				}
			}
		}
		return result;
	}
}
