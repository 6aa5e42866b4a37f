/*
 * Turns AMR parser output into trigger-and-argument records. Parse files are tab-separated blocks
 * read into AMRDoc, AMRSentence, AMRNode and AMREdge objects: a header holding an id and the
 * sentence, a token line, an alignment line, then "::node" and "::edge" lines. From these,
 * per-sentence maps of node index to word and node index to concept are built. Separately, trees
 * from AMRTreeExtractorMultiLayerFramenet are searched by findAllPaths for one- or two-hop paths
 * whose relations are labelled as argument relations, and the paths are grouped by relation under
 * each tree root. The writer joins the two, resolving each "doc##sentence##word" id to its word
 * and concept; identifyTriggerArgs does this for a directory, and identifyTriggerArgsFile does it
 * for one file.
 */
package amr.postprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import rpi.nlp.tacl.amr.model.AMRDoc;
import rpi.nlp.tacl.amr.model.AMREdge;
import rpi.nlp.tacl.amr.model.AMRNode;
import rpi.nlp.tacl.amr.model.AMRSentence;
import rpi.nlp.tacl.amr.model.AMRTree;
import rpi.nlp.tacl.amr.model.AMRTreeExtractorMultiLayerFramenet;

public class EventStructureExtractor2
{
	/*
	 * identify the arguments around the trigger
	 */
	public static void main(String[] args)
	{
		// Runs the directory pipeline with fixed relative paths, so it must be started from the
		// directory that holds "data".
		identifyTriggerArgs("data/voa_eng/amr_aligned_processed_translated/",
				"data/voa_eng/event.structure.txt",
				"data/Resources/amrRelationsAnnotated.txt");
	}

	/* identify trigger and arguments within path */
	public static void identifyTriggerArgsPath(
		String translatedAMRParsingPath, String eventStructurePath,
		String amrRelationFile)
	{
		// Runs the single-file pipeline on each entry of the folder. The output name is
		// eventStructurePath followed directly by the input file name, so the prefix needs a
		// trailing separator to land inside a directory. listFiles returns null when the path is
		// not a readable directory, and the loop then throws.
		File folder = new File(translatedAMRParsingPath);
		for (File file : folder.listFiles())
		{
			identifyTriggerArgsFile(file.getAbsolutePath(),
				eventStructurePath + file.getName(), amrRelationFile);
		}
	}

