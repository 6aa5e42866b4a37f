package amr.preprocess;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import rpi.nlp.ltf.model.LtfDoc;
import rpi.nlp.ltf.model.LtfDocReader;
import rpi.nlp.ltf.model.LtfSent;
import rpi.nlp.ltf.model.LtfToken;

/**
 * Turns LTF documents into plain sentence lists. Each file in the source folder is read with
 * LtfDocReader, and for each document two files named by its doc id are written: one sentence per
 * line with tokens joined by single spaces, and that sentence's id on the matching line. Sentences
 * of two or fewer tokens are left out of both files, which keeps the two files in step.
 */
public class Sentences4Extraction {
	public static void main(String[] args) {
		String sourcePath = args[0];
		String resultSentPath = args[1];
		String resultSentIdPath = args[2];
		
		selectSentences(sourcePath, resultSentPath, resultSentIdPath);
	}
	
	public static void selectSentences(String sourcePath, String resultSentPath, String resultSentIdPath) {
		File sourceFiles = new File(sourcePath);
		for (File file : sourceFiles.listFiles()) {
			// The try is inside the loop, so a file that fails to read is skipped and the rest
			// still run.
			try {
				LtfDoc ltfDoc = LtfDocReader.fileReader(file.getAbsolutePath());
				String docId = ltfDoc.getDocId();
				
				BufferedWriter outSent = new BufferedWriter(new FileWriter(resultSentPath + docId));
				BufferedWriter outSentId = new BufferedWriter(new FileWriter(resultSentIdPath + docId));
				
				ArrayList<LtfSent> sents = ltfDoc.getSentList();
				for (LtfSent sent: sents) {
					String sentId = sent.getId();
					String sentence = "";
					ArrayList<LtfToken> tokens = sent.getTokList();
					for (LtfToken token : tokens) {
						sentence += token.getWord() + " ";
					}
					sentence = sentence.trim();
					// Example: a sentence whose only tokens are "Yes" and "." is written to
					// neither file.
					if (tokens.size() > 2) {
						outSent.write(sentence + "\n");
						outSentId.write(sentId+"\n");
					}
				}
				outSent.close();
				outSentId.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
