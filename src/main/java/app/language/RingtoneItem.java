/*
 * Holds a ringtone's title and summary; AudioAdapter shows only the title.
 */
package app.language;

public class RingtoneItem {
    public String title;
    public String summary;

    public RingtoneItem(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }
}
