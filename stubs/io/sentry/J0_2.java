// Stands in for Sentry's Scope (shortened name io.sentry.J0): user (b), screen (c), request (d),
// breadcrumbs (e), tags (g), extras (h), contexts (i), attachments (p); a() clears the transaction,
// b() the session; c(t_2) sets the contexts value, e(a_2) runs a cache job against the scope.
package io.sentry;

import io.sentry.cache.a_2;
import io.sentry.protocol.t_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class J0_2 implements M_2 {
    public Object b;
    public Object c;
    public Object d;
    public final List<Object> e = new ArrayList<>();
    public final Map<String, String> g = new HashMap<>();
    public final Map<String, Object> h = new HashMap<>();
    public final Map<String, Object> i = new HashMap<>();
    public final List<Object> p = new ArrayList<>();
    public Object r;
    public Object transaction;
    public Object session;
    public t_2 value;
    public final List<a_2> cacheJobs = new ArrayList<>();

    public void a() {
        transaction = null;
    }

    public void b() {
        session = null;
    }

    public void c(t_2 value) {
        this.value = value;
    }

    public void e(a_2 job) {
        cacheJobs.add(job);
    }
}
