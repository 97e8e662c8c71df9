/*
 * Sign-in stand-in: a plain replacement of the account sign-in service (Google Play services
 * sign-in and the browser's account server), which can't be had. Nobody is signed in until a
 * caller signs in with signIn(account) (only tests do); signOut() ends it. It checks nothing.
 */
package com.fenvoro.standin;

/** Who is signed in, if anyone. */
public final class SignInStandIn {
    private static volatile String account;

    private SignInStandIn() {
    }

    public static boolean isSignedIn() {
        return account != null;
    }

    public static void signIn(String name) {
        account = name;
    }

    public static void signOut() {
        account = null;
    }
}
