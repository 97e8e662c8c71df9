/*
 * Declares no members, so an account source is simply a ConnectionListener.
 */
package unnamed;

public interface AccountSource extends ConnectionListener {
}
