package ro._305.cristi.subtitledownloader.main;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import ro._305.cristi.autoupdater.ApplicationUpdateManager;
import ro._305.cristi.autoupdater.remoteconfig.ApplicationModule;
import ro._305.cristi.autoupdater.utils.UpdateBean;
import ro._305.cristi.autoupdater.utils.UpdateBeanState;
import ro._305.cristi.subtitledownloader.main.menu.preferences.ConnectionMenuBean;
import ro._305.cristi.subtitledownloader.main.menu.preferences.UpdateSearchMenuBean;
import ro._305.cristi.subtitledownloader.util.BundleManager;
import ro._305.cristi.subtitledownloader.util.exceptions.VisualException;

/**
 * <p>
 * Shows the main window and, when the Update search preference is on, searches
 * for updates in the background; when there are any, this window lists them
 * and updates the application, showing the progress
 * </p>
 * 
 */
public class AutoUpdateWindow extends JDialog implements Observer {

	private static Logger logger = Logger.getLogger(AutoUpdateWindow.class);

	ApplicationUpdateManager manager = new ApplicationUpdateManager();
	JButton updateButton = new JButton(BundleManager.getInstance()
			.getBundleValue("button_update"));
	JButton laterButton = new JButton(BundleManager.getInstance()
			.getBundleValue("button_later"));
	JProgressBar updateProgress = new JProgressBar(0, 100);
	JLabel fileLabel = new JLabel(" ");

	/**
	 * <p>
	 * Show the main window and start the update search
	 * </p>
	 * 
	 * @param mainGUI
	 *            the main window
	 */
	public AutoUpdateWindow(MainGUI mainGUI) {
		super(mainGUI, BundleManager.getInstance().getBundleValue(
				"update_title"));
		mainGUI.setDefaultSizeLocation();
		mainGUI.setVisible(true);
		if (!UpdateSearchMenuBean.isUpdateSearchOn()) {
			return;
		}
		manager.setUseProxy(ConnectionMenuBean.isUseProxy());
		manager.setProxyAddress(ConnectionMenuBean.getProxyAddress());
		manager.setProxyPort(ConnectionMenuBean.getProxyPort());
		new SwingWorker<List<ApplicationModule>, Void>() {
			protected List<ApplicationModule> doInBackground() throws Exception {
				if (manager.existsUpdates()) {
					return manager.getExistingUpdatesModules();
				}
				return new ArrayList<ApplicationModule>();
			}

			protected void done() {
				try {
					List<ApplicationModule> modules = get();
					if (!modules.isEmpty()) {
						showUpdates(modules);
					}
				} catch (Exception e) {
					// No update window; the main window stays alone.
					logger.error("Update search failed", e);
				}
			}
		}.execute();
	}

	/**
	 * <p>
	 * List the modules to update with their versions and changes, with Update
	 * and Later
	 * </p>
	 * 
	 */
	private void showUpdates(List<ApplicationModule> modules) {
		StringBuilder changes = new StringBuilder();
		for (ApplicationModule module : modules) {
			changes.append(module.getName()).append(" ").append(
					module.getCurrentVersion().getDisplayVersionNr()).append(
					"\n").append(module.getCurrentVersion().getChanges())
					.append("\n\n");
		}
		JTextArea changesArea = new JTextArea(changes.toString());
		changesArea.setEditable(false);
		changesArea.setLineWrap(true);
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.add(updateButton);
		buttonsPanel.add(laterButton);
		JPanel progressPanel = new JPanel(new GridLayout(0, 1));
		progressPanel.add(fileLabel);
		progressPanel.add(updateProgress);
		progressPanel.add(buttonsPanel);
		JPanel content = new JPanel(new BorderLayout());
		content.add(new JLabel(BundleManager.getInstance().getBundleValue(
				"update_available")), BorderLayout.NORTH);
		content.add(new JScrollPane(changesArea), BorderLayout.CENTER);
		content.add(progressPanel, BorderLayout.SOUTH);
		setContentPane(content);
		updateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startUpdate();
			}
		});
		laterButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		setSize(400, 300);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * <p>
	 * Update off the event thread, this window following the progress; on an
	 * error restore the backup, else restart when a module needs it
	 * </p>
	 * 
	 */
	private void startUpdate() {
		updateButton.setEnabled(false);
		laterButton.setEnabled(false);
		updateProgress.setStringPainted(true);
		manager.setObserver(this);
		new SwingWorker<Void, Void>() {
			protected Void doInBackground() {
				manager.run();
				return null;
			}

			protected void done() {
				dispose();
				if (manager.getUpdateBean().getCurrentState() == UpdateBeanState.ERROR) {
					try {
						manager.restore();
					} catch (Exception e) {
						logger.error("Restore failed", e);
					}
					new VisualException("update_error");
				} else {
					JOptionPane.showMessageDialog(getOwner(), BundleManager
							.getInstance().getBundleValue("update_finished"));
					manager.restartApplication();
				}
			}
		}.execute();
	}

	/**
	 * <p>
	 * Progress of the update, sent by the manager from its own thread
	 * </p>
	 * 
	 */
	public void update(Observable o, Object arg) {
		UpdateBean bean = (UpdateBean) arg;
		final String fileName = bean.getFileName();
		final long totalSoFar = bean.getTotalSoFar();
		final long totalSize = bean.getTotalSize();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fileLabel.setText(fileName);
				updateProgress.setValue(totalSize > 0 ? (int) (totalSoFar * 100 / totalSize) : 100);
				updateProgress.setString(totalSoFar + " / " + totalSize);
			}
		});
	}
}
