// Stand-in for gms measurement's bundle result receiver interface.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface zzcu {
    void zze(Bundle bundle);
}
