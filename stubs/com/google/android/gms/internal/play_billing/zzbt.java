// Stand-in for an R8-shortened Play Billing class: the billing service interface.
package com.google.android.gms.internal.play_billing;

public interface zzbt {}
