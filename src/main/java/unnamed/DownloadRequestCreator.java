/*
 * Rebuilds a PuffinDownloadRequest from a parcel by reading, in a fixed order, three URIs, mime
 * type, title, notification flag, a counted header map, incognito flag and tag.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.util.Map;

/**
 * Parcel creator of PuffinDownloadRequest: reads the fields back in the order writeToParcel wrote
 * them.
 */
public class DownloadRequestCreator implements Parcelable.Creator<PuffinDownloadRequest> {

    @Override
    public PuffinDownloadRequest createFromParcel(Parcel in) {
        // Reads must follow the writer's order exactly; one field out of place shifts every later
        // value.
        Uri uri = Uri.CREATOR.createFromParcel(in);
        Uri destinationUri = Uri.CREATOR.createFromParcel(in);
        Uri webpageDownloadUri = Uri.CREATOR.createFromParcel(in);
        String mimeType = in.readString();
        String title = in.readString();
        // Booleans travel as ints, and any nonzero value counts as true.
        boolean showNotification = in.readInt() != 0;
        // Number of key/value pairs that follow; zero leaves the header map empty.
        int count = in.readInt();
        Map<String, String> headers = new ObjectMap<>();
        for (int i = 0; i < count; i++) {
            // The key goes into a local first so it is read before its value.
            String key = in.readString();
            headers.put(key, in.readString());
        }
        boolean incognito = in.readInt() != 0;
        String tag = in.readString();
        return new PuffinDownloadRequest(uri, destinationUri, webpageDownloadUri, mimeType, title,
                showNotification, headers, incognito, tag, this);
    }

    @Override
    public PuffinDownloadRequest[] newArray(int size) {
        return new PuffinDownloadRequest[size];
    }
}
