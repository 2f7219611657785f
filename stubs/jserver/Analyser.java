// Stand-in for the jserver library's Analyser, which can't be had here: it reports the snippets of the
// submissions in one HTML file, but does not run their code, which needs the real board.
package jserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Analyser {

	private String filter, hTMLFileName, fileOpenDirectory, snippetPreFix, imagePreFix, xMLFileName;
	private Board board;
	private boolean written;
	private final List<String> warnings = new ArrayList<>();

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setBoard(Board board) {
		this.board = board;
	}

	public void setHTMLFileName(String hTMLFileName) {
		this.hTMLFileName = hTMLFileName;
	}

	public void setFileOpenDirectory(String fileOpenDirectory) {
		this.fileOpenDirectory = fileOpenDirectory;
	}

	public void setSnippetPreFix(String snippetPreFix) {
		this.snippetPreFix = snippetPreFix;
	}

	public void setImagePreFix(String imagePreFix) {
		this.imagePreFix = imagePreFix;
	}

	public void setXMLFileName(String xMLFileName) {
		this.xMLFileName = xMLFileName;
	}

	public void start() {
		StringBuilder html = new StringBuilder();
		try {
			NodeList snippets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(fileOpenDirectory, xMLFileName)).getElementsByTagName("snippet");
			for (int i = 0; i < snippets.getLength(); i++)
			{
				Element snippet = (Element) snippets.item(i);
				String name = snippet.getAttribute("name");
				if (!name.matches(filter))
					continue;
				String image = imagePreFix + name + ".png";
				board.saveImage(image);
				html.append("<h2>" + snippetPreFix + name + "</h2>\n<img src=\"" + image + "\">\n<pre>"
						+ escape(snippet.getTextContent()) + "</pre>\n");
			}
			if (html.length() == 0)
				warnings.add(snippetPreFix + xMLFileName + ": no snippet matches " + filter);
		}
		catch (Exception e)
		{
			warnings.add(snippetPreFix + xMLFileName + ": " + e.getMessage());
		}
		write(html.toString());
	}

	public void saveWarningSummary() {
		write("<h2>Warnings</h2>\n<pre>\n" + escape(String.join("\n", warnings)) + "\n</pre>\n");
	}

	private void write(String html) {
		try (FileWriter out = new FileWriter(hTMLFileName, written)) {
			out.write(html);
			written = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}

}
