/*
 * Rebuilds a GoogleSignInAccount from a parcel by reading tagged fields until the parcel position
 * reaches the end offset worked out at the start. It then builds the account from whatever fields
 * were found. A field missing from the parcel keeps its default: null for objects and 0 for the
 * version code and expiry.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = QueryUtils.b(parcel);
		int versionCode = 0;
		String id = null;
		String idToken = null;
		String email = null;
		String displayName = null;
		Uri photoUrl = null;
		String serverAuthCode = null;
		long expirationTimeSecs = 0;
		String obfuscatedIdentifier = null;
		ArrayList grantedScopes = null;
		String givenName = null;
		String familyName = null;

		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Only the low 16 bits of the header pick the field. For example, a header whose low
			// 16 bits equal 4 stores email. Ids outside 1–12 go to the default branch, so
			// unrecognized fields do not stop the loop.
			switch (65535 & header) {
			case 1:
				versionCode = QueryUtils.f(parcel, header);
				break;
			case 2:
				id = QueryUtils.b(parcel, header);
				break;
			case 3:
				idToken = QueryUtils.b(parcel, header);
				break;
			case 4:
				email = QueryUtils.b(parcel, header);
				break;
			case 5:
				displayName = QueryUtils.b(parcel, header);
				break;
			case 6:
				photoUrl = QueryUtils.a(parcel, header, Uri.CREATOR);
				break;
			case 7:
				serverAuthCode = QueryUtils.b(parcel, header);
				break;
			case 8:
				QueryUtils.b(parcel, header, 8);
				// The expiry is read as a raw long right after the helper call on the header.
				expirationTimeSecs = parcel.readLong();
				break;
			case 9:
				obfuscatedIdentifier = QueryUtils.b(parcel, header);
				break;
			case 10:
				Parcelable.Creator<Scope> creator = Scope.CREATOR;
				int size = QueryUtils.g(parcel, header);
				int dataPosition = parcel.dataPosition();
				// A zero-sized scope block leaves the scopes null.
				if (size == 0) {
					grantedScopes = null;
				} else {
					grantedScopes = parcel.createTypedArrayList(creator);
					// Moves the position to the block start plus its size, so the loop resumes
					// right after the scope block whatever the list read consumed.
					parcel.setDataPosition(dataPosition + size);
				}
				break;
			case 11:
				givenName = QueryUtils.b(parcel, header);
				break;
			case 12:
				familyName = QueryUtils.b(parcel, header);
				break;
			default:
				QueryUtils.h(parcel, header);
				break;
			}
		}
		QueryUtils.c(parcel, end);
		return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
	}

	@Override
	public final Object[] newArray(int i) {
		// Returns an empty typed array of the requested length for Parcelable array creation.
		return new GoogleSignInAccount[i];
	}
}
