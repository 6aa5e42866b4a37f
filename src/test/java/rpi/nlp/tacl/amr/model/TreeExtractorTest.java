package rpi.nlp.tacl.amr.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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
		File file = new File(tmp.getRoot(), "doc");
		Files.write(file.toPath(), ("s1\tTroops did not attack the city .\ns1\tTroops did not attack the city .\ns1\t3-4|0\n"
				+ "::node\t\t0\tattack-01\tattack\n::node\t\t0.0\ttroop\tTroops\n::node\t\t0.1\tcity\tcity\n::node\t\t0.2\t-\tnot\n"
				+ "::edge\t0\tattack\tattack-01\t:ARG0\t0.0\tTroops\ttroop\n"
				+ "::edge\t0\tattack\tattack-01\t:ARG1\t0.1\tcity\tcity\n"
				+ "::edge\t0\tattack\tattack-01\t:polarity\t0.2\tnot\t-\n").getBytes(StandardCharsets.UTF_8));
		ArrayList<AMRTree> trees = AMRTreeExtractorMultiLayerFramenet.extractTreesDoc(file.getPath());
		assertEquals(1, trees.size());
		AMRTree tree = trees.get(0);
		assertEquals("doc##s1##0", tree.getRoot());
		HashMap<String, HashMap<String, ArrayList<String>>> up = tree.getUpToDownMap();
		assertEquals(1, up.size());
		assertEquals(2, up.get("doc##s1##0").size());
		assertEquals(List.of("doc##s1##0.0"), up.get("doc##s1##0").get(":ARG0"));
		assertEquals(List.of("doc##s1##0.1"), up.get("doc##s1##0").get(":ARG1"));
	}
}
