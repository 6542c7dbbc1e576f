// Stand-in for a shortened Play services interface (com.google.android.gms.common.api.internal.u_2, a marker role).
package com.google.android.gms.common.api.internal;

public interface u_2 {}
