// Stand-in for Chromium's org.chromium.components.autofill.AutofillDelegate, which can't be had:
// a working replacement of the members this app calls (under the names the app's fork gives them).
package org.chromium.components.autofill;

/**
 * Told what the user does with an {@link AutofillPopup}. Indices are positions in the suggestion
 * array last given to {@link AutofillPopup#filterAndShow}.
 */
public interface AutofillDelegate {
    /** A suggestion was picked. */
    void Dc(int listIndex);

    /** Deletion of a (deletable) suggestion was asked for, by a long press on it. */
    void Cc(int listIndex);

    /** The popup was closed. */
    void bo();
}
