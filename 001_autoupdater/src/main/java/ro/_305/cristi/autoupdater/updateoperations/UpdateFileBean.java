/*
 * JAXB element linking one file's place in the application (folder, name, size, SHA-1) to the name
 * and folder of its downloaded copy. UpdateBeanOperations joins each folder with its name to build
 * the two File paths it copies between. It then compares the recorded SHA-1 with the digest of the
 * file it wrote.
 */
package ro._305.cristi.autoupdater.updateoperations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The fields are package-private, but field access still binds them all under the element names
 * given on each one.
 */
@XmlRootElement(name="UpdateFileBean")
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdateFileBean {
	@XmlElement(name="AppFileName", required=true)
	String applicationFileName;
	@XmlElement(name="AppFileFolder", required=true)
	String applicationSaveFolder;
	@XmlElement(name="AppFileSize", required=true)
	long applicationFileSize;
	/**
	 * The expected SHA-1, carried in XML as Base64 text. It is compared with Arrays.equals, so it
	 * must match the computed digest byte for byte, in length and order.
	 */
	@XmlElement(name="AppFileSHA1", required=true)
	byte applicationFileSHA1[];
	/**
	 * Kept separate from applicationFileName, so a file can sit in the download folder under a
	 * different name from the one it gets in the application.
	 */
	@XmlElement(name="DownFileName", required=true)
	String downloadedFileName;
	@XmlElement(name="DownFileFolder", required=true)
	String downloadedFileFolder;
	
	public String getApplicationFileName() {
		return applicationFileName;
	}
	public void setApplicationFileName(String applicationFileName) {
		this.applicationFileName = applicationFileName;
	}
	public String getApplicationSaveFolder() {
		return applicationSaveFolder;
	}
	public void setApplicationSaveFolder(String applicationSaveFolder) {
		this.applicationSaveFolder = applicationSaveFolder;
	}
	public long getApplicationFileSize() {
		return applicationFileSize;
	}
	public void setApplicationFileSize(long applicationFileSize) {
		this.applicationFileSize = applicationFileSize;
	}
	public byte[] getApplicationFileSHA1() {
		return applicationFileSHA1;
	}
	public void setApplicationFileSHA1(byte[] applicationFileSHA1) {
		this.applicationFileSHA1 = applicationFileSHA1;
	}	
	public String getDownloadedFileName() {
		return downloadedFileName;
	}
	public void setDownloadedFileName(String downloadedFileName) {
		this.downloadedFileName = downloadedFileName;
	}
	public String getDownloadedFileFolder() {
		return downloadedFileFolder;
	}
	public void setDownloadedFileFolder(String downloadedFileFolder) {
		this.downloadedFileFolder = downloadedFileFolder;
	}			
}
