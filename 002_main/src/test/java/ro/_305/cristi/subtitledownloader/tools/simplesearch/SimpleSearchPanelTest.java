/*
 * Drives the simple search panel against a local HTTP site that is started once per class and
 * keyed by path and query. Each test sets the title, presses search or download, answers the
 * dialogs through the test helpers, and then checks the listed results, the saved file or the
 * shown messages.
 */
package ro._305.cristi.subtitledownloader.tools.simplesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ro._305.cristi.subtitledownloader.TestSupport.choose;
import static ro._305.cristi.subtitledownloader.TestSupport.click;
import static ro._305.cristi.subtitledownloader.TestSupport.closeMessage;
import static ro._305.cristi.subtitledownloader.TestSupport.requests;
import static ro._305.cristi.subtitledownloader.TestSupport.text;
import static ro._305.cristi.subtitledownloader.TestSupport.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ro._305.cristi.subtitledownloader.TestSupport;

public class SimpleSearchPanelTest {

	static HttpServer site;

	@BeforeClass
	public static void startSite() throws Exception {
		// The search key shows the request the panel must send for " the matrix? ": the title
		// trimmed, with its space as a plus and its question mark as %3F; the second link points
		// to another host and has padded text.
		site = TestSupport.startSite(Map.of(
				"/search?q=the+matrix%3F", "<a href=\"files/The.Matrix.1999.srt\">The Matrix 1999</a>\n"
						+ "<a href=\"http://localhost:1/x.srt\"> The Matrix 2 </a>",
				"/files/The.Matrix.1999.srt", "1\n00:00:01,000 --> 00:00:02,000\nHello\n"));
	}

	@AfterClass
	public static void stopSite() {
		site.stop(0);
	}

	@Test
	public void searchListsTheResultsAndDownloadSavesTheChosenOne() throws Exception {
		final SimpleSearchPanel panel = new SimpleSearchPanel();
		panel.titleField.setText(" the matrix? ");
		click(panel.searchButton);
		// Polls until both links are listed, rather than checking right after the click.
		waitFor(() -> panel.results.size() == 2);
		// The padded link text " The Matrix 2 " must come back trimmed.
		assertEquals("The Matrix 2", panel.results.get(1).toString());

		panel.resultsList.setSelectedIndex(0);
		File folder = Files.createTempDirectory(new File(".").toPath(), "download").toFile();
		click(panel.downloadButton);
		choose(folder);
		assertTrue(closeMessage().contains("The.Matrix.1999.srt"));
		assertEquals("1\n00:00:01,000 --> 00:00:02,000\nHello\n",
				Files.readString(new File(folder, "The.Matrix.1999.srt").toPath()));
	}

	@Test
	public void anEmptyTitleOrNoResultIsSaid() throws Exception {
		SimpleSearchPanel panel = new SimpleSearchPanel();
		click(panel.searchButton);
		assertEquals(text("simple_search_empty_title"), closeMessage());
		panel.titleField.setText("zzz");
		click(panel.searchButton);
		assertEquals(text("simple_search_no_result"), closeMessage());
		// Shows that the no-result message came after a real request to the site.
		assertTrue(requests.contains("/search?q=zzz"));
	}
}
