/*
 * JAXB element for one version of a module. It holds an integer version number, a display string,
 * a date, a change note, the list of files to update and a restart flag. Defaults are set per
 * instance, so a new ModuleVersion carries its creation time as its date.
 */
package ro._305.cristi.autoupdater.remoteconfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ModuleVersion")
@XmlAccessorType(XmlAccessType.FIELD)
public class ModuleVersion {
	/**
	 * An integer, unlike the display string, so versions can be compared numerically; it defaults
	 * to 1.
	 */
	@XmlElement(name="VersionNr", required=true)
	private int versionNr = 1;
	/**
	 * The element name is spelled DsplayVersionNr. XML documents must use that exact spelling, or
	 * the field keeps its default.
	 */
	@XmlElement(name="DsplayVersionNr", required=true)
	private String displayVersionNr = "1.0.0";
	/**
	 * Each new instance takes the current time. JAXB's default mapping writes a Date as
	 * xs:dateTime.
	 */
	@XmlElement(name="VersionDate", required=true)
	private Date versionDate = new Date();
	@XmlElement(name="Changes", required=true)
	private String changes = "Changes in this version";
	@XmlElement(name="VersionUpdates", required=true)
	private List<VersionUpdate> versionUpdates = new ArrayList<VersionUpdate>();
	/**
	 * This field has no annotation, but field access binds every non-static, non-transient field.
	 * It is therefore still read and written as a needsRestart element, defaulting to true.
	 */
	private boolean needsRestart = true;
	
	public int getVersionNr() {
		return versionNr;
	}
	public void setVersionNr(int versionNr) {
		this.versionNr = versionNr;
	}
	public String getDisplayVersionNr() {
		return displayVersionNr;
	}
	public void setDisplayVersionNr(String displayVersionNr) {
		this.displayVersionNr = displayVersionNr;
	}
	public Date getVersionDate() {
		return versionDate;
	}
	public void setVersionDate(Date versionDate) {
		this.versionDate = versionDate;
	}
	public String getChanges() {
		return changes;
	}
	public void setChanges(String changes) {
		this.changes = changes;
	}
	public List<VersionUpdate> getVersionUpdates() {
		return versionUpdates;
	}
	public void setVersionUpdates(List<VersionUpdate> versionUpdates) {
		this.versionUpdates = versionUpdates;
	}
	public boolean isNeedsRestart() {
		return needsRestart;
	}
	public void setNeedsRestart(boolean needsRestart) {
		this.needsRestart = needsRestart;
	}
}
