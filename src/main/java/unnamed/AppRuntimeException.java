/*
 * Unchecked exception that carries a message, optionally with the underlying cause passed through
 * to RuntimeException.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

}
