/*
 * Builds and runs the application's main window as a lazily created single instance: a static
 * block applies the stored look-and-feel and configures the shared directory chooser, the
 * constructor lays out the menu, a tabbed area and a shared progress bar, and main creates the
 * instance after a Java version check. The static chooser and progress bar are shared through
 * public fields, and workers passed to initProgress drive that same bar. Menu actions open the
 * about window, a language-specific manual, a modal preferences dialog or exit the process.
 */
package ro._305.cristi.subtitledownloader.main;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.log4j.Logger;

import ro._305.cristi.subtitledownloader.main.menu.preferences.ConnectionMenuBean;
import ro._305.cristi.subtitledownloader.main.menu.preferences.PreferencesPanel;
import ro._305.cristi.subtitledownloader.tools.autosubtitledownloader.AutoSubtitleDownloaderPanel;
import ro._305.cristi.subtitledownloader.tools.simplesearch.SimpleSearchPanel;
import ro._305.cristi.subtitledownloader.util.BundleManager;
import ro._305.cristi.subtitledownloader.util.exceptions.VisualException;

/**
 * <p>
 * Main Application Window, the central interaction with the user and the
 * application starting point
 * </p>
 * 
 * 
 */
public class MainGUI extends JFrame {

	/** Class logger */
	private final static Logger logger = Logger.getLogger(MainGUI.class);

	/** User UI interaction */
	public static JFileChooser chooser = new JFileChooser();
	/** Work in progress UI feedback */
	public static JProgressBar progress = new JProgressBar();
	/**
	 * The auto-download panel must have initPanel called before it is shown; initComponents does
	 * this before adding it to the tabs.
	 */
	AutoSubtitleDownloaderPanel autoP = new AutoSubtitleDownloaderPanel();
	SimpleSearchPanel simpleSearchP = new SimpleSearchPanel();
	private static MainGUI instance;

	/** User interface manipulation */
	JMenuBar mainMenu = new JMenuBar();

