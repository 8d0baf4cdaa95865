/*
 * Checks the file rules of FileUtils, ApplicationUpdateManagerUtils and UpdateBeanOperations that
 * the update relies on, using a "rules" folder relative to the working folder. Each test writes
 * the files it reads, so content left from earlier runs is overwritten.
 */
package ro._305.cristi.autoupdater.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;

import ro._305.cristi.autoupdater.remoteconfig.ApplicationUpdate;
import ro._305.cristi.autoupdater.remoteconfig.VersionUpdate;
import ro._305.cristi.autoupdater.updateoperations.UpdateBeanOperations;
import ro._305.cristi.autoupdater.updateoperations.UpdateFileBean;
import ro._305.cristi.autoupdater.updateoperations.UpdateFileBeanCollection;

/**
 * The file rules that the update rests on.
 */
public class UpdateRulesTest {

	@Test
	public void deleteFolderContentEmptiesNestedFoldersAndKeepsTheFolder() throws Exception {
		new File("rules/a/b").mkdirs();
		Files.write(new File("rules/a/b/c.txt").toPath(), "c".getBytes());
		Files.write(new File("rules/d.txt").toPath(), "d".getBytes());
		// deleteFolderContent is expected to return true, remove the nested a/b/c.txt and d.txt,
		// and keep "rules" itself as an empty folder.
		assertTrue(FileUtils.deleteFolderContent(new File("rules")));
		assertTrue(new File("rules").isDirectory());
		assertEquals(0, new File("rules").list().length);
	}

	@Test
	public void copyFileCreatesTheMissingFoldersOfAnAbsolutePath() throws Exception {
		new File("rules").mkdirs();
		Files.write(new File("rules/f.txt").toPath(), "f".getBytes());
		// The destination is absolute, and absolute/sub does not exist yet, so copyFile has to
		// create both folders.
		File dest = new File(new File("rules").getAbsoluteFile(), "absolute/sub/f.txt");
		FileUtils.copyFile(new File("rules/f.txt"), dest);
		assertArrayEquals("f".getBytes(), Files.readAllBytes(dest.toPath()));
	}

	@Test
	public void getFileSHA1IsTheDigestOfTheContentAndEmptyForAMissingFile() throws Exception {
		new File("rules").mkdirs();
		Files.write(new File("rules/f.txt").toPath(), "content".getBytes());
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest("content".getBytes()),
				FileUtils.getFileSHA1(new File("rules/f.txt")));
		// A missing file is expected to give an empty array rather than an exception.
		assertEquals(0, FileUtils.getFileSHA1(new File("rules/missing.txt")).length);
	}

	@Test
	public void copyFromTempRefusesAFileWhoseSHA1Differs() throws Exception {
		new File("rules/temp").mkdirs();
		Files.write(new File("rules/temp/1").toPath(), "new".getBytes());
		// The bean maps the downloaded file rules/temp/1 to rules/app/f.txt. The copy succeeds
		// only when the SHA-1 of "new" matches the expected digest.
		UpdateFileBean bean = new UpdateFileBean();
		bean.setDownloadedFileFolder("rules/temp");
		bean.setDownloadedFileName("1");
		bean.setApplicationSaveFolder("rules/app");
		bean.setApplicationFileName("f.txt");
		bean.setApplicationFileSHA1(MessageDigest.getInstance("SHA-1").digest("new".getBytes()));
		UpdateFileBeanCollection beans = new UpdateFileBeanCollection();
		beans.getBeans().add(bean);
		assertTrue(UpdateBeanOperations.copyApplicationFilesFromTemp(beans));

		// The same bean, now expecting the digest of "other", must be refused even though
		// rules/temp/1 is unchanged.
		bean.setApplicationFileSHA1(MessageDigest.getInstance("SHA-1").digest("other".getBytes()));
		assertFalse(UpdateBeanOperations.copyApplicationFilesFromTemp(beans));
	}

	@Test
	public void createRemoteFilePublishesTheJarUnderItsOwnName() throws Exception {
		// The default remote file lists "parsers settings" first and the jar second, published
		// under its own name in the application folder ".".
		ApplicationUpdateManagerUtils.createRemoteFile("rules-remote.xml");
		ApplicationUpdate update = ApplicationUpdateManagerUtils.readFromRemoteXml(new File("rules-remote.xml"));
		assertEquals("parsers settings", update.getModules().get(0).getName());
		VersionUpdate jar = update.getModules().get(1).getCurrentVersion().getVersionUpdates().get(0);
		assertEquals("SubtitleDownloader.jar", jar.getFileName());
		assertEquals(".", jar.getApplicationPath());
	}
}
