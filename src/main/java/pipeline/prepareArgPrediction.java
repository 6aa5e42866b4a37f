/*
 * Turns trigger predictions into candidate-argument data: predicted trigger types are written per
 * file into a _trigger_predict directory, then each event-structure file with a prediction is
 * combined with its translated AMR file into candidate argument paths, and all candidates are
 * concatenated into one file. The _structure and _node_edge directories are derived from the first
 * argument with the same suffixes AMRPostProcessing uses, so that program must already have run on
 * the same path.
 */
package pipeline;

import event.extraction.ArgTesting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class prepareArgPrediction {

	public static void main(String[] args) {

		//read trigger-predicted result
		String amrParsingPath = args[0]; // input
		if(!amrParsingPath.endsWith("/"))
			amrParsingPath = amrParsingPath + "/";
		String triggerFormatFileAll = args[1];
		String triggerPredResultFile = args[2];
		String triggerPredResultPath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_trigger_predict/";
		File triggerPredResultPathDir = new File(triggerPredResultPath);
		if(!triggerPredResultPathDir.exists())
			triggerPredResultPathDir.mkdir();
		String eventOntologyFile = args[3];
		// This must run before prepareArgExtraction, which handles only files present in
		// triggerPredResultPath, the directory passed here.
		ArgTesting.updateTriggerTypePath(triggerFormatFileAll, triggerPredResultFile, eventOntologyFile, triggerPredResultPath);
		
		// get arguments
		// place tmp files in candidateArgPath
		String translatedAMRParsingPath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_node_edge/";
		String eventStructurePath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_structure/"; 
		
		// 1. read events (predicted trigger) and arguments, re-format to argument-in-testing data format
		String candidateArgPath = amrParsingPath.substring(0, amrParsingPath.length()-1) + "_arg_structure/"; 
		File candidateArgPathDir = new File(candidateArgPath);
		if(!candidateArgPathDir.exists())
			candidateArgPathDir.mkdir();		
		prepareArgExtraction(eventStructurePath, translatedAMRParsingPath, triggerPredResultPath, candidateArgPath);
		String argFormatFileAll = args[4];
		mergeAllFiles(candidateArgPath, argFormatFileAll);
		
		
	}

	/**
	 * Reads every file's lines into memory and writes them with newline endings; exceptions are
	 * printed, not rethrown, so the merged file may be missing or partial.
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
	
	public static void prepareArgExtraction(String eventStructurePath, String amrTranslatedPath, String triggerPredResultPath, String candidateArgPath){
		//put tmp files in candidateArgPath
		for(String file: new File(eventStructurePath).list()){
			String eventStructureFile = eventStructurePath + file;
			String triggerPredResultFile = triggerPredResultPath + file;
			File triggerPredResultFileCheck = new File(triggerPredResultFile);
			// Event-structure files with no prediction file of the same name are skipped and
			// produce no candidate output.
			if(triggerPredResultFileCheck.exists()){
				String candidateArgFile = candidateArgPath + file;
				String amrTranslatedFile = amrTranslatedPath + file;
				// The shared tmp1 file is deleted after each use so mergeAllFiles does not
				// concatenate it with the candidate files in the same directory.
				File candidateArgFileTmp1 = new File(candidateArgPath+"tmp1");
				ArgTesting.readAllCandidateArgPaths(eventStructureFile, amrTranslatedFile, triggerPredResultFile, candidateArgFileTmp1.getAbsolutePath());
				ArgTesting.updateArgPaths(candidateArgFileTmp1.getAbsolutePath(), candidateArgFile);
				candidateArgFileTmp1.delete();
			}
		}
	}
	
	/**
	 * The second step reads each file the first step left in argPredResultPath and writes the
	 * role-mapped version under the same name in updatedArgPredResultPath.
	 */
	public static void writeArgExtractionResult(String candidateArgFile, String argResultFile, String argOntologyFile, String framenetRoleMapFile, String argPredResultPath, String updatedArgPredResultPath){
		ArgTesting.updateArgRole(candidateArgFile, argResultFile, argOntologyFile, argPredResultPath);
		
		for(File file: new File(argPredResultPath).listFiles()){
			ArgTesting.updateArgRoleWithFramenet(file.getAbsolutePath(), framenetRoleMapFile, updatedArgPredResultPath+file.getName());
			
		}	
	}
}
