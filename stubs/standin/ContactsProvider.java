/*
 * Stand-in for Android's Contacts provider (authority "com.android.contacts"), which Robolectric
 * lacks: the contacts table behind content://com.android.contacts/contacts[/<id>] with a display
 * name and a custom ringtone, as CreateContactActivity lists and updates it. Only tests and the
 * start program register it, with Robolectric.setupContentProvider(ContactsProvider.class,
 * "com.android.contacts"), and put contacts in with insert; the app never registers it.
 */
package standin;

import android.net.Uri;

public class ContactsProvider extends TableProvider {

    public ContactsProvider() {
        super("contacts", "display_name TEXT, custom_ringtone TEXT");
    }

    @Override
    public void check(Uri uri) {
        if (!"contacts".equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return hasId(uri) ? "vnd.android.cursor.item/contact" : "vnd.android.cursor.dir/contact";
    }
}
