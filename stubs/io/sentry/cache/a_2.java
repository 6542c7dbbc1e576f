// Stands in for Sentry's scope cache job (shortened name io.sentry.cache.a): the scope and the part (kind) to store.
package io.sentry.cache;

import io.sentry.M_2;

public final class a_2 {
    public final M_2 scope;
    public final int kind;

    /** The merged role of datatransport's eventStore::cleanUp job (RetryJob kind 1): the store. */
    public final Object store;

    public a_2(M_2 scope, int kind) {
        this.scope = scope;
        this.kind = kind;
        this.store = null;
    }

    public a_2(Object store, int kind) {
        this.scope = null;
        this.kind = kind;
        this.store = store;
    }
}
