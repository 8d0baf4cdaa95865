/*
 * Preferences page that offers the installed Swing look and feels in a combo, with the stored
 * theme preselected. Save stores the chosen name under SUBS_DOWN_THEME and confirms with a
 * message. Callers reach the page through getInstance and show the panel returned by
 * getButtonActionPanelDetails.
 */
package ro._305.cristi.subtitledownloader.main.menu.preferences;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * Preferences page for the theme, the look and feel that MainGUI applies at the
 * next start. Its panel is built once, in the constructor.
 */
public class AppearanceMenuBean implements PreferencesMenuBeanInterface {
    /**
     * Created on the first getInstance call; every later call returns the same object, and so the
     * same panel and combo.
     */
    private static AppearanceMenuBean instance;
    /**
     * Bundle key that names this page's button.
     */
    private final String buttonBundleKey = "main_menu_edit_preferences_appearance";
    private JPanel details = new JPanel();

    private AppearanceMenuBean() {
	initDetails();
    }

    public static AppearanceMenuBean getInstance() {
	if (instance == null)
	    instance = new AppearanceMenuBean();
	return instance;
    }

    public JPanel getButtonActionPanelDetails() {
	return details;
    }

    public String getButtonLableBundleKey() {
	return buttonBundleKey;
    }

    private void initDetails() {
	details.setLayout(new GridBagLayout());
	JPanel themePanel = new JPanel();
	themePanel.setBorder(BorderFactory.createEtchedBorder());
	themePanel.setLayout(new BorderLayout());
	themePanel.add(new JLabel(BundleManager.getInstance().getBundleValue(
		"main_menu_edit_preferences_appearance_theme")),
		BorderLayout.WEST);
	final JComboBox themeCombo = new JComboBox();
	// "Nimbus" when no theme is stored, as MainGUI assumes.
	String theme = BundleManager.getPreferences("SUBS_DOWN_THEME", "Nimbus");
	// The stored name is matched ignoring case, so "nimbus" selects "Nimbus". If no installed look
	// and feel matches, the combo keeps its first item selected.
	for (UIManager.LookAndFeelInfo info : UIManager
		.getInstalledLookAndFeels()) {
	    themeCombo.addItem(info.getName());
	    if (theme.equalsIgnoreCase(info.getName()))
		themeCombo.setSelectedItem(info.getName());
	}
	themePanel.add(themeCombo, BorderLayout.CENTER);
	JButton saveTheme = new JButton(BundleManager.getInstance()
		.getBundleValue("button_save"));
	saveTheme.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Stores the display name of the look and feel, not its class name, which is also the form
		// that getPreferences reads back.
		BundleManager.putPreferences("SUBS_DOWN_THEME",
			(String) themeCombo.getSelectedItem());
		JOptionPane.showMessageDialog(details, BundleManager
			.getInstance().getBundleValue(
				"main_menu_edit_preferences_appearance_save_mess"));
	    }
	});
	themePanel.add(saveTheme, BorderLayout.EAST);
	// A weight of 1.0 with the NORTH anchor and HORIZONTAL fill keeps the panel at the top,
	// stretched to the full width.
	details.add(themePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));
    }
}
