/*
 * Holds the settings for a client connection: account, requested scopes, per-API optional scopes,
 * client identity and options. The constructor turns a null scope set or map into an empty one and
 * wraps the scopes read-only. It also computes allScopes once, as the union of the main scopes and
 * every optional API's scopes. Builder collects the values in public fields, and build() passes
 * them straight to the constructor.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    public final Account account;
    /**
     * Read-only union of scopes and all optional-API scopes, computed once in the constructor.
     */
    public final Set<Scope> allScopes;
    public final String realClientClassName;
    public final String realClientPackageName;
    public Integer sessionId;
    public final Set<Scope> scopes;

    /**
     * A non-null map from the caller is kept as given, not copied or wrapped.
     */
    public final java.util.Map<ApiBase<?>, OptionalApiSettings> optionalApis;

    public static final class OptionalApiSettings {
        public java.util.Set<Scope> scopes;
    }

    public final ApiOptions2 clientOptions;

    public ClientSettings(Account account, java.util.Set<Scope> scopes, java.util.Map<ApiBase<?>, OptionalApiSettings> optionalApis, int sessionId, View view, String realClientPackageName, String realClientClassName, ApiOptions2 clientOptions, boolean flag) {
        this.account = account;
        if (scopes == null) {
            scopes = Collections.emptySet();
        } else {
            // A read-only view over the caller's set, so later changes the caller makes to that
            // set still show through.
            scopes = Collections.unmodifiableSet(scopes);
        }

        this.scopes = scopes;
        if (optionalApis == null) {
            optionalApis = Collections.emptyMap();
        }

        this.optionalApis = optionalApis;
        this.realClientPackageName = realClientPackageName;
        this.realClientClassName = realClientClassName;
        this.clientOptions = clientOptions;
        // A separate HashSet, so adding optional scopes never alters this.scopes, and duplicates
        // collapse. Example: scopes {A,B} plus one optional API with {B,C} give allScopes {A,B,C}.
        Set<Scope> allScopes = new HashSet<>(scopes);
        Iterator<OptionalApiSettings> iterator = optionalApis.values().iterator();

        while (iterator.hasNext()) {
            OptionalApiSettings optionalApiSettings = iterator.next();
            // An optional entry whose scopes field is null makes addAll throw
            // NullPointerException.
            allScopes.addAll(optionalApiSettings.scopes);
        }

        this.allScopes = Collections.unmodifiableSet(allScopes);
    }

    public final Integer getSessionId() {
        return this.sessionId;
    }

    public final ApiOptions2 getClientOptions() {
        return this.clientOptions;
    }

    public final Account getAccount() {
        return this.account;
    }

    public static final class Builder {
        public Account account;
        public Map<ApiBase<?>, ClientSettings.OptionalApiSettings> optionalApis;
        public ObjectArraySet<Scope> scopes;
        public String realClientPackageName;
        public String realClientClassName;
        public View view;
        public int sessionId = 0;
        public boolean flag = false;
        public ApiOptions2 clientOptions;

        public Builder() {
            // Options stay ApiOptions2.DEFAULT unless the field is replaced before build().
            this.clientOptions = ApiOptions2.DEFAULT;
        }

        public final ClientSettings build() {
            return new ClientSettings(this.account, this.scopes, this.optionalApis, this.sessionId, this.view, this.realClientPackageName, this.realClientClassName, this.clientOptions, this.flag);
        }
    }
}
