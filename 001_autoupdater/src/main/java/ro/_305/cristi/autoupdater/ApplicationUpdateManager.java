package ro._305.cristi.autoupdater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

import ro._305.cristi.autoupdater.localconfig.ApplicationConfig;
import ro._305.cristi.autoupdater.localconfig.ApplicationConfigModule;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationModule;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationUpdate;
import ro._305.cristi.autoupdater.remoteconfig.VersionUpdate;
import ro._305.cristi.autoupdater.updateoperations.UpdateBeanOperations;
import ro._305.cristi.autoupdater.updateoperations.UpdateFileBean;
import ro._305.cristi.autoupdater.updateoperations.UpdateFileBeanCollection;
import ro._305.cristi.autoupdater.utils.ApplicationUpdateManagerUtils;
import ro._305.cristi.autoupdater.utils.FileUtils;
import ro._305.cristi.autoupdater.utils.UpdateBean;
import ro._305.cristi.autoupdater.utils.UpdateBeanState;

public class ApplicationUpdateManager extends Observable implements Runnable {

	private static Logger logger = Logger.getLogger(ApplicationUpdateManager.class);

	ApplicationUpdateManagerSettings settings = null;

	public ApplicationUpdateManager() {
		settings = ApplicationUpdateManagerSettings.getInstance();
	}

	String proxyAddress = null;
	int proxyPort = 80;
 boolean useProxy = false;

	private static int bufferSize = 1024;

	Observer observer = null;
	UpdateBean updateBean = new UpdateBean();

	boolean needsRestart = false;

