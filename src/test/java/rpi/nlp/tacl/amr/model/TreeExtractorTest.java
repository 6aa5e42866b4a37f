/*
 * Checks the AMR tree extractors on small translated-format documents: which nodes become roots,
 * how root ids are built from file name, sentence id and node index, and which relations enter a
 * tree's parent-to-children map. One test compares five extractors on the same two-sentence file.
 * Another feeds two nodes that point at each other and an edge whose target has no node line.
 */
package rpi.nlp.tacl.amr.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreeExtractorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void treeRootedAtSenseTaggedConceptJoinsOnlyArgumentRelations() throws Exception {
		// The file has no extension, and root ids begin with its name.
		File file = new File(tmp.getRoot(), "doc");
		// Only node 0 carries a two-digit sense, and its edges are :ARG0, :ARG1 and :polarity.
		Files.write(file.toPath(), ("s1\tTroops did not attack the city .\ns1\tTroops did not attack the city .\ns1\t3-4|0\n"
				+ "::node\t\t0\tattack-01\tattack\n::node\t\t0.0\ttroop\tTroops\n::node\t\t0.1\tcity\tcity\n::node\t\t0.2\t-\tnot\n"
				+ "::edge\t0\tattack\tattack-01\t:ARG0\t0.0\tTroops\ttroop\n"
				+ "::edge\t0\tattack\tattack-01\t:ARG1\t0.1\tcity\tcity\n"
				+ "::edge\t0\tattack\tattack-01\t:polarity\t0.2\tnot\t-\n").getBytes(StandardCharsets.UTF_8));
		ArrayList<AMRTree> trees = AMRTreeExtractorMultiLayerFramenet.extractTreesDoc(file.getPath());
		// One tree rooted at attack-01, whose map has a single parent with just the two :ARG
		// relations, leaving out :polarity.
		assertEquals(1, trees.size());
		AMRTree tree = trees.get(0);
		assertEquals("doc##s1##0", tree.getRoot());
		HashMap<String, HashMap<String, ArrayList<String>>> up = tree.getUpToDownMap();
		assertEquals(1, up.size());
		assertEquals(2, up.get("doc##s1##0").size());
		assertEquals(List.of("doc##s1##0.0"), up.get("doc##s1##0").get(":ARG0"));
		assertEquals(List.of("doc##s1##0.1"), up.get("doc##s1##0").get(":ARG1"));
	}
	/**
	 * Sorted root ids, so checks do not depend on the order trees come back in.
	 */
	private static List<String> roots(ArrayList<AMRTree> trees) {
		List<String> roots = new ArrayList<String>();
		for (AMRTree tree : trees) {
			roots.add(tree.getRoot());
		}
		Collections.sort(roots);
		return roots;
	}

	@Test
	public void eachSentenceHeaderStartsNewIds() throws Exception {
		File file = new File(tmp.getRoot(), "doc.txt");
		Files.write(file.toPath(), ("s1\tTroops attacked .\n::node\t\t0\tattack-01\tattacked\n::node\t\t0.0\ttroop\tTroops\n"
				+ "::edge\t0\tattacked\tattack-01\t:ARG0\t0.0\tTroops\ttroop\n"
				+ "s2\tRebels killed .\n::node\t\t0\tkill-01\tkilled\n::node\t\t0.0\trebel\tRebels\n"
				+ "::edge\t0\tkilled\tkill-01\t:ARG0\t0.0\tRebels\trebel\n").getBytes(StandardCharsets.UTF_8));
		String dir = tmp.getRoot().getPath() + "/";
		// AMRTreeExtractor keeps .txt in root ids and the other four drop it; both sentences have
		// a node 0, and the sentence id keeps their ids apart.
		assertEquals(List.of("doc.txt##s1##0", "doc.txt##s2##0"), roots(AMRTreeExtractor.extractTrees("doc.txt", dir)));
		List<String> expected = List.of("doc##s1##0", "doc##s2##0");
		assertEquals(expected, roots(AMRTreeExtractorMultiLayer.extractTrees("doc.txt", dir)));
		assertEquals(expected, roots(AMRTreeExtractorMultiLayerFramenet.extractTrees("doc.txt", dir)));
		assertEquals(expected, roots(AMRTreeExtractorMultiLayerFramenet.extractTreesDoc(file.getPath())));
		assertEquals(expected, roots(BioAMRTreeExtractorMultiLayerFramenet.extractTrees("doc.txt", dir)));
	}

	@Test
	public void multiLayerTreesSurviveCyclesAndEdgesWithoutNodeLines() throws Exception {
		File file = new File(tmp.getRoot(), "doc.txt");
		// attack-01 and cause-01 point at each other through :ARG1 and :ARG0, and 0.2 appears only
		// as an edge target.
		Files.write(file.toPath(), ("s1\tx\n::node\t\t0\tattack-01\tattacked\n::node\t\t0.1\tcause-01\tcaused\n"
				+ "::edge\t0\tattacked\tattack-01\t:ARG1\t0.1\tcaused\tcause-01\n"
				+ "::edge\t0.1\tcaused\tcause-01\t:ARG0\t0\tattacked\tattack-01\n"
				+ "::edge\t0\tattacked\tattack-01\t:ARG0\t0.2\tTroops\ttroop\n").getBytes(StandardCharsets.UTF_8));
		ArrayList<AMRTree> trees = AMRTreeExtractorMultiLayer.extractTrees("doc.txt", tmp.getRoot().getPath() + "/");
		// Both sense-tagged nodes become roots, and extraction ends despite the loop between them.
		assertEquals(List.of("doc##s1##0", "doc##s1##0.1"), roots(trees));
		for (AMRTree tree : trees) {
			// Each tree's map holds exactly two parent entries.
			assertEquals(2, tree.getUpToDownMap().size());
		}
	}
}
