// Stand-in for Play services' FIDO client (com.google.android.gms.internal.fido.zzp): holds its service binder.
package com.google.android.gms.internal.fido;

public class zzp {
    public Object service = new zzs();
}
