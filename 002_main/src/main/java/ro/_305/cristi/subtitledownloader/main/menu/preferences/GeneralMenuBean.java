/*
 * Builds the "general" preferences page, which holds a language selector. The page is built once
 * in the constructor and the same panel is returned each time it is requested. The combo box is
 * filled from a fixed language list and preselects the stored language. Saving writes the chosen
 * short name back to the preferences and confirms with a message.
 */
package ro._305.cristi.subtitledownloader.main.menu.preferences;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro._305.cristi.subtitledownloader.util.BundleManager;

public class GeneralMenuBean implements
	PreferencesMenuBeanInterface {
    /**
     * Bundle key for this page's menu button label; the preferences panel resolves it to the
     * visible text.
     */
    private final String buttonBundleKey = "main_menu_edit_preferences_general";
    private JPanel details = new JPanel();

    public GeneralMenuBean() {
	initDetails();
    }

    public JPanel getButtonActionPanelDetails() {
	return details;
    }

    public String getButtonLableBundleKey() {
	return buttonBundleKey;
    }

    private void initDetails() {
	details.setLayout(new GridBagLayout());
	JPanel languagePanel = new JPanel();
	languagePanel.setBorder(BorderFactory.createEtchedBorder());
	languagePanel.setLayout(new BorderLayout());
	languagePanel.add(new JLabel(BundleManager.getInstance()
		.getBundleValue("main_menu_edit_preferences_general_language")),
		BorderLayout.WEST);
	final JComboBox languageCombo = new JComboBox();
	// The stored language short name, with "en" used when no preference exists yet.
	String defaultLang = BundleManager.getPreferences("SUBS_DOWN_LANG",
		"en");
	int selectedLanguageIdx = 0;
	List<LanguageItem> availableLanguages = getAvailableLanguages();
	for (int i = 0; i < availableLanguages.size(); i++) {
	    LanguageItem lang = availableLanguages.get(i);
	    languageCombo.addItem(lang);
	    // Matching ignores case; if no item matches, the index stays 0, which selects the first
	    // item in the list.
	    if (defaultLang.equalsIgnoreCase(lang.getLangShortName()))
		selectedLanguageIdx = i;
	}
	languagePanel.add(languageCombo, BorderLayout.CENTER);
	// The selection is applied only after all items have been added, because the index refers to
	// the filled list.
	languageCombo.setSelectedIndex(selectedLanguageIdx);
	JButton saveLanguage = new JButton(BundleManager.getInstance()
		.getBundleValue("button_save"));
	saveLanguage.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String lang = ((LanguageItem) languageCombo.getSelectedItem())
			.getLangShortName();
		// Only the short name such as "ro" or "en" is stored, under the same key the manual lookup
		// reads.
		BundleManager.putPreferences("SUBS_DOWN_LANG", lang);
		JOptionPane
			.showMessageDialog(
				details,
				BundleManager.getInstance()
					.getBundleValue(
						"main_menu_edit_preferences_general_language_save_mess"));
	    }
	});
	languagePanel.add(saveLanguage, BorderLayout.EAST);
	// Anchored to the top with full weight so the language row stays at the top of the page.
	details.add(languagePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * The list order is the combo box order, so "ro" is at index 0 and is the fallback selection.
     */
    private List<LanguageItem> getAvailableLanguages() {
	List<LanguageItem> languages = new ArrayList<LanguageItem>();
	languages.add(new LanguageItem("ro", BundleManager.getInstance()
		.getBundleValue("main_menu_edit_preferences_general_language_ro")));
	languages.add(new LanguageItem("en", BundleManager.getInstance()
		.getBundleValue("main_menu_edit_preferences_general_language_en")));
	return languages;
    }
}
