package ro._305.cristi.subtitledownloader.tools.simplesearch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.apache.log4j.Logger;

import ro._305.cristi.subtitledownloader.main.menu.preferences.ConnectionMenuBean;

/**
 * <p>
 * One subtitle site: its search page, where {0} stands for the encoded query,
 * and the pattern of a result on that page, group 1 the link and group 2 the
 * title
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Parser {

	private static Logger logger = Logger.getLogger(Parser.class);

	@XmlElement(name = "SiteName", required = true)
	private String siteName;
	@XmlElement(name = "SearchUrl", required = true)
	private String searchUrl;
	@XmlElement(name = "ResultPattern", required = true)
	private String resultPattern;

	/**
	 * <p>
	 * Fetch the search page of a title and collect its results
	 * </p>
	 * 
	 * @param title
	 *            the searched title
	 * @return each match, its link made absolute against the search page
	 * @throws IOException
	 */
	public List<SearchResult> search(String title) throws IOException {
		URL pageUrl = new URL(searchUrl.replace("{0}", URLEncoder.encode(
				title, "UTF-8")));
		logger.debug("Searching " + siteName + ": " + pageUrl);
		InputStream in = openStream(pageUrl);
		String page;
		try {
			page = new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
		List<SearchResult> results = new ArrayList<SearchResult>();
		Matcher matcher = Pattern.compile(resultPattern).matcher(page);
		while (matcher.find()) {
			results.add(new SearchResult(matcher.group(2).trim(), new URL(
					pageUrl, matcher.group(1))));
		}
		return results;
	}

	/**
	 * <p>
	 * Open a URL through the proxy of the Connection preferences, when one is
	 * to be used
	 * </p>
	 * 
	 * @param url
	 *            the URL to read
	 * @return its content
	 * @throws IOException
	 */
	static InputStream openStream(URL url) throws IOException {
		return url.openConnection(ConnectionMenuBean.getProxy())
				.getInputStream();
	}
}
