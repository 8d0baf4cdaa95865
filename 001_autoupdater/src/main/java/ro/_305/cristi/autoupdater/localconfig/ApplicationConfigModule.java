/*
 * JAXB element pairing a module name with an integer version. Both fields keep their defaults when
 * an element is absent, because unmarshalling starts from a no-arg instance.
 */
package ro._305.cristi.autoupdater.localconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ApplicationConfigModule")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationConfigModule {
	@XmlElement(name="ModuleName", required=true)
	private String name = "ApplicationModuleName";
	/**
	 * required=true only marks the element in a generated schema. Unmarshalling does not enforce
	 * it, so a missing ModuleVersion leaves the value 1.
	 */
	@XmlElement(name="ModuleVersion", required=true)
	private int moduleVersion = 1;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getModuleVersion() {
		return moduleVersion;
	}
	public void setModuleVersion(int moduleVersion) {
		this.moduleVersion = moduleVersion;
	}
}
