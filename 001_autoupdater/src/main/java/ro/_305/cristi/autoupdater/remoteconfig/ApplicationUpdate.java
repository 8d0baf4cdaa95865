/*
 * JAXB root element Application listing an application's name, description, modules, jar file name
 * and a display version string. Each ApplicationModule carries a current ModuleVersion and older
 * ones, and these in turn hold VersionUpdate file entries. Unmarshalling one Application document
 * therefore fills the whole tree at once. Fields are bound directly by field access, and any
 * element left out keeps the initial value shown here.
 */
package ro._305.cristi.autoupdater.remoteconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Application")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationUpdate {
	@XmlElement(name="ApplicationName", required=true)
	private String name = "ApplicationName";
	@XmlElement(name="ApplicationDescription", required=true)
	private String description = "ApplicationDescription";
	/**
	 * The element name is plural, yet each module is written as its own ApplicationModules
	 * element, with no enclosing wrapper.
	 */
	@XmlElement(name="ApplicationModules", required=true)
	private List<ApplicationModule> modules = new ArrayList<ApplicationModule>();
	@XmlElement(name="ApplicationJar", required=true)
	private String applicationJar = "SubtitleDownloader.jar";
	/**
	 * A free-form string, unlike the integer version numbers held by module versions, so it cannot
	 * be ordered numerically without parsing.
	 */
	@XmlElement(name="CurrentApplicationDisplayVersion", required=true)
	private String currentApplicationDisplayVersion = "1.0";
	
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
	public List<ApplicationModule> getModules() {
		return modules;
	}
	public void setModules(List<ApplicationModule> modules) {
		this.modules = modules;
	}
	public String getApplicationJar() {
		return applicationJar;
	}
	public void setApplicationJar(String applicationJar) {
		this.applicationJar = applicationJar;
	}
	public String getCurrentApplicationDisplayVersion() {
		return currentApplicationDisplayVersion;
	}
	public void setCurrentApplicationDisplayVersion(
			String currentApplicationDisplayVersion) {
		this.currentApplicationDisplayVersion = currentApplicationDisplayVersion;
	}
}
