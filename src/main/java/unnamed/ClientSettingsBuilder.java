/*
 * Fills a ClientSettings.Builder from this client's options and context. The account comes either
 * from a Google sign-in account or from account options. Scopes come only from a sign-in account.
 * The context supplies the class and package names. Callers must set options and mContext before
 * buildSettings: a null mContext fails at the name lookup, while null options leave the account
 * null and the scopes empty.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * @param <O> the API options type
 */
public class ClientSettingsBuilder<O extends ApiBase.ApiOptions> {
    public int mId;
    public Context mContext;
    public ApiBase<O> api;
    public O options;
    public ClientCache<O> clientCache;

    /**
     * Builds the client settings from the account, scopes and context of this client.
     *
     * @return the client settings builder
     */
    public ClientSettings.Builder buildSettings() {
        ClientSettings.Builder sb = new ClientSettings.Builder();

        Account account = null;
        GoogleSignInAccount signedInAccount;
        // A sign-in account takes priority. When the options are Google options without a sign-in
        // account, control drops to the account-options branch, which only applies if the options
        // also have that type.
        if (this.options instanceof ApiBase.ApiOptions.ApiGoogleOptions
                && (signedInAccount = ((ApiBase.ApiOptions.ApiGoogleOptions) this.options)
                        .getGoogleSignInAccount()) != null) {
            // The Account, with type com.google, is built from Vqa; a null Vqa leaves the account
            // null.
            account = signedInAccount.Vqa == null ? null :
                    new Account(signedInAccount.Vqa,
                            "com.google");
        } else if (this.options instanceof ApiBase.ApiOptions.ApiAccountOptions) {
            account = ((ApiBase.ApiOptions.ApiAccountOptions) this.options).getAccount();
        }
        sb.account = (account);

        Collection scopes;
        // Any options other than Google options carrying a sign-in account give an empty scope
        // set.
        if (this.options instanceof ApiBase.ApiOptions.ApiGoogleOptions) {
            GoogleSignInAccount googleSignInAccount =
                    ((ApiBase.ApiOptions.ApiGoogleOptions) this.options)
                            .getGoogleSignInAccount();
            if (googleSignInAccount == null) {
                scopes = Collections.emptySet();
            } else {
                scopes = googleSignInAccount.yq();
            }
        } else {
            scopes = Collections.emptySet();
        }

        // Creates the scope set only once, so scopes already on the builder are kept and the new
        // ones are added to them.
        if (sb.scopes == null) {
            sb.scopes = (new ObjectArraySet());
        }
        ObjectArraySet objectArraySet = sb.scopes;
        // Pre-sizes the set for existing plus incoming scopes. For example, 3 held and 2 new need
        // room for 5. The old hashes and values are copied into the grown arrays before the old
        // arrays go to freeArrays.
        int mSize = objectArraySet.mSize + scopes.size();
        int[] oldHashes = objectArraySet.hashes;
        if (oldHashes.length < mSize) {
            Object[] oldArray = objectArraySet.values;
            objectArraySet.ensureCapacity(mSize);
            if (objectArraySet.mSize > 0) {
                System.arraycopy(oldHashes, 0, objectArraySet.hashes, 0, objectArraySet.mSize);
                System.arraycopy(oldArray, 0,
                        objectArraySet.values, 0, objectArraySet.mSize);
            }
            ObjectArraySet.freeArrays(oldHashes, oldArray, objectArraySet.mSize);
        }
        // Each scope goes through the set's own add, so that method decides how repeated scopes
        // are handled.
        Iterator iterator = scopes.iterator();
        while (iterator.hasNext()) {
            objectArraySet.add(iterator.next());
        }

        // Uses the runtime class of the context, so a subclass reports its own name rather than
        // Context.
        sb.realClientClassName = (this.mContext.getClass().getName());
        sb.realClientPackageName = this.mContext.getPackageName();
        return sb;
    }
}
