/*
 * Function that publishes each incoming Message on the app-wide event bus and returns the same
 * object, so it can sit inside a chain of calls.
 */
package unnamed;

public final class EventForwarder implements ResultFunction {
    @Override // unnamed.ResultFunction
    public Object apply(Object obj) {
        // Input that is not a Message throws ClassCastException before anything is published.
        Message message = (Message) obj;
        AppComponent.INSTANCE.getEventBus().publish(message);
        return message;
    }
}
