/*
 * Holds a list of UpdateFileBean entries as the JAXB root UpdateFileBeanCollection, and saves it
 * to or loads it from an XML file. writeLocalSettingsToXml marshals a collection with indented
 * output. readFromRemoteXml parses a file through a StAX reader and unmarshals the result. Both
 * methods build a fresh JAXBContext on every call.
 */
package ro._305.cristi.autoupdater.updateoperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

@XmlRootElement(name="UpdateFileBeanCollection")
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdateFileBeanCollection {
	private static Logger logger = Logger.getLogger(UpdateFileBeanCollection.class);
	/**
	 * Every bean is written as a repeated UpdateFileBeansCollection element directly under the
	 * root, with no wrapper. The list starts empty.
	 */
	@XmlElement(name="UpdateFileBeansCollection", required=true)
	List<UpdateFileBean> beans = new ArrayList<UpdateFileBean>();
	
	public List<UpdateFileBean> getBeans() {
		return beans;
	}
	public void setBeans(List<UpdateFileBean> beans) {
		this.beans = beans;
	}
	
	/**
	 * Errors are logged, then thrown as an IOException, so the caller knows the file was not written.
	 */
	public static void writeLocalSettingsToXml(UpdateFileBeanCollection updateFileBeanCollection, File xmlFile) throws IOException {
		// The stream opens before marshalling, so xmlFile is created or truncated even if
		// marshalling then fails. Try-with-resources closes it in either case.
		try (FileOutputStream out = new FileOutputStream(xmlFile)) {
			JAXBContext jaxbContext = JAXBContext.newInstance( UpdateFileBeanCollection.class );
			Marshaller marshaller = jaxbContext.createMarshaller();  
			//Pretty print XML output   
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,new Boolean(true));  
			// Marshals straight to the stream; an exception here skips the normal close path only
			// in that the resource block still closes the stream before the catch runs.
			marshaller.marshal(updateFileBeanCollection, out);
		} catch (Exception e) {
			logger.error("Cannot write parsers.xml file.", e);			
			throw new IOException(e);
		}
	}
	
	/**
	 * Returns the unmarshalled collection. A missing file is logged and rethrown unchanged. Parse
	 * errors reach the caller as JAXBException, with any XMLStreamException wrapped as the cause.
	 */
	public static UpdateFileBeanCollection readFromRemoteXml(File xmlFile) throws FileNotFoundException, JAXBException {
		UpdateFileBeanCollection updateFileBeanCollection = null;

		try (FileInputStream in = new FileInputStream(xmlFile)) {
			JAXBContext jaxbContext = JAXBContext.newInstance(UpdateFileBeanCollection.class);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			// Unmarshalling from a reader built by this factory, rather than from the raw stream,
			// is what lets the two properties set below take effect.
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			// no DTDs or external entities in the parsed file
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(in);
			updateFileBeanCollection = (UpdateFileBeanCollection) unmarshaller.unmarshal(xmlStreamReader);

		} catch (FileNotFoundException e) {
			logger.error("File parsers.xml is missing. ", e);
			throw e;			
		} catch (XMLStreamException xe) {
			logger.error("File parsers.xml is corrupt.", xe);
			// JAXBException accepts a Throwable cause, so a StAX failure can be reported under the
			// method's declared exception type.
			throw new JAXBException(xe);
		} catch (JAXBException je) {
			logger.error("File parsers.xml is corrupt.", je);
			throw je;
		} catch (IOException e) {
			// only closing the file can fail here
			throw new JAXBException(e);
		}

		return updateFileBeanCollection;
	}
}
