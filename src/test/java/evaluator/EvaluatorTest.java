/*
 * Tests the Evaluator program end to end and checks its console output, exit code and the files it
 * writes. Each test starts the program in a separate JVM, using the classes in target/classes and
 * a fresh temporary working directory. The last test calls EvaluatorConfig directly instead. Each
 * call to run() replaces the work and exit fields, so a test must read them only after its own
 * call.
 */
package evaluator;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class EvaluatorTest {

	/**
	 * Working directory of the latest run; relative output files such as the HTML report and PNGs
	 * land here.
	 */
	Path work;
	int exit;

	/**
	 * Standard error is merged into the output, so error messages reach the returned string. All
	 * output is read before waitFor, so the child cannot block on a full pipe buffer.
	 */
	private String run(String... args) throws Exception {
		work = Files.createTempDirectory("evaluator");
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath(), "evaluator.Evaluator"));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).directory(work.toFile()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		exit = process.waitFor();
		return output;
	}

	@Test
	public void reportsEachUsersMatchingSnippets() throws Exception {
		// The path is made absolute because the child runs in the temporary directory, not the
		// test's directory.
		String output = run("-d", new File("example").getAbsolutePath());
		assertEquals(0, exit);
		assertTrue(output.contains("ignore non-XML file"));
		String html = Files.readString(work.resolve("evaluator-sinus.html"));
		assertTrue(html.contains("<h2>alice - Sinus</h2>") && html.contains("<h2>bob - Sin</h2>"));
		assertTrue(html.contains("alice - tangens.xml: no snippet"));
		// The default filter is expected to skip Tangens and Kreis, so tangens.xml appears only in
		// a "no snippet" line.
		assertFalse(html.contains("Tangens") || html.contains("Kreis"));
		assertTrue(Files.exists(work.resolve("alice_Sinus.png")) && Files.exists(work.resolve("bob_Sin.png")));
	}

	@Test
	public void configFileSetsFilterAndHTMLFileName() throws Exception {
		Path base = Files.createTempDirectory("base");
		Files.createDirectory(base.resolve("u"));
		Files.writeString(base.resolve("u/a.xml"), "<s><snippet name='M1'>a</snippet><snippet name='Sinus'>b</snippet></s>");
		// A config.properties inside the -d directory is expected to override both the filter and
		// the report name.
		Files.writeString(base.resolve("config.properties"), "filter=M1\nHTMLFileName=out.html\n");
		run("-d", base.toString());
		String html = Files.readString(work.resolve("out.html"));
		assertTrue(html.contains("u - M1") && !html.contains("Sinus"));
	}

	@Test
	public void missingDirectoryExitsWithOne() throws Exception {
		// The relative name resolves inside the new empty temporary directory, so it cannot exist.
		assertTrue(run("-d", "no-such-dir").contains("Directory not found"));
		assertEquals(1, exit);
	}

	@Test
	public void helpNamesTheOptions() throws Exception {
		assertTrue(run("-h").contains("-d <directory>"));
		assertEquals(0, exit);
	}

	@Test
	public void patternConfigAndUpdate() {
		EvaluatorConfig config = EvaluatorConfig.getPatternConfig();
		// The pattern filter accepts a lowercase m, but M7 falls outside its range.
		for (String name : new String[] { "M1", "M6", "m6" })
			assertTrue(name.matches(config.getFilter()));
		assertFalse("M7".matches(config.getFilter()));
		Properties properties = new Properties();
		properties.setProperty("filter", "X");
		// The update changes only the filter and keeps the default HTML file name.
		config.update(properties);
		assertEquals("X", config.getFilter());
		assertEquals("evaluator-pattern.html", config.gethTMLFileName());
	}

}
