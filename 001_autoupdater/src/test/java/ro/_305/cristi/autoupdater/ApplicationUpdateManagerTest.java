/*
 * Tests the update manager end to end against an update site reached through file: URLs, so
 * nothing goes over the network. setUp resets the folders, writes OLD as the installed
 * config/parsers.xml and NEW as the site copy, then points the local settings at
 * site/updateApplication.xml. publish writes that remote descriptor, and each test then builds
 * fresh managers that read it. The tests check file contents, local module versions and the
 * UpdateBean states sent to the observer after existsUpdates, run or restore.
 */
package ro._305.cristi.autoupdater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import ro._305.cristi.autoupdater.localconfig.ApplicationConfig;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationModule;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationUpdate;
import ro._305.cristi.autoupdater.remoteconfig.ModuleVersion;
import ro._305.cristi.autoupdater.remoteconfig.VersionUpdate;
import ro._305.cristi.autoupdater.utils.ApplicationUpdateManagerUtils;
import ro._305.cristi.autoupdater.utils.FileUtils;
import ro._305.cristi.autoupdater.utils.UpdateBean;
import ro._305.cristi.autoupdater.utils.UpdateBeanState;

/**
 * The update jobs as the program runs them, in the working folder target/test-work, with the update
 * site served through file: URLs from its site/ folder.
 */
public class ApplicationUpdateManagerTest {

	/**
	 * OLD and NEW differ in content and in length, so a byte comparison shows which copy is
	 * installed, and NEW's length is the size that publish announces.
	 */
	static final byte[] OLD = "<Parsers>old</Parsers>".getBytes();
	static final byte[] NEW = "<Parsers>new, longer</Parsers>".getBytes();

	@Before
	public void setUp() throws Exception {
		// Emptying these folders at every start means no backup, download or descriptor left by an
		// earlier test can change the result; UpdateRulesTest shows the folders themselves are
		// kept.
		for (String name : new String[] { "Backup", "Update", "config", "site" }) {
			FileUtils.deleteFolderContent(new File(name));
		}
		new File("config").mkdirs();
		new File("site").mkdirs();
		Files.write(new File("config/parsers.xml").toPath(), OLD);
		Files.write(new File("site/parsers.xml").toPath(), NEW);
		// The local settings file is created fresh, then read, changed and written back, so only
		// the update URL differs from the defaults. The tests rely on those defaults listing
		// "parsers settings" at version 1.
		ApplicationUpdateManagerUtils.createLocalFile("localSettings.xml");
		ApplicationConfig local = ApplicationUpdateManagerUtils.readFromLocalXml(new File("localSettings.xml"));
		// toURI().toString() turns the relative path into an absolute file: URL, which the manager
		// can fetch like a remote address.
		local.setUpdateXMLFileURL(new File("site/updateApplication.xml").toURI().toString());
		ApplicationUpdateManagerUtils.writeLocalSettingsToXml(local, new File("localSettings.xml"));
	}

	/** Publishes "parsers settings" at a version whose only file is config/parsers.xml. */
	static ApplicationUpdate publish(int version, String downloadUrl) {
		VersionUpdate file = new VersionUpdate();
		file.setApplicationPath("config");
		file.setFileName("parsers.xml");
		file.setDownloadUrl(downloadUrl);
		// The SHA-1 is taken from the site file when the descriptor is published, so changing the
		// site file afterwards makes the downloaded copy fail the check.
		file.setFileSHA1(FileUtils.getFileSHA1(new File("site/parsers.xml")));
		file.setApplicationFileSize(NEW.length);
		ModuleVersion moduleVersion = new ModuleVersion();
		moduleVersion.setVersionNr(version);
		moduleVersion.getVersionUpdates().add(file);
		ApplicationModule module = new ApplicationModule();
		module.setName("parsers settings");
		module.setCurrentVersion(moduleVersion);
		ApplicationUpdate update = new ApplicationUpdate();
		update.getModules().add(module);
		// The descriptor goes to the same path that setUp stored in the local settings. The
		// returned object lets a test add modules and write it again.
		ApplicationUpdateManagerUtils.writeRemoteSettingsToXml(update, new File("site/updateApplication.xml"));
		return update;
	}

	static ApplicationUpdate publish(int version) {
		return publish(version, new File("site/parsers.xml").toURI().toString());
	}

	@Test
	public void runBacksUpDownloadsReplacesAndRaisesVersions() throws Exception {
		publish(2);
		ApplicationUpdateManager manager = new ApplicationUpdateManager();
		assertTrue(manager.existsUpdates());
		final List<UpdateBeanState> states = new ArrayList<UpdateBeanState>();
		// The manager passes its UpdateBean as the observer argument, so the list records every
		// state in the order it was reached.
		manager.setObserver((o, bean) -> states.add(((UpdateBean) bean).getCurrentState()));
		manager.run();

		assertArrayEquals(NEW, Files.readAllBytes(new File("config/parsers.xml").toPath()));
		assertEquals(2, ApplicationUpdateManagerUtils.readFromLocalXml(new File("localSettings.xml")).getModules().get(0)
				.getModuleVersion());
		assertTrue(states.contains(UpdateBeanState.FINISHED_LOCAL_DOWNLOAD));
		assertEquals(UpdateBeanState.FINISHED_UPDATE_OPERATION, states.get(states.size() - 1));
		assertTrue(manager.isNeedsRestart());
		assertTrue(new File("Backup/backup.xml").exists());
		// publish never sets the application jar, so this name must come from the manager's own
		// default.
		assertEquals("SubtitleDownloader.jar", manager.getApplicationUpdate().getApplicationJar());
		// A new manager rereads localSettings.xml, where version 2 now equals the published
		// version.
		assertFalse("the raised version is not offered again", new ApplicationUpdateManager().existsUpdates());
	}

