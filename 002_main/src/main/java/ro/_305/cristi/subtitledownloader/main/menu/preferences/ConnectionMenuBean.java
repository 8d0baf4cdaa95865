/*
 * Keeps the proxy settings as preference strings under three keys. The static getters read them
 * with fallback defaults, and getProxy turns them into a java.net.Proxy. The page lets the user
 * edit all three, and Save stores them only after the port has parsed as a number.
 */
package ro._305.cristi.subtitledownloader.main.menu.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro._305.cristi.subtitledownloader.util.BundleManager;
import ro._305.cristi.subtitledownloader.util.exceptions.VisualException;

/**
 * Preferences page for the proxy that the update check and the subtitle
 * searches connect through. Its panel is built once, in the constructor.
 */
public class ConnectionMenuBean implements PreferencesMenuBeanInterface {
    /**
     * The keys are public so that the defaults, the getters and the save handler all use the same
     * names.
     */
    public static final String USE_PROXY_KEY = "SUBS_DOWN_USE_PROXY";
    public static final String PROXY_ADDRESS_KEY = "SUBS_DOWN_PROXY_ADDRESS";
    public static final String PROXY_PORT_KEY = "SUBS_DOWN_PROXY_PORT";
    private static ConnectionMenuBean instance;
    private final String buttonBundleKey = "main_menu_edit_preferences_connection";
    private JPanel details = new JPanel();

    private ConnectionMenuBean() {
	initDetails();
    }

    public static ConnectionMenuBean getInstance() {
	if (instance == null)
	    instance = new ConnectionMenuBean();
	return instance;
    }

    public JPanel getButtonActionPanelDetails() {
	return details;
    }

    public String getButtonLableBundleKey() {
	return buttonBundleKey;
    }

    /**
     * Stores the defaults, no proxy, no address and port 80, for the settings
     * not stored yet.
     */
    public static void putDefaultConnectionSettings() {
	// Each key is written only when it is absent, so values the user has already saved survive
	// repeated calls.
	putDefault(USE_PROXY_KEY, "false");
	putDefault(PROXY_ADDRESS_KEY, "");
	putDefault(PROXY_PORT_KEY, "80");
    }

    private static void putDefault(String key, String value) {
	// null serves as the "not stored" marker, which an empty default such as "" for the address
	// could not show.
	if (BundleManager.getPreferences(key, null) == null)
	    BundleManager.putPreferences(key, value);
    }

    public static boolean isUseProxy() {
	// Boolean.parseBoolean gives true only for "true" in any case; any other stored text means no
	// proxy.
	return Boolean.parseBoolean(BundleManager.getPreferences(USE_PROXY_KEY,
		"false"));
    }

    public static String getProxyAddress() {
	return BundleManager.getPreferences(PROXY_ADDRESS_KEY, "");
    }

    public static int getProxyPort() {
	// Integer.parseInt throws NumberFormatException when the stored value is not a number; the
	// save handler stores only parsed values.
	return Integer.parseInt(BundleManager.getPreferences(PROXY_PORT_KEY,
		"80"));
    }

    /**
     * @return the stored HTTP proxy, or no proxy when none is to be used
     */
    public static Proxy getProxy() {
	// With the proxy off, connections are direct. Otherwise an HTTP proxy is built, where
	// InetSocketAddress tries to resolve the host and rejects ports outside 0 to 65535.
	if (!isUseProxy())
	    return Proxy.NO_PROXY;
	return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
		getProxyAddress(), getProxyPort()));
    }

    private void initDetails() {
	details.setLayout(new GridBagLayout());
	JPanel connectionPanel = new JPanel();
	connectionPanel.setBorder(BorderFactory.createEtchedBorder());
	connectionPanel.setLayout(new GridLayout(0, 2));
	final JCheckBox useProxy = new JCheckBox(BundleManager.getInstance()
		.getBundleValue("main_menu_edit_preferences_connection_use_proxy"),
		isUseProxy());
	final JTextField proxyAddress = new JTextField(getProxyAddress());
	// The raw stored string is shown, not getProxyPort, so building the panel does not fail on a
	// non-numeric value.
	final JTextField proxyPort = new JTextField(BundleManager
		.getPreferences(PROXY_PORT_KEY, "80"));
	connectionPanel.add(useProxy);
	// Empty labels fill the unused cells of the two-column GridLayout, keeping the checkbox and
	// the save button in their columns.
	connectionPanel.add(new JLabel());
	connectionPanel.add(new JLabel(BundleManager.getInstance()
		.getBundleValue("main_menu_edit_preferences_connection_address")));
	connectionPanel.add(proxyAddress);
	connectionPanel.add(new JLabel(BundleManager.getInstance()
		.getBundleValue("main_menu_edit_preferences_connection_port")));
	connectionPanel.add(proxyPort);
	JButton saveConnection = new JButton(BundleManager.getInstance()
		.getBundleValue("button_save"));
	saveConnection.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		int port;
		try {
		    // Trimming lets input such as " 8080 " parse as 8080.
		    port = Integer.parseInt(proxyPort.getText().trim());
		} catch (NumberFormatException nfe) {
		    // Nothing is stored when the port is not a number.
		    new VisualException(
			    "main_menu_edit_preferences_connection_port_error");
		    return;
		}
		// All three values are stored together, and only after the port parsed, so a failed save
		// leaves the earlier settings unchanged.
		BundleManager.putPreferences(USE_PROXY_KEY, String
			.valueOf(useProxy.isSelected()));
		BundleManager.putPreferences(PROXY_ADDRESS_KEY, proxyAddress
			.getText().trim());
		BundleManager.putPreferences(PROXY_PORT_KEY, String
			.valueOf(port));
		JOptionPane.showMessageDialog(details, BundleManager
			.getInstance().getBundleValue(
				"main_menu_edit_preferences_save_mess"));
	    }
	});
	connectionPanel.add(new JLabel());
	connectionPanel.add(saveConnection);
	details.add(connectionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
		1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));
    }
}
