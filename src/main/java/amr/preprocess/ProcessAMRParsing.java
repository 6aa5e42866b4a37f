/*
 * Attaches sentence ids to AMR parser output. For each file in the AMR folder, the same-named file
 * in the id folder gives one id per line, and each parse block that starts at a "# ::snt" line is
 * collected. The i-th id is paired with the i-th block, and each block is written prefixed with a
 * "# ::id" line and followed by a blank line, so ids and blocks must be in the same order.
 */
package amr.preprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class ProcessAMRParsing {
	
	public static void main(String[] args) {
		String sentAMRPath = args[0];
		String sentIdPath = args[1];
		String newSentAMRPath = args[2];
		assignSentIdDocs(sentAMRPath, sentIdPath, newSentAMRPath);
		
	}
	
	/**
	 * Both folder arguments are joined directly to file names, so they need trailing separators.
	 */
	public static void assignSentIdDocs(String sentAMRPath, String sentIdPath, String newSentAMRPath) {
		File[] amrFiles = new File(sentAMRPath).listFiles();
		for (File file : amrFiles) {
			String docId = file.getName();
			String sentIdFile = sentIdPath + docId;
			String newSentAMRFile = newSentAMRPath + docId;
			assignSentId(file.getAbsolutePath(), sentIdFile, newSentAMRFile);
		}
	}
	
	public static void assignSentId(String sentAMRFile, String sentIdFile, String newSentAMRFile) {
		try {
			ArrayList<String> sentIds = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new FileReader(sentIdFile));
			String line = "";
			while ((line = reader.readLine()) != null) {
				sentIds.add(line);
			}
			reader.close();
			
			System.out.println(sentIds.size());
			
			BufferedReader reader1 = new BufferedReader(new FileReader(sentAMRFile));
			ArrayList<ArrayList<String>> allAMRParses = new ArrayList<ArrayList<String>>();
			while ((line = reader1.readLine()) != null) {
				if (line.startsWith("# ::snt")) {
					ArrayList<String> tmp = new ArrayList<String>();
					tmp.add(line);
					// skip two lines, keep the third
					line = reader1.readLine();
					line = reader1.readLine();
					line = reader1.readLine();
					tmp.add(line);
					
					line = reader1.readLine();
					tmp.add(line);
					line = reader1.readLine();
					while (line != null && line.trim().length() > 0) {
						tmp.add(line);
						line = reader1.readLine();
					}
					allAMRParses.add(tmp);
				}
			}
			reader1.close();
			BufferedWriter out = new BufferedWriter(new FileWriter(newSentAMRFile));
			// The id count drives the loop, so blocks beyond the number of ids are not written.
			for (int i = 0; i < sentIds.size(); i ++) {
				String id = sentIds.get(i);
				String idLine = "# ::id " + id;
				
				out.write(idLine+"\n");
				ArrayList<String> tmp = allAMRParses.get(i);
				for (String str: tmp) {
					out.write(str+ "\n");
				}
				out.write("\n");
			}
			
			
			out.close();
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
