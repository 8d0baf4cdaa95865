package ro._305.cristi.autoupdater;

import java.io.File;

/**
 * Local application settings
 */
public class ApplicationUpdateManagerSettings {

	private String localUpdateFilename = "localSettings.xml";
	private String backupFolder = "Backup";
	private String updateFolder = "Update";

	private static ApplicationUpdateManagerSettings instance = new ApplicationUpdateManagerSettings();

	private ApplicationUpdateManagerSettings() {

	}

	/**
	 * @return the localUpdateFilename
	 */
	public String getLocalUpdateFilename() {
		return localUpdateFilename;
	}

	/**
	 * @param localUpdateFilename the localUpdateFilename to set
	 */
	public void setLocalUpdateFilename(String localUpdateFilename) {
		this.localUpdateFilename = localUpdateFilename;
	}

	public File getLocalUpdateFile() {
		return new File(getLocalUpdateFilename());
	}

	/**
	 * @return the backupFolder
	 */
	public String getBackupFolder() {
		return backupFolder;
	}

	/**
	 * @param backupFolder the backupFolder to set
	 */
	public void setBackupFolder(String backupFolder) {
		this.backupFolder = backupFolder;
	}

	/**
	 * @return the updateFolder
	 */
	public String getUpdateFolder() {
		return updateFolder;
	}

	/**
	 * @param updateFolder the updateFolder to set
	 */
	public void setUpdateFolder(String updateFolder) {
		this.updateFolder = updateFolder;
	}

	public static ApplicationUpdateManagerSettings getInstance() {
		return instance;
	}
}