	// initialization
	static {
		// Reads the theme name from stored preferences, falling back to "Nimbus" when nothing is
		// stored.
		String theme = BundleManager.getPreferences("SUBS_DOWN_THEME",
				"Nimbus");
		try {
			for (UIManager.LookAndFeelInfo info : UIManager
					.getInstalledLookAndFeels()) {
				// Installed look-and-feels are matched by display name ignoring case; if none
				// matches, the default look-and-feel stays in place.
				if (theme.equalsIgnoreCase(info.getName())) {

					UIManager.setLookAndFeel(info.getClassName());
					// The chooser field is created before this block runs, so it was built under
					// the previous look-and-feel and must be refreshed to pick up the new one.
					SwingUtilities.updateComponentTreeUI(chooser);
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			// A look-and-feel that cannot be loaded is only logged, so startup continues with the
			// default look-and-feel.
			logger.error("Static initialisation failed on startup", e);
		} catch (InstantiationException e) {
			logger.error("Static initialisation failed on startup", e);
		} catch (IllegalAccessException e) {
			logger.error("Static initialisation failed on startup", e);
		} catch (UnsupportedLookAndFeelException e) {
			logger.error("Static initialisation failed on startup", e);
		}
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Connection defaults are put in place once, when the class loads and before any window is
		// created.
		ConnectionMenuBean.putDefaultConnectionSettings();
	}

	/**
	 * <p>
	 * Constructor, hidden due to Singleton implementation
	 * </p>
	 * 
	 */
	private MainGUI() {
		super();
		// Applies the look-and-feel chosen in the static block to this frame before its components
		// are added.
		SwingUtilities.updateComponentTreeUI(this);
		logger.info("Starting application...");
		initComponents();
		try {
			// The icon is optional: a missing or unreadable file is ignored and the frame keeps
			// the platform icon.
			setIconImage(ImageIO.read(new File("config/Icon.png")));
		} catch (IOException e) {
		}
	}

	/**
	 * <p>
	 * Provide a reference to the single instance of this class and instantiate
	 * it when needed
	 * </p>
	 * 
	 * @return MainGUI the single instance of this class
	 */
	public static MainGUI getInstance() {
		// The first call builds the whole window; every later call returns that same frame.
		if (instance == null) {
			instance = new MainGUI();
		}
		return instance;
	}

	/**
	 * <p>
	 * Create on the fly, on first demand the Main Window Menu
	 * </p>
	 * 
	 */
	private void buildMainMenu() {
		// File Menu
		JMenu fileMenu = new JMenu(BundleManager.getInstance().getBundleValue(
				"main_menu_file"));
		JMenuItem fileExit = new JMenuItem(BundleManager.getInstance()
				.getBundleValue("main_menu_file_exit"));
		fileMenu.add(fileExit);
		// Edit Menu
		JMenu editMenu = new JMenu(BundleManager.getInstance().getBundleValue(
				"main_menu_edit"));

		JMenuItem editPreferences = new JMenuItem(BundleManager.getInstance()
				.getBundleValue("main_menu_edit_preferences"));
		editMenu.add(editPreferences);
		// Help Menu
		JMenu helpMenu = new JMenu(BundleManager.getInstance().getBundleValue(
				"main_menu_help"));
		JMenuItem helpAbout = new JMenuItem(BundleManager.getInstance()
				.getBundleValue("main_menu_help_about"));
		JMenuItem helpManual = new JMenuItem(BundleManager.getInstance()
				.getBundleValue("main_menu_help_manual"));
		helpMenu.add(helpAbout);
		helpMenu.add(helpManual);
		// Add Menues to main Menu
		mainMenu.add(fileMenu);
		mainMenu.add(editMenu);
		mainMenu.add(helpMenu);
		// Actions Listeners
		helpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutWindow.getInstance().setVisible(true);
			}
		});
		helpManual.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Preferences prefs = Preferences
							.userNodeForPackage(BundleManager.class);
					// The language is read from the preference node of the bundle manager's
					// package with the key the general preferences page saves; for example "en"
					// resolves to config/manual/manual_en.pdf.
					String lang = prefs.get("SUBS_DOWN_LANG", "ro");
					File manualFile = new File(
							"config/manual/" + "manual_" + lang + ".pdf");
					// A missing manual is reported through a visual error instead of asking the
					// desktop to open a non-existent file.
					if (manualFile.exists())
						Desktop.getDesktop().open(manualFile);
					else
						new VisualException("manual_file_missing_error");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		editPreferences.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A throwaway owner frame hosts the dialog so it can be released with it once the
				// dialog closes.
				JFrame frame = new JFrame();
				JDialog opt = new JDialog(frame, BundleManager.getInstance()
						.getBundleValue("main_menu_edit_preferences"));
				// The same preferences panel instance is reused as the content each time the
				// dialog opens, so it keeps its state between openings.
				opt.setContentPane(PreferencesPanel.getInstance());
				opt.pack();
				Dimension screenSize = Toolkit.getDefaultToolkit()
						.getScreenSize();
				opt.setLocation((screenSize.width - opt.getWidth()) / 2,
						(screenSize.height - opt.getHeight()) / 2);
				// Because the dialog is modal, setVisible blocks until the user closes it, and
				// only then does the dispose below run.
				opt.setModal(true);
				opt.setVisible(true);
				// closed: release the owner frame and the dialog it owns
				frame.dispose();
			}
		});
		fileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				logger.info("Exit application");
				// Ends the JVM immediately with status 2, without disposing any windows.
				System.exit(2);
			}
		});
	}

	/**
	 * <p>
	 * Set Window default dimension
	 * </p>
	 * 
	 */
	public void setDefaultSizeLocation() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// pack makes the frame displayable and lays it out, and setSize then replaces the packed
		// size.
		pack();
		// Half the screen in each direction, offset by a quarter so it is centred; on 1920x1080
		// that gives 960x540 at (480, 270).
		setSize(screenSize.width / 2, screenSize.height / 2);
		setLocation(screenSize.width / 4, screenSize.height / 4);
	}

	/**
	 * <p>
	 * Initialize Components put listeners and prepare to show
	 * </p>
	 * 
	 */
	private void initComponents() {
		setTitle("SubtitleDownloader Ver. 1.1.3(12.12.2010)");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The menu bar is filled before it is attached so it appears complete.
		buildMainMenu();
		setJMenuBar(mainMenu);

		autoP.initPanel();
		JTabbedPane tabs = new JTabbedPane();
		tabs.add(BundleManager.getInstance().getBundleValue("main_tab_title"),
				simpleSearchP);
		tabs.add(BundleManager.getInstance().getBundleValue(
				"main_tab_auto_title"), autoP);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		// Weight 1.0 for the tabs against 0.1 for the progress bar gives almost all extra height
		// to the tabs.
		mainPanel.add(tabs, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 10), 0, 0));
		mainPanel.add(progress, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.1,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));
		setContentPane(mainPanel);
		new AutoUpdateWindow(this);
	}

	/**
	 * <p>
	 * Launch Application poit, check JRE version and if OK show main window else
	 * stop application
	 * </p>
	 * 
	 * @param args
	 *            unused, required
	 */
	public static void main(String[] args) {
		String javaVersion = System.getProperty("java.version");
		// This is a plain string comparison: "1.6.0_20" shares the prefix "1.6." and is longer, so
		// it compares greater, while "1.5.0" compares smaller.
		if (javaVersion.compareTo("1.6.") > 0) {
			MainGUI.getInstance();
		} else {
			new VisualException("main_no_compatible_jre_found");
		}
	}

	/**
	 * <p>
	 * Configure progress bar and execute progressBar task
	 * </p>
	 * 
	 * @param pw
	 *            worker to be executed and show status
	 */
	public static void initProgress(final SwingWorker pw) {
		// Resets the shared bar to a 0..100 range at zero before the new worker starts.
		progress.setMinimum(0);
		progress.setMaximum(100);
		progress.setValue(0);
		progress.setStringPainted(true);
		pw.execute();
		pw.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The bar is only set here, to 100, when the worker reports a property change
				// after it has finished.
				if (pw.isDone()) {
					progress.setValue(100);
				}
			}
		});
	}
}
