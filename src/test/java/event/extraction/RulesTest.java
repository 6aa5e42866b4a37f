/*
 * Checks the event-extraction rule helpers one at a time: the trigger test on concept strings, the
 * trigger-format conversions, the path builder between node indexes, FrameNet role replacement,
 * and the join of training paths with trigger-format lines. Most tests write " :: "-separated
 * input into the temporary folder, call a static method with input and output paths, and compare
 * the lines written. The last test runs AMRAnnotation.main on a fixed data folder and inspects its
 * static maps afterwards.
 */
package event.extraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Returns the written file so its path can go straight to the method under test.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private List<String> run(String name) throws Exception {
		return Files.readAllLines(new File(tmp.getRoot(), name).toPath());
	}

	@Test
	public void triggerIsASenseTaggedConcept() {
		// The rejected cases cover a one-digit sense, an extra hyphenated part, no sense at all
		// and the empty string.
		assertTrue(TriggerDataFormat.isTrigger("attack-01"));
		assertFalse(TriggerDataFormat.isTrigger("attack-1"));
		assertFalse(TriggerDataFormat.isTrigger("a-b-01"));
		assertFalse(TriggerDataFormat.isTrigger("troop"));
		assertFalse(TriggerDataFormat.isTrigger(""));
	}

	@Test
	public void testFormatKeepsShortenedSensesOnly() throws Exception {
		// Only k1 survives: k2 has no sense, k3 has a two-digit sense and k4 has only three
		// fields; the kept line's second field becomes Attack.
		File in = write("in.txt", "k1 :: x :: attack-1 :: v1\nk2 :: x :: troop :: v2\nk3 :: x :: attack-01 :: v3\nk4 :: x :: kill-1\n");
		UpdateTriggerFormat.testFormat(in.getPath(), new File(tmp.getRoot(), "out.txt").getPath());
		assertEquals(List.of("k1 :: Attack :: attack-1 :: v1"), run("out.txt"));
	}

	@Test
	public void pathsRunFromTheCommonAncestor() {
		// Each result is one space-separated chain from the shared ancestor down to a node. For
		// 0.1.2 and 0.3 the ancestor is 0, giving two chains; an ancestor and its descendant give
		// one, and a node with itself gives none.
		assertEquals(List.of("0 0.1 0.1.2"), ArgTesting.determinePath("0", "0.1.2"));
		assertEquals(List.of("0.1 0.1.2"), ArgTesting.determinePath("0.1.2", "0.1"));
		assertEquals(List.of("0 0.1 0.1.2", "0 0.3"), ArgTesting.determinePath("0.1.2", "0.3"));
		assertEquals(List.of(), ArgTesting.determinePath("0.2", "0.2"));
	}

	@Test
	public void framenetRoleReplacesOnlyKnownFrameAndArg() throws Exception {
		// The third field is the frame and the sixth the role. Only the first line pairs frame
		// killing with :ARG0, and its role agent is expected to become killer.
		String rest = " :: kill-01 :: s :: agent :: rebel :: ";
		File in = write("in.txt", "t :: a :: killing" + rest + "kill-01##:ARG0##rebel\tx##:mod##y\n"
				+ "t :: a :: killing" + rest + "kill-01##:location##city\n"
				+ "t :: a :: die" + rest + "kill-01##:ARG0##rebel\n");
		// The role map is read by a relative path under data/Resources.
		ArgTesting.updateArgRoleWithFramenet(in.getPath(), "data/Resources/FnArgRoleMap.txt", new File(tmp.getRoot(), "out.txt").getPath());
		// The :location line and the frame die line pass through unchanged, and the first line's
		// tab-joined path list is kept as written.
		assertEquals(List.of("t :: a :: killing :: kill-01 :: s :: killer :: rebel :: kill-01##:ARG0##rebel\tx##:mod##y",
				"t :: a :: killing" + rest + "kill-01##:location##city", "t :: a :: die" + rest + "kill-01##:ARG0##rebel"), run("out.txt"));
	}

	@Test
	public void trainingPathsBecomeForwardTriplesOfKnownRelations() throws Exception {
		// The trigger and argument lines spell the document DOC.1 while the format and path lines
		// use DOC_1, yet the expected line carries data from all of them, so the join must match
		// both spellings.
		File format = write("format.txt", "DOC_1##s1##0 :: killing :: kill-1 :: kill-1##:instance##kill-1\n");
		File paths = write("paths.txt", "trigger::\tDOC.1##s1##0\tkill-01\tkilling\n"
				+ "arg::\tDOC.1##s1##0.0\tPER@x\t2\n"
				+ "p\tDOC_1##s1##0.0##rebel\t:ARG0-of\tDOC_1##s1##0##kill-01\n"
				+ "p\tDOC_1##s1##0##kill-01\t:location\tDOC_1##s1##0.2##city\t:prep-in\tDOC_1##s1##0.2.0##wall\n");
		ArgTesting.readAllTriggerPaths(paths.getPath(), format.getPath(), new File(tmp.getRoot(), "out.txt").getPath());
		// Expected: the type is the part of PER@x before @, the :ARG0-of path is turned around
		// into kill-01##:ARG0##rebel, the second path yields only kill-01##:location##city, and
		// each triple ends with a tab.
		assertEquals(List.of("DOC.1##s1##0 :: DOC.1##s1##0.0 :: killing :: kill-01 :: kill-1##:instance##kill-1 :: PER :: rebel"
				+ " :: kill-01##:ARG0##rebel\tkill-01##:location##city\t"), run("out.txt"));
	}
	@Test
	public void formatSkipsBlocksWithoutATrigger() throws Exception {
		// Blocks are separated by blank lines; s0 has only its sentence line, while s1 adds one
		// edge from kill-01 to rebel.
		File in = write("in.txt", "D\ts0\tHello .\t1\n\nD\ts1\tRebels killed .\t1\n"
				+ "D##s1##0##killed##kill-01\t:ARG0\tD##s1##0.0##Rebels##rebel\n\n");
		TriggerDataFormat.format(in.getPath(), new File(tmp.getRoot(), "out.txt").getPath());
		// Only the s1 block is written: the key is document, sentence and node index, the second
		// field is empty, and kill-01 shows up as kill-1 in every triple.
		assertEquals(List.of("D##s1##0 ::  :: kill-1 :: kill-1##:instance##kill-1\tkill-1##:ARG0##rebel"), run("out.txt"));
	}

	@Test
	public void annotationMainReadsEveryFileOfItsFolder() throws Exception {
		File dir = new File("data/ParsedAMR");
		// main reads the fixed folder data/ParsedAMR, so the test creates it when missing and
		// removes it only in that case.
		boolean made = dir.mkdirs();
		File file = new File(dir, "amrTestDoc");
		try {
			Files.write(file.toPath(), "header\ns1\tRebels killed .\ns1\t0-1|0\n::node\t\t0\tkill-01\tkilled\n\n".getBytes(StandardCharsets.UTF_8));
			AMRAnnotation.main(new String[0]);
			// Results sit in static maps: sentence text keyed by file##sentence, concept keyed by
			// file##sentence##node index.
			assertEquals("Rebels killed .", AMRAnnotation.indexSentence.get("amrTestDoc##s1"));
			assertEquals("kill-01", AMRAnnotation.indexConcept.get("amrTestDoc##s1##0"));
		}
		finally {
			file.delete();
			if (made) {
				dir.delete();
			}
		}
	}
}
