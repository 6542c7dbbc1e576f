// Stands in for Firebase Analytics' event-script (EES) client (renamed zzc): no script loaded
// offline, so it applies to nothing.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class zzc {
    public static class Events {
        public zzaa edited;
        public final List<zzaa> created = new ArrayList<>();

        public zzaa zzc() {
            return edited;
        }

        public List zzf() {
            return created;
        }
    }

    private final Events events = new Events();

    public boolean zzb(zzaa event) throws zzd {
        return false;
    }

    public boolean zzc() {
        return events.edited != null;
    }

    public boolean zzd() {
        return !events.created.isEmpty();
    }

    public Events zze() {
        return events;
    }
}
