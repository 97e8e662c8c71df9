package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which message keys the user has already seen and reports each key once.
 */
public class SeenMessageStore {

    public static final String LOGTAG = "en";
    public final SharedPreferences prefs;
    public AppContainer tracker;

    public SeenMessageStore(Context applicationContext) {
        // The prefs file keeps the class's former name so saved seen-marks are still found.
        prefs = applicationContext.getSharedPreferences("NotificationManager2", Context.MODE_PRIVATE);
        // Seen-marks are reported through this container's event bus in markKeySeen.
        tracker = AppContainer.get(applicationContext);
    }


    /**
     * @return True if any of the messages specified are marked as unseen
     */
    public boolean hasUnseen(String[] interestingKeys) {
        boolean foundUnseen = false;

        for (String key : interestingKeys) {
            // A null key throws NullPointerException and a malformed one IllegalArgumentException
            // in sanitizeKey, ending the loop.
            key = sanitizeKey(key);
            // A key that sanitizes to null counts as seen.
            boolean isUnseen = (key == null) ? false : !prefs.getBoolean(key, false);
            if (isUnseen) {
                //Stop at the first unseen key
                foundUnseen = true;
                break;
            }
        }

        return foundUnseen;
    }

    /**
     * A malformed key throws and stops the loop; keys before it stay marked.
     */
    public void markAllSeen(String[] interestingKeys) {
        for (String key : interestingKeys) {
            markKeySeen(key);
        }
    }

    /**
     * @return True if the key made of featureName followed by pageNamePart is unseen
     */
    public boolean isUnseen(String pageNamePart, String featureName) {
        String key;
        // The key is featureName followed by pageNamePart, matching markSeen.
        key = sanitizeKey(featureName + pageNamePart);
        // A key that sanitizes to null (three parts, not "academy") counts as seen, so it never
        // shows as new.
        boolean isUnseen = (key == null) ? false : !prefs.getBoolean(key, false);
        return isUnseen;
    }

    /**
     * Same key order as isUnseen; swapped arguments make a different key.
     */
    public void markSeen(String pageNamePart, String featureName) {
        markKeySeen(featureName + pageNamePart);
    }


    public final void markKeySeen(String key) {
        key = sanitizeKey(key);
        if (key == null) {
            return;
        }

        // An already seen key posts nothing, so each key is reported once.
        if (prefs.getBoolean(key, false)) {
            //Already seen, return
            return;
        }

        String keyToSave = key;

        //Report the key
        tracker.eventBus.post(new NotificationHitEvent(keyToSave));

        //Mark this to not be reported again
        prefs.edit().putBoolean(keyToSave, true).apply();
    }

    /**
     * Returns null for keys of three or more parts unless the third is "academy"; "CH:" keys skip
     * the format checks.
     */
    public final String sanitizeKey(String key) {
        String keyToSend;
        //Trim keys longer than 256 characters
        if (key.length() > 256) {
            // A 300-character key becomes 255 characters, while exactly 256 is kept.
            key = key.substring(0, 255);
        }

        //remove everything but letters, digits, ':' and '_'
        keyToSend = key.replaceAll("[^a-zA-Z0-9:_]", "");

        // Checks run on the filtered text, so removed characters can't supply the colon.
        if (!keyToSend.startsWith("CH:")) {
            //Enforce {x}:{y} format
            String[] near = keyToSend.split(":");

            // split drops trailing empty parts, so "abc" and "a:" both throw.
            if (near.length < 2) {
                throw new IllegalArgumentException("|key| should be specified as {group}:{subKey}");
            }

            // "a:b:academy" is kept, while "a:b:c" becomes null.
            if (near.length >= 3) {
                if (!near[2].equals("academy")) {
                    //Keys of three or more parts are only kept for "academy"
                    keyToSend = null;
                }
            }
        }
        return keyToSend;
    }
}
