/*
 * Reads and writes the updater's two XML configurations with JAXB. The remote ApplicationUpdate
 * lists modules, their versions and the files each version brings. The local ApplicationConfig
 * records which module versions are installed. The write methods marshal indented XML to a file,
 * and the read methods unmarshal a file back into its object, logging failures and rethrowing them
 * as FileNotFoundException or JAXBException. createRemoteFile and createLocalFile build sample
 * configurations in code and pass them to the matching write method; every method is static and
 * they share only the class logger.
 */
package ro._305.cristi.autoupdater.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

import ro._305.cristi.autoupdater.localconfig.ApplicationConfig;
import ro._305.cristi.autoupdater.localconfig.ApplicationConfigModule;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationModule;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationUpdate;
import ro._305.cristi.autoupdater.remoteconfig.ModuleVersion;
import ro._305.cristi.autoupdater.remoteconfig.VersionUpdate;

/**
 * Utility class used to read/write application update info configuration
 * 
 * Downloader application
 * - APPLICATION JAR
 * - parsers settings -> parsers.xml
 * 
 */
public class ApplicationUpdateManagerUtils {
  
  /**
   * One logger serves every method; failures go through it before being rethrown or, in
   * writeRemoteSettingsToXml, dropped.
   */
  private static Logger logger = Logger.getLogger(ApplicationUpdateManagerUtils.class);
  
