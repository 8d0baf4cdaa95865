/*
 * Checks that the bundle manager takes its texts from the stored language preference, that English
 * is used when none is stored, and that both language bundles hold the same keys.
 */
package ro._305.cristi.subtitledownloader.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class BundleManagerTest {

	/** The language is read once a run; a new run is a new instance. */
	static String textAtNextStart(String key) throws Exception {
		// Clears the private singleton field, so the next getInstance call builds a new manager
		// that reads the preference again.
		Field instance = BundleManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return BundleManager.getInstance().getBundleValue(key);
	}

	@After
	public void restore() throws Exception {
		// Removing the stored language and rebuilding the manager leaves English for the tests
		// that follow.
		Preferences.userNodeForPackage(BundleManager.class).remove("SUBS_DOWN_LANG");
		textAtNextStart("main_menu_file");
	}

	@Test
	public void theStoredLanguageGivesTheTextsAndEnglishIsTheDefault() throws Exception {
		Preferences.userNodeForPackage(BundleManager.class).remove("SUBS_DOWN_LANG");
		assertEquals("File", textAtNextStart("main_menu_file"));
		BundleManager.putPreferences("SUBS_DOWN_LANG", "ro");
		assertEquals("ro", BundleManager.getPreferences("SUBS_DOWN_LANG", "en"));
		assertEquals("Fișier", textAtNextStart("main_menu_file"));
	}

	@Test
	public void bothLanguagesHoldEveryKey() {
		// Equal key sets mean that no text is missing from either language.
		assertEquals(ResourceBundle.getBundle("bundles.SubtitleDownloader", new Locale("en")).keySet(),
				ResourceBundle.getBundle("bundles.SubtitleDownloader", new Locale("ro")).keySet());
	}
}
