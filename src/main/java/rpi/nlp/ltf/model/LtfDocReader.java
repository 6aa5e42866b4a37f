/*
 * Loads LTF XML files into LtfDoc objects. fileListReader calls fileReader on every entry of a
 * directory, and fileReader parses one file into sentences and tokens with their character
 * offsets. fileReader returns null on any failure, and fileListReader adds that null to the list
 * unchanged.
 */
package rpi.nlp.ltf.model;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LtfDocReader {
	
	/**
	 * Reads a fixed relative directory and prints how many documents came back, with nulls
	 * counted.
	 */
	public static void main(String[] args) {
		String filePath = "data/voa-test/voa-0-ltf/";
		ArrayList<LtfDoc> docList = fileListReader(filePath);
		System.out.println(docList.size());
	}

	public static ArrayList<LtfDoc> fileListReader(String filePath) {
		ArrayList<LtfDoc> docList = new ArrayList<LtfDoc>();
		
		File fileDir = new File(filePath);
		// listFiles gives entries in no guaranteed order, so document order follows the file
		// system; subdirectories are passed on too and come back as null.
		File[] fileList = fileDir.listFiles();
		
		for(File file : fileList) {
			LtfDoc ltfDoc = fileReader(file.getAbsolutePath());
			docList.add(ltfDoc);
		}
		return docList;
	}
	
	/**
	 * Uses only the first DOC element and the first TEXT element inside it. A missing element, a
	 * missing ORIGINAL_TEXT or a non-integer offset throws; the exception is printed and the
	 * result stays null.
	 */
	public static LtfDoc fileReader(String file) {
		LtfDoc ltfdoc = null;
		
		try {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or load external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(file);

		// LCTL_TEXT root element
		NodeList sourceFileElements = doc.getElementsByTagName("LCTL_TEXT");
		Element sourceFileElement = (Element)sourceFileElements.item(0);				
		
		// Document information
		NodeList documentElements = doc.getElementsByTagName("DOC");
		Element documentElement = (Element)documentElements.item(0);
		String docID = documentElement.getAttribute("id");
		// Example: id "abc.sgm.removetags" becomes "abc"; ids without that suffix pass through
		// unchanged.
		docID = docID.replace(".sgm.removetags", "");
		
		ArrayList<LtfSent> sentList = new ArrayList<LtfSent>();
		// Process TEXT
		NodeList textElements = documentElement.getElementsByTagName("TEXT");// TEXT ELEMENT
		Element textElement = (Element)textElements.item(0);

		// Process SEG elements (sentences)
		NodeList segElements = textElement.getElementsByTagName("SEG");
		for (int i = 0; i < segElements.getLength(); i++) {
			Element seg = (Element)segElements.item(i);
			String sentId = seg.getAttribute("id");
			int sentStart = Integer.parseInt(seg.getAttribute("start_char"));
			int sentEnd = Integer.parseInt(seg.getAttribute("end_char"));
			
			NodeList origElements = seg.getElementsByTagName("ORIGINAL_TEXT");
			Element origElement = (Element)origElements.item(0);
			// getTextContent joins all text nodes below ORIGINAL_TEXT.
			String origText = origElement.getTextContent();
			
			ArrayList<LtfToken> tokList = new ArrayList<LtfToken>();
			// getElementsByTagName searches all descendants, so tokens are collected in document
			// order wherever they sit under the SEG.
			NodeList tokenElements = seg.getElementsByTagName("TOKEN");
			for (int j = 0; j < tokenElements.getLength(); j++) {
				Element token = (Element)tokenElements.item(j);
				String tokId = token.getAttribute("id");
				String word = token.getTextContent();
				int tokStart = Integer.parseInt(token.getAttribute("start_char"));
				int tokEnd = Integer.parseInt(token.getAttribute("end_char"));
				
				LtfToken tok = new LtfToken(tokStart, tokEnd, tokId, word);
				tokList.add(tok);
			}
			
			LtfSent ltfSent = new LtfSent(sentStart, sentEnd, sentId, origText, tokList);
			sentList.add(ltfSent);
		}
		
		ltfdoc = new LtfDoc(docID, sentList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ltfdoc;
	}

}
