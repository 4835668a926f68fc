/*
 * Holds one language row: its shown name, the code saved on selection and the flag drawable id.
 */
package app.language;

public class LanguageItem {
    public String displayName;
    public String languageCode;
    public Integer flagResId;

    public LanguageItem(String name, boolean selected, String languageCode, Integer flagResId) {
        this.displayName = name;
        this.languageCode = languageCode;
        this.flagResId = flagResId;
    }
}
