package amr.preprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Strips markup from text files while keeping their layout. Each file in the source folder is
 * copied line by line, with every tag replaced by the same number of spaces, so character offsets
 * in the output match the source. In the output name, dots in the base name become underscores and
 * the extension is kept.
 */
public class XmlTagRemove {
	
	public static void main(String[] args) {
		String sourcePath = args[0];
		String resultPath = args[1];
		
		removeXmlAll(sourcePath, resultPath);
	}
	
	public static void removeXmlAll(String sourcePath, String resultPath) {
		
		File sourceFiles = new File(sourcePath);
		for (File file: sourceFiles.listFiles()) {
			String fileName = file.getName();
			// Splits at the last dot: "a.b.txt" becomes name "a_b" with extension "txt", so the
			// output file is "a_b.txt".
			String name = fileName.substring(0, fileName.lastIndexOf("."));
			String affix = fileName.substring(fileName.lastIndexOf(".")+1);
			name = name.replaceAll("\\.", "_");
			String newName = name + "." + affix;
			String resultFile = resultPath + newName;
			removeXml(file.getAbsolutePath(), resultFile);
		}
	}
	
	public static void removeXml(String doc, String resultDoc) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(doc));
			BufferedWriter out = new BufferedWriter(new FileWriter(resultDoc));
			String line = "";
			while ((line = reader.readLine()) != null) {
				String newLine = removeTagSent(line);
				// Lines whose length changed are reported on the console and left out of the
				// output.
				if (line.length() == newLine.length()) {
					out.write(newLine + "\n");
				}
				else {
					System.out.println("Error: not equal lengths!");
				}
			}
			
			reader.close();
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// replaces each tag with spaces so that character offsets are preserved
	public static String removeTagSent(String sentence) {
		String newSent = sentence;
		// The loop runs while the first "<" comes before the first ">". In "a > b <c>" the first
		// ">" comes before the "<", so the loop stops and "<c>" stays in the line.
		while (newSent.contains("<") && newSent.contains(">")
				&& newSent.indexOf("<") < newSent.indexOf(">")) {
			String left = newSent.substring(0, newSent.indexOf("<"));
			String right = newSent.substring(newSent.indexOf(">")+1);
			String xml = newSent.substring(newSent.indexOf("<"), newSent.indexOf(">")+1);
			String xmlSpace = "";
			for (int i = 0; i < xml.length(); i ++) {
				xmlSpace += " ";
			}
			// Example: "<b>hi</b>" becomes three spaces, "hi", then four spaces, the same length
			// as the input.
			newSent = left + xmlSpace + right;
		}
		return newSent;
	}
}
