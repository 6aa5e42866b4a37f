/*
 * Runs the post-parsing stages over a directory of parsed AMR files, each stage reading the
 * previous stage's output directory and writing a sibling directory named from the input path plus
 * a suffix. Sentence ids are attached, the result is translated, event structures are extracted
 * with the relation file, each structure file is reformatted, and all reformatted files are
 * concatenated into one file.
 */
package pipeline;

import amr.postprocess.EventStructureExtractor2;
import amr.postprocess.SystemAMRTranslator;
import amr.preprocess.ProcessAMRParsing;

import event.extraction.TriggerDataFormat;
import event.extraction.UpdateTriggerFormat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class AMRPostProcessing {

	public static void main(String[] args) {
		// sentence-id assigned and process parsed amr files
		String amrParsingPath = args[0]; // input
		// The trailing slash matters because later paths are built by cutting off the last
		// character and appending a suffix; for example "out/amr" becomes "out/amr/" and then
		// "out/amr_sent_id/".
		if(!amrParsingPath.endsWith("/"))
			amrParsingPath = amrParsingPath + "/";
		String segSentIdPath = args[1]; // input
		if(!segSentIdPath.endsWith("/"))
			segSentIdPath = segSentIdPath + "/";
		
		String newAMRParsingPath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_sent_id/"; //output
		File newAMRParsingPathDir = new File(newAMRParsingPath);
		// mkdir creates only the last path element, so the parent of the input directory must
		// already exist.
		if(!newAMRParsingPathDir.exists())
			newAMRParsingPathDir.mkdir();
		
		ProcessAMRParsing.assignSentIdDocs(amrParsingPath, segSentIdPath, newAMRParsingPath);
		
		// translate parsed amr files for further extraction
		String translatedAMRParsingPath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_node_edge/";
		File translatedAMRParsingPathDir = new File(translatedAMRParsingPath);
		if(!translatedAMRParsingPathDir.exists())
			translatedAMRParsingPathDir.mkdir();        
		
		SystemAMRTranslator.translate(newAMRParsingPath, translatedAMRParsingPath);
		
		// get event structure
		String eventStructurePath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_structure/"; //output
		File eventStructurePathDir = new File(eventStructurePath);
		if(!eventStructurePathDir.exists())
			eventStructurePathDir.mkdir();	
		
		String amrRelationFile = args[2]; //input
		
		EventStructureExtractor2.identifyTriggerArgsPath(translatedAMRParsingPath, eventStructurePath, amrRelationFile);
		
		String triggerFormatPath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_trigger_structure/"; //output
		File triggerFormatPathDir = new File(triggerFormatPath);
		if(!triggerFormatPathDir.exists())
			triggerFormatPathDir.mkdir();	
		
		prepareTriggerExtraction(eventStructurePath, triggerFormatPath);
		
		String triggerStructureFile = args[3];

		mergeAllFiles(triggerFormatPath, triggerStructureFile);

	}

	/**
	 * Lines of every file in the directory are held in memory and written out, each followed by a
	 * newline; file order follows listFiles, which the File API does not sort. Any exception is
	 * printed and the method returns.
	 */
	public static void mergeAllFiles(String path, String mergedFile) {
		ArrayList<String> all = new ArrayList<String>();
		try {
			for (File file : new File(path).listFiles()) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String line = "";
				while ((line = reader.readLine()) != null) {
					all.add(line);
				}
				reader.close();
			}
			BufferedWriter out = new BufferedWriter(new FileWriter(mergedFile));
			for (String str : all) {
				out.write(str + "\n");
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One temporary file, tmp1, inside the output directory is reused for every input and deleted
	 * after each, so it is gone before mergeAllFiles lists that directory; each output keeps its
	 * input's file name.
	 */
	public static void prepareTriggerExtraction(String eventStructurePath, String triggerFormatPath){
		for(File eventStructureFile: new File(eventStructurePath).listFiles()){
			File triggerFormatFileTmp1 = new File(triggerFormatPath+"tmp1");			
			TriggerDataFormat.format(eventStructureFile.getAbsolutePath(), triggerFormatFileTmp1.getAbsolutePath());
			
			UpdateTriggerFormat.testFormat(triggerFormatFileTmp1.getAbsolutePath(), triggerFormatPath+eventStructureFile.getName());
			
			triggerFormatFileTmp1.delete();
		}
	}
}
