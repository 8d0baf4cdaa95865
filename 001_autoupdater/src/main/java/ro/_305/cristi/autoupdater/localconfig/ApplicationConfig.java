/*
 * JAXB root element ApplicationConfig holding an application name, a list of module entries and
 * the URL of an update XML file. Field access binds the fields directly, so the getters and
 * setters take no part in reading or writing XML.
 */
package ro._305.cristi.autoupdater.localconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ApplicationConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationConfig {
	@XmlElement(name="ApplicationName", required=true)
	private String name = "ApplicationName";
	/**
	 * Each module is written as its own repeated ApplicationModule element, with no wrapper. The
	 * list starts empty, and the setter replaces it outright.
	 */
	@XmlElement(name="ApplicationModule", required=true)
	private List<ApplicationConfigModule> modules = new ArrayList<ApplicationConfigModule>();
	@XmlElement(name="updateXMLFileURL", required=true)
	private String updateXMLFileURL = "http://updates.example/SubtitleDownloader/kits/updateApplication.xml";
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<ApplicationConfigModule> getModules() {
		return modules;
	}
	public void setModules(List<ApplicationConfigModule> modules) {
		this.modules = modules;
	}
	public String getUpdateXMLFileURL() {
		return updateXMLFileURL;
	}
	public void setUpdateXMLFileURL(String updateXMLFileURL) {
		this.updateXMLFileURL = updateXMLFileURL;
	}	
}