 /**
  * Marshals the remote update description to xmlFile. Any failure, from opening the file through
  * marshalling, is only logged, so the caller cannot tell whether the file was written.
  */
 public static void writeRemoteSettingsToXml(ApplicationUpdate applicationUpdate, File xmlFile) {
   // Opening the stream truncates an existing file, so a failure during marshalling leaves it
   // empty or partly written.
   try (FileOutputStream out = new FileOutputStream(xmlFile)) {
     JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationUpdate.class);
     Marshaller marshaller = jaxbContext.createMarshaller();
     marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
     marshaller.marshal(applicationUpdate, out);
   } catch (Exception e) {
     logger.error("Cannot write parsers.xml file.", e);
   }
 }
 
 /**
  * Writes the local configuration as indented XML. Errors are logged, then thrown as a
  * JAXBException, so the caller knows the configuration was not saved.
  */
 public static void writeLocalSettingsToXml(ApplicationConfig applicationConfig, File xmlFile) throws JAXBException {
   try (FileOutputStream out = new FileOutputStream(xmlFile)) {
     JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationConfig.class);
     Marshaller marshaller = jaxbContext.createMarshaller();
     marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
     marshaller.marshal(applicationConfig, out);
   } catch (Exception e) {
     logger.error("Cannot write parsers.xml file.", e);
     throw new JAXBException(e);
   }
 }
 
 /**
  * Unmarshals the remote update description through a StAX reader rather than the raw stream, so
  * that the DTD and external-entity settings below take effect. A missing file rethrows
  * FileNotFoundException; parse errors surface as JAXBException, with StAX errors wrapped in one.
  */
 public static ApplicationUpdate readFromRemoteXml(File xmlFile) throws FileNotFoundException, JAXBException, UnknownHostException {
   ApplicationUpdate applicationUpdate = null;
   try (FileInputStream in = new FileInputStream(xmlFile)) {
     JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationUpdate.class);
     Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
     // the remote file comes from outside, so DTDs and external entities are not resolved
     XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
     xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
     xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
     // The cast expects the root element to map to ApplicationUpdate; a document whose root maps
     // to another type ends in a ClassCastException, which propagates unchanged.
     applicationUpdate = (ApplicationUpdate)unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(in));
   } catch (FileNotFoundException e) {
     logger.error("File parsers.xml is missing. ", e);
     throw e;
   } catch (JAXBException je) {
     logger.error("File parsers.xml is corrupt.", je);
     throw je;
   } catch (XMLStreamException xe) {
     logger.error("File parsers.xml is corrupt.", xe);
     throw new JAXBException(xe);
   } catch (IOException e) {
     // only closing the file can fail here
     throw new JAXBException(e);
   }
   return applicationUpdate;
 }
 
 /**
  * Unmarshals the local configuration straight from the file stream. Failures are logged and
  * rethrown the same way as in readFromRemoteXml.
  */
 public static ApplicationConfig readFromLocalXml(File xmlFile) throws FileNotFoundException, JAXBException {
   ApplicationConfig applicationConfig = null;
   try (FileInputStream in = new FileInputStream(xmlFile)) {
     JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationConfig.class);
     Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
     applicationConfig = (ApplicationConfig)unmarshaller.unmarshal(in);
   } catch (FileNotFoundException e) {
     logger.error("File parsers.xml is missing. ", e);
     throw e;
   } catch (JAXBException je) {
     logger.error("File parsers.xml is corrupt.", je);
     throw je;
   } catch (IOException e) {
     // only closing the file can fail here
     throw new JAXBException(e);
   }
   return applicationConfig;
 }
 
 
 /**
  * Builds a sample remote description with two modules, the parsers configuration file under
  * config and the main jar in the application folder, and writes it to remoteXMLFileName. A failed
  * write is only logged, so this method cannot report it.
  */
 public static void createRemoteFile(String remoteXMLFileName) {
   
   ApplicationUpdate applicationUpdate = new ApplicationUpdate();
   
   VersionUpdate parsersVersionUpdate = new VersionUpdate();
   parsersVersionUpdate.setApplicationPath("config");
   parsersVersionUpdate.setDownloadUrl("http://www.updates.example/SubtitleDownloader/kit/v1.0.0 - 20.05.2010/config/parsers.xml");
   parsersVersionUpdate.setFileName("parsers.xml");
   // The checksum is taken from a local copy of the file; if that file is missing, getFileSHA1
   // returns an empty array and that is what gets stored.
   parsersVersionUpdate.setFileSHA1(FileUtils.getFileSHA1(new File("f:/SubtitleDownloader/config/parsers.xml")));
   parsersVersionUpdate.setApplicationFileSize(105935L);
   
   ModuleVersion parsersModuleVersion = new ModuleVersion();
   // This stores version 2, while createLocalFile stores version 1 for the module with the same
   // name, parsers settings.
   parsersModuleVersion.setVersionNr(2);
   parsersModuleVersion.setDisplayVersionNr("2.0.0");
   parsersModuleVersion.setVersionDate(new Date());
   parsersModuleVersion.setNeedsRestart(true);
   parsersModuleVersion.setChanges("S-a actualizat parserul pentru www.titrari.ro!");
   parsersModuleVersion.getVersionUpdates().add(parsersVersionUpdate);
   
   VersionUpdate mainJarVersionUpdate = new VersionUpdate();
   mainJarVersionUpdate.setApplicationPath(".");
   mainJarVersionUpdate.setDownloadUrl("http://www.updates.example/SubtitleDownloader/kit/v1.0.0 - 20.05.2010/SubtitleDownloader.jar");
   mainJarVersionUpdate.setFileName("SubtitleDownloader.jar");
   mainJarVersionUpdate.setFileSHA1(FileUtils.getFileSHA1(new File("f:/SubtitleDownloader/SubtitleDownloader.jar")));
   mainJarVersionUpdate.setApplicationFileSize(235829L);
   
   ModuleVersion mainJarModuleVersion = new ModuleVersion();
   mainJarModuleVersion.setVersionNr(1);
   mainJarModuleVersion.setDisplayVersionNr("1.0.0");
   mainJarModuleVersion.setVersionDate(new Date());
   mainJarModuleVersion.setNeedsRestart(true);
   mainJarModuleVersion.setChanges("S-a actualizat aplicatia principala!");
   mainJarModuleVersion.getVersionUpdates().add(mainJarVersionUpdate);
   
   ApplicationModule parsersApplicationModule = new ApplicationModule();
   parsersApplicationModule.setCurrentVersion(parsersModuleVersion);
   parsersApplicationModule.setDescription("Subtitle downloader parser");
   parsersApplicationModule.setName("parsers settings");
   // The current version is also added to the old versions, so each module's history includes its
   // current release.
   parsersApplicationModule.getOldVersions().add(parsersModuleVersion);
   
   ApplicationModule mainJarApplicationModule = new ApplicationModule();
   mainJarApplicationModule.setCurrentVersion(mainJarModuleVersion);
   mainJarApplicationModule.setDescription("Subtitle downloader main application module");
   mainJarApplicationModule.setName("Main application module. Major version!");
   mainJarApplicationModule.getOldVersions().add(mainJarModuleVersion);
   
   applicationUpdate.setDescription("Subtitle downloader description");
   applicationUpdate.setName("SubtitleDownloader");
   applicationUpdate.getModules().add(parsersApplicationModule);
   applicationUpdate.getModules().add(mainJarApplicationModule);
   applicationUpdate.setApplicationJar("SubtitleDownloader.jar");
   
   writeRemoteSettingsToXml(applicationUpdate, new File(remoteXMLFileName));
   
     
 }
 
 /**
  * Builds a sample local configuration with both modules at version 1 and the address of the
  * remote update file, then writes it. Unlike createRemoteFile, a failed write reaches the caller
  * as a JAXBException.
  */
 public static void createLocalFile(String localXMLFileName) throws JAXBException {
   ApplicationConfig applicationConfig = new ApplicationConfig();
   
   ApplicationConfigModule parsersModule = new ApplicationConfigModule();
   parsersModule.setModuleVersion(1);
   parsersModule.setName("parsers settings");
   
   ApplicationConfigModule mainJarModule = new ApplicationConfigModule();
   mainJarModule.setModuleVersion(1);
   mainJarModule.setName("SubtitleDownloader");
   
   applicationConfig.setName("ApplicationName");
   applicationConfig.setUpdateXMLFileURL("http://www.updates.example/SubtitleDownloader/kit/updateApplication.xml");
   
   applicationConfig.getModules().add(parsersModule);
   applicationConfig.getModules().add(mainJarModule);
   
   writeLocalSettingsToXml(applicationConfig, new File(localXMLFileName));
 }
}
