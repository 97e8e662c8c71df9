/*
 * Linked map that adds a HashMap index from each key to its node, so get and remove find a node
 * directly instead of walking the chain. Removal unlinks the node from the doubly linked list,
 * moves head or tail when it sat at an end, and tells registered iterators about it.
 */
package unnamed;

import java.util.HashMap;

public class KeyedLinkedMap<K, V> extends LinkedIterableMap<K, V> {
    public HashMap<K, LinkedIterableMap.Node<K, V>> map = new HashMap<>();

    public boolean contains(K key) {
        return this.map.containsKey(key);
    }

    @Override // unnamed.LinkedIterableMap
    public LinkedIterableMap.Node<K, V> get(K k) {
        return this.map.get(k);
    }

    @Override // unnamed.LinkedIterableMap
    public V remove(K k) {
        // The lookup goes through the overridden get, which uses the index.
        LinkedIterableMap.Node<K, V> node = get(k);
        V v = null;
        if (node != null) {
            this.mSize--;
            // Listeners are notified while the node still holds its prev and next links, so an
            // iterator can step past it.
            if (!this.iterators.isEmpty()) {
                for (LinkedIterableMap.NodeRemovalListener<K, V> listener : this.iterators.keySet()) {
                    listener.onNodeRemoved(node);
                }
            }
            // A null prev means the node was the head, so head moves to its successor.
            if (node.prev != null) {
                node.prev.next = node.next;
            } else {
                this.head = node.next;
            }
            // A null next means the node was the tail, so tail moves back to its predecessor.
            if (node.next != null) {
                node.next.prev = node.prev;
            } else {
                this.tail = node.prev;
            }
            // The removed node's links are cleared so it no longer points into the chain.
            node.next = null;
            node.prev = null;
            v = node.mValue;
        }
        // This line also runs when no node was found, and in that case the method returns null.
        this.map.remove(k);
        return v;
    }
}
