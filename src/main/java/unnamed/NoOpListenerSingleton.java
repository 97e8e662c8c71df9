/*
 * Single enum instance of EventMessage whose onEvent does nothing and which always reports itself
 * enabled.
 */
package unnamed;

public enum NoOpListenerSingleton implements EventMessage {
   INSTANCE;

   private NoOpListenerSingleton() {
   }

   @Override
   public void onEvent() {
   }

   @Override
   public boolean isEnabled() {
      return true;
   }
}
