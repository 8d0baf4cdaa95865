/*
 * Shows the preferences as a single panel: a column of toggle buttons on the left, one per
 * preferences page, and a content area that shows the selected page. Buttons are created in the
 * order of the preferences list, and a click swaps in the matching page by finding the button
 * whose text equals the click's action command. Because all buttons share one group, only one can
 * be selected at a time. The first page is shown when the panel is built.
 */
package ro._305.cristi.subtitledownloader.main.menu.preferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import ro._305.cristi.subtitledownloader.util.BundleManager;

public class PreferencesPanel extends JPanel {
    JPanel menuPanel = new JPanel();
    JPanel contentPanel = new JPanel();
    private static PreferencesPanel instance = null;
    /**
     * Field initializers run before the constructor body, so this list is already filled when
     * initComponents builds the buttons.
     */
    List<PreferencesMenuBeanInterface> availablePreferences = getAvailablePreferences();
    
    private PreferencesPanel() {
	initComponents();
    }

    public static PreferencesPanel getInstance() {
	if (instance == null)
	    instance = new PreferencesPanel();
	return instance;
    }

    private void initComponents() {
	setLayout(new BorderLayout());
	menuPanel.setDoubleBuffered(true);
	contentPanel.setDoubleBuffered(true);
	contentPanel.setLayout(new BorderLayout());
		initMenuPanel();
	add(menuPanel, BorderLayout.WEST);
	add(contentPanel, BorderLayout.CENTER);
	setPreferredSize(new Dimension(500,300));
    }

    private void initMenuPanel() {
	menuPanel.setLayout(new GridBagLayout());
	ButtonGroup group = new ButtonGroup();
	// Button i is placed in grid row i and is also component i of menuPanel, and
	// updateContentPanel relies on that index matching list index i.
	for (int i = 0; i < availablePreferences.size(); i++) {
		PreferencesMenuBeanInterface prefBean = availablePreferences.get(i);
	    final JToggleButton preButton = new JToggleButton(BundleManager.getInstance().getBundleValue(prefBean.getButtonLableBundleKey()));
	    group.add(preButton);
	    preButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // With no explicit action command set, a toggle button reports its text, which is the
		    // label resolved from the bundle.
		    updateContentPanel(e.getActionCommand());
		}
	    });
	    menuPanel.add(preButton, new GridBagConstraints(
				0, i, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
				0, 0));
	}
	// An empty filler in the row after the last button takes all the extra height, so the buttons
	// stay packed at the top.
	menuPanel.add(new JPanel(), new GridBagConstraints(
			0, availablePreferences.size(), 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
			0, 0));
	// Opens on the first page, which requires the list to be non-empty.
	updateContentPanel(BundleManager.getInstance().getBundleValue(availablePreferences.get(0).getButtonLableBundleKey()));
    }
    private List<PreferencesMenuBeanInterface> getAvailablePreferences() {
	List<PreferencesMenuBeanInterface> preferences = new ArrayList<PreferencesMenuBeanInterface>();
	preferences.add(new GeneralMenuBean());
	preferences.add(AppearanceMenuBean.getInstance());
	preferences.add(ConnectionMenuBean.getInstance());
	preferences.add(UpdateSearchMenuBean.getInstance());
	return preferences;
    }
    /**
     * Pages are matched by translated label text, so if two labels are identical the first one
     * always wins.
     */
    private void updateContentPanel(String buttonString) {
	// The previous page is removed first so the content area holds only one page at a time.
	contentPanel.removeAll();
	for (int i = 0; i < menuPanel.getComponentCount(); i++) {
	    JToggleButton button = (JToggleButton) menuPanel.getComponent(i);
	    if (button.getText().equals(buttonString)) {
		contentPanel.add(availablePreferences.get(i).getButtonActionPanelDetails(), BorderLayout.CENTER);
		button.setSelected(true);
		break;
	    }
	}
	// Refreshes the panel after the content swap so the newly added page is shown.
	this.updateUI();
    }
}
