/*
 * Exercises the AMR post-processing steps through their static entry points, with each test
 * building its own input files and checking the exact output. The translator test feeds a
 * parser-style file that has one unaligned node. The copy test runs processInput against fixed
 * relative folders under Data, so it creates and removes them itself. The reader test parses one
 * translated document both as a single file and as a folder, and the path test hands findAllPaths
 * a hand-built parent-to-children map.
 */
package amr.postprocess;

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

import rpi.nlp.tacl.amr.model.AMRNode;

public class PostprocessTest {

	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so tests that stay
	 * inside it need no cleanup.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File file, String text) throws Exception {
		// The explicit UTF-8 charset means the bytes written do not depend on the platform
		// default; an existing file is replaced.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void translatorGivesAnUnalignedNodeAnEmptyWord() throws Exception {
		File in = tmp.newFolder("in");
		File out = tmp.newFolder("out");
		// Node 0 carries span 1-2, which picks token index 1, "attacked"; node 0.1 has no span, so
		// its expected output line ends with an empty word field.
		write(new File(in, "d.txt"), "# ::id s1\n# ::tok Troops attacked the city\n"
				+ "# ::node\t0\tattack-01\t1-2\n# ::node\t0.1\tname\n");
		// Both folders are passed with a trailing separator, and the expected output name "d"
		// shows the input's .txt extension is dropped.
		SystemAMRTranslator.translate(in.getPath() + "/", out.getPath() + "/");
		List<String> lines = Files.readAllLines(new File(out, "d").toPath());
		assertEquals(List.of("s1\tTroops attacked the city", "::node\t\t0\tattack-01\tattacked", "::node\t\t0.1\tname\t"), lines);
	}

	@Test
	public void inputCopyGoesOnPastEmptyLines() throws Exception {
		File data = new File("Data");
		// processInput takes no arguments and works on fixed paths, so the test records whether
		// Data already existed and removes folders only in that case.
		boolean made = !data.exists();
		File src = new File("Data/TACL/ACE/Overlap/ERE/ERETest1/");
		File dst = new File("Data/TACL/ACE/Overlap/ERE/ERETest/");
		src.mkdirs();
		dst.mkdirs();
		try {
			// Per the expected output, the whitespace-only line, the bare "12." and the "SUMMARY:"
			// prefix vanish, "TROOPS ATTACK" becomes "Troops attack", and "3. Rebels FLED" loses
			// its number and becomes "Rebels fled".
			write(new File(src, "t1.parsed.amr.tok.aligned"), "SUMMARY: TROOPS ATTACK\n   \n12.\n3. Rebels FLED\n");
			// A heading whose remaining text is just a number yields no line, and reading carries
			// on to "It rained".
			write(new File(src, "t2.parsed.amr.tok.aligned"), "BODY: 1.\nIt rained\n");
			SystemAMRTranslator.processInput();
			assertEquals(List.of("Troops attack", "Rebels fled"), Files.readAllLines(new File(dst, "t1").toPath()));
			assertEquals(List.of("It rained"), Files.readAllLines(new File(dst, "t2").toPath()));
		}
		finally {
			// Deleting by name leaves any other files in these folders untouched.
			for (String name : new String[] {"t1", "t2"}) {
				new File(dst, name).delete();
				new File(src, name + ".parsed.amr.tok.aligned").delete();
			}
			if (made) {
				// Walking up the parents removes each emptied folder up to Data; File.delete
				// returns false and leaves a folder that still holds files.
				for (File dir = src; dir != null; dir = dir.getParentFile()) {
					dir.delete();
				}
				for (File dir = dst; dir != null; dir = dir.getParentFile()) {
					dir.delete();
				}
			}
		}
	}

	@Test
	public void nodeInNoEdgeKeepsConceptAndEmptyWord() throws Exception {
		File file = new File(tmp.getRoot(), "doc.txt");
		// The sentence line appears twice before the alignment line and there are no edge lines,
		// so both nodes must come from their node lines alone.
		write(file, "s1\tYes .\ns1\tYes .\ns1\t0-1|0\n::node\t\t0\tyes\tYes\n::node\t\t0.1\tname\t\n");
		ArrayList<AMRNode> nodes = EventStructureExtractor2.readAMRDoc(file.getPath()).getSenList().get(0).getNodeList();
		// The same file is read again through the folder-level reader, which must yield the same
		// nodes.
		ArrayList<AMRNode> nodes1 = EventStructureExtractor2.getAMRDocList(tmp.getRoot().getPath()).get(0).getSenList().get(0).getNodeList();
		for (ArrayList<AMRNode> list : List.of(nodes, nodes1)) {
			HashMap<String, String> byIndex = new HashMap<String, String>();
			for (AMRNode node : list) {
				// Keying by node index makes the checks independent of list order.
				byIndex.put(node.getNodeIndex(), node.getNode() + "/" + node.getOriNode());
			}
			assertEquals("yes/Yes", byIndex.get("0"));
			assertEquals("name/", byIndex.get("0.1"));
		}
	}

	@Test
	public void argumentPathsKeepOneHopWhenNoDeeperArgument() {
		// The map goes from a parent index to relation labels and child indexes: 0 has :ARG0 to
		// 0.0 and :ARG1 to 0.1, 0.0 has only a :mod child, and 0.1 has :ARG1 to 0.1.0.
		HashMap<String, HashMap<String, ArrayList<String>>> upToDown = new HashMap<String, HashMap<String, ArrayList<String>>>();
		upToDown.put("0", new HashMap<String, ArrayList<String>>());
		upToDown.get("0").put(":ARG0", new ArrayList<String>(List.of("0.0")));
		upToDown.get("0").put(":ARG1", new ArrayList<String>(List.of("0.1")));
		upToDown.put("0.0", new HashMap<String, ArrayList<String>>());
		upToDown.get("0.0").put(":mod", new ArrayList<String>(List.of("0.0.0")));
		upToDown.put("0.1", new HashMap<String, ArrayList<String>>());
		upToDown.get("0.1").put(":ARG1", new ArrayList<String>(List.of("0.1.0")));
		// Expected: via :ARG0 the path stops at 0.0 because :mod is not in the list, via :ARG1 it
		// goes one hop further to 0.1.0, and 0.1 also starts its own path; sorting removes any
		// dependence on return order.
		ArrayList<String> paths = EventStructureExtractor2.findAllPaths(upToDown, new ArrayList<String>(List.of(":ARG0", ":ARG1")));
		Collections.sort(paths);
		assertEquals(List.of("0\t:ARG0\t0.0", "0\t:ARG1\t0.1\t:ARG1\t0.1.0", "0.1\t:ARG1\t0.1.0"), paths);
	}
}
