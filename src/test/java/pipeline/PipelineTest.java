/*
 * Runs the event pipeline end to end on small inputs: post-processing into trigger lines,
 * candidate preparation from predicted trigger labels, the final step that turns argument labels
 * into FrameNet roles with character offsets, and batch merging. The first two tests share
 * postProcess, which copies the shipped two-sentence VOA parse and runs AMRPostProcessing.main.
 * The final-step test builds its own LTF through the stub converter, along with hand-written AMR
 * and candidate files. Resources under data are read by relative path, so the tests run from the
 * project root.
 */
package pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import amr.preprocess.PlainText2Ltf;
import event.extraction.WriteFinalResults;

public class PipelineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the parser's own sentence text differs from the LTF text; offsets refer to the LTF text
	private static final String KILL_AMR = "# ::id segment-1\n# ::snt rebels killed 2 soldiers in baghdad .\n"
			+ "# ::tok Rebels killed two soldiers in Baghdad .\n# ::alignments 1-2|0 0-1|0.0 3-4|0.1 5-6|0.2\n"
			+ "# ::node\t0\tkill-01\t1-2\n# ::node\t0.0\trebel\t0-1\n# ::node\t0.1\tsoldier\t3-4\n# ::node\t0.2\tcity\t5-6\n\n";

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static List<String> sortedLines(File file) throws Exception {
		// Sorts a copy, so assertions do not depend on the order lines were written in.
		List<String> lines = new ArrayList<String>(Files.readAllLines(file.toPath()));
		Collections.sort(lines);
		return lines;
	}

	// AMRPostProcessing on the shipped two-sentence parse, as the README runs it
	private File postProcess() throws Exception {
		File amr = tmp.newFolder("amr");
		File ids = tmp.newFolder("ids");
		Files.copy(Paths.get("data/voa-test/voa-0-sent-amr-aligned/VOA_doc_1"), new File(amr, "VOA_doc_1").toPath());
		// One segment id per parsed sentence, in parse order.
		write(new File(ids, "VOA_doc_1"), "segment-0\nsegment-1\n");
		File triggers = new File(tmp.getRoot(), "triggers.txt");
		// Arguments in order: AMR folder, id folder, relation annotation file and trigger output
		// file.
		AMRPostProcessing.main(new String[] {amr.getPath(), ids.getPath(), "data/Resources/amrRelationsAnnotated.txt", triggers.getPath()});
		return triggers;
	}

	@Test
	public void postProcessingWritesOneTriggerLinePerEvent() throws Exception {
		List<String> lines = sortedLines(postProcess());
		// One line per sentence: the attack in segment-0 and the kill in segment-1, both typed
		// Attack, with senses written as attack-1 and kill-1.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("VOA_doc_1##segment-0##0 :: Attack :: attack-1 :: attack-1##:instance##attack-1\t"));
		assertTrue(lines.get(0), lines.get(0).contains("attack-1##:ARG0##troop"));
		assertTrue(lines.get(1), lines.get(1).startsWith("VOA_doc_1##segment-1##0 :: Attack :: kill-1 :: kill-1##:instance##kill-1\t"));
	}

	@Test
	public void argumentCandidatesCarryPredictedTypeAndPath() throws Exception {
		File triggers = postProcess();
		StringBuilder predicted = new StringBuilder();
		for (String line : Files.readAllLines(triggers.toPath())) {
			// One label per trigger line in trigger-file order: 4 for the kill trigger and 0 for
			// the other.
			predicted.append(line.contains("kill-1 ::") ? "4\n" : "0\n");
		}
		File result = new File(tmp.getRoot(), "triggers_result.txt");
		write(result, predicted.toString());
		File args = new File(tmp.getRoot(), "args.txt");
		// Reuses the amr folder that postProcess made; then come the triggers, their labels, the
		// event ontology and the output file.
		prepareArgPrediction.main(new String[] {new File(tmp.getRoot(), "amr").getPath(), triggers.getPath(), result.getPath(),
				"data/Ontology/frame-ontology/event.ontology.new.txt", args.getPath()});
		List<String> lines = sortedLines(args);
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("VOA_doc_1##segment-1##0 :: VOA_doc_1##segment-1##0.0 :: killing :: kill-01 :: kill-1##:instance##kill-1\t"));
		assertTrue(lines.get(0), lines.get(0).endsWith(" :: Entity :: rebel :: kill-01##:ARG0##rebel"));
		assertTrue(lines.get(1), lines.get(1).endsWith(" :: Entity :: soldier :: kill-01##:ARG1##soldier"));
	}

	@Test
	public void finalStepCutsWordsAndUsesFramenetRoles() throws Exception {
		// The leading whitespace line shifts every offset; the kill sentence is the second LTF
		// segment, which KILL_AMR names segment-1.
		String text = "       \nIraqi troops attacked the city.\nRebels killed two soldiers in Baghdad.\n";
		File src = tmp.newFolder("src");
		File ltf = tmp.newFolder("ltf");
		write(new File(src, "VOA_doc_1.txt"), text);
		PlainText2Ltf.callRsd2Ltf(src.getPath() + "/", ltf.getPath() + "/", "stubs/rsd2ltf.py", ".txt");
		File amr = tmp.newFolder("amr");
		write(new File(amr, "VOA_doc_1"), KILL_AMR);
		File candidates = tmp.newFolder("candidates");
		String head = "VOA_doc_1##segment-1##0 :: VOA_doc_1##segment-1##";
		// Fields are trigger id, argument id, frame, sense, short sense, type, concept and path;
		// the same lines serve as the document's candidates and as the merged list that the labels
		// refer to.
		String args = head + "0.0 :: killing :: kill-01 :: kill-1 :: Entity :: rebel :: kill-01##:ARG0##rebel\n"
				+ head + "0.1 :: killing :: kill-01 :: kill-1 :: Entity :: soldier :: kill-01##:ARG1##soldier\n"
				+ head + "0.2 :: killing :: kill-01 :: kill-1 :: Entity :: city :: kill-01##:location##city\n";
		write(new File(candidates, "VOA_doc_1"), args);
		File allArgs = new File(tmp.getRoot(), "all_args.txt");
		write(allArgs, args);
		File argResult = new File(tmp.getRoot(), "all_args_result.txt");
		// One label and score per candidate line in the same order; labels 4, 5 and 7 are expected
		// to come out as killer, victim and place.
		write(argResult, "4\t0.8\n5\t0.9\n7\t0.7\n");
		File pred = tmp.newFolder("pred");
		File updated = tmp.newFolder("updated");
		File result = tmp.newFolder("result");

		// Writes predictions into pred and role-updated candidates into updated, which the next
		// call reads.
		Pipeline.writeArgExtractionResult(allArgs.getPath(), argResult.getPath(), "data/Ontology/frame-ontology/event.ontology.args.merge.all.txt",
				"data/Resources/FnArgRoleMap.txt", pred.getPath() + "/", updated.getPath() + "/");
		// Joins the updated candidates with the AMR alignments and the LTF text, writing one file
		// per document into result.
		WriteFinalResults.writeResultPath(updated.getPath() + "/", amr.getPath() + "/", ltf.getPath() + "/", candidates.getPath() + "/",
				"data/Resources/amr_parsed_characters", result.getPath() + "/");

		List<String> lines = Files.readAllLines(new File(result, "VOA_doc_1").toPath());
		// The sentence text comes first, then the trigger line and one line per argument in
		// candidate order.
		assertEquals("Rebels killed two soldiers in Baghdad.", lines.get(0));
		assertEquals(List.of("trigger", "killed", "kill-01", "killing"), fields(lines.get(1), text));
		assertEquals(List.of("arg", "Rebels", "rebel", "killer"), fields(lines.get(2), text));
		assertEquals(List.of("arg", "soldiers", "soldier", "victim"), fields(lines.get(3), text));
		assertEquals(List.of("arg", "Baghdad", "city", "place"), fields(lines.get(4), text));
	}

	// the line's tag, the source text cut at its offsets (which must equal its word), sense and role
	private static List<String> fields(String line, String text) {
		String[] f = line.split("\t");
		// Here the end offset is exclusive and used directly, unlike the inclusive LTF end_char.
		assertEquals(f[4], text.substring(Integer.parseInt(f[2]), Integer.parseInt(f[3])));
		return List.of(f[0], f[4], f[5], f[6]);
	}

	@Test
	public void mergePadsToWholeBatchesFromTheStart() throws Exception {
		File dir = tmp.newFolder("in");
		write(new File(dir, "a"), "l1\nl2\nl3\n");
		File merged = new File(tmp.getRoot(), "merged.txt");
		Pipeline.mergeAllFiles(dir.getPath(), merged.getPath(), 2);
		// Three lines with batch 2 give 4, because lines repeat from the start until the count is
		// a whole multiple.
		assertEquals(List.of("l1", "l2", "l3", "l1"), Files.readAllLines(merged.toPath()));
		// Each call rewrites the merged file rather than appending; with batch 10 the three lines
		// cycle until 10.
		Pipeline.mergeAllFiles(dir.getPath(), merged.getPath(), 10);
		assertEquals(List.of("l1", "l2", "l3", "l1", "l2", "l3", "l1", "l2", "l3", "l1"), Files.readAllLines(merged.toPath()));
		write(new File(dir, "a"), "l1\nl2\n");
		Pipeline.mergeAllFiles(dir.getPath(), merged.getPath(), 2);
		// Two lines with batch 2 still give 4, so input that is already a whole multiple gets one
		// extra batch.
		assertEquals(List.of("l1", "l2", "l1", "l2"), Files.readAllLines(merged.toPath()));
	}
}
