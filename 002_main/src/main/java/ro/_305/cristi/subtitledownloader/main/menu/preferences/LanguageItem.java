package ro._305.cristi.subtitledownloader.main.menu.preferences;

/**
 * A language of the General page combo: the short name that is stored and the
 * name that is shown.
 */
public class LanguageItem {
    private String langShortName;
    private String langName;

    public LanguageItem(String langShortName, String langName) {
	this.langShortName = langShortName;
	this.langName = langName;
    }

    public String getLangShortName() {
	return langShortName;
    }

    public String toString() {
	return langName;
    }
}
