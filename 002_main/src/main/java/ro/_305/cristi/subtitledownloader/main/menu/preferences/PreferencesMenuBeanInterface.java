package ro._305.cristi.subtitledownloader.main.menu.preferences;

import javax.swing.JPanel;

/**
 * A preferences page: the bundle key of its button and the panel shown when
 * the button is pressed.
 */
public interface PreferencesMenuBeanInterface {

    JPanel getButtonActionPanelDetails();

    String getButtonLableBundleKey();
}
