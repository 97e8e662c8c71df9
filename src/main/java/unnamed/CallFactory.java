/*
 * Marker interface extending Cloneable, with an empty nested Handler2 interface.
 */
package unnamed;

public interface CallFactory extends Cloneable {
  interface Handler2 {
  }
}
