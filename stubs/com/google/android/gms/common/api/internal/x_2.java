// Stands in for a shortened key-event tally: a = handlers still to answer, b = handled by any,
// c = the KeyEvent, d = the KeyDispatcher.
package com.google.android.gms.common.api.internal;

public final class x_2 {
    public int a;
    public boolean b;
    public Object c;
    public Object d;
}
