// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of observers that may be changed while it is being iterated: an observer removed during
 * an iteration is not visited afterwards, an observer added during an iteration is visited by it.
 * Not thread safe; use it from one thread.
 *
 * @param <E> the observer type
 */
public class ObserverList<E> implements Iterable<E> {
    private final List<E> mObservers = new ArrayList<>();
    private int mIterationDepth;
    private int mCount;
    private boolean mNeedsCompact;

    /**
     * Adds an observer unless it is null or already in the list.
     *
     * @return true if the observer was added
     */
    public boolean addObserver(E obs) {
        if (obs == null || mObservers.contains(obs)) {
            return false;
        }
        mObservers.add(obs);
        mCount++;
        return true;
    }

    /**
     * Removes an observer. During an iteration its slot is nulled and the list is compacted once
     * the last iteration ends.
     *
     * @return true if the observer was in the list
     */
    public boolean removeObserver(E obs) {
        if (obs == null) {
            return false;
        }
        int index = mObservers.indexOf(obs);
        if (index == -1) {
            return false;
        }
        if (mIterationDepth == 0) {
            mObservers.remove(index);
        } else {
            mNeedsCompact = true;
            mObservers.set(index, null);
        }
        mCount--;
        return true;
    }

    /** Removes every observer. */
    public void clear() {
        mCount = 0;
        if (mIterationDepth == 0) {
            mObservers.clear();
            return;
        }
        for (int i = 0; i < mObservers.size(); i++) {
            mObservers.set(i, null);
        }
        mNeedsCompact = true;
    }

    /** Returns the number of observers in the list. */
    public int size() {
        return mCount;
    }

    @Override
    public Iterator<E> iterator() {
        return new ObserverListIterator();
    }

    private void incrementIterationDepth() {
        mIterationDepth++;
    }

    private void decrementIterationDepth() {
        mIterationDepth--;
        if (mIterationDepth == 0 && mNeedsCompact) {
            mNeedsCompact = false;
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                if (mObservers.get(i) == null) {
                    mObservers.remove(i);
                }
            }
        }
    }

    /** Skips nulled slots; ends the iteration (and allows compaction) once it runs out. */
    private class ObserverListIterator implements Iterator<E> {
        private int mIndex;
        private boolean mIsExhausted;

        ObserverListIterator() {
            incrementIterationDepth();
        }

        @Override
        public boolean hasNext() {
            int lookupIndex = mIndex;
            while (lookupIndex < mObservers.size() && mObservers.get(lookupIndex) == null) {
                lookupIndex++;
            }
            if (lookupIndex < mObservers.size()) {
                return true;
            }
            compactListIfNeeded();
            return false;
        }

        @Override
        public E next() {
            while (mIndex < mObservers.size() && mObservers.get(mIndex) == null) {
                mIndex++;
            }
            if (mIndex < mObservers.size()) {
                return mObservers.get(mIndex++);
            }
            compactListIfNeeded();
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void compactListIfNeeded() {
            if (!mIsExhausted) {
                mIsExhausted = true;
                decrementIterationDepth();
            }
        }
    }
}
