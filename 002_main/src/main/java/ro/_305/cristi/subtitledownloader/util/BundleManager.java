package ro._305.cristi.subtitledownloader.util;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

/**
 * <p>
 * Singleton giving the interface texts in the language stored under
 * SUBS_DOWN_LANG, and access to the stored user preferences
 * </p>
 * 
 */
public class BundleManager {

	/** Single Instance this class */
	private static BundleManager instance;

	/** Texts of the stored language */
	private ResourceBundle bundle;

	/**
	 * <p>
	 * Constructor, hidden due to Singleton implementation. The language is read
	 * once, so a newly saved language is in force at the next start.
	 * </p>
	 * 
	 */
	private BundleManager() {
		bundle = ResourceBundle.getBundle("bundles.SubtitleDownloader",
				new Locale(getPreferences("SUBS_DOWN_LANG", "en")));
	}

	/**
	 * <p>
	 * Provide a reference to the single instance of this class
	 * </p>
	 * 
	 * @return BundleManager the single instance
	 */
	public static BundleManager getInstance() {
		if (instance == null) {
			instance = new BundleManager();
		}
		return instance;
	}

	/**
	 * <p>
	 * Text of a key in the stored language
	 * </p>
	 * 
	 * @param key
	 *            bundle key
	 * @return the text of the key
	 */
	public String getBundleValue(String key) {
		return bundle.getString(key);
	}

	/**
	 * <p>
	 * Read a stored user preference
	 * </p>
	 * 
	 * @param key
	 *            preference key
	 * @param def
	 *            value given when none is stored
	 * @return the stored value or def
	 */
	public static String getPreferences(String key, String def) {
		return Preferences.userNodeForPackage(BundleManager.class).get(key,
				def);
	}

	/**
	 * <p>
	 * Store a user preference
	 * </p>
	 * 
	 * @param key
	 *            preference key
	 * @param value
	 *            value to store
	 */
	public static void putPreferences(String key, String value) {
		Preferences.userNodeForPackage(BundleManager.class).put(key, value);
	}
}
