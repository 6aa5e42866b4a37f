package pipeline;

import event.extraction.ArgTesting;
import event.extraction.TriggerDataFormat;
import event.extraction.UpdateTriggerFormat;
import event.extraction.WriteFinalResults;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class Pipeline {

	public static void main(String[] args) {
		// input source files
		String sourcePath = "data/voa-test/voa-0/";
		// source files with XML tags removed
		String sourceRemoveTagPath = "data/voa-test/voa-0-remove-xml-tag/";
		// ltf format step
		String ltfPath = "data/voa-test/voa-0-ltf/";
		// sentence segmentation step
		String segSentPath = "data/voa-test/voa-0-sent/";
		// sentence-id assigned and process parsed amr files
		String segSentIdPath = "data/voa-test/voa-0-sent-id/";
		String amrParsingPath = "data/voa-test/voa-0-sent-amr-aligned/"; // input
		String newAMRParsingPath = "data/voa-test/voa-0-sent-amr-aligned-processed/"; //output
		// translate parsed amr files for further extraction
		String translatedAMRParsingPath = "data/voa-test/voa-0-sent-amr-aligned-processed-translated/";
		// get event structure
		String eventStructurePath = "data/voa-test/voa-0-sent-event-structure/"; //output
		// mkdir creates one level only, so "data/voa-test/" must already exist.
		File translatedAMRParsingPathDir = new File(translatedAMRParsingPath);
		if(!translatedAMRParsingPathDir.exists())
			translatedAMRParsingPathDir.mkdir();		
		File eventStructurePathDir = new File(eventStructurePath);
		if(!eventStructurePathDir.exists())
			eventStructurePathDir.mkdir();		
		String amrRelationFile = "data/Resources/amrRelationsAnnotated.txt"; //input
		
		// get triggers
		// 1. re-format structure output to trigger-in-testing data format
		String triggerFormatPath = "data/voa-test/voa-0-sent-event-triggers/";
		File triggerFormatPathDir = new File(triggerFormatPath);
		if(!triggerFormatPathDir.exists())
			triggerFormatPathDir.mkdir();	
		String triggerFormatFileAll = "data/voa-test/all_triggers.txt"; 
		// Lines per batch for the trigger classifier. mergeAllFiles pads its output to a multiple
		// of this value.
		int batchSize = 100;// sentence batch size
		// 2. read classification result and update resulting files
		String triggerPredResultFile = "data/voa-test/all_triggers_result.txt";
		String triggerPredResultPath = "data/voa-test/voa-0-sent-event-triggers-pred/";
		File triggerPredResultPathDir = new File(triggerPredResultPath);
		if(!triggerPredResultPathDir.exists())
			triggerPredResultPathDir.mkdir();
		String eventOntologyFile = "data/Ontology/frame-ontology/event.ontology.new.txt";		
		
		// get arguments
		// 1. read events (predicted trigger) and arguments, re-format to argument-in-testing data format
		String candidateArgPath = "data/voa-test/voa-0-sent-event-args/";
		File candidateArgPathDir = new File(candidateArgPath);
		if(!candidateArgPathDir.exists())
			candidateArgPathDir.mkdir();
		String argFormatFileAll = "data/voa-test/all_args.txt"; 
		int argBatchSize = 200;// sentence batch size
		// 2. read argument classification result and update resulting files
		String argPredResultFile = "data/voa-test/all_args_result.txt";
		String argPredResultPath = "data/voa-test/voa-0-sent-event-args-pred/";
		File argPredResultPathDir = new File(argPredResultPath);
		if(!argPredResultPathDir.exists())
			argPredResultPathDir.mkdir();
		String argOntologyFile = "data/Ontology/frame-ontology/event.ontology.args.merge.all.txt";
		// 3. update argument role based on Framenet Role Map
		String framenetRoleMapFile = "data/Resources/FnArgRoleMap.txt";
		String updatedArgPredResultPath = "data/voa-test/voa-0-sent-event-args-pred-updated/";
		File updatedArgPredResultPathDir = new File(updatedArgPredResultPath);
		if(!updatedArgPredResultPathDir.exists())
			updatedArgPredResultPathDir.mkdir();
		// 4. get final results for each document
		String charMapFile = "data/Resources/amr_parsed_characters";
		String finalResultPath = "data/voa-test/voa-0-event-final-result/";
		File finalResultPathDir = new File(finalResultPath);
		if(!finalResultPathDir.exists())
			finalResultPathDir.mkdir();
		// Only the argument roles and this final step run here. They read from the processed, ltf
		// and candidate-argument directories and the merged argument files, so those must already
		// be filled by earlier runs.
		writeArgExtractionResult(argFormatFileAll, argPredResultFile, argOntologyFile, framenetRoleMapFile, argPredResultPath, updatedArgPredResultPath);
		WriteFinalResults.writeResultPath(updatedArgPredResultPath, newAMRParsingPath, ltfPath, candidateArgPath, charMapFile, finalResultPath);


	}
	
	/**
	 * Like the other mergeAllFiles, but the merged output is padded to a whole number of batches
	 * by repeating earlier lines.
	 */
	public static void mergeAllFiles(String path, String mergedFile, int batchSize) {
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
			// pad the lines with repeats so the total is a multiple of batchSize
			if(!all.isEmpty()){
				// remain is how many lines are needed to reach the next multiple of batchSize.
				// When the size is already a multiple, this is a full batchSize, so a whole extra
				// batch is appended.
				int remain = (batchSize - all.size()%batchSize);
				// If there are too few lines to copy remain of them, the list is doubled until it
				// is large enough. With 30 lines and batchSize 100: remain is 70, so the list
				// doubles to 60; remain becomes 40; appending 40 lines gives 100. With 250 lines,
				// 50 are appended to give 300.
				while(remain>all.size()){
					all.addAll(all);
					remain = (batchSize - all.size()%batchSize);
				}
				// Only the first remain lines are repeated, so padding comes from the start of the
				// merged data.
				List<String> tmp = all.subList(0, remain);
				all.addAll(tmp);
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

	public static void prepareTriggerExtraction(String eventStructurePath, String triggerFormatPath){
		for(File eventStructureFile: new File(eventStructurePath).listFiles()){
			File triggerFormatFileTmp1 = new File(triggerFormatPath+"tmp1");			
			TriggerDataFormat.format(eventStructureFile.getAbsolutePath(), triggerFormatFileTmp1.getAbsolutePath());
			
			UpdateTriggerFormat.testFormat(triggerFormatFileTmp1.getAbsolutePath(), triggerFormatPath+eventStructureFile.getName());
			
			triggerFormatFileTmp1.delete();
		}
	}
	
	public static void prepareArgExtraction(String eventStructurePath, String amrTranslatedPath, String triggerPredResultPath, String candidateArgPath){
		//put tmp files in candidateArgPath
		for(String file: new File(eventStructurePath).list()){
			String eventStructureFile = eventStructurePath + file;
			String triggerPredResultFile = triggerPredResultPath + file;
			File triggerPredResultFileCheck = new File(triggerPredResultFile);
			// Structure files with no trigger prediction file of the same name are skipped.
			if(triggerPredResultFileCheck.exists()){
				String candidateArgFile = candidateArgPath + file;
				String amrTranslatedFile = amrTranslatedPath + file;
				// The scratch file lives in the candidate directory and is removed after each
				// document.
				File candidateArgFileTmp1 = new File(candidateArgPath+"tmp1");
				ArgTesting.readAllCandidateArgPaths(eventStructureFile, amrTranslatedFile, triggerPredResultFile, candidateArgFileTmp1.getAbsolutePath());
				ArgTesting.updateArgPaths(candidateArgFileTmp1.getAbsolutePath(), candidateArgFile);
				candidateArgFileTmp1.delete();
			}
		}
	}
	
	public static void writeArgExtractionResult(String candidateArgFile, String argResultFile, String argOntologyFile, String framenetRoleMapFile, String argPredResultPath, String updatedArgPredResultPath){
		// This writes per-document files into argPredResultPath. The loop then maps their roles
		// through the FrameNet table into updatedArgPredResultPath under the same names.
		ArgTesting.updateArgRole(candidateArgFile, argResultFile, argOntologyFile, argPredResultPath);
		
		for(File file: new File(argPredResultPath).listFiles()){
			ArgTesting.updateArgRoleWithFramenet(file.getAbsolutePath(), framenetRoleMapFile, updatedArgPredResultPath+file.getName());
			
		}	
	}
}
