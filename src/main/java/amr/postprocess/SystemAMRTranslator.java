/*
 * Rewrites aligned AMR parser output into tab-separated files. translate reads each file in a
 * directory line by line, echoing the id, sentence, token and alignment header lines with their
 * sentence id, and rewrites node and edge lines so that each carries the source words it aligns
 * to. Node lines fill a per-file map from node id to words, and later edge lines read it, so nodes
 * must precede the edges that use them. processInput separately cleans plain-text files by
 * dropping header lines, stripping field prefixes and list numbers, and sentence-casing each line.
 */
package amr.postprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

public class SystemAMRTranslator {
	public static void main(String[] args) {
		// args[1] is joined directly to each output name, so it needs a trailing path separator.
		String alignedFilePath = args[0];
		String parsedFilePath = args[1];
		translate(alignedFilePath, parsedFilePath);
	}
	
	/**
	 * Reads every file in a fixed folder and writes a same-named file, minus the aligned suffix,
	 * into a sibling folder; an exception stops all remaining files because the try encloses the
	 * loop.
	 */
	public static void processInput() {
		try {
			File fileDir = new File("Data/TACL/ACE/Overlap/ERE/ERETest1/");
			for ( File file : fileDir.listFiles()) {
				String name = file.getName();
				name = name.replace(".parsed.amr.tok.aligned", "");
				BufferedReader reader = new BufferedReader(new FileReader(file));
				BufferedWriter out = new BufferedWriter(new FileWriter("Data/TACL/ACE/Overlap/ERE/ERETest/" + name));
				String line = "";
				
				while((line = reader.readLine() )!= null) {
					if (line.startsWith("DATE:") || line.startsWith("COUNTRY:") || line.startsWith("TOPIC:")) {
						// header lines are skipped
					}
					else {
						if (line.startsWith("SUMMARY:")) {
							int index = line.indexOf(":");
							// Example: "SUMMARY:  HELLO World" becomes "hello world", then "Hello
							// world".
							String newLine = line.substring(index+1).toLowerCase().trim();
							if (newLine.isEmpty())
								continue;
							String subStr = newLine.substring(0, 1).toUpperCase();
							String subStr1 = newLine.substring(1);
							out.write(subStr + subStr1 + "\n");
						}
						else if (line.startsWith("BODY:")) {
							int index = line.indexOf(":");
							String newLine = line.substring(index+1).toLowerCase().trim();
							// Only a leading "1." is removed, and the text is not trimmed again:
							// "BODY:1. Big Day" gives " big day", whose first character is the
							// space.
							if (newLine.startsWith("1.")) {
								int index1 = newLine.indexOf(".");
								newLine = newLine.substring(index1+1);
							}
							if (newLine.isEmpty())
								continue;
							String subStr = newLine.substring(0, 1).toUpperCase();
							String subStr1 = newLine.substring(1);
							out.write(subStr + subStr1 + "\n");
						}
						else {
							// Lines of zero or one character are dropped.
							if (line.length() > 1) {
								// A dot within the first four characters is read as a list number
								// and stripped, e.g. "12. Foo Bar" gives "Foo bar". With no dot,
								// indexOf is -1 and the whole line is kept, trimmed. A line left
								// empty is skipped.
								int index = line.indexOf(".");
								if (index < 4) {
									String newLine = line.substring(index+1).toLowerCase().trim();
									if (newLine.isEmpty())
										continue;
									String subStr = newLine.substring(0, 1).toUpperCase();
									String subStr1 = newLine.substring(1);
									out.write(subStr + subStr1 + "\n");
								}
								else {
									// The first dot is at index 4 or later, so the line is kept
									// whole and untrimmed: "Hello World. Bye" becomes "Hello
									// world. bye".
									String newLine = line.toLowerCase();
									String subStr = newLine.substring(0, 1).toUpperCase();
									String subStr1 = newLine.substring(1);
									out.write(subStr + subStr1 + "\n");
								}
							}
						}
					}
				}
				
				out.close();
				reader.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void translate(String alignedFilePath, 
			String parsedFilePath) {
		try {
			File fileDir = new File(alignedFilePath);
			for ( File file : fileDir.listFiles()) {
				String name = file.getName();
				// Suffixes are removed in this order, then the remaining dots become underscores:
				// "doc.1.sgm.parsed.amr.aligned" gives "doc.1", then "doc_1".
				name = name.replace(".parsed.amr.tok.aligned", "");
				name = name.replace(".parsed.amr.aligned", "");
				name = name.replace(".parsed.aligned", "");
				name = name.replace(".sgm", "");
				name = name.replace(".txt", "");
				name = name.replace(".", "_");
				BufferedReader reader = new BufferedReader(new FileReader(file));
				BufferedWriter out = new BufferedWriter(new FileWriter(parsedFilePath + name));
				String line = "";
				// These hold the latest header values; node spans index into sentenceTok, so each
				// sentence's "# ::tok" line must come before its node lines.
				String sentenceId = "";
				String sentence = "";
				String sentenceTok = "";
				String senAlignment = "";
				// Created once per file and never cleared, so a node id reused in a later sentence
				// overwrites the earlier entry.
				HashMap<String, String> indexOriword = new HashMap<String, String>();
				
				while((line = reader.readLine() )!= null) {
					if (line.startsWith("# ::id")) {
						sentenceId = line.replace("# ::id", "").trim();
					}
					else if (line.startsWith("# ::snt")) {
						sentence = line.replace("# ::snt", "").trim();
						out.write(sentenceId+"\t"+sentence+"\n");
					}
					else if (line.startsWith("# ::tok")) {
						sentenceTok = line.replace("# ::tok", "").trim();
						out.write(sentenceId+"\t"+sentenceTok+"\n");
					}
					else if (line.startsWith("# ::alignments ")) {
						String tmp = line.replace("# ::alignments ", "").trim();
						int index = tmp.indexOf("::annotator");
						// Keeps only the alignment text before the "::annotator" marker.
						senAlignment = tmp.substring(0, index).trim();
						out.write(sentenceId+"\t"+senAlignment+"\n");
					}
					else if (line.startsWith("# ::node")) {
						String newLine = line.replace("# ::node", "").trim();
						// Space-separated node lines have runs of spaces collapsed and then turned
						// into tabs; lines already holding a tab are split as they are.
						if (newLine.contains("\t") == false) {
							while (newLine.contains("  ")) {
								newLine = newLine.replace("  ", " ");
							}
							newLine = newLine.replaceAll(" ", "\t");
						}
						String[] array = newLine.split("\t");
						// Three fields are node id, concept and an end-exclusive token span
						// "start-end": span "2-4" over "the big dog barked" gives "dog barked".
						if (array.length == 3) {
							String[] tokArray = sentenceTok.split(" ");
							String index = array[2].trim();
							int ind =index.indexOf("-");
							int start = Integer.parseInt(index.substring(0, ind));
							int end = Integer.parseInt(index.substring(ind+1));
							String oriWord = "";
							for (int m = start;  m<end;  m++) {
								oriWord += tokArray[m] + " ";
							}
							oriWord = oriWord.trim();
							indexOriword.put(array[0].trim(), oriWord);
							out.write("::node\t\t"+array[0].trim()+"\t"+ 
									array[1].trim() +"\t"+oriWord+"\n");
						}
						else if (array.length == 2) {
							String oriWord = "";
							out.write("::node\t\t"+array[0].trim()+"\t"+ 
									array[1].trim() +"\t"+oriWord+"\n");
						}
						else {
							// Any other field count is printed to the console and the node is not
							// written.
							System.out.println(name + "\t"+newLine +
									"\t"+ array.length);
						}
					}
					else if (line.startsWith("# ::edge")) {
						String newLine = line.replace("# ::edge", "").trim();
						// Every space becomes a tab and repeated tabs collapse to one, so any mix
						// of separators splits into fields.
						newLine = newLine.replace(" ", "\t");
						newLine = newLine.replace("  ", "\t");
						newLine = newLine.replace("   ", "\t");
						newLine = newLine.replace("    ", "\t");
						while (newLine.contains("\t\t")) {
							newLine = newLine.replace("\t\t", "\t");
						}
						String[] array = newLine.split("\t");
						if (array.length != 5) {
							System.out.println(sentenceId + "\t" +newLine + "\t"+ array.length);
							for (int i = 0; i < array.length; i ++) {
								System.out.println(i + "\t"+array[i]);
							}
						}
						// Fields are expected in the order concept, relation, concept, source node
						// id, target node id; the relation gets a colon, so "ARG0" becomes
						// ":ARG0".
						String concept1 = array[0].trim();
						String relation = ":" + array[1].trim();
						String concept2 = array[2].trim();
						String index1 = array[3].trim();
						String index2 = array[4].trim();
						String oriWord1 = "";
						String oriWord2 = "";
						// Words come from node lines seen earlier in this file; an id not in the
						// map leaves the column empty.
						if (indexOriword.containsKey(index1)) {
							oriWord1 = indexOriword.get(index1) ;
						}
						if (indexOriword.containsKey(index2)) {
							oriWord2 = indexOriword.get(index2);
						}
						// Output columns: source id, its words, its concept, relation, target id,
						// its words, its concept.
						out.write("::edge\t"+
								index1 + "\t"+
								oriWord1 + "\t"+
								concept1 +"\t"+
								relation + "\t"+
								index2 + "\t"+
								oriWord2 + "\t"+
								concept2 + "\n");
					}
				}		
				out.close();
				reader.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
