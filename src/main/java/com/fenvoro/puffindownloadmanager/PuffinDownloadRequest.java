/*
 * Describes one download request as a set of final fields: source, destination and web page URIs,
 * MIME type, title, notification and incognito flags, extra HTTP headers and a tag. It can be
 * written to a Parcel and read back through CREATOR. It also converts to and from a JSON string,
 * using the same keys in both directions.
 */
package com.fenvoro.puffindownloadmanager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadRequestCreator;
import unnamed.ObjectMap;

public class PuffinDownloadRequest implements Parcelable {
	public static final String LOGTAG =
			PuffinDownloadRequest.class.getCanonicalName();

	public final Uri uri;
	public final Uri destinationUri;
	public final Uri webpageDownloadUri;
	public final String mimeType;
	public final String title;
	public final boolean showNotification;
	public final Map<String, String> headers;
	public final boolean incognito;
	public final String tag;

	public PuffinDownloadRequest(Uri uri, Uri destinationUri,
			Uri webpageDownloadUri, String mimeType, String title,
			boolean showNotification, Map<String, String> headers,
			boolean incognito, String tag, DownloadRequestCreator creator) {
		this.uri = uri;
		this.destinationUri = destinationUri;
		this.webpageDownloadUri = webpageDownloadUri;
		this.mimeType = mimeType;
		this.title = title;
		this.showNotification = showNotification;
		// The map is stored as given rather than copied, so later changes made by the caller are
		// visible here.
		this.headers = headers;
		this.incognito = incognito;
		this.tag = tag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes in a fixed order, which CREATOR must read back in the same order, and the three
		// URIs must be non-null. Booleans go out as 1 or 0. Headers go out as a count followed by
		// key and value pairs, so two headers write 2, k1, v1, k2, v2.
		uri.writeToParcel(out, flags);
		destinationUri.writeToParcel(out, flags);
		webpageDownloadUri.writeToParcel(out, flags);
		out.writeString(mimeType);
		out.writeString(title);
		out.writeInt((byte) (showNotification ? 1 : 0));
		out.writeInt(headers.size());
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			out.writeString(entry.getKey());
			out.writeString(entry.getValue());
		}
		out.writeInt((byte) (incognito ? 1 : 0));
		out.writeString(tag);
	}

	public static final Parcelable.Creator<PuffinDownloadRequest> CREATOR =
			new DownloadRequestCreator();

	public static PuffinDownloadRequest fromJson(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// The three URIs are required: a missing key makes getString throw, and the method
			// then returns null.
			Uri uri = Uri.parse(json.getString("uri"));
			Uri destinationUri = Uri.parse(json.getString("destinationUri"));
			Uri webpageDownloadUri = Uri.parse(
					json.getString("webpageDownloadUri"));
			// Starts empty, so a request without a headers key still gets a map that writeToParcel
			// and toJson can iterate.
			Map<String, String> headers = new ObjectMap<>();

			// isNull is true for both an absent key and an explicit JSON null, so either gives a
			// null field. The two booleans default to false when absent.
			String mimeType = !json.isNull("mimeType") ?
					json.getString("mimeType") : null;
			String title = !json.isNull("title") ? json.getString("title") : null;
			boolean showNotification = json.has("showNotification") ?
					json.getBoolean("showNotification") : false;
			boolean incognito = json.has("incognito") ?
					json.getBoolean("incognito") : false;
			String tag = !json.isNull("tag") ? json.getString("tag") : null;

			if (json.has("headers")) {
				JSONObject headerJson = json.getJSONObject("headers");
				Iterator<String> headerKeys = headerJson.keys();
				while (headerKeys.hasNext()) {
					String key = headerKeys.next();
					// Each header value is read with getString, so a non-string value is stored in
					// its string form.
					headers.put(key, headerJson.getString(key));
				}
			}
			return new PuffinDownloadRequest(uri, destinationUri,
					webpageDownloadUri, mimeType, title, showNotification,
					headers, incognito, tag, null);
		} catch (JSONException e) {
			// Malformed JSON or a missing required key yields null, so callers must check the
			// result.
			return null;
		}
	}

	public String toJson() {
		try {
			JSONObject json = new JSONObject();
			// Null string fields are written as JSON null, and fromJson's isNull checks turn them
			// back into null, so a round trip keeps them.
			putJsonValue(json, "uri", uri.toString());
			putJsonValue(json, "destinationUri", destinationUri.toString());
			putJsonValue(json, "webpageDownloadUri",
					webpageDownloadUri.toString());
			putJsonValue(json, "mimeType", mimeType);
			putJsonValue(json, "title", title);
			putJsonValue(json, "showNotification", showNotification);
			JSONObject headerJson = new JSONObject();
			for (Map.Entry<String, String> entry : headers.entrySet())
				putJsonValue(headerJson, entry.getKey(), entry.getValue());
			putJsonValue(json, "headers", headerJson);
			putJsonValue(json, "incognito", incognito);
			putJsonValue(json, "tag", tag);
			return json.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public final void putJsonValue(JSONObject json, String key, Object value)
			throws JSONException {
		// JSONObject.put with a null value removes the key, so JSONObject.NULL is stored instead
		// to keep every key present.
		if (value == null)
			json.put(key, JSONObject.NULL);
		else
			json.put(key, value);
	}

}
