package com.fenvoro.lemonade;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NavigationHistoryInfoCreator;

/**
 * A page's back/forward list: the titles and URLs of its entries and the index of the current one
 * (-1 when empty). Parcelled as the index, the entry count, then a title and a URL per entry, the
 * order NavigationHistoryInfoCreator reads back.
 */
public class NavigationHistoryInfo implements Parcelable {
    public static final Parcelable.Creator<NavigationHistoryInfo> CREATOR = new NavigationHistoryInfoCreator();

    public int mCurrentIndex;
    public String[] mTitle;
    public String[] mUrl;

    public NavigationHistoryInfo(int currentIndex, String[] titles, String[] urls) {
        mCurrentIndex = currentIndex;
        // Null arrays become empty ones, so length checks, parcelling and appending never meet
        // null.
        mTitle = titles != null ? titles : new String[0];
        mUrl = urls != null ? urls : new String[0];
    }

    /**
     * Adds an entry after the current one, dropping the forward entries, and makes it current.
     */
    public void appendNewHistory(String url, String title) {
        // Entries up to and including the current one survive, capped at the list length. With 5
        // entries and current 2, keep is 3: the new list has 4 entries and current 3. An empty
        // list (index -1) gives keep 0.
        int keep = Math.min(mCurrentIndex + 1, mUrl.length);
        String[] titles = new String[keep + 1];
        String[] urls = new String[keep + 1];
        System.arraycopy(mTitle, 0, titles, 0, keep);
        System.arraycopy(mUrl, 0, urls, 0, keep);
        titles[keep] = title;
        urls[keep] = url;
        mTitle = titles;
        mUrl = urls;
        mCurrentIndex = keep;
    }

    /** The URL one step back, or null at the start of the list. */
    public String getPrevUrl() {
        int index = mCurrentIndex - 1;
        // The bounds check covers index -1 on an empty list and an index past the end.
        return index >= 0 && index < mUrl.length ? mUrl[index] : null;
    }

    /** The URL one step forward, or null at the end of the list. */
    public String getNextUrl() {
        int index = mCurrentIndex + 1;
        return index >= 0 && index < mUrl.length ? mUrl[index] : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCurrentIndex);
        // The count goes before the pairs so the reader knows how many follow. It is taken from
        // mUrl.
        dest.writeInt(mUrl.length);
        for (int i = 0; i < mUrl.length; i++) {
            dest.writeString(mTitle[i]);
            dest.writeString(mUrl[i]);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NavigationHistoryInfo{current=").append(mCurrentIndex);
        for (int i = 0; i < mUrl.length; i++) {
            // The current entry is marked with a '*'.
            builder.append(i == mCurrentIndex ? " *" : " ").append(mUrl[i]);
        }
        return builder.append('}').toString();
    }
}
