/*
 * Tests each Edit > Preferences page by filling its fields, pressing Save and checking the dialog
 * text and the stored preference. Fields are found by type and index in depth-first order through
 * TestSupport.find, so the tests depend on the order in which each page adds its components. The
 * values land in the user preferences node of BundleManager's package and outlive each test, which
 * is why the proxy is switched off after every one.
 */
package ro._305.cristi.subtitledownloader.main.menu.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static ro._305.cristi.subtitledownloader.TestSupport.click;
import static ro._305.cristi.subtitledownloader.TestSupport.closeMessage;
import static ro._305.cristi.subtitledownloader.TestSupport.find;
import static ro._305.cristi.subtitledownloader.TestSupport.text;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * Each page stores its value with Save, as Edit > Preferences shows it.
 */
public class PreferencesPagesTest {

	/**
	 * The proxy flag stays in the user preferences; Parser.openStream opens connections through
	 * ConnectionMenuBean.getProxy, so a proxy left on would send later tests' site requests to
	 * proxy.local.
	 */
	@After
	public void noProxyForTheOtherTests() {
		BundleManager.putPreferences(ConnectionMenuBean.USE_PROXY_KEY, "false");
	}

	/**
	 * Scans the page's buttons in depth-first order until one has the Save text; find returns null
	 * past the last button, so a page without Save fails with a NullPointerException. Returns the
	 * message of the dialog Save opens, after closing it.
	 */
	static String save(JPanel page) throws Exception {
		int i = 0;
		while (!find(page, JButton.class, i).getText().equals(text("button_save")))
			i++;
		click(find(page, JButton.class, i));
		return closeMessage();
	}

	@Test
	public void theFourPagesShowFromTheirButtons() throws Exception {
		final PreferencesPanel panel = PreferencesPanel.getInstance();
		for (int i = 0; i < 4; i++) {
			// The first four components of menuPanel are the page buttons; each click, made on the
			// event thread, must put that very page panel as the first child of contentPanel.
			final JToggleButton button = (JToggleButton) panel.menuPanel.getComponent(i);
			SwingUtilities.invokeAndWait(button::doClick);
			assertSame(panel.availablePreferences.get(i).getButtonActionPanelDetails(), panel.contentPanel.getComponent(0));
		}
	}

	@Test
	public void generalStoresTheLanguage() throws Exception {
		JPanel page = new GeneralMenuBean().getButtonActionPanelDetails();
		// The test expects choosing index 1 of the language list to store "en".
		find(page, JComboBox.class, 0).setSelectedIndex(1);
		assertEquals(text("main_menu_edit_preferences_general_language_save_mess"), save(page));
		assertEquals("en", BundleManager.getPreferences("SUBS_DOWN_LANG", null));
	}

	@Test
	public void appearanceStoresTheTheme() throws Exception {
		JPanel page = AppearanceMenuBean.getInstance().getButtonActionPanelDetails();
		find(page, JComboBox.class, 0).setSelectedItem("Metal");
		assertEquals(text("main_menu_edit_preferences_appearance_save_mess"), save(page));
		assertEquals("Metal", BundleManager.getPreferences("SUBS_DOWN_THEME", null));
	}

	@Test
	public void connectionStoresTheProxyAndRefusesAPortThatIsNotANumber() throws Exception {
		JPanel page = ConnectionMenuBean.getInstance().getButtonActionPanelDetails();
		find(page, JCheckBox.class, 0).setSelected(true);
		find(page, JTextField.class, 0).setText("proxy.local");
		find(page, JTextField.class, 1).setText("3128");
		assertEquals(text("main_menu_edit_preferences_save_mess"), save(page));
		// replaceFirst cuts the part between "/" and ":" from the address text, turning
		// "proxy.local/<resolved part>:3128" into "proxy.local:3128", so the check does not hang
		// on name resolution.
		assertEquals("proxy.local:3128", ConnectionMenuBean.getProxy().address().toString().replaceFirst("/.*:", ":"));

		find(page, JTextField.class, 0).setText("other.local");
		// "80a" is not a number: Save must give the port error and keep both stored values, the
		// address included.
		find(page, JTextField.class, 1).setText("80a");
		assertEquals(text("main_menu_edit_preferences_connection_port_error"), save(page));
		assertEquals("proxy.local", ConnectionMenuBean.getProxyAddress());
		assertEquals(3128, ConnectionMenuBean.getProxyPort());
	}

	@Test
	public void defaultConnectionSettingsFillOnlyWhatIsNotStored() {
		// The port is stored and the use-proxy flag removed, so the defaults must fill in only the
		// flag, as "false", and leave 8080.
		BundleManager.putPreferences(ConnectionMenuBean.PROXY_PORT_KEY, "8080");
		java.util.prefs.Preferences.userNodeForPackage(BundleManager.class).remove(ConnectionMenuBean.USE_PROXY_KEY);
		ConnectionMenuBean.putDefaultConnectionSettings();
		assertEquals("false", BundleManager.getPreferences(ConnectionMenuBean.USE_PROXY_KEY, null));
		assertEquals("8080", BundleManager.getPreferences(ConnectionMenuBean.PROXY_PORT_KEY, null));
	}

	@Test
	public void updateSearchStoresTheChoice() throws Exception {
		JPanel page = UpdateSearchMenuBean.getInstance().getButtonActionPanelDetails();
		// Unchecked, so Save must store the update search as off.
		find(page, JCheckBox.class, 0).setSelected(false);
		assertEquals(text("main_menu_edit_preferences_save_mess"), save(page));
		assertEquals(false, UpdateSearchMenuBean.isUpdateSearchOn());
	}
}
