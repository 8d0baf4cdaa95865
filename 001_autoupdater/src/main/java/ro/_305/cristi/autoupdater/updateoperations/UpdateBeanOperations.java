/*
 * Static helpers over an UpdateFileBeanCollection: a timestamp-based name generator, a size total,
 * and two copy routines. The copy routines move each file between its download location and its
 * application location. After each copy, they check the SHA-1 of the new file against the digest
 * recorded in the bean.
 */
package ro._305.cristi.autoupdater.updateoperations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.log4j.Logger;

import ro._305.cristi.autoupdater.utils.FileUtils;

public class UpdateBeanOperations {
	private static Logger logger = Logger.getLogger(UpdateBeanOperations.class);

	/**
	 * Joins the millisecond clock with a whole number from 0 to 99. For example, 123456789 and a
	 * random value of 0.427 give 42.7, truncated to "123456789_42". Two calls in the same
	 * millisecond share the prefix.
	 */
	public static String generateFileName() {		
		return System.currentTimeMillis() + "_" + (int) (Math.random()*100);
	}
	
	/**
	 * Sums applicationFileSize over every bean; an empty collection gives 0.
	 */
	public static long getTotalFilesSize(UpdateFileBeanCollection beans) {
		long totalSize = 0;
		for (UpdateFileBean bean : beans.getBeans()) {
			totalSize += bean.getApplicationFileSize();
		}
		return totalSize;
	}
	
	/**
	 * Copies each downloaded file to applicationSaveFolder/applicationFileName, then hashes the
	 * copy. The first digest mismatch or IOException returns false at once, and files copied
	 * before that point stay in place.
	 */
	public static boolean copyApplicationFilesFromTemp(UpdateFileBeanCollection beans) {
		boolean success = true;
		
		try {			
			for (UpdateFileBean bean : beans.getBeans()) {
				File sourceFolder = new File(bean.getDownloadedFileFolder());
				File sourceFile = new File(sourceFolder, bean.getDownloadedFileName());				
				File destFolder = new File(bean.getApplicationSaveFolder());
				File destFile = new File(destFolder, bean.getApplicationFileName());
				FileUtils.copyFile(sourceFile, destFile);
				
				if (!Arrays.equals(bean.getApplicationFileSHA1(), FileUtils.getFileSHA1(destFile))) {
					return false;
				}				
			}			
		} catch (IOException e) {
			logger.error("Eroare la copiere fisierelor din temo in aplicatie", e);
			return false;
		}
		
		return success;
	}
	
	/**
	 * Copies in the opposite direction, from the application location into the download location.
	 * The copy is again checked against applicationFileSHA1, so this returns true only when every
	 * application file matches its recorded digest.
	 */
	public static boolean copyApplicationFilesToTemp(UpdateFileBeanCollection beans) {
		boolean success = true;
		
		try {			
			for (UpdateFileBean bean : beans.getBeans()) {
				File destFolder = new File(bean.getDownloadedFileFolder());
				File destFile = new File(destFolder, bean.getDownloadedFileName());
				File sourceFolder = new File(bean.getApplicationSaveFolder());
				File sourceFile = new File(sourceFolder, bean.getApplicationFileName());
				FileUtils.copyFile(sourceFile, destFile);
				
				if (!Arrays.equals(bean.getApplicationFileSHA1(), FileUtils.getFileSHA1(destFile))) {
					return false;
				}				
			}			
		} catch (IOException e) {
			logger.error("Eroare la copiere fisierelor din temo in aplicatie", e);
			return false;
		}
		
		return success;
	}
}
