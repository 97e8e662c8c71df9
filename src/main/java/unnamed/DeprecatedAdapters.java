/*
 * Identity hooks: each deprecated wrap method returns its argument unchanged, and wrapCallable
 * ignores its observable. The methods are non-final, so a subclass may override any of them.
 */
package unnamed;

public abstract class DeprecatedAdapters {
   @Deprecated
   public <T> CallableHost.Listener<T> wrapCallable(Observable<? extends T> observable, CallableHost.Listener<T> listener) {
      return listener;
   }

   @Deprecated
   public <T> Observable.Listener<T> wrapMember(Observable.Listener<T> listener) {
      return listener;
   }

   @Deprecated
   public <T> EventMessage wrapListener(EventMessage message) {
      return message;
   }

   @Deprecated
   public <T> Throwable wrapThrowable(Throwable error) {
      return error;
   }
}
