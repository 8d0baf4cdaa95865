/*
 * JAXB element describing one file in a version: its location in the application, its name, the
 * expected SHA-1 bytes, its download URL and its size. Unlike the other remote types, its fields
 * have no initial values, so an omitted element leaves null, or 0 for the size.
 */
package ro._305.cristi.autoupdater.remoteconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="VersionUpdate")
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionUpdate {
	@XmlElement(name="ApplicationPath", required=true)
	private String applicationPath;
	@XmlElement(name="FileName", required=true)
	private String fileName;
	/**
	 * JAXB maps byte[] to base64Binary, so the XML holds the digest as Base64 text and
	 * unmarshalling yields the raw bytes.
	 */
	@XmlElement(name="FileSHA1", required=true)
	private byte[] fileSHA1;
	@XmlElement(name="DownloadUrl", required=true)
	private String downloadUrl;
	/**
	 * A long, so sizes beyond the int range fit.
	 */
	@XmlElement(name="ApplicationFileSize", required=true)
	private long applicationFileSize;
	
	public String getApplicationPath() {
		return applicationPath;
	}
	public void setApplicationPath(String applicationPath) {
		this.applicationPath = applicationPath;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public byte[] getFileSHA1() {
		return fileSHA1;
	}
	public void setFileSHA1(byte[] fileSHA1) {
		this.fileSHA1 = fileSHA1;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public long getApplicationFileSize() {
		return applicationFileSize;
	}
	public void setApplicationFileSize(long applicationFileSize) {
		this.applicationFileSize = applicationFileSize;
	}	
}
