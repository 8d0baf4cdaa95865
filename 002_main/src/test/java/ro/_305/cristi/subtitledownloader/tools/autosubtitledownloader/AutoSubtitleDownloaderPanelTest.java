/*
 * Tests the automatic downloader against a local site from TestSupport.startSite, whose
 * config/parsers.xml is the shipped one pointed at the test server's port. The folder holds four
 * videos, a text file and a subtitle that one video already has; the test then checks which
 * subtitles arrive, under which names, and which titles are never searched.
 */
package ro._305.cristi.subtitledownloader.tools.autosubtitledownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ro._305.cristi.subtitledownloader.TestSupport.click;
import static ro._305.cristi.subtitledownloader.TestSupport.closeMessage;
import static ro._305.cristi.subtitledownloader.TestSupport.requests;
import static ro._305.cristi.subtitledownloader.TestSupport.text;
import static ro._305.cristi.subtitledownloader.TestSupport.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ro._305.cristi.subtitledownloader.TestSupport;

public class AutoSubtitleDownloaderPanelTest {

	@Test
	public void eachVideoWithoutASubtitleGetsTheFirstResultBesideIt() throws Exception {
		// Pages keyed by path and query, the title taken from the file name with separators as
		// "+". The Matrix page has two links and only the first, m.sub, is expected to be saved;
		// the Inception link has no extension and the file is expected as .srt.
		HttpServer site = TestSupport.startSite(Map.of(
				"/search?q=The+Matrix+1999", "<a href=\"/files/m.sub\">m</a><a href=\"/files/other.srt\">o</a>",
				"/files/m.sub", "matrix",
				"/search?q=Inception+2010", "<a href=\"/files/inception\">i</a>",
				"/files/inception", "inception"));
		File folder = Files.createTempDirectory(new File(".").toPath(), "videos").toFile();
		for (String name : new String[] { "The.Matrix.1999.avi", "Inception_2010.mkv", "Amelie.2001.mp4",
				"Unknown-Film.wmv", "notes.txt" })
			new File(folder, name).createNewFile();
		Files.writeString(new File(folder, "Amelie.2001.srt").toPath(), "own");

		final AutoSubtitleDownloaderPanel panel = new AutoSubtitleDownloaderPanel();
		panel.initPanel();
		panel.folderField.setText(folder.getPath());
		click(panel.startButton);
		// Waits for three listed videos, then stops the site.
		waitFor(() -> panel.videos.size() == 3);
		site.stop(0);

		assertEquals("matrix", Files.readString(new File(folder, "The.Matrix.1999.sub").toPath()));
		assertEquals("inception", Files.readString(new File(folder, "Inception_2010.srt").toPath()));
		assertEquals("own", Files.readString(new File(folder, "Amelie.2001.srt").toPath()));
		// Amelie already has a subtitle, so it must never be searched.
		assertFalse(requests.contains("/search?q=Amelie+2001"));
		// Its search gets the site's empty page, so no result is found.
		assertTrue(panel.videos.contains("Unknown-Film.wmv - " + text("auto_not_found")));
		// Six files made here plus two new subtitles.
		assertEquals("two subtitles added", 8, folder.list().length);
	}

	@Test
	public void anEmptyFolderFieldIsSaid() throws Exception {
		AutoSubtitleDownloaderPanel panel = new AutoSubtitleDownloaderPanel();
		panel.initPanel();
		// The folder field is left empty, so a message is expected and nothing runs.
		click(panel.startButton);
		assertEquals(text("auto_folder_missing"), closeMessage());
	}
}
