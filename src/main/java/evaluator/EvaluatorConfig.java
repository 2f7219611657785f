/*
 * Holds the three settings an evaluation run needs: a base directory, a filter string and an HTML
 * output file name. Constructors that set fewer values leave the rest at the field defaults.
 * update overlays values from Properties and never changes the base directory. getPatternConfig
 * returns a ready-made alternative preset.
 */
package evaluator;

import java.util.Properties;

public class EvaluatorConfig {

	String baseDir = "d:\\BoS-DB\\sinus\\mib-ws18\\";
	String filter = "(?i).*SIN(US)?";
	String hTMLFileName = "evaluator-sinus.html";

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String gethTMLFileName() {
		return hTMLFileName;
	}

	public void sethTMLFileName(String hTMLFileName) {
		this.hTMLFileName = hTMLFileName;
	}

	public static EvaluatorConfig getPatternConfig() {
		return new EvaluatorConfig("d:\\BoS-DB\\pattern\\mib-ws18\\", "[Mm][1-6]", "evaluator-pattern.html");
	}

	public EvaluatorConfig(String baseDir, String filter, String hTMLFileName) {
		super();
		this.baseDir = baseDir;
		this.filter = filter;
		this.hTMLFileName = hTMLFileName;
	}

	/**
	 * Only the directory is set; the filter and HTML file name keep their field defaults.
	 */
	public EvaluatorConfig(String baseDir) {
		this.baseDir = baseDir;
	}

	public EvaluatorConfig() {
	}

	/**
	 * Keys are case-sensitive: a file that contains only filter=X changes the filter to X and
	 * leaves the HTML file name unchanged.
	 */
	public void update(Properties properties) {
		hTMLFileName = properties.getProperty("HTMLFileName", hTMLFileName);
		filter = properties.getProperty("filter", filter);
	}

}
