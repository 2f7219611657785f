/*
 * Runs a batch analysis over a base directory in which each subdirectory holds one user's XML
 * files, passing every XML file to a single shared Analyser. main first applies command-line
 * arguments to the config, then start checks that the directory exists and merges an optional
 * config.properties from it. After that it configures the Analyser, walks each user directory with
 * per-user prefixes, and saves one warning summary before exiting. The config must be settled
 * before the Analyser is configured, because the filter and HTML file name are read from it once,
 * ahead of the loop.
 */
package evaluator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import jserver.Analyser;
import jserver.Board;

public class Evaluator {

	/**
	 * Built with the one-argument constructor, so the filter and HTML file name take
	 * EvaluatorConfig's field defaults; -d replaces this object the same way.
	 */
	EvaluatorConfig config = new EvaluatorConfig("d:\\BoS-DB\\letter\\ss19-max");

	public static void main(String[] args) {
		Evaluator eva = new Evaluator();
		eva.examArgs(args);
		eva.start();
	}

	private void examArgs(String[] args) {
		for (int i = 0; i < args.length; i++)
		{
			System.out.println(args[i]);
			if (args[i].equals("-h"))
			{
				System.out.println("Help: -h shows this help; -d <directory> evaluates the base directory, one subdirectory of XML files per user");
				System.exit(0);
			}
			else if (args[i].equals("-d"))
			{
				// Consumes the following argument as the directory, so if -d is the last argument,
				// args[++i] throws ArrayIndexOutOfBoundsException; with several -d options the
				// last one wins.
				config = new EvaluatorConfig(args[++i]);
			}
		}
	}

	private void start() {
		Board board = new Board();
		File dir = new File(config.getBaseDir());

		if (!dir.exists())
		{
			System.out.println("Directory not found: " + config.getBaseDir());
			System.exit(1);
		}

		// Must come before the Analyser setters below, since the properties may replace the filter
		// and HTML file name those setters read.
		lookForConfigFile(config);

		Analyser analyser = new Analyser();
		analyser.setFilter(config.getFilter());
		analyser.setBoard(board);
		analyser.setHTMLFileName(config.gethTMLFileName());
		int num = 0;
		// Plain files at this level still increase num, so user numbers count every entry, not
		// only directories.
		for (File file : dir.listFiles())
		{
			String userName = file.getName();
			num++;
			System.out.println("user# " + num + ": " + userName);
			if (file.isDirectory())
			{
				analyser.setFileOpenDirectory(file.getPath());
				// The shared Analyser keeps these prefixes until the next user directory
				// overwrites them, which keeps snippet and image names from different users apart.
				analyser.setSnippetPreFix(userName + " - ");
				analyser.setImagePreFix(userName + "_");
				for (File f : file.listFiles())
				{
					String xml = f.getName();
					System.out.println(">>" + f);
					// Compared in lower case, so "a.XML" is processed too.
					if (!xml.toLowerCase().endsWith(".xml"))
					{
						System.out.println("ignore non-XML file");
						continue;
					}
					analyser.setXMLFileName(xml);
					analyser.start();
				}
			}
		}

		// Runs once after every user, so the summary covers the whole run.
		analyser.saveWarningSummary();

		System.exit(0);
	}

	private void lookForConfigFile(EvaluatorConfig config) {
		// The file is optional: if it is missing, a message is printed and the config keeps its
		// current values.
		String configFileName = config.getBaseDir() + "/config.properties";
		try {
			BufferedInputStream is = new BufferedInputStream(new FileInputStream(configFileName));
			Properties properties = new Properties();
			properties.load(is);
			is.close();
			System.out.println(properties);
			config.update(properties);
		}
		catch (FileNotFoundException e)
		{
			System.out.println("property file <<" + configFileName + ">> not found");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
