/*
 * Wraps an ItemHolder list; writing it succeeds only if each element is Serializable.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializableItems implements Serializable {
    public ArrayList<ItemHolder> items;
}
