package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * What the page's media session plays: the track's details, its playing state and the action
 * codes (1 pause/stop, 4 previous, 5 next, ...) the page accepts. A new one is made on each change.
 */
public class MediaState {
    public boolean hasMedia;
    public boolean playing;
    public boolean hasNext;
    public boolean hasPrevious;
    public boolean seekable;
    public boolean incognito;
    /**
     * Text fields start empty, not null, and actions starts as an empty list.
     */
    public String artist = "";
    public String title = "";
    public String album = "";
    /** The page's URL (the media source). */
    public String url = "";
    /**
     * Null unless set; the only field without a non-null default.
     */
    public Bitmap albumArt;
    public List<Integer> actions = new ArrayList<>();
}
