package ro._305.cristi.subtitledownloader.tools.simplesearch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

/**
 * <p>
 * The subtitle sites described in config/parsers.xml, the "parsers settings"
 * module that the updater replaces, and the search over all of them
 * </p>
 * 
 */
@XmlRootElement(name = "Parsers")
@XmlAccessorType(XmlAccessType.FIELD)
public class Parsers {

	private static Logger logger = Logger.getLogger(Parsers.class);

	/** Each site is its own Parser element under the root */
	@XmlElement(name = "Parser", required = true)
	private List<Parser> parsers = new ArrayList<Parser>();

	/**
	 * <p>
	 * Read the parsers file, with DTDs and external entities off
	 * </p>
	 * 
	 * @param xmlFile
	 *            the parsers file
	 * @return the parsers it describes
	 * @throws FileNotFoundException
	 * @throws JAXBException
	 */
	public static Parsers readFromXml(File xmlFile)
			throws FileNotFoundException, JAXBException {
		try (FileInputStream in = new FileInputStream(xmlFile)) {
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD,
					Boolean.FALSE);
			xmlInputFactory.setProperty(
					XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,
					Boolean.FALSE);
			return (Parsers) JAXBContext.newInstance(Parsers.class)
					.createUnmarshaller().unmarshal(
							xmlInputFactory.createXMLStreamReader(in));
		} catch (FileNotFoundException e) {
			logger.error("File parsers.xml is missing. ", e);
			throw e;
		} catch (XMLStreamException xe) {
			logger.error("File parsers.xml is corrupt.", xe);
			throw new JAXBException(xe);
		} catch (IOException e) {
			// only closing the file can fail here
			throw new JAXBException(e);
		}
	}

	/**
	 * <p>
	 * Search a title on every site of config/parsers.xml
	 * </p>
	 * 
	 * @param title
	 *            the searched title
	 * @return the results of all sites, in the order of the file
	 * @throws IOException
	 * @throws JAXBException
	 */
	public static List<SearchResult> search(String title) throws IOException,
			JAXBException {
		List<SearchResult> results = new ArrayList<SearchResult>();
		for (Parser parser : readFromXml(new File("config/parsers.xml")).parsers) {
			results.addAll(parser.search(title));
		}
		return results;
	}
}
