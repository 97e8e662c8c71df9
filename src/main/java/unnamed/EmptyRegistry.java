/*
 * Has no fields; its constructor allocates a map that is not stored.
 */
package unnamed;

import java.util.HashMap;

public class EmptyRegistry {
   public EmptyRegistry() {
      new HashMap<>();
   }
}
