/*
 * JAXB element describing one module: its name, its description, the current ModuleVersion and any
 * older ModuleVersion entries. Field access binds the fields directly. Every field keeps its
 * initial value wherever the XML lacks that element.
 */
package ro._305.cristi.autoupdater.remoteconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ApplicationModule")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationModule {
	@XmlElement(name="ModuleName", required=true)
	private String name = "ApplicationModuleName";
	@XmlElement(name="ModuleDescription", required=true)
	private String description = "ApplicationModuleDescription";
	/**
	 * A fresh ModuleVersion is created for each instance, so currentVersion is non-null unless
	 * null is passed to the setter.
	 */
	@XmlElement(name="CurrentVersion", required=true)
	private ModuleVersion currentVersion = new ModuleVersion();
	/**
	 * Older versions appear as repeated OldVersions elements without a wrapper. required=false
	 * fits a list that may stay empty, which is its default.
	 */
	@XmlElement(name="OldVersions", required=false)
	private List<ModuleVersion> oldVersions = new ArrayList<ModuleVersion>();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public ModuleVersion getCurrentVersion() {
		return currentVersion;
	}
	public void setCurrentVersion(ModuleVersion currentVersion) {
		this.currentVersion = currentVersion;
	}
	public List<ModuleVersion> getOldVersions() {
		return oldVersions;
	}
	public void setOldVersions(List<ModuleVersion> oldVersions) {
		this.oldVersions = oldVersions;
	}
}
