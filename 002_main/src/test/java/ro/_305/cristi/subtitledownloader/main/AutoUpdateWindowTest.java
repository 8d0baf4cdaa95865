/*
 * Tests AutoUpdateWindow against an update site kept as files under site/ and reached through
 * file: URLs. Before each test the Backup, Update, config and site folders are emptied, the
 * installed parsers module is recorded at version 1 with config/parsers.xml holding OLD, and NEW
 * waits on the site; publish then writes the descriptor offering version 2. The tests check the
 * listing shown, the file and version installed by Update, that a failed download leaves OLD in
 * place with an error message, and that nothing is fetched when the update search preference is
 * off.
 */
package ro._305.cristi.subtitledownloader.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ro._305.cristi.subtitledownloader.TestSupport.click;
import static ro._305.cristi.subtitledownloader.TestSupport.closeMessage;
import static ro._305.cristi.subtitledownloader.TestSupport.mainGUI;
import static ro._305.cristi.subtitledownloader.TestSupport.text;
import static ro._305.cristi.subtitledownloader.TestSupport.waitFor;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;

import ro._305.cristi.autoupdater.utils.FileUtils;
import ro._305.cristi.subtitledownloader.main.menu.preferences.UpdateSearchMenuBean;
import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * The start-up check and update, with the update site served through file: URLs from site/.
 */
public class AutoUpdateWindowTest {

	/**
	 * Two texts of the same empty root, so the content of config/parsers.xml tells which copy is
	 * installed; the SHA-1 and length of NEW go into the descriptor.
	 */
	static final String OLD = "<Parsers/>";
	static final String NEW = "<Parsers></Parsers>";

	@Before
	public void setUp() throws Exception {
		for (String name : new String[] { "Backup", "Update", "config", "site" })
			FileUtils.deleteFolderContent(new File(name));
		// Created again so the writes below find their folders.
		new File("config").mkdirs();
		new File("site").mkdirs();
		Files.writeString(new File("config/parsers.xml").toPath(), OLD);
		Files.writeString(new File("site/parsers.xml").toPath(), NEW);
		// Records "parsers settings" at version 1 and points updateXMLFileURL at
		// site/updateApplication.xml as a file: URI; the first test expects this version to become
		// 2.
		Files.writeString(new File("localSettings.xml").toPath(), "<ApplicationConfig><ApplicationModule>"
				+ "<ModuleName>parsers settings</ModuleName><ModuleVersion>1</ModuleVersion></ApplicationModule>"
				+ "<updateXMLFileURL>" + new File("site/updateApplication.xml").toURI() + "</updateXMLFileURL></ApplicationConfig>");
		// mainGUI stores the update search as off before getting the window, so the main window's
		// start does not check; the search is turned on only afterwards, for the AutoUpdateWindow
		// each test builds.
		mainGUI();
		BundleManager.putPreferences(UpdateSearchMenuBean.UPDATE_SEARCH_KEY, "true");
	}

	/** Offers "parsers settings" 2.0.0, its parsers.xml downloaded from a link, no restart needed. */
	static void publish(String link) throws Exception {
		// FileSHA1 is the Base64 of the SHA-1 digest of NEW's bytes and ApplicationFileSize is
		// NEW.length(); NEW is plain ASCII, so its character count equals its byte count.
		Files.writeString(new File("site/updateApplication.xml").toPath(), "<Application><ApplicationModules>"
				+ "<ModuleName>parsers settings</ModuleName><CurrentVersion><VersionNr>2</VersionNr>"
				+ "<DsplayVersionNr>2.0.0</DsplayVersionNr><Changes>New sites</Changes><VersionUpdates>"
				+ "<ApplicationPath>config</ApplicationPath><FileName>parsers.xml</FileName><FileSHA1>"
				+ Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(NEW.getBytes()))
				+ "</FileSHA1><DownloadUrl>" + new File(link).toURI() + "</DownloadUrl><ApplicationFileSize>"
				+ NEW.length() + "</ApplicationFileSize></VersionUpdates><needsRestart>false</needsRestart>"
				+ "</CurrentVersion></ApplicationModules></Application>");
	}

	/**
	 * Polls Window.getWindows() for a showing AutoUpdateWindow, at most 200 checks 50 ms apart.
	 */
	static AutoUpdateWindow shownWindow() throws Exception {
		final AutoUpdateWindow[] shown = new AutoUpdateWindow[1];
		waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof AutoUpdateWindow && window.isShowing())
					shown[0] = (AutoUpdateWindow) window;
			return shown[0] != null;
		});
		return shown[0];
	}

	@Test
	public void anUpdateIsListedThenInstalledWithProgress() throws Exception {
		publish("site/parsers.xml");
		new AutoUpdateWindow(MainGUI.getInstance());
		AutoUpdateWindow window = shownWindow();
		// The first text area in depth-first order holds the listing: display version on one line,
		// changes on the next.
		String listed = ro._305.cristi.subtitledownloader.TestSupport.find(window, javax.swing.JTextArea.class, 0).getText();
		assertTrue(listed, listed.contains("parsers settings 2.0.0\nNew sites"));
		// Pressed through invokeLater, as the finished message dialog would otherwise block the
		// test.
		click(window.updateButton);
		assertEquals(text("update_finished"), closeMessage());
		assertEquals(100, window.updateProgress.getValue());
		assertEquals(NEW, Files.readString(new File("config/parsers.xml").toPath()));
		assertTrue(Files.readString(new File("localSettings.xml").toPath()).contains("<ModuleVersion>2</ModuleVersion>"));
	}

	@Test
	public void aFailedUpdateRestoresTheOldFilesAndSaysSo() throws Exception {
		// Points the download at a file never written, so fetching it fails.
		publish("site/missing.xml");
		new AutoUpdateWindow(MainGUI.getInstance());
		click(shownWindow().updateButton);
		assertEquals(text("update_error"), closeMessage());
		assertEquals(OLD, Files.readString(new File("config/parsers.xml").toPath()));
	}

	@Test
	public void noCheckWhenTheUpdateSearchIsOff() throws Exception {
		publish("site/parsers.xml");
		// Turned off after publish, so a descriptor is there to fetch; with no event to wait on,
		// the test sleeps one second and takes the absence of Update/updateApplication.xml as the
		// sign that no check ran.
		BundleManager.putPreferences(UpdateSearchMenuBean.UPDATE_SEARCH_KEY, "false");
		new AutoUpdateWindow(MainGUI.getInstance());
		Thread.sleep(1000);
		assertFalse(new File("Update/updateApplication.xml").exists());
	}
}
