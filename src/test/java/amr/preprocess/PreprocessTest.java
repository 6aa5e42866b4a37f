/*
 * Exercises the preprocessing steps that turn source text into LTF XML, pick sentences and put ids
 * into AMR parses. Each test writes input into the per-test temporary folder, calls one static
 * step with folder or file paths, and reads the result back. The steps covered are tag removal,
 * the rsd2ltf conversion through a stub script read back with LtfDocReader, sentence selection
 * from a hand-built LTF file, and id assignment in an AMR parse file.
 */
package amr.preprocess;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rpi.nlp.ltf.model.LtfDoc;
import rpi.nlp.ltf.model.LtfDocReader;
import rpi.nlp.ltf.model.LtfSent;

public class PreprocessTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void xmlTagsBecomeSpacesAndInnerDotsUnderscores() throws Exception {
		File src = tmp.newFolder("src");
		File dst = tmp.newFolder("dst");
		// Each tag is replaced by as many spaces as it has characters, so offsets stay put: the
		// 14-character DOC tag becomes 14 spaces, and "attacked</b> " becomes "attacked" plus 5
		// spaces.
		write(new File(src, "a.b.txt"), "<DOC id=\"a.b\">\n<P>Troops <b>attacked</b> it.</P>\n");
		// The output name a_b.txt shows that a dot inside the file name becomes an underscore
		// while the extension dot stays.
		XmlTagRemove.removeXmlAll(src.getPath() + "/", dst.getPath() + "/");
		List<String> lines = Files.readAllLines(new File(dst, "a_b.txt").toPath());
		assertEquals("              ", lines.get(0));
		assertEquals("   Troops    attacked     it.    ", lines.get(1));
	}

	@Test
	public void converterOffsetsCutTokensOutOfTheSource() throws Exception {
		File src = tmp.newFolder("src");
		File ltf = tmp.newFolder("ltf");
		// The text opens with a whitespace-only line and has a blank line between paragraphs, so
		// no sentence starts at offset 0.
		String text = "      \nRebels killed two soldiers. Troops fled!\n\nIt rained.\n";
		write(new File(src, "doc_1.txt"), text);
		// The stub script path is relative, so this test must run from the project root.
		PlainText2Ltf.callRsd2Ltf(src.getPath() + "/", ltf.getPath() + "/", "stubs/rsd2ltf.py", ".txt");
		LtfDoc doc = LtfDocReader.fileReader(new File(ltf, "doc_1.ltf.xml").getPath());
		assertEquals("doc_1", doc.getDocId());
		ArrayList<LtfSent> sents = doc.getSentList();
		// Three segments, "Rebels killed two soldiers.", "Troops fled!" and "It rained.", which
		// shows that both "." and "!" end a sentence.
		assertEquals(3, sents.size());
		assertEquals("Troops fled!", sents.get(1).getOriginalText());
		// start_char counts from the start of the original text, so the leading blank line is
		// included.
		assertEquals(text.indexOf("Troops"), sents.get(1).getStartChar());
		String xml = new String(Files.readAllBytes(new File(ltf, "doc_1.ltf.xml").toPath()), StandardCharsets.UTF_8);
		int tokens = 0;
		// The pattern needs the attributes in exactly this order and captures start, end and token
		// text.
		Matcher m = Pattern.compile("<TOKEN id=\"[^\"]*\" start_char=\"(\\d+)\" end_char=\"(\\d+)\">([^<]*)</TOKEN>").matcher(xml);
		while (m.find()) {
			int start = Integer.parseInt(m.group(1));
			int end = Integer.parseInt(m.group(2));
			// end_char is inclusive, hence end + 1: "Rebels" begins after the 6 spaces and the
			// newline at 7 and ends at 12.
			assertEquals(m.group(3), text.substring(start, end + 1));
			tokens++;
		}
		// Eleven tokens means 5 in the first sentence (four words and the period), then 3 and 3,
		// so the final punctuation is its own token.
		assertEquals(11, tokens);
	}

	@Test
	public void sentencesAndIdsAreNamedByDocIdAndSkipShortSentences() throws Exception {
		File ltf = tmp.newFolder("ltf");
		File sent = tmp.newFolder("sent");
		File ids = tmp.newFolder("ids");
		// The file is named file.ltf.xml but its DOC id is DOC_9, and both outputs must be named
		// after the id.
		write(new File(ltf, "file.ltf.xml"), "<LCTL_TEXT><DOC id=\"DOC_9\"><TEXT>"
				+ seg("s0", "Troops attacked .") + seg("s1", "Hello .") + seg("s2", "Rebels killed two .")
				+ "</TEXT></DOC></LCTL_TEXT>");
		// Expected output drops s1, the two-token "Hello .", and keeps the three- and four-token
		// segments.
		Sentences4Extraction.selectSentences(ltf.getPath() + "/", sent.getPath() + "/", ids.getPath() + "/");
		assertEquals(List.of("Troops attacked .", "Rebels killed two ."), Files.readAllLines(new File(sent, "DOC_9").toPath()));
		// Ids come out in the same order as the sentences, so line n of one file matches line n of
		// the other.
		assertEquals(List.of("s0", "s2"), Files.readAllLines(new File(ids, "DOC_9").toPath()));
	}

	@Test
	public void lastParseWithoutBlankLineKeepsItsId() throws Exception {
		File amr = new File(tmp.getRoot(), "amr");
		File ids = new File(tmp.getRoot(), "ids");
		File out = new File(tmp.getRoot(), "out");
		// The parse ends with no newline or blank line, so the last record still has to be written
		// when input ends.
		write(amr, "# ::snt A b c\n# ::id 1\n# ::date d\n# ::tok A b c\n# ::alignments 0-1|0\n# ::node\t0\ta\t0-1\n(a / a)");
		write(ids, "segment-0\n");
		ProcessAMRParsing.assignSentId(amr.getPath(), ids.getPath(), out.getPath());
		// Expected: the ::id line takes the supplied segment-0 and moves to the top, ::date is
		// dropped, the other lines keep their order, and a blank line closes the record.
		assertEquals(List.of("# ::id segment-0", "# ::snt A b c", "# ::tok A b c", "# ::alignments 0-1|0", "# ::node\t0\ta\t0-1", "(a / a)", ""),
				Files.readAllLines(out.toPath()));
	}

	/**
	 * Builds one SEG with the text as ORIGINAL_TEXT and one TOKEN per space-separated word; every
	 * offset is 0 to 1 and every token id is t, so segments differ only in id, text and token
	 * count.
	 */
	private static String seg(String id, String text) {
		StringBuilder seg = new StringBuilder("<SEG id=\"" + id + "\" start_char=\"0\" end_char=\"1\"><ORIGINAL_TEXT>" + text + "</ORIGINAL_TEXT>");
		for (String word : text.split(" ")) {
			seg.append("<TOKEN id=\"t\" start_char=\"0\" end_char=\"1\">" + word + "</TOKEN>");
		}
		return seg + "</SEG>";
	}
}