	@Test
	public void existsUpdatesOnlyForANewerOrNewModule() throws Exception {
		// Publishing version 1, the same as the local version, must offer nothing.
		publish(1);
		assertFalse(new ApplicationUpdateManager().existsUpdates());
		assertTrue(new ApplicationUpdateManager().getExistingUpdatesModules().isEmpty());

		// Two modules are added: one with only a name and one with no name and no version. The
		// expected count of 2 shows that both count as new, while the version-1 module still does
		// not.
		ApplicationUpdate update = publish(1);
		ApplicationModule extra = new ApplicationModule();
		extra.setName("new module");
		update.getModules().add(extra);
		update.getModules().add(new ApplicationModule());
		ApplicationUpdateManagerUtils.writeRemoteSettingsToXml(update, new File("site/updateApplication.xml"));
		assertTrue(new ApplicationUpdateManager().existsUpdates());
		assertEquals(2, new ApplicationUpdateManager().getExistingUpdatesModules().size());
	}

	@Test
	public void restorePutsTheBackedUpFilesBack() throws Exception {
		publish(2);
		ApplicationUpdateManager manager = new ApplicationUpdateManager();
		manager.run();
		manager.restore();
		assertArrayEquals(OLD, Files.readAllBytes(new File("config/parsers.xml").toPath()));
	}

	@Test
	public void runInstallsTheFileOfANewModule() throws Exception {
		ApplicationUpdate update = publish(1);
		ModuleVersion moduleVersion = update.getModules().get(0).getCurrentVersion();
		// The extra module shares this same ModuleVersion object, so both modules now point their
		// file at config/extra. config/parsers.xml is never touched.
		moduleVersion.getVersionUpdates().get(0).setApplicationPath("config/extra");
		ApplicationModule extra = new ApplicationModule();
		extra.setName("extra");
		extra.setCurrentVersion(moduleVersion);
		update.getModules().add(extra);
		ApplicationUpdateManagerUtils.writeRemoteSettingsToXml(update, new File("site/updateApplication.xml"));
		ApplicationUpdateManager manager = new ApplicationUpdateManager();
		manager.run();

		assertEquals(UpdateBeanState.FINISHED_UPDATE_OPERATION, manager.getUpdateBean().getCurrentState());
		assertArrayEquals(NEW, Files.readAllBytes(new File("config/extra/parsers.xml").toPath()));
		// The new module is expected to be added to the local module list after the run.
		assertEquals(3, ApplicationUpdateManagerUtils.readFromLocalXml(new File("localSettings.xml")).getModules().size());
		manager.restore();
		assertArrayEquals(OLD, Files.readAllBytes(new File("config/parsers.xml").toPath()));
	}

	/** Runs an update that must fail: the observer is told, and no file or version changes. */
	static void runFails() throws Exception {
		// Each call starts a new manager, so it reads the current local settings and descriptor
		// again.
		ApplicationUpdateManager manager = new ApplicationUpdateManager();
		final List<UpdateBeanState> states = new ArrayList<UpdateBeanState>();
		manager.setObserver((o, bean) -> states.add(((UpdateBean) bean).getCurrentState()));
		manager.run();
		assertEquals(UpdateBeanState.ERROR, manager.getUpdateBean().getCurrentState());
		assertEquals(UpdateBeanState.ERROR, states.get(states.size() - 1));
		assertArrayEquals(OLD, Files.readAllBytes(new File("config/parsers.xml").toPath()));
		assertEquals(1, ApplicationUpdateManagerUtils.readFromLocalXml(new File("localSettings.xml")).getModules().get(0)
				.getModuleVersion());
	}

	@Test
	public void aFailedDownloadACorruptFileOrAMissingRemoteFileEndInError() throws Exception {
		// The download URL points at a file that does not exist in the site folder.
		publish(2, new File("site/missing.xml").toURI().toString());
		runFails();

		publish(2);
		// The content changes after its SHA-1 was published, so the download no longer matches.
		Files.write(new File("site/parsers.xml").toPath(), "<Parsers>changed in transit</Parsers>".getBytes());
		runFails();

		// With the descriptor gone, the update cannot even be listed.
		new File("site/updateApplication.xml").delete();
		runFails();
	}

	@Test(expected = java.io.FileNotFoundException.class)
	public void existsUpdatesFailsWithoutLocalSettings() throws Exception {
		// With no local settings, existsUpdates is expected to fail with FileNotFoundException
		// instead of reporting no updates.
		new File("localSettings.xml").delete();
		new ApplicationUpdateManager().existsUpdates();
	}

	@Test
	public void mainEmptiesTheUpdateFolder() throws Exception {
		// A nested folder with a file checks that main empties the Update folder to any depth.
		new File("Update/sub").mkdirs();
		Files.write(new File("Update/sub/file").toPath(), OLD);
		ApplicationUpdateManager.main();
		assertEquals(0, new File("Update").list().length);
	}
}