	/**
	 * Create proxy URL : http://PROXY_ADDRESS:PROXY_PORT/CALLED_URL
	 * 
	 * @param urlAddress called URL
	 * @return proxy URL
	 */
	private URL getProxyURL(String urlAddress) {
		URL url = null;
		if (urlAddress != null && useProxy && proxyAddress != null && proxyPort > 0) {

			try {
				String protocol = "http";
				url = new URL(protocol, proxyAddress, proxyPort, urlAddress);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		return url;
	}

	/**
	 * Download the remote update configuration file.
	 * 
	 * @param urlString remote application configuration xml file
	 * @param tempFile local file the content is saved to
	 * @throws IOException
	 */
	private void downloadRemoteApplicationUpdateFile(String urlString, File tempFile) throws IOException {
		try {
			FileUtils.createMissingFolders(tempFile);

			URL url = null;
			if (useProxy) {
				url = getProxyURL(urlString.replaceAll(" ", "%20"));
			} else {
				url = new URL(urlString.replaceAll(" ", "%20"));
			}
			try (BufferedInputStream bis = new BufferedInputStream(url.openStream());
					BufferedOutputStream bof = new BufferedOutputStream(new FileOutputStream(tempFile))) {
				byte[] buff = new byte[bufferSize];
				int readed = -1;

				while ((readed = bis.read(buff)) != -1) {
					bof.write(buff, 0, readed);
				}
				bof.flush();
			}

		} catch (MalformedURLException e) {
			logger.error(e);
			throw e;
		} catch (UnknownHostException e) {
			throw e;
		} catch (IOException e) {
			logger.error(e);
			throw e;
		}
	}

	/**
	 * Download a remote update file, reporting the progress to the observers.
	 * 
	 * @param urlString remote file URL
	 * @param tempFile local file the content is saved to
	 * @param observable manager whose update bean is refreshed while downloading
	 * @param vu version update describing the downloaded file
	 * @throws IOException
	 */
	private void downloadRemoteApplicationUpdateFile(String urlString, File tempFile, ApplicationUpdateManager observable,
			VersionUpdate vu) throws IOException {
		try {

			logger.debug("Start downloading file : " + vu.getFileName() + " from URL:" + urlString);

			FileUtils.createMissingFolders(tempFile);

			URL url = null;
			if (useProxy) {
				url = getProxyURL(urlString.replaceAll(" ", "%20"));
			} else {
				url = new URL(urlString.replaceAll(" ", "%20"));
			}

			try (BufferedInputStream bis = new BufferedInputStream(url.openStream());
					BufferedOutputStream bof = new BufferedOutputStream(new FileOutputStream(tempFile))) {
				byte[] buff = new byte[bufferSize];
				int readed = -1;

				observable.getUpdateBean().setFileName(vu.getFileName());
				observable.getUpdateBean().setCurrentFileReaded(0L);

				while ((readed = bis.read(buff)) != -1) {
					bof.write(buff, 0, readed);

					observable.getUpdateBean().setCurrentFileReaded(observable.getUpdateBean().getCurrentFileReaded() + readed);
					observable.getUpdateBean().setTotalSoFar(observable.getUpdateBean().getTotalSoFar() + readed);

					if (observable.getUpdateBean().getTotalSoFar() == observable.getUpdateBean().getTotalSize()) {
						observable.getUpdateBean().setCurrentState(UpdateBeanState.FINISHED_LOCAL_DOWNLOAD);
					} else {
						observable.getUpdateBean().setCurrentState(UpdateBeanState.RUNNING);
					}

					observable.sendUpdateProgressMessage();

				}
				bof.flush();
			}
			logger.debug("End downloading file : " + vu.getFileName());
		} catch (MalformedURLException e) {
			logger.error(e);
			observable.getUpdateBean().setCurrentState(UpdateBeanState.ERROR);
			throw e;
		} catch (IOException e) {
			logger.error(e);
			observable.getUpdateBean().setCurrentState(UpdateBeanState.ERROR);
			throw e;
		}
	}

	/**
	 * Check whether the remote configuration offers new modules or newer module versions.
	 * 
	 * @return true if an update exists, false otherwise
	 * @throws Exception
	 */
	public boolean existsUpdates() throws Exception {

		boolean updateFound = false;
		try {

			ApplicationConfig appLocal = ApplicationUpdateManagerUtils.readFromLocalXml(settings.getLocalUpdateFile());

			String remoteUpdateFileUrl = appLocal.getUpdateXMLFileURL();

			File updateFolderFile = new File(settings.getUpdateFolder());

			if (!updateFolderFile.exists() || !updateFolderFile.isDirectory()) {
				updateFolderFile.mkdir();
			}

			String remoteUpdateFileName = remoteUpdateFileUrl.substring(remoteUpdateFileUrl.lastIndexOf("/"));
			File remoteUpdateFile = new File(updateFolderFile, remoteUpdateFileName);
			downloadRemoteApplicationUpdateFile(remoteUpdateFileUrl, remoteUpdateFile);

			ApplicationUpdate appRemote = ApplicationUpdateManagerUtils.readFromRemoteXml(remoteUpdateFile);

			if (appRemote.getModules().size() > appLocal.getModules().size()) {
				// I found a new module to be updated
				logger.debug("New application module exists.");

				return true;
			} else {
				for (ApplicationModule remoteModule : appRemote.getModules()) {
					for (ApplicationConfigModule localModule : appLocal.getModules()) {
						String localModuleName = localModule.getName();
						int localModuleVersion = localModule.getModuleVersion();

						String remoteModuleName = remoteModule.getName();
						int remoteModuleVersion = remoteModule.getCurrentVersion().getVersionNr();

						if (localModuleName.equalsIgnoreCase(remoteModuleName) && localModuleVersion < remoteModuleVersion) {
							// I found that the current local module has a version lower then one situated at the remote site
							// update module
							return true;
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			logger.error("File not found error:" + e.getMessage(), e);
			throw e;
		} catch (JAXBException e) {
			logger.error("XML parser error:" + e.getMessage(), e);
			throw e;
		} catch (UnknownHostException e) {
			logger.error("Connection error:" + e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			logger.error("Exception not treated:" + e.getMessage(), e);
			throw e;
		}

		return updateFound;
	}

	/**
	 * Clear the backup and update folders and collect the remote modules that are new or newer than the local ones.
	 * 
	 * @return modules to be updated
	 */
	public List<ApplicationModule> getExistingUpdatesModules() {
		FileUtils.deleteFolderContent(new File(settings.getBackupFolder()));
		FileUtils.deleteFolderContent(new File(settings.getUpdateFolder()));

		List<ApplicationModule> existingUpdatesModules = new ArrayList<>();
		try {

			ApplicationConfig appLocal = ApplicationUpdateManagerUtils.readFromLocalXml(settings.getLocalUpdateFile());

			String remoteUpdateFileUrl = appLocal.getUpdateXMLFileURL();

			File updateFolderFile = new File(settings.getUpdateFolder());

			if (!updateFolderFile.exists() || !updateFolderFile.isDirectory()) {
				updateFolderFile.mkdir();
			}

			String remoteUpdateFileName = remoteUpdateFileUrl.substring(remoteUpdateFileUrl.lastIndexOf("/"));
			File remoteUpdateFile = new File(updateFolderFile, remoteUpdateFileName);
			downloadRemoteApplicationUpdateFile(remoteUpdateFileUrl, remoteUpdateFile);

			ApplicationUpdate appRemote = ApplicationUpdateManagerUtils.readFromRemoteXml(remoteUpdateFile);

			for (ApplicationModule remoteModule : appRemote.getModules()) {

				boolean newRemoteModule = true;

				for (ApplicationConfigModule localModule : appLocal.getModules()) {
					String localModuleName = localModule.getName();
					int localModuleVersion = localModule.getModuleVersion();

					String remoteModuleName = remoteModule.getName();
					int remoteModuleVersion = remoteModule.getCurrentVersion().getVersionNr();

					if (localModuleName.equalsIgnoreCase(remoteModuleName)) {
						newRemoteModule = false;
					}

					if (localModuleName.equalsIgnoreCase(remoteModuleName) && localModuleVersion < remoteModuleVersion) {
						// I found that the current local module has a version lower then one situated at the remote site
						// update module
						existingUpdatesModules.add(remoteModule);

						if (remoteModule.getCurrentVersion().isNeedsRestart()) {
							setNeedsRestart(true);
						}

						break;
					}
				}
				if (newRemoteModule) {
					existingUpdatesModules.add(remoteModule);

					if (remoteModule.getCurrentVersion().isNeedsRestart()) {
						setNeedsRestart(true);
					}

				}
			}
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
			updateBean.setCurrentState(UpdateBeanState.ERROR);
		} catch (JAXBException e) {
			logger.error(e.getMessage(), e);
			updateBean.setCurrentState(UpdateBeanState.ERROR);
		} catch (UnknownHostException e) {
			logger.error(e.getMessage(), e);
			updateBean.setCurrentState(UpdateBeanState.ERROR);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			updateBean.setCurrentState(UpdateBeanState.ERROR);
		}

		return existingUpdatesModules;
	}

	/**
	 * Get remote application details
	 * 
	 * @return the remote application update read from the downloaded configuration file
	 * @throws UnknownHostException
	 * @throws JAXBException
	 * @throws FileNotFoundException
	 */
	public ApplicationUpdate getApplicationUpdate() throws FileNotFoundException, JAXBException, UnknownHostException {
		ApplicationConfig appLocal = ApplicationUpdateManagerUtils.readFromLocalXml(settings.getLocalUpdateFile());

		String remoteUpdateFileUrl = appLocal.getUpdateXMLFileURL();

		String remoteUpdateFileName = remoteUpdateFileUrl.substring(remoteUpdateFileUrl.lastIndexOf("/"));
		File updateFolderFile = new File(settings.getUpdateFolder());
		File remoteUpdateFile = new File(updateFolderFile, remoteUpdateFileName);
		ApplicationUpdate appRemote = ApplicationUpdateManagerUtils.readFromRemoteXml(remoteUpdateFile);

		return appRemote;
	}

	/**
	 * Start updating application.
	 * 
	 * @return true if the application needs a restart, false otherwise.
	 * @throws IOException
	 * @throws JAXBException
	 */
	private boolean startUpdating() throws IOException, JAXBException {
		boolean needsRestart = false;

		updateBean.setCurrentState(UpdateBeanState.INITIALIZED);

		UpdateFileBeanCollection filesToUpdate = new UpdateFileBeanCollection();

		List<ApplicationModule> modules = getExistingUpdatesModules();

		if (updateBean.getCurrentState() == UpdateBeanState.ERROR) {
			throw new IOException("Cannot read the remote update configuration.");
		}

		if (modules.size() > 0) {

			needsRestart = setUpdateFileBeanCollection(filesToUpdate, modules);

			createBackupFile(filesToUpdate);

			copyUpdateFiles(modules);

			startUpdatingFiles();

			// Update local configuration file only if copy process was successful. (startUpdatingFiles() method doesn`t failed)
			updateLocalApplicationSettingsFile(modules);

			updateBean.setCurrentState(UpdateBeanState.FINISHED_UPDATE_OPERATION);

			sendUpdateProgressMessage();

		}
		return needsRestart;
	}

	/**
	 * Create the update backup into a new folder. All old required files are stored here.<br>
	 * 
	 * @param filesToUpdate
	 * @throws IOException
	 */
	private void createBackupFile(UpdateFileBeanCollection filesToUpdate) throws IOException {
		logger.debug("Start creating bakup to :" + settings.getBackupFolder());

		File backupFolder = new File(settings.getBackupFolder());

		if (!backupFolder.exists()) {
			backupFolder.mkdir();
		}

		for (UpdateFileBean bean : filesToUpdate.getBeans()) {
			String backupFileName = UpdateBeanOperations.generateFileName();

			File backupFile = new File(backupFolder, backupFileName);

			File appFile = new File(bean.getApplicationSaveFolder() + File.separator + bean.getApplicationFileName());

			if (!appFile.exists()) {
				// a file that a new module adds has nothing to back up
				continue;
			}

			logger.debug("Copy " + appFile.getPath() + " to " + backupFile.getPath());

			FileUtils.copyFile(appFile, backupFile);

			bean.setDownloadedFileFolder(backupFolder.getName());
			bean.setDownloadedFileName(backupFile.getName());
		}

		// Write settings to persist the application update structure
		UpdateFileBeanCollection.writeLocalSettingsToXml(filesToUpdate, new File(backupFolder, "backup.xml"));

		logger.debug("End creating bakup.");
	}

	/**
	 * Download update files from remote location.
	 * 
	 * @param modules
	 * @throws IOException
	 */
	private void copyUpdateFiles(List<ApplicationModule> modules) throws IOException {
		logger.debug("Start downloading update");

		updateBean.setTotalSize(getTotalSizeToUpdate(modules));
		updateBean.setCurrentFileReaded(0L);

		File updateFolder = new File(settings.getUpdateFolder());

		UpdateFileBeanCollection filesToUpdate = new UpdateFileBeanCollection();

		if (!updateFolder.exists()) {
			updateFolder.mkdir();
		}

		for (ApplicationModule module : modules) {
			for (VersionUpdate vu : module.getCurrentVersion().getVersionUpdates()) {
				UpdateFileBean bean = new UpdateFileBean();
				bean.setApplicationFileName(vu.getFileName());
				bean.setApplicationSaveFolder(vu.getApplicationPath());
				bean.setApplicationFileSHA1(vu.getFileSHA1());
				bean.setApplicationFileSize(vu.getApplicationFileSize());

				String updateFileName = UpdateBeanOperations.generateFileName();

				File updateFile = new File(updateFolder, updateFileName);

				bean.setDownloadedFileFolder(updateFolder.getName());
				bean.setDownloadedFileName(updateFileName);

				filesToUpdate.getBeans().add(bean);

				downloadRemoteApplicationUpdateFile(vu.getDownloadUrl(), updateFile, this, vu);

			}
		}

		// Write settings to persist the application update structure
		UpdateFileBeanCollection.writeLocalSettingsToXml(filesToUpdate, new File(updateFolder, "update.xml"));

		logger.debug("End downloading update");
	}

	/**
	 * Determine the total size of files which will be updated.
	 * 
	 * @param modules
	 * @return the sum of the file sizes of all version updates
	 */
	public long getTotalSizeToUpdate(List<ApplicationModule> modules) {
		long total = 0;

		for (ApplicationModule module : modules) {
			for (VersionUpdate vu : module.getCurrentVersion().getVersionUpdates()) {
				total = total + vu.getApplicationFileSize();
			}
		}
		return total;
	}

	/**
	 * Copy the downloaded files listed in update.xml to their application locations, each after its SHA1 checksum is
	 * checked.
	 * 
	 * @throws IOException
	 * @throws JAXBException
	 */
	private void startUpdatingFiles() throws IOException, JAXBException {
		logger.debug("Start updating files from local folder.");

		updateBean.setBufferSize(bufferSize);

		File updateFolder = new File(settings.getUpdateFolder());

		File updateFileBeanCollection = new File(updateFolder, "update.xml");

		UpdateFileBeanCollection updateBeansCollection = UpdateFileBeanCollection.readFromRemoteXml(updateFileBeanCollection);

		for (UpdateFileBean bean : updateBeansCollection.getBeans()) {
			File sourceFile = new File(bean.getDownloadedFileFolder(), bean.getDownloadedFileName());
			File destFile = new File(bean.getApplicationSaveFolder(), bean.getApplicationFileName());

			if (!Arrays.equals(bean.getApplicationFileSHA1(), FileUtils.getFileSHA1(sourceFile))) {
				throw new IOException("File " + sourceFile + " does not match its SHA1 checksum.");
			}

			FileUtils.copyFile(sourceFile, destFile);

			logger.debug("End copy file " + sourceFile.getPath() + " to " + destFile.getPath());
		}

		logger.debug("End updating files from local folder.");
	}

	/**
	 * Create a list of updates. This is for backup plus restore operations.
	 * 
	 * @param beans
	 * @param modules
	 * @return true if any of the modules needs a restart
	 */
	private boolean setUpdateFileBeanCollection(UpdateFileBeanCollection beans, List<ApplicationModule> modules) {
		boolean needsRestart = false;

		for (ApplicationModule moduleToUpdate : modules) {

			if (moduleToUpdate.getCurrentVersion().isNeedsRestart()) {
				needsRestart = true;
			}

			for (VersionUpdate vu : moduleToUpdate.getCurrentVersion().getVersionUpdates()) {
				UpdateFileBean bean = new UpdateFileBean();

				bean.setApplicationFileName(vu.getFileName());
				bean.setApplicationSaveFolder(vu.getApplicationPath());
				bean.setApplicationFileSHA1(vu.getFileSHA1());
				bean.setApplicationFileSize(vu.getApplicationFileSize());

				beans.getBeans().add(bean);
			}
		}

		return needsRestart;
	}

	/**
	 * Update local install settings file. This it will be called only when a successful application update is done.
	 * 
	 * @param modulesUpdated
	 * @throws FileNotFoundException
	 * @throws JAXBException
	 */
	private void updateLocalApplicationSettingsFile(List<ApplicationModule> modulesUpdated) throws FileNotFoundException,
			JAXBException {
		logger.debug("Start updating local settings file with the new updated versions.");
		ApplicationConfig appConf = ApplicationUpdateManagerUtils.readFromLocalXml(settings.getLocalUpdateFile());

		List<ApplicationConfigModule> newModules = new ArrayList<ApplicationConfigModule>();
		for (ApplicationModule appModule : modulesUpdated) {
			boolean newModule = true;

			for (ApplicationConfigModule module : appConf.getModules()) {
				if (module.getName().equalsIgnoreCase(appModule.getName())) {
					module.setModuleVersion(appModule.getCurrentVersion().getVersionNr());
					newModule = false;
				}
			}

			if (newModule) {
				ApplicationConfigModule newModuleObj = new ApplicationConfigModule();
				newModuleObj.setModuleVersion(appModule.getCurrentVersion().getVersionNr());
				newModuleObj.setName(appModule.getName());
				newModules.add(newModuleObj);
			}
		}

		for (ApplicationConfigModule newModule : newModules) {
			appConf.getModules().add(newModule);
		}

		ApplicationUpdateManagerUtils.writeLocalSettingsToXml(appConf, settings.getLocalUpdateFile());
		logger.debug("End updating local settings file with the new updated versions.");
	}

	/**
	 * @return the proxyAddress
	 */
	public String getProxyAddress() {
		return proxyAddress;
	}

	/**
	 * @param proxyAddress the proxyAddress to set
	 */
	public void setProxyAddress(String proxyAddress) {
		this.proxyAddress = proxyAddress;
	}

	/**
	 * @return the proxyPort
	 */
	public int getProxyPort() {
		return proxyPort;
	}

	/**
	 * @param proxyPort the proxyPort to set
	 */
	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	/**
	 * @return the useProxy
	 */
	public boolean isUseProxy() {
		return useProxy;
	}

	/**
	 * @param useProxy the useProxy to set
	 */
	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public static void main(String... strings) {

		ApplicationUpdateManager obj = new ApplicationUpdateManager();
		System.out.println(FileUtils.deleteFolderContent(new File(obj.settings.getUpdateFolder())));
	}

	/**
	 * @return the bufferSize
	 */
	public static int getBufferSize() {
		return bufferSize;
	}

	/**
	 * @param bufferSize the bufferSize to set
	 */
	public static void setBufferSize(int bufferSize) {
		if (bufferSize < 1024) {
			throw new IllegalArgumentException("Value to small for a buffer size.");
		}
		ApplicationUpdateManager.bufferSize = bufferSize;
	}

	/**
	 * @return the observer
	 */
	public Observer getObserver() {
		return observer;
	}

	/**
	 * @param observer the observer to set
	 */
	public void setObserver(Observer observer) {
		this.observer = observer;

		if (this.observer != null) {
			this.addObserver(this.observer);
		}
	}

	/**
	 * Send a message to listener. This will be a bean and the listener has to implement only the custom update method.
	 */
	public void sendUpdateProgressMessage() {
		if (this.observer != null) {
			this.setChanged();
			this.notifyObservers(updateBean);
		}
	}

	/**
	 * @return the updateBean
	 */
	public UpdateBean getUpdateBean() {
		return this.updateBean;
	}

	@Override
	public void run() {
		try {
			this.needsRestart = startUpdating();
		} catch (IOException e) {
			logger.error("Error updating application.", e);
			updateBean.setCurrentState(UpdateBeanState.ERROR);
			sendUpdateProgressMessage();
		} catch (JAXBException e) {
			logger.error("Error updating application.", e);
			updateBean.setCurrentState(UpdateBeanState.ERROR);
			sendUpdateProgressMessage();
		}
	}

	/**
	 * @return the needsRestart
	 */
	public boolean isNeedsRestart() {
		return needsRestart;
	}

	/**
	 * @param needsRestart the needsRestart to set
	 */
	public void setNeedsRestart(boolean needsRestart) {
		this.needsRestart = needsRestart;
	}

	public void restartApplication() {
		if (isNeedsRestart()) {
			logger.debug("Restart application");
			try {
				ApplicationUpdate au = getApplicationUpdate();
				Runtime.getRuntime().exec("javaw -jar " + au.getApplicationJar());
				System.exit(1);
			} catch (FileNotFoundException e1) {
				logger.error("Starter application file not found.", e1);
			} catch (JAXBException e1) {
				logger.error("Configuration file corruped.", e1);
			} catch (IOException ee) {
				logger.error("Error restarting application.", ee);
			}
		}
	}

	public void restore() throws JAXBException, IOException {
		logger.debug("Restore from backup");

		File backupFolder = new File(settings.getBackupFolder());

		File backupFile = new File(backupFolder, "backup.xml");

		if (backupFile.exists()) {
			UpdateFileBeanCollection updateBeansCollection = UpdateFileBeanCollection.readFromRemoteXml(backupFile);

			for (UpdateFileBean bean : updateBeansCollection.getBeans()) {
				if (bean.getDownloadedFileName() == null) {
					// the file was added by the update, so no backup of it exists
					continue;
				}
				File sourceFile = new File(bean.getDownloadedFileFolder(), bean.getDownloadedFileName());
				File destFile = new File(bean.getApplicationSaveFolder(), bean.getApplicationFileName());

				FileUtils.copyFile(sourceFile, destFile);

				logger.debug("End restoring file " + sourceFile.getPath() + " to " + destFile.getPath());
			}
		}

		logger.debug("Restore finished");
	}
}
