/*
 * A doubly linked list of key/value nodes that can be walked forward or backward and keeps its
 * iterators usable while nodes are removed. Each iterator made by iterator, descendingIterator or
 * forwardIterator is stored in a weak map. remove notifies every iterator still reachable before
 * it unlinks the node, so an iterator moves past the removed entry instead of following a cut
 * link. get and remove find a key by walking from head, so both take time linear in the number of
 * nodes.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First node, or null when the list is empty.
     */
    public Node<K, V> head;
    /**
     * Weak keys let an iterator the caller drops be garbage collected without being unregistered.
     * Every value stored here is false.
     */
    public WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Compared first in equals and decremented by remove.
     */
    public int mSize = 0;
    /**
     * Last node, or null when the list is empty.
     */
    public Node<K, V> tail;

    public interface NodeRemovalListener<K, V> {
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * An entry that is also a list link. It is read-only through Map.Entry because setValue
     * throws.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public K key;
        public V mValue;
        public Node<K, V> next;
        public Node<K, V> prev;

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.mValue;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.mValue;
        }

        /**
         * Two nodes are equal when their keys and their values are each equal by equals. Their
         * links are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<K, V> node = (Node) obj;
            V value = this.mValue;
            if (!(this.key.equals(node.key) && value.equals(node.mValue))) {
                return false;
            }
            return true;
        }
    }

    /**
     * Walks from tail toward head by swapping the two step directions.
     */
    private static class DescendingIterator<K, V> extends NodeRangeIterator<K, V> {
        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> stepForward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> stepBackward(Node<K, V> node) {
            return node.next;
        }
    }

    static class AscendingIterator<K, V> extends NodeRangeIterator<K, V> {
        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> stepForward(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> stepBackward(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Iterates from cursor up to and including end, stepping in the subclass's direction. hasNext
     * becomes false once the cursor has passed end.
     */
    private static abstract class NodeRangeIterator<K, V> implements Iterator, NodeRemovalListener<K, V> {
        public Node<K, V> cursor;
        public Node<K, V> end;

        public abstract Node<K, V> stepBackward(Node<K, V> node);

        public abstract Node<K, V> stepForward(Node<K, V> node);

        public NodeRangeIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.cursor = start;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Removing the only node left in the range, which is both cursor and end, ends the
            // iteration.
            if (this.end == node && node == this.cursor) {
                this.cursor = null;
                this.end = null;
            }
            Node<K, V> node2 = this.end;
            // If end is removed, the range shrinks by one step so it finishes on the neighbour
            // before it.
            if (node2 == node) {
                this.end = stepBackward(node2);
            }
            // If the cursor is removed it moves on first. This depends on remove calling listeners
            // while the node's links are still intact.
            if (this.cursor == node) {
                this.cursor = nextNode();
            }
        }

        @Override
        public boolean hasNext() {
            return this.cursor != null;
        }

        @Override
        public Object next() {
            Node<K, V> node = this.cursor;
            this.cursor = nextNode();
            return node;
        }

        /**
         * Returns null once the cursor has reached end, which makes the range inclusive. For a
         * list A, B, C, ascending iteration yields A, B, C and then hasNext is false.
         */
        public final Node<K, V> nextNode() {
            Node<K, V> node = this.cursor;
            Node<K, V> node2 = this.end;
            if (node == node2 || node2 == null) {
                return null;
            }
            return stepForward(node);
        }
    }

    /**
     * Reads head only on the first next and then follows next links. Unlike the range iterators,
     * it has no fixed end, so it also reaches nodes linked after the tail later.
     */
    private class ForwardIterator implements Iterator, NodeRemovalListener<K, V> {
        public Node<K, V> current;
        public boolean atHead;

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // When its current node is removed, it steps back to the predecessor so the next call
            // returns the removed node's successor. If there is no predecessor, it starts again
            // from head.
            Node<K, V> node2 = this.current;
            if (node == node2) {
                this.current = node2.prev;
                this.atHead = this.current == null;
            }
        }

        private ForwardIterator() {
            this.atHead = true;
        }

        @Override
        public boolean hasNext() {
            // Before the first next, asks whether the list has any node. After that, asks whether
            // the current node has a successor.
            if (this.atHead) {
                return LinkedIterableMap.headOf(LinkedIterableMap.this) != null;
            }
            Node<K, V> node = this.current;
            return (node == null || node.next == null) ? false : true;
        }

        @Override
        public Object next() {
            if (this.atHead) {
                this.atHead = false;
                this.current = LinkedIterableMap.headOf(LinkedIterableMap.this);
            } else {
                Node<K, V> node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at tail and ends at head, the reverse of iterator.
        DescendingIterator<K, V> iterator2 = new DescendingIterator<>(this.tail, this.head);
        this.iterators.put(iterator2, false);
        return iterator2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedIterableMap)) {
            return false;
        }
        LinkedIterableMap map = (LinkedIterableMap) obj;
        // Sizes are compared first as a shortcut. Entries are then compared in order with
        // Node.equals, and both iterators must run out together.
        if (this.mSize != map.mSize) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator otherIt = map.iterator();
        while (it.hasNext() && otherIt.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            Object other = otherIt.next();
            if ((entry == null && other != null) || (entry != null && !entry.equals(other))) {
                return false;
            }
        }
        return !it.hasNext() && !otherIt.hasNext();
    }

    /**
     * Scans from head using each stored key's equals. Returns the node rather than its value, or
     * null when the key is absent.
     */
    public Node<K, V> get(K key) {
        for (Node<K, V> currentNode = this.head; currentNode != null; currentNode = currentNode.next) {
            if (currentNode.key.equals(key)) {
                return currentNode;
            }
        }
        return null;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator2 = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator2, false);
        return iterator2;
    }

    public ForwardIterator forwardIterator() {
        ForwardIterator iterator2 = new ForwardIterator();
        this.iterators.put(iterator2, false);
        return iterator2;
    }

    @Override
    public String toString() {
        StringBuilder builder = LogUtil.builderOf("[");
        // Joins entries with ", " between them, for example a=1, b=2, and ends with ].
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            builder.append(it.next().toString());
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns the removed value, or null when the key is absent. A stored null value also returns
     * null.
     */
    public V remove(K k) {
        Node<K, V> v = get(k);
        if (v == null) {
            return null;
        }
        this.mSize--;
        // Listeners are notified before unlinking so they can still follow the removed node's prev
        // and next.
        if (!this.iterators.isEmpty()) {
            for (NodeRemovalListener<K, V> listener : this.iterators.keySet()) {
                listener.onNodeRemoved(v);
            }
        }
        // Unlinks the node and moves head or tail when the node sits at either end.
        Node<K, V> node = v.prev;
        if (node != null) {
            node.next = v.next;
        } else {
            this.head = v.next;
        }
        Node<K, V> node2 = v.next;
        if (node2 != null) {
            node2.prev = v.prev;
        } else {
            this.tail = v.prev;
        }
        // Clears the node's links so it no longer points into the list.
        v.next = null;
        v.prev = null;
        return v.mValue;
    }

    /**
     * Static accessor through which ForwardIterator reads head.
     */
    public static Node headOf(LinkedIterableMap x0) {
        return x0.head;
    }
}
