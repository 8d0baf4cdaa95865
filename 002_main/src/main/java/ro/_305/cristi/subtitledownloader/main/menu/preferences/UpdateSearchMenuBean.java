/*
 * Preferences page with one checkbox that turns the update search at start-up on or off. The
 * search is on unless "false" or other text has been stored, and Save writes the checkbox state
 * back under UPDATE_SEARCH_KEY.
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
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * Preferences page for the search of updates at start-up. Its panel is built
 * once, in the constructor.
 */
public class UpdateSearchMenuBean implements PreferencesMenuBeanInterface {
    /** Preference key: "true" when updates are searched at start-up */
    public static final String UPDATE_SEARCH_KEY = "SUBS_DOWN_UPDATE_SEARCH";
    /**
     * Created on the first getInstance call and reused afterwards, so the checkbox keeps its state
     * while the page is reopened.
     */
    private static UpdateSearchMenuBean instance;
    private final String buttonBundleKey = "main_menu_edit_preferences_update";
    private JPanel details = new JPanel();

    private UpdateSearchMenuBean() {
	initDetails();
    }

    public static UpdateSearchMenuBean getInstance() {
	if (instance == null)
	    instance = new UpdateSearchMenuBean();
	return instance;
    }

    public JPanel getButtonActionPanelDetails() {
	return details;
    }

    public String getButtonLableBundleKey() {
	return buttonBundleKey;
    }

    /**
     * @return true when updates are searched at start-up, the default
     */
    public static boolean isUpdateSearchOn() {
	// With no stored value the default "true" applies. Any stored text other than "true", ignoring
	// case, turns the search off.
	return Boolean.parseBoolean(BundleManager.getPreferences(
		UPDATE_SEARCH_KEY, "true"));
    }

    private void initDetails() {
	details.setLayout(new GridBagLayout());
	JPanel updatePanel = new JPanel();
	updatePanel.setBorder(BorderFactory.createEtchedBorder());
	updatePanel.setLayout(new BorderLayout());
	final JCheckBox updateSearch = new JCheckBox(BundleManager
		.getInstance().getBundleValue(
			"main_menu_edit_preferences_update_search"),
		isUpdateSearchOn());
	updatePanel.add(updateSearch, BorderLayout.CENTER);
	JButton saveUpdate = new JButton(BundleManager.getInstance()
		.getBundleValue("button_save"));
	saveUpdate.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// String.valueOf writes "true" or "false", which isUpdateSearchOn reads back unchanged.
		BundleManager.putPreferences(UPDATE_SEARCH_KEY, String
			.valueOf(updateSearch.isSelected()));
		JOptionPane.showMessageDialog(details, BundleManager
			.getInstance().getBundleValue(
				"main_menu_edit_preferences_save_mess"));
	    }
	});
	updatePanel.add(saveUpdate, BorderLayout.EAST);
	// The NORTH anchor with HORIZONTAL fill keeps the panel at the top and stretched across the
	// width.
	details.add(updatePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));
    }
}