	/* identify trigger and arguments within a file, including several sentences */
	public static void identifyTriggerArgsFile(String translatedAMRParsingFile,
		String eventStructureFile, String amrRelationFile)
	{
		/* sentence + word_index + word */
		HashMap<String, HashMap<String, String>> senIndexWord =
			new HashMap<String, HashMap<String, String>>();
		/* sentence + word_index + concept */
		HashMap<String, HashMap<String, String>> senIndexConcept =
			new HashMap<String, HashMap<String, String>>();
		/* sentence_id + sentence */
		HashMap<String, String> senStr = new HashMap<String, String>();
		/* read AMR doc parsing result */
		AMRDoc amrDoc = readAMRDoc(translatedAMRParsingFile);
		// Everything written here comes from one file: readAMRDoc supplies words and concepts, and
		// triggerArgumentsDoc rereads the same file into trees and yields the trigger map. Since
		// only one document is in play, the lookups below go by sentence id alone.
		String amrDocId = amrDoc.getDocId();
		amrDocId = amrDocId.replace(".txt", "");
		ArrayList<AMRSentence> senList = amrDoc.getSenList();
		for (AMRSentence sen : senList)
		{
			String senId = sen.getSentenceId();
			String sentence = sen.getSentence();
			senStr.put(senId, sentence);
			/* word index */
			HashMap<String, String> indexWord = new HashMap<String, String>();
			HashMap<String, String> indexConcept = new HashMap<String, String>();
			ArrayList<AMRNode> nodeList = sen.getNodeList();
			for (AMRNode node : nodeList)
			{
				// Nodes are keyed by index, and each edge adds both of its endpoints to the node
				// list, so an index seen again overwrites the earlier entry and the last node seen
				// wins.
				String nodeIndex = node.getNodeIndex();
				String nodeWord = node.getOriNode();
				String nodeConcept = node.getNode();
				indexWord.put(nodeIndex, nodeWord);
				indexConcept.put(nodeIndex, nodeConcept);
			}
			senIndexWord.put(senId, indexWord);
			senIndexConcept.put(senId, indexConcept);
		}
		/* identify trigger and its arguments */
		HashMap<String, HashMap<String, ArrayList<String>>> triggerRelArgs =
			triggerArgumentsDoc(
				translatedAMRParsingFile, amrRelationFile);
		// try-with-resources closes the writer even when a lookup below throws; the exception is
		// only printed, so the file can end after a partial block.
		try (BufferedWriter out =
			new BufferedWriter(new FileWriter(eventStructureFile)))
		{
			for (Entry<String, HashMap<String, ArrayList<String>>> entry : triggerRelArgs
				.entrySet())
			{
				/* amrDocId + senIndex + wordIndex */
				String indexOfTrigger = entry.getKey();
				// The key must have at least three "##" parts; fewer parts throw and stop writing
				// the remaining triggers.
				String[] array = indexOfTrigger.split("##");
				String docId = array[0];
				String senId = array[1];
				String wordId = array[2];
				String sentence = senStr.get(senId);
				HashMap<String, String> indexWord = senIndexWord.get(senId);
				HashMap<String, String> indexConcept =
					senIndexConcept.get(senId);
				// An index missing from the sentence maps puts the text "null" into the key rather
				// than failing; a sentence id missing entirely makes indexWord null and throws.
				String triggerWord = indexWord.get(wordId);
				String triggerConcept = indexConcept.get(wordId);
				String key =
					indexOfTrigger + "##" + triggerWord + "##" + triggerConcept;
				/* for all argument relations */
				HashMap<String, ArrayList<String>> relArgList = entry.getValue();
				// The header's last column counts distinct relations, not arguments: a trigger
				// with two ARG0 paths and one ARG1 path writes 2. A trigger with no argument paths
				// still gets a block, with count 1 and the bare key line.
				if (relArgList.size() > 0)
				{
					/* write the sentence */
					out.write(docId + "\t" + senId + "\t" + sentence + "\t"
						+ relArgList.size() + "\n");
					/* relation + arguments */
					HashMap<String, ArrayList<String>> relArgWordList =
						new HashMap<String, ArrayList<String>>();
					for (Entry<String, ArrayList<String>> entry1 : relArgList
						.entrySet())
					{
						String relation = entry1.getKey();
						ArrayList<String> list = entry1.getValue();
						/* identify the arguments */
						ArrayList<String> argWordList = new ArrayList<String>();
						for (String str : list)
						{
							/* index + argument pairs */
							String value = "";
							/* arg-0 */
							String[] argParts = str.split("\t");
							for (int i = 0; i < argParts.length; i++)
							{
								if (i % 2 == 0)
								{
									// The second and third "##" parts (sentence and word index)
									// select the maps, so an argument id pointing at another
									// sentence is resolved in that sentence.
									String[] argIds = argParts[i].split("##");
									String argWord = senIndexWord.get(argIds[1])
										.get(argIds[2]);
									String argConcept =
										senIndexConcept.get(argIds[1])
											.get(argIds[2]);
									value += argParts[i] + "##" + argWord + "##"
										+ argConcept + "\t";
									argWordList.add(argWord);
								}
								else
								{
									value += argParts[i] + "\t";
								}
							}
							out.write(key + "\t" + relation + "\t"
								+ value.trim() + "\n");
						}
						relArgWordList.put(relation, argWordList);
					}
					out.write("\n");
				}
				else
				{
					out.write(docId + "\t" + senId + "\t" + sentence + "\t"
						+ "1" + "\n");
					out.write(key + "\n");
					out.write("\n");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* return AMRDoc list from the AMR doc paring result file path */
	public static ArrayList<AMRDoc> getAMRDocList(String parsedFilePath)
	{
		// Reads every directory entry whose name does not contain ".DS_Store" into one AMRDoc,
		// using the file name as doc id. The try sits inside the loop, so a file that fails to
		// parse is printed and left out while the rest are still read. Parsing follows the same
		// steps as readAMRDoc.
		ArrayList<AMRDoc> amrDocList = new ArrayList<AMRDoc>();
		File fileDir = new File(parsedFilePath);
		File[] fileList = fileDir.listFiles();
		for (File file : fileList)
		{
			try
			{
				if (!file.getName().contains(".DS_Store"))
				{
					BufferedReader reader =
						new BufferedReader(new FileReader(file));
					String docId = file.getName();
					String line = "";
					/* attributes of AMRSentence */
					String sentence = "";
					String sentenceTok = "";
					String sentenceAlign = "";
					String sentenceId = "";

					/* read line in the AMR parsing results */
					line = reader.readLine();
					/* # ::id APW_ENG_20071231.0788.5 ::date 2010-08-10 */
					/* ::snt Like other specialists , he said in future ,
					 * such technology could be used in series of space medicine */
					String[] headParts = line.split("\t");
					// The first line must hold at least two tab-separated fields, id and sentence
					// text; otherwise the index throws and the file is skipped.
					sentenceId = headParts[0];
					sentence = headParts[1];

					ArrayList<AMRSentence> amrSenList =
						new ArrayList<AMRSentence>();
					// Each pass reads one sentence block: token line, alignment line, node lines,
					// edge lines. The line left over after the edge lines becomes the next header,
					// and the loop's readLine then takes the token line after it.
					while ((line = reader.readLine()) != null)
					{
						String[] tokParts = line.split("\t");
						// # ::tok Like other specialists , he said in future ,
						// such technology could be used in series of space medicine
						sentenceId = tokParts[0];
						if (tokParts.length > 1)
							sentenceTok = tokParts[1];
						else
							sentenceTok = "";
						// ::alignments 1-2~0 2-3~1 3-4~2 5-6~3 6-7~4 7-8~5 8-9~6
						// 9-10~7 9-11~8 11-12~9 12-13~10 13-14~11 15-16~12 17-18~13
						// 18-19~14 20-21~15 22-23~17 24-25~18 26-27~19 28-29~20

						line = reader.readLine();
						// If the file ends right after a token line, line is null here and the
						// split throws, dropping the whole file.
						String[] alignParts = line.split("\t");
						sentenceId = alignParts[0];
						if (alignParts.length > 1)
							sentenceAlign = alignParts[1];
						else
							sentenceAlign = "";

						line = reader.readLine();
						HashMap<String, String> nodeMap =
							new HashMap<String, String>();
						ArrayList<String> parseResult = new ArrayList<String>();
						ArrayList<AMRNode> nodeList = new ArrayList<AMRNode>();
						ArrayList<AMREdge> edgeList = new ArrayList<AMREdge>();
						while (line != null && line.contains("::node"))
						{
							String[] nodeParts = line.split("\t");
							if (nodeParts.length < 2)
								System.out.println(sentenceId);
							/* ::node r / report-01 18-19~14 true true r~e.14 */
							/* ::node loc_implicit loc_implicit -~e.11 false
							 * false t a */
							String index = nodeParts[2]; // 18-19~14
							/* node_id + node, node_id + node + ori_word */
							if (nodeParts.length == 5)
							{
								// Only node lines with exactly five or four fields are stored,
								// keyed by field 2. A five-field line keeps index, concept and
								// word, a four-field line keeps an empty word after the tab, and
								// other lengths are ignored.
								String value = nodeParts[2] + "\t"
									+ nodeParts[3] + "\t" + nodeParts[4];
								nodeMap.put(index, value);
							}
							else if (nodeParts.length == 4)
							{
								String value =
									nodeParts[2] + "\t" + nodeParts[3] + "\t";
								nodeMap.put(index, value);
							}
							line = reader.readLine();
						}
						// :ARG2 r}
						// :ARG1 r}
						// ::edge report-01 ARG1 government-organization d2 d r~e.14 d.2
						// ::edge report-01 ARG2 follow-01 f s r~e.14 s~e.5
						/* change line to be edge line */
						ArrayList<String> addedIndex = new ArrayList<String>();
						while (line != null && line.contains("::edge"))
						{
							String[] edgeParts = line.split("\t");
							// Only edge lines with exactly eight fields are used: index, word and
							// concept of the first node, the relation, then index, word and
							// concept of the second. Each such line creates two new AMRNode
							// objects, so a node shared by several edges appears several times in
							// nodeList.
							if (edgeParts.length == 8)
							{
								String index1 = edgeParts[1].trim(); // childIndex, e.g. d2
								String oriWord1 = edgeParts[2].trim(); // oriWord, e.g. d2
								String concept1 = edgeParts[3].trim(); // concept, e.g. d / district-01
								String relation = edgeParts[4].trim();
								String index2 = edgeParts[5].trim(); // childIndex, e.g. r~e.14
								String oriWord2 = edgeParts[6].trim(); // oriWord, e.g. r~e.14
								String concept2 = edgeParts[7].trim(); // concept, e.g. r / report-01
								AMRNode node1 = new AMRNode("",
									concept1, oriWord1, index1);
								AMRNode node2 = new AMRNode("",
									concept2, oriWord2, index2);
								addedIndex.add(index1);
								addedIndex.add(index2);
								nodeList.add(node1);
								nodeList.add(node2);
								AMREdge edge = new AMREdge(node1, node2,
									relation);
								edgeList.add(edge);
							}
							line = reader.readLine();
						}
						/* add new nodes in the nodeMap */
						for (Entry<String, String> entry : nodeMap.entrySet())
						{
							// Node lines whose index never appeared as an edge endpoint are added
							// here, so nodes without edges still reach the sentence. The match is
							// exact string equality between the node line's field and the edge
							// line's trimmed fields, and the order follows HashMap iteration.
							if (!addedIndex.contains(entry.getKey()))
							{
								String index = entry.getKey();
								String[] valueParts =
									entry.getValue().split("\t", -1);
								// The value is "index\tconcept\tword"; a four-field node line
								// keeps its empty word.
								if (valueParts.length > 2)
								{
									String oriWord = valueParts[2];
									String concept = valueParts[1];
									AMRNode node =
										new AMRNode("", concept, oriWord,
											index);
									nodeList.add(node);
								}

							}
						}
						AMRSentence amrSen =
							new AMRSentence(sentenceId, sentence, sentenceTok,
								sentenceAlign, parseResult, nodeList, edgeList);
						amrSenList.add(amrSen);
						// A non-empty leftover line is taken as the next sentence's header, and
						// its second field must exist or the file is dropped. An empty line leaves
						// the old sentence text in place, and the next readLine treats the
						// following line as a token line.
						if (line != null && line.length() > 0)
						{
							String[] nextParts = line.split("\t");
							sentenceId = nextParts[0];
							sentence = nextParts[1];
						}
					}
					reader.close();
					AMRDoc amrDoc = new AMRDoc(docId, amrSenList);
					amrDocList.add(amrDoc);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return amrDocList;
	}

	/**
	 * Parses one AMR file with the same block format and field rules as getAMRDocList and returns
	 * it as a single AMRDoc named after the file. Any exception is printed and the AMRDoc from the
	 * no-argument constructor is returned instead; none of the sentences parsed so far are kept.
	 */
	public static AMRDoc readAMRDoc(String parsedFile)
	{
		AMRDoc amrDoc = new AMRDoc();
		try
		{
			File file = new File(parsedFile);
			BufferedReader reader = new BufferedReader(new FileReader(parsedFile));
			String docId = file.getName();
			String line = "";
			/* attributes of AMRSentence */
			String sentence = "";
			String sentenceTok = "";
			String sentenceAlign = "";
			String sentenceId = "";
			/* read line in the AMR parsing results */
			line = reader.readLine();
			/* # ::id APW_ENG_20071231.0788.5 ::date 2010-08-10 */
			/* ::snt Like other specialists , he said in future , such technology
			 * could be used in series of space medicine */
			String[] headParts = line.split("\t");
			sentenceId = headParts[0];
			sentence = headParts[1];
			ArrayList<AMRSentence> amrSenList = new ArrayList<AMRSentence>();
			while ((line = reader.readLine()) != null)
			{
				String[] tokParts = line.split("\t");
				// # ::tok Like other specialists , he said in future ,
				// such technology could be used in series of space medicine
				sentenceId = tokParts[0];
				if (tokParts.length > 1)
					sentenceTok = tokParts[1];
				else
					sentenceTok = "";
				// ::alignments 1-2~0 2-3~1 3-4~2 5-6~3 6-7~4 7-8~5 8-9~6 9-10~7 9-11~8
				// 11-12~9 12-13~10 13-14~11 15-16~12 17-18~13 18-19~14 20-21~15 22-23~17
				// 24-25~18 26-27~19 28-29~20
				line = reader.readLine();
				
				String[] alignParts = line.split("\t");
				sentenceId = alignParts[0];
				if (alignParts.length > 1)
					sentenceAlign = alignParts[1];
				else
					sentenceAlign = "";
				line = reader.readLine();
				HashMap<String, String> nodeMap = new HashMap<String, String>();
				ArrayList<AMRNode> nodeList = new ArrayList<AMRNode>();
				ArrayList<AMREdge> edgeList = new ArrayList<AMREdge>();
				while (line != null && line.contains("::node"))
				{
					String[] nodeParts = line.split("\t");
					if (nodeParts.length < 2)
						System.out.println(sentenceId);
					/* ::node r / report-01 18-19~14 true true r~e.14 */
					/* ::node loc_implicit loc_implicit -~e.11 false false t a */
					String index = nodeParts[2]; 
					/* node_id + node, node_id + node + ori_word */
					if (nodeParts.length == 5)
					{
						String value = nodeParts[2] + "\t" + nodeParts[3] + "\t"
								+ nodeParts[4];
						nodeMap.put(index, value);
					}
					else if (nodeParts.length == 4)
					{
						String value = nodeParts[2] + "\t" + nodeParts[3] + "\t";
						nodeMap.put(index, value);
					}
					line = reader.readLine();
				}
				// :ARG2 r}
				// :ARG1 r}
				// ::edge report-01 ARG1 government-organization d2 d r~e.14 d.2
				// ::edge report-01 ARG2 follow-01 f s r~e.14 s~e.5
				/* change line to be edge line */
				ArrayList<String> addedIndex = new ArrayList<String>();
				while (line != null && line.contains("::edge"))
				{
					String[] edgeParts = line.split("\t");
					if (edgeParts.length == 8)
					{
						String index1 = edgeParts[1].trim(); // childIndex, e.g. d2
						String oriWord1 = edgeParts[2].trim(); // oriWord, e.g. d2
						String concept1 = edgeParts[3].trim(); // concept, e.g. d / district-01
						String relation = edgeParts[4].trim();
						String index2 = edgeParts[5].trim(); // childIndex, e.g. r~e.14
						String oriWord2 = edgeParts[6].trim(); // oriWord, e.g. r~e.14
						String concept2 = edgeParts[7].trim(); // concept, e.g. r / report-01
						AMRNode node1 = new AMRNode("", concept1, oriWord1,
								index1);
						AMRNode node2 = new AMRNode("", concept2, oriWord2,
								index2);
						addedIndex.add(index1);
						addedIndex.add(index2);
						nodeList.add(node1);
						nodeList.add(node2);
						AMREdge edge = new AMREdge(node1, node2, relation);
						edgeList.add(edge);
					}
					line = reader.readLine();
				}
				/* add new nodes in the nodeMap */
				for (Entry<String, String> entry : nodeMap.entrySet())
				{
					if (!addedIndex.contains(entry.getKey()))
					{
						String index = entry.getKey();
						String[] valueParts = entry.getValue().split("\t", -1);
						// The value is "index\tconcept\tword"; a four-field node line keeps its
						// empty word.
						if (valueParts.length > 2)
						{
							String oriWord = valueParts[2];
							String concept = valueParts[1];
							AMRNode node = new AMRNode("", concept, oriWord, index);
							nodeList.add(node);
						}

					}
				}
				ArrayList<String> parseResult = new ArrayList<String>();
				AMRSentence amrSen = new AMRSentence(sentenceId, sentence,
						sentenceTok, sentenceAlign, parseResult, nodeList, edgeList);
				amrSenList.add(amrSen);
				// Same header hand-off as in getAMRDocList: the leftover non-empty line supplies
				// the next id and sentence text.
				if (line != null && line.length() > 0)
				{
					String[] nextParts = line.split("\t");
					sentenceId = nextParts[0];
					sentence = nextParts[1];
				}
			}
			reader.close();
			amrDoc = new AMRDoc(docId, amrSenList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return amrDoc;
	}

	/**
	 * Directory version of identifyTriggerArgsFile. The word and concept maps gain a document
	 * level keyed by file name minus ".txt", and triggerArguments supplies roots for the whole
	 * directory. All maps are filled before the writer opens, since an argument may refer to any
	 * document read here.
	 */
	public static void identifyTriggerArgs(String sourcePath,
		String triggerArgFile, String annotatedRelationFile)
	{
		/* first get all the word in the doc/sentence */
		/* file + sentence + word_index + word */
		HashMap<String, HashMap<String, HashMap<String, String>>> docSenIndexWord =
			new HashMap<String, HashMap<String, HashMap<String, String>>>();
		/* file + sentence + word_index + concept */
		HashMap<String, HashMap<String, HashMap<String, String>>> docSenIndexConcept =
			new HashMap<String, HashMap<String, HashMap<String, String>>>();
		/* sentence unique id: file + sentence_id + sentence */
		HashMap<String, HashMap<String, String>> docSenStr =
			new HashMap<String, HashMap<String, String>>();
		/* read AMR doc parsing result */
		ArrayList<AMRDoc> amrDocList = getAMRDocList(sourcePath);
		for (AMRDoc doc : amrDocList)
		{
			String docId = doc.getDocId();
			docId = docId.replace(".txt", "");
			ArrayList<AMRSentence> senList = doc.getSenList();
			HashMap<String, String> senStr = new HashMap<String, String>();
			HashMap<String, HashMap<String, String>> senIndexWord =
				new HashMap<String, HashMap<String, String>>();
			HashMap<String, HashMap<String, String>> senIndexConcept =
				new HashMap<String, HashMap<String, String>>();
			for (AMRSentence sen : senList)
			{
				String senId = sen.getSentenceId();
				String sentence = sen.getSentence();
				senStr.put(senId, sentence);
				/* word index */
				HashMap<String, String> indexWord =
					new HashMap<String, String>();
				HashMap<String, String> indexConcept =
					new HashMap<String, String>();
				ArrayList<AMRNode> nodeList = sen.getNodeList();
				for (AMRNode node : nodeList)
				{
					String nodeIndex = node.getNodeIndex();
					String nodeWord = node.getOriNode();
					String nodeConcept = node.getNode();
					indexWord.put(nodeIndex, nodeWord);
					indexConcept.put(nodeIndex, nodeConcept);
				}
				senIndexWord.put(senId, indexWord);
				senIndexConcept.put(senId, indexConcept);
			}
			docSenStr.put(docId, senStr);
			docSenIndexWord.put(docId, senIndexWord);
			docSenIndexConcept.put(docId, senIndexConcept);
		}
		/* identify trigger and its arguments */
		HashMap<String, HashMap<String, ArrayList<String>>> triggerRelArgs =
			triggerArguments(sourcePath,
				annotatedRelationFile);
		try (BufferedWriter out =
			new BufferedWriter(new FileWriter(triggerArgFile)))
		{
			for (Entry<String, HashMap<String, ArrayList<String>>> entry : triggerRelArgs
				.entrySet())
			{
				/* amrDocId + senIndex + wordIndex */
				String indexOfTrigger = entry.getKey();
				String[] array = indexOfTrigger.split("##");
				String docId = array[0];
				String senId = array[1];
				String wordId = array[2];
				// Triggers whose document part matches no document read by getAMRDocList, for
				// example one from a file that failed to parse, are skipped without writing
				// anything.
				if (docSenStr.containsKey(docId))
				{
					String sentence = docSenStr.get(docId).get(senId);
					HashMap<String, String> indexWord = docSenIndexWord.get(docId).get(senId);
					HashMap<String, String> indexConcept = docSenIndexConcept.get(docId).get(senId);
					String triggerWord = indexWord.get(wordId);
					String triggerConcept = indexConcept.get(wordId);
					String key =
						indexOfTrigger + "##" + triggerWord + "##" + triggerConcept;
					/* for all argument relations */
					HashMap<String, ArrayList<String>> relArgList = entry.getValue();
					if (relArgList.size() > 0)
					{
						/* write the sentence */
						out.write(docId + "\t" + senId + "\t" + sentence + "\t"
							+ relArgList.size() + "\n");
						/* relation + arguments */
						HashMap<String, ArrayList<String>> relArgWordList =
							new HashMap<String, ArrayList<String>>();
						for (Entry<String, ArrayList<String>> entry1 : relArgList.entrySet())
						{
							String relation = entry1.getKey();
							ArrayList<String> list = entry1.getValue();
							/* identify the arguments */
							ArrayList<String> argWordList = new ArrayList<String>();
							for (String str : list)
							{
								/* index + argument pairs */
								String value = "";
								/* arg-0 */
								String[] argParts = str.split("\t");
								for (int i = 0; i < argParts.length; i++)
								{
									if (i % 2 == 0)
									{
										String[] argIds = argParts[i].split("##");
										// Unlike the single-file version, the argument's document
										// part is used as well, so a document or sentence missing
										// from the maps throws and stops the write, while a
										// missing index only yields "null".
										String argWord = docSenIndexWord.get(argIds[0]).get(argIds[1]).get(argIds[2]);
										String argConcept = docSenIndexConcept.get(argIds[0]).get(argIds[1]).get(argIds[2]);
										value += argParts[i] + "##" + argWord + "##" + argConcept + "\t";
										argWordList.add(argWord);
									}
									else
									{
										value += argParts[i] + "\t";
									}
								}
								out.write(key + "\t" + relation + "\t" + value.trim() + "\n");
							}
							relArgWordList.put(relation, argWordList);
						}
						out.write("\n");
					}
					else
					{
						out.write(docId + "\t" + senId + "\t" + sentence + "\t" + "1" + "\n");
						out.write(key + "\n");
						out.write("\n");
					}
				} 
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* trigger + argument identification algorithm */
	public static HashMap<String, HashMap<String, ArrayList<String>>> triggerArguments(
		String sourcePath, String annotatedRelationFile)
	{
		/* trigger + {relation + argument} */
		HashMap<String, HashMap<String, ArrayList<String>>> triggerRelArgs =
			new HashMap<String, HashMap<String, ArrayList<String>>>();
		/* extract AMR trees */
		File fileDir = new File(sourcePath);
		// Every name in the directory goes to extractTrees along with the directory path, with no
		// name filtering here; list returns null for a path that is not a directory. Trees from
		// all files are pooled before any search.
		String[] filelist = fileDir.list();
		ArrayList<AMRTree> treeList = new ArrayList<AMRTree>();
		for (String fileName : filelist)
		{
			ArrayList<AMRTree> treeListFile =
				AMRTreeExtractorMultiLayerFramenet.extractTrees(fileName,
					sourcePath);
			treeList.addAll(treeListFile);
		}
		System.out.println("finish reading amr trees: " + treeList.size());
		/* return trigger + argument structure list */
		/* manually labeled relations that are belong to arguments */
		ArrayList<String> argRelList =
			argumentRelations(annotatedRelationFile); // amrRelationsAnnotated.txt
		for (AMRTree tree : treeList)
		{
			/* get the tree root and word/concept */
			String root = tree.getRoot();
			HashMap<String, String> indexWordMap = tree.getIdWord();
			String rootWord = indexWordMap.get(root);
			/* relation + arguments for the current trigger root */
			HashMap<String, ArrayList<String>> relArgs =
				new HashMap<String, ArrayList<String>>();
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = tree
				.getUpToDownMap();
			// Debug output: prints every parent, relation and child of the tree to standard
			// output.
			for (Entry<String, HashMap<String, ArrayList<String>>> entry : upToDownMap
				.entrySet())
			{
				String up = entry.getKey();
				for (Entry<String, ArrayList<String>> entry1 : entry.getValue()
					.entrySet())
				{
					String rel = entry1.getKey();
					ArrayList<String> down = entry1.getValue();
					for (String str : down)
					{
						System.out.println("up_to_down: " + up + "\t" + rel
							+ "\t" + str);
					}
				}
			}
			/* find all paths from leaves to root */
			ArrayList<String> allPaths =
				findAllPaths(upToDownMap, argRelList);
			// findAllPaths returns paths starting at any parent node of the tree, so only those
			// whose first node equals the root are kept. The first relation becomes the map key
			// and the rest of the path the value, e.g. "r\tARG0\tb\tmod\tc" is stored under ARG0
			// as "b\tmod\tc"; an identical value under the same relation is added once.
			for (String str : allPaths)
			{
				String[] array = str.split("\t");
				String r = array[0];
				String rel = array[1];
				String child = array[2];
				/* only keep paths with this current trigger root */
				if (r.equals(root))
				{
					for (int i = 3; i < array.length; i++)
					{
						child += "\t" + array[i];
					}
					/* store in the map */
					if (relArgs.containsKey(rel))
					{
						ArrayList<String> listTmp = relArgs.get(rel);
						if (!listTmp.contains(child))
							listTmp.add(child);
						relArgs.put(rel, listTmp);
					}
					else
					{
						ArrayList<String> listTmp = new ArrayList<String>();
						listTmp.add(child);
						relArgs.put(rel, listTmp);
					}
				}
			}
			/* store the trigger + argument map */
			triggerRelArgs.put(root, relArgs);
			// The put above replaces any earlier entry with the same root, so when two trees share
			// a root id only the later tree's arguments remain. A root with no kept path is stored
			// with an empty map, which the writer emits as a count-1 block.
			for (Entry<String, ArrayList<String>> entry : relArgs.entrySet())
			{
				for (String str : entry.getValue())
				{
					System.out.println(root + "\t" + entry.getKey() + "\t" + str);
				}
			}
		}
		return triggerRelArgs;
	}

	/* trigger + argument identification algorithm */
	public static HashMap<String, HashMap<String, ArrayList<String>>> triggerArgumentsDoc(
		String sourceFile, String annotatedRelationFile)
	{
		/* trigger + {relation + argument} */
		HashMap<String, HashMap<String, ArrayList<String>>> triggerRelArgs =
			new HashMap<String, HashMap<String, ArrayList<String>>>();
		/* extract AMR trees */
		ArrayList<AMRTree> treeList = AMRTreeExtractorMultiLayerFramenet
			.extractTreesDoc(sourceFile);
		// Same search as triggerArguments, but the trees come from extractTreesDoc on a single
		// file; root filtering, grouping and overwriting work identically.
		System.out.println("finish reading amr trees: " + treeList.size());
		/* return trigger + argument structure list */
		/* manually labeled relations that are belong to arguments */
		ArrayList<String> argRelList =
			argumentRelations(annotatedRelationFile); // amrRelationsAnnotated.txt
		for (AMRTree tree : treeList)
		{
			/* get the tree root and word/concept */
			String root = tree.getRoot();
			HashMap<String, String> indexWordMap = tree.getIdWord();
			String rootWord = indexWordMap.get(root);
			/* relation + arguments for the current trigger root */
			HashMap<String, ArrayList<String>> relArgs =
				new HashMap<String, ArrayList<String>>();
			HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap = tree
				.getUpToDownMap();
			for (Entry<String, HashMap<String, ArrayList<String>>> entry : upToDownMap
				.entrySet())
			{
				String up = entry.getKey();
				for (Entry<String, ArrayList<String>> entry1 : entry.getValue()
					.entrySet())
				{
					String rel = entry1.getKey();
					ArrayList<String> down = entry1.getValue();
					for (String str : down)
					{
						System.out.println("up_to_down: " + up + "\t" + rel
							+ "\t" + str);
					}
				}
			}
			/* find all paths from leaves to root */
			ArrayList<String> allPaths =
				findAllPaths(upToDownMap, argRelList);
			for (String str : allPaths)
			{
				String[] array = str.split("\t");
				String r = array[0];
				String rel = array[1];
				String child = array[2];
				/* only keep paths with this current trigger root */
				if (r.equals(root))
				{
					for (int i = 3; i < array.length; i++)
					{
						child += "\t" + array[i];
					}
					/* store in the map */
					if (relArgs.containsKey(rel))
					{
						ArrayList<String> listTmp = relArgs.get(rel);
						if (!listTmp.contains(child))
							listTmp.add(child);
						relArgs.put(rel, listTmp);
					}
					else
					{
						ArrayList<String> listTmp = new ArrayList<String>();
						listTmp.add(child);
						relArgs.put(rel, listTmp);
					}
				}
			}
			/* store the trigger + argument map */
			triggerRelArgs.put(root, relArgs);
			for (Entry<String, ArrayList<String>> entry : relArgs
				.entrySet())
			{
				for (String str : entry.getValue())
				{
					System.out.println(root + "\t" + entry.getKey() + "\t"
						+ str);
				}
			}
		}
		return triggerRelArgs;
	}

	/* return relations that belong to arguments */
	public static ArrayList<String> argumentRelations(
		String annotatedRelationFile)
	{
		// Builds the allowed relation list from a tab-separated file. Each line labelled "1"
		// contributes the relation and its inverse: "ARG0" adds "ARG0" and "ARG0-of", while
		// "ARG0-of" is cut at its last hyphen and adds "ARG0-of" and "ARG0". Both directions of a
		// labelled relation therefore pass later filters, and a relation labelled in both forms is
		// simply listed twice.
		ArrayList<String> relationList = new ArrayList<String>();
		// Holds only the base form of each labelled relation and is used solely for the count
		// printed after reading.
		ArrayList<String> relationList1 = new ArrayList<String>();
		try
		{
			BufferedReader reader =
				new BufferedReader(new FileReader(annotatedRelationFile));
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				String[] array = line.split("\t");
				String relation = array[0];
				// Column 0 is the relation and column 3 is the label. A line with fewer than four
				// columns has no label and is skipped.
				if (array.length < 4)
					continue;
				String label = array[3].trim();
				String relation1 = relation;
				String relation2 = relation;
				if (relation.endsWith("-of"))
				{
					int index1 = relation.lastIndexOf("-");
					relation1 = relation.substring(0, index1);
					relation2 = relation.substring(0, index1);
				}
				else
				{
					relation1 = relation + "-of";
				}
				if (label.equals("1"))
				{
					relationList1.add(relation2);
					relationList.add(relation);
					relationList.add(relation1);
				}
			}
			reader.close();
			System.out.println(relationList1.size());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A read error is printed and the relations gathered up to that point are returned,
		// possibly none, in which case no path passes the relation filter.
		return relationList;
	}

	/* find paths from leaves to root */
	public static ArrayList<String> findAllPaths(
		HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap,
		ArrayList<String> argRelList)
	{
		// Splits the tree's edges into two maps by comparing the string lengths of parent and
		// child ids. A shorter parent goes into parChildRel and a longer one into childParRel,
		// while equal lengths are dropped; both maps are keyed parent, then child, then relation.
		// E.g. parent "d##1##2" with child "d##1##12" lands in parChildRel. A second relation
		// between the same pair overwrites the first.
		HashMap<String, String> allPaths = new HashMap<String, String>();
		HashMap<String, HashMap<String, String>> parChildRel = new HashMap<String, HashMap<String, String>>();
		HashMap<String, HashMap<String, String>> childParRel = new HashMap<String, HashMap<String, String>>();
		for (Entry<String, HashMap<String, ArrayList<String>>> entry : upToDownMap
			.entrySet())
		{
			String par = entry.getKey();
			for (Entry<String, ArrayList<String>> entry1 : entry.getValue()
				.entrySet())
			{
				String rel = entry1.getKey();
				for (String child : entry1.getValue())
				{
					if (par.length() < child.length())
					{
						HashMap<String, String> childRel = new HashMap<String, String>();
						if (parChildRel.containsKey(par))
							childRel = parChildRel.get(par);
						childRel.put(child, rel);
						parChildRel.put(par, childRel);
					}
					if (par.length() > child.length())
					{
						HashMap<String, String> parRel = new HashMap<String, String>();
						if (childParRel.containsKey(par))
							parRel = childParRel.get(par);
						parRel.put(child, rel);
						childParRel.put(par, parRel);
					}
				}
			}
		}
		// Each map is searched on its own for paths of at most two hops: an allowed first hop is
		// extended by every allowed hop out of its child in the same map. If an extension exists,
		// only the two-hop paths are stored; otherwise the one-hop path is. E.g. with a→b ARG0 and
		// b→c mod, the result is "a\tARG0\tb\tmod\tc" alone when mod is allowed, and "a\tARG0\tb"
		// when it is not. Hops that fall in different maps are never joined.
		for (Entry<String, HashMap<String, String>> entry : parChildRel
			.entrySet())
		{
			String root = entry.getKey();
			for (Entry<String, String> entry1 : entry.getValue().entrySet())
			{
				String child = entry1.getKey();
				String rel = entry1.getValue();
				if (argRelList.contains(rel))
				{
					String path = root + "\t" + rel + "\t" + child;
					// When the child has children but none of their relations is in argRelList,
					// the one-hop path is stored.
					if (parChildRel.containsKey(child))
					{
						boolean twoHop = false;
						HashMap<String, String> newChilds = parChildRel
							.get(child);
						for (Entry<String, String> entry2 : newChilds
							.entrySet())
						{
							String newChild = entry2.getKey();
							String newRel = entry2.getValue();
							if (argRelList.contains(newRel))
							{
								String newPath = path + "\t" + newRel + "\t"
									+ newChild;
								allPaths.put(newPath, newPath);
								twoHop = true;
							}
						}
						if (!twoHop)
							allPaths.put(path, path);
					}
					else
					{
						allPaths.put(path, path);
					}
				}
			}
		}
		// Same two-hop search over the second map.
		for (Entry<String, HashMap<String, String>> entry : childParRel
			.entrySet())
		{
			String root = entry.getKey();
			for (Entry<String, String> entry1 : entry.getValue().entrySet())
			{
				String child = entry1.getKey();
				String rel = entry1.getValue();
				if (argRelList.contains(rel))
				{
					String path = root + "\t" + rel + "\t" + child;
					if (childParRel.containsKey(child))
					{
						boolean twoHop = false;
						HashMap<String, String> newChilds = childParRel
							.get(child);
						for (Entry<String, String> entry2 : newChilds
							.entrySet())
						{
							String newChild = entry2.getKey();
							String newRel = entry2.getValue();
							if (argRelList.contains(newRel))
							{
								String newPath = path + "\t" + newRel + "\t"
									+ newChild;
								allPaths.put(newPath, newPath);
								twoHop = true;
							}
						}
						if (!twoHop)
							allPaths.put(path, path);
					}
					else
					{
						allPaths.put(path, path);
					}
				}
			}
		}
		// Paths were kept as HashMap keys to drop duplicates, so the returned list follows HashMap
		// order, not tree order.
		ArrayList<String> newAllPaths = new ArrayList<String>();
		for (Entry<String, String> entry : allPaths.entrySet())
		{
			newAllPaths.add(entry.getKey());
		}
		return newAllPaths;
	}

	/* find paths from leaves to root */
	public static ArrayList<String> findAllPaths_bk(
		HashMap<String, HashMap<String, ArrayList<String>>> upToDownMap,
		ArrayList<String> argRelList)
	{
		// Full-depth path search working on node numbers. Each node name is numbered in order of
		// first appearance, and parent-to-child relations and distinct parents per child are
		// stored under those numbers. findPaths then lists every upward chain, chains contained in
		// a longer one are dropped, and each remaining chain is rendered top-down, stopping at the
		// first relation not in argRelList.
		ArrayList<String> results = new ArrayList<String>();
		HashMap<String, Integer> nodeIndex = new HashMap<String, Integer>();
		HashMap<Integer, String> indexNode = new HashMap<Integer, String>();
		HashMap<Integer, HashMap<Integer, String>> parChildRel = new HashMap<Integer, HashMap<Integer, String>>();
		HashMap<Integer, ArrayList<Integer>> childToParent = new HashMap<Integer, ArrayList<Integer>>();
		int index = 0;
		for (Entry<String, HashMap<String, ArrayList<String>>> entry : upToDownMap
			.entrySet())
		{
			String par = entry.getKey();
			int parIndex = 0;
			if (nodeIndex.containsKey(par))
			{
				parIndex = nodeIndex.get(par);
			}
			else
			{
				parIndex = index;
				nodeIndex.put(par, parIndex);
				indexNode.put(parIndex, par);
				index += 1;
			}
			HashMap<String, ArrayList<String>> relDownMap = entry.getValue();
			for (Entry<String, ArrayList<String>> entry1 : relDownMap
				.entrySet())
			{
				String rel = entry1.getKey();
				ArrayList<String> downList = entry1.getValue();
				for (String str : downList)
				{
					String child = str;
					int childIndex = 0;
					if (nodeIndex.containsKey(child))
					{
						childIndex = nodeIndex.get(child);
					}
					else
					{
						childIndex = index;
						nodeIndex.put(child, childIndex);
						indexNode.put(childIndex, child);
						index += 1;
					}
					/* store parChildRel */
					if (parChildRel.containsKey(parIndex))
					{
						HashMap<Integer, String> chiRel = parChildRel
							.get(parIndex);
						chiRel.put(childIndex, rel);
						parChildRel.put(parIndex, chiRel);
					}
					else
					{
						HashMap<Integer, String> chiRel = new HashMap<Integer, String>();
						chiRel.put(childIndex, rel);
						parChildRel.put(parIndex, chiRel);
					}
					// A child may have several parents; each is recorded once, so the upward
					// recursion branches once per parent.
					if (childToParent.containsKey(childIndex))
					{
						ArrayList<Integer> parList = childToParent
							.get(childIndex);
						if (!parList.contains(parIndex))
							parList.add(parIndex);
						childToParent.put(childIndex, parList);
					}
					else
					{
						ArrayList<Integer> parList = new ArrayList<Integer>();
						parList.add(parIndex);
						childToParent.put(childIndex, parList);
					}
				}
			}
		}
		/* find all paths */
		ArrayList<ArrayList<Integer>> paths1 = findPaths(childToParent);
		/* remove repeat paths */
		ArrayList<ArrayList<Integer>> paths = new ArrayList<ArrayList<Integer>>();
		ArrayList<String> tmpList = new ArrayList<String>();
		// Chains are joined with "##" so the suffix test below can compare them as strings; each
		// chain starts at its lowest node and ends at its topmost.
		for (ArrayList<Integer> path : paths1)
		{
			String tmp = Integer.toString(path.get(0));
			for (int m = 1; m < path.size(); m++)
			{
				tmp += "##" + path.get(m);
			}
			tmpList.add(tmp);
		}
		for (int m = 0; m < tmpList.size(); m++)
		{
			boolean subPath = false;
			String tmp = tmpList.get(m);
			for (int n = 0; n < tmpList.size(); n++)
			{
				String tmp1 = tmpList.get(n);
				// A path is dropped when another path ends with it, node for node: "12##3" is not a
				// suffix of "112##3".
				if (n != m && !tmp1.equals(tmp) && tmp1.endsWith("##" + tmp))
				{
					subPath = true;
					break;
				}
			}
			// A surviving chain is one that no other chain extends downward: "1##0" is dropped
			// when "3##1##0" exists. Two identical chains both survive, since equal strings are
			// excluded from the test.
			if (!subPath)
			{
				String[] subPathArray = tmp.split("##");
				ArrayList<Integer> tmpPath = new ArrayList<Integer>();
				for (String str : subPathArray)
				{
					tmpPath.add(Integer.parseInt(str));
				}
				paths.add(tmpPath);
			}
		}
		/* generate every path string */
		for (ArrayList<Integer> path : paths)
		{
			/* leaf node */
			int leaf = path.get(0);
			String leafIndex = indexNode.get(leaf);
			String p = indexNode.get(path.get(path.size() - 1));
			int par = path.get(path.size() - 1);
			// Walks from the top node down. For chain [3,1,0], p starts as node 0's name, then
			// adds the relation 0→1 and node 1, then the relation 1→3 and node 3, stopping at the
			// first relation outside argRelList. The parent-child entry exists because every chain
			// step came from a recorded edge.
			for (int i = path.size() - 2; i >= 0; i--)
			{
				int chi = path.get(i);
				String rel = parChildRel.get(par).get(chi);
				String chiIndex = indexNode.get(chi);
				par = chi;
				if (argRelList.contains(rel))
					p = p + "\t" + rel + "\t" + chiIndex;
				else
					break;
			}
			// Keeps only chains that added at least one hop, i.e. whose top relation is allowed.
			if (p.split("\t").length > 1)
			{
				results.add(p);
			}
		}
		for (String str : results)
			System.out.println("path: " + str);
		return results;
	}

	/* find paths from leaves to root */
	public static ArrayList<ArrayList<Integer>> findPaths(
		HashMap<Integer, ArrayList<Integer>> childToParent)
	{
		// Starts a chain at every node that has a parent, not only at leaves, which is why
		// findAllPaths_bk removes chains that are suffixes of others. Each chain lists the start
		// node followed by its ancestors.
		ArrayList<ArrayList<Integer>> allPaths = new ArrayList<ArrayList<Integer>>();
		for (Entry<Integer, ArrayList<Integer>> entry : childToParent
			.entrySet())
		{
			int child = entry.getKey();
			ArrayList<ArrayList<Integer>> allPathsTmp = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> path = new ArrayList<Integer>();
			path.add(child);
			allPathsTmp = recursiveGeneratePath(child,
				allPathsTmp, path, childToParent);
			allPaths.addAll(allPathsTmp);
		}
		return allPaths;
	}

	/**
	 * Depth-first walk up childToParent. A parent not yet on the path is appended to a copy of the
	 * path and explored. A parent already on it closes a cycle, and the current path is recorded
	 * instead, once per such parent, so duplicates can occur. A node with no parents ends the
	 * path, and results accumulate in the allPaths list passed in, which is also returned.
	 */
	public static ArrayList<ArrayList<Integer>> recursiveGeneratePath(int node,
		ArrayList<ArrayList<Integer>> allPaths, ArrayList<Integer> path,
		HashMap<Integer, ArrayList<Integer>> childToParent)
	{
		/* loop can happen! */
		if (childToParent.containsKey(node))
		{
			ArrayList<Integer> list = childToParent.get(node);
			for (Integer str : list)
			{
				if (!path.contains(str))
				{
					ArrayList<Integer> newPath = new ArrayList<Integer>();
					newPath.addAll(path);
					newPath.add(str);
					recursiveGeneratePath(str,
						allPaths, newPath, childToParent);
				}
				else
				{
					allPaths.add(path);
				}
			}
		}
		else
		{
			allPaths.add(path);
		}
		return allPaths;
	}
}
