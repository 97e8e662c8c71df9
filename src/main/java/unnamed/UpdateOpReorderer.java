/*
 * Rewrites a list of adapter ops in place. Each pass finds one move (cmd 8) that has an add (1),
 * remove (2) or update (4) after it and swaps the two. Both ops are rewritten so their combined
 * effect on positions is unchanged. The method returns only once no move has a non-move after it.
 * In a move, the code treats positionStart as the source position and itemCount as the target
 * position. A swap may split an op in two, or drop ops and recycle them.
 */
package unnamed;

import java.util.List;

/**
 * Reorders a list of adapter update ops so that move ops come after all other ops, adjusting the
 * positions of the swapped ops.
 */
public class UpdateOpReorderer {

    /**
     * Used only by casting it to AdapterHelper, to obtain new ops and to return dropped ones to
     * its updateOpPool. The branches that do this need an AdapterHelper.
     */
    public final Callback mCallback;

    interface Callback {

    }

    public UpdateOpReorderer(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void reorderUpdates(List<AdapterHelper.UpdateOp> updates) {
        while (true) {
            // find the last move op (8) that is followed by a non-move op
            int moveIndex = -1;
            boolean foundNonMove = false;
            for (int i = updates.size() - 1; i >= 0; i--) {
                if (updates.get(i).cmd != 8) {
                    foundNonMove = true;
                } else if (foundNonMove) {
                    moveIndex = i;
                    break;
                }
            }
            if (moveIndex == -1) {
                return;
            }

            // The scan picked the last move that has a non-move after it, so the op at nextIndex
            // is never a move.
            int nextIndex = moveIndex + 1;
            AdapterHelper.UpdateOp move = updates.get(moveIndex);
            AdapterHelper.UpdateOp next = updates.get(nextIndex);
            switch (next.cmd) {
                case 1: {
                    // add
                    int offset = 0;
                    // Example: a move from 5 to 2, then an add of 2 items at 3. The target 2 is
                    // below 3, so offset is -1. The source 5 is not below 3, so offset stays -1.
                    // The add is at or below the source, so the source becomes 7; it is above the
                    // target, so the target stays 2. Result: an add of 2 at position 2, then a
                    // move from 7 to 2, which puts the new items back at 3 and 4.
                    if (move.itemCount < next.positionStart) {
                        offset = -1;
                    }
                    if (move.positionStart < next.positionStart) {
                        offset++;
                    }
                    if (next.positionStart <= move.positionStart) {
                        move.positionStart += next.itemCount;
                    }
                    if (next.positionStart <= move.itemCount) {
                        move.itemCount += next.itemCount;
                    }
                    next.positionStart += offset;
                    updates.set(moveIndex, next);
                    updates.set(nextIndex, move);
                    break;
                }
                case 2: {
                    // remove
                    boolean moveIsBackwards;
                    boolean revertedMove = false;
                    // A move whose source is below its target is forward; an equal or higher
                    // source makes it backwards. The flagged case is a remove that covers exactly
                    // the span between source and target; there the move op is dropped and
                    // recycled, and only the translated remove is kept.
                    if (move.positionStart < move.itemCount) {
                        moveIsBackwards = false;
                        if (next.positionStart == move.positionStart
                                && next.itemCount == move.itemCount - move.positionStart) {
                            revertedMove = true;
                        }
                    } else {
                        moveIsBackwards = true;
                        if (next.positionStart == move.itemCount + 1
                                && next.itemCount == move.positionStart - move.itemCount) {
                            revertedMove = true;
                        }
                    }

                    // The remove's start is translated to the list as it was before the move in
                    // two steps: one less when the target lies before it, then one more below when
                    // the source lies at or before it.
                    if (move.itemCount < next.positionStart) {
                        next.positionStart--;
                    } else if (move.itemCount < next.positionStart + next.itemCount) {
                        // the moved item is removed too, so the move becomes a remove
                        next.itemCount--;
                        // The op stays at moveIndex without a swap, now a one-item remove at the
                        // source. Because it is no longer cmd 8, the next scan passes over it. An
                        // emptied remove is dropped and, unless disableRecycler is set, cleared
                        // and returned to the pool.
                        move.cmd = 2;
                        move.itemCount = 1;
                        if (next.itemCount == 0) {
                            updates.remove(nextIndex);
                            AdapterHelper helper = (AdapterHelper) mCallback;
                            if (!helper.disableRecycler) {
                                next.payload = null;
                                helper.updateOpPool.release(next);
                            }
                        }
                        break;
                    }

                    AdapterHelper.UpdateOp extraRemove;
                    if (move.positionStart <= next.positionStart) {
                        next.positionStart++;
                        extraRemove = null;
                    } else if (move.positionStart < next.positionStart + next.itemCount) {
                        // Example: a move from 5 to 0, then a remove of 4 items at 3. The start
                        // drops to 2, and the source 5 falls inside 2..5. The remove is cut to
                        // 2..4, and extraRemove takes the one item at 6, just past the source.
                        int remaining = next.positionStart + next.itemCount - move.positionStart;
                        extraRemove = ((AdapterHelper) mCallback).obtainUpdateOp(2, move.positionStart + 1, remaining, null);
                        next.itemCount = move.positionStart - next.positionStart;
                    } else {
                        extraRemove = null;
                    }

                    if (revertedMove) {
                        updates.set(moveIndex, next);
                        updates.remove(nextIndex);
                        AdapterHelper helper = (AdapterHelper) mCallback;
                        if (!helper.disableRecycler) {
                            move.payload = null;
                            helper.updateOpPool.release(move);
                        }
                        break;
                    }

                    // The move's source and target each shift down past every remove below them. A
                    // backwards move compares strictly, a forward one with >=. In the example only
                    // the source is above 2, so the move becomes 2 to 0.
                    if (moveIsBackwards) {
                        if (extraRemove != null) {
                            if (move.positionStart > extraRemove.positionStart) {
                                move.positionStart -= extraRemove.itemCount;
                            }
                            if (move.itemCount > extraRemove.positionStart) {
                                move.itemCount -= extraRemove.itemCount;
                            }
                        }
                        if (move.positionStart > next.positionStart) {
                            move.positionStart -= next.itemCount;
                        }
                        if (move.itemCount > next.positionStart) {
                            move.itemCount -= next.itemCount;
                        }
                    } else {
                        if (extraRemove != null) {
                            if (move.positionStart >= extraRemove.positionStart) {
                                move.positionStart -= extraRemove.itemCount;
                            }
                            if (move.itemCount >= extraRemove.positionStart) {
                                move.itemCount -= extraRemove.itemCount;
                            }
                        }
                        if (move.positionStart >= next.positionStart) {
                            move.positionStart -= next.itemCount;
                        }
                        if (move.itemCount >= next.positionStart) {
                            move.itemCount -= next.itemCount;
                        }
                    }

                    updates.set(moveIndex, next);
                    // A move whose source now equals its target does nothing and is left out.
                    // extraRemove is inserted before the lower remove, so removing 6 first leaves
                    // 2..4 in place. The example ends as: remove 6, remove 2..4, move 2 to 0.
                    if (move.positionStart != move.itemCount) {
                        updates.set(nextIndex, move);
                    } else {
                        updates.remove(nextIndex);
                    }
                    if (extraRemove != null) {
                        updates.add(moveIndex, extraRemove);
                    }
                    break;
                }
                case 4: {
                    // update
                    AdapterHelper.UpdateOp extraUpdate1;
                    // Same two-step translation as for removes. If the target falls inside the
                    // update, the moved item is split off into extraUpdate1, a one-item update at
                    // the move's source that carries the same payload.
                    if (move.itemCount < next.positionStart) {
                        next.positionStart--;
                        extraUpdate1 = null;
                    } else if (move.itemCount < next.positionStart + next.itemCount) {
                        next.itemCount--;
                        extraUpdate1 = ((AdapterHelper) mCallback).obtainUpdateOp(4, move.positionStart, 1, next.payload);
                    } else {
                        extraUpdate1 = null;
                    }

                    AdapterHelper.UpdateOp extraUpdate2;
                    if (move.positionStart <= next.positionStart) {
                        next.positionStart++;
                        extraUpdate2 = null;
                    } else if (move.positionStart < next.positionStart + next.itemCount) {
                        // If the source falls inside the update, the part after it becomes
                        // extraUpdate2, starting one past the source, and the original keeps only
                        // the part before.
                        int remaining = next.positionStart + next.itemCount - move.positionStart;
                        extraUpdate2 = ((AdapterHelper) mCallback).obtainUpdateOp(4, move.positionStart + 1, remaining, next.payload);
                        next.itemCount -= remaining;
                    } else {
                        extraUpdate2 = null;
                    }

                    // The move keeps its positions, because an update shifts nothing, and goes
                    // after the updates. Both extras are inserted at moveIndex, so extraUpdate2
                    // ends up before extraUpdate1; an emptied original is dropped and recycled.
                    updates.set(nextIndex, move);
                    if (next.itemCount > 0) {
                        updates.set(moveIndex, next);
                    } else {
                        updates.remove(moveIndex);
                        AdapterHelper helper = (AdapterHelper) mCallback;
                        if (!helper.disableRecycler) {
                            next.payload = null;
                            helper.updateOpPool.release(next);
                        }
                    }
                    if (extraUpdate1 != null) {
                        updates.add(moveIndex, extraUpdate1);
                    }
                    if (extraUpdate2 != null) {
                        updates.add(moveIndex, extraUpdate2);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
