package ro._305.cristi.subtitledownloader.tools.simplesearch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * <p>
 * A subtitle found on a site: its title, shown in the lists, and its link
 * </p>
 * 
 */
public class SearchResult {

	private String title;
	private URL link;

	public SearchResult(String title, URL link) {
		this.title = title;
		this.link = link;
	}

	/**
	 * @return the last path segment of the link
	 */
	public String getFileName() {
		String path = link.getPath();
		return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1),
				StandardCharsets.UTF_8);
	}

	/**
	 * <p>
	 * Save the subtitle into a file
	 * </p>
	 * 
	 * @param file
	 *            the file written, replaced when it exists
	 * @throws IOException
	 */
	public void download(File file) throws IOException {
		InputStream in = Parser.openStream(link);
		try {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}

	public String toString() {
		return title;
	}
}
