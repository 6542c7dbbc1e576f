// Stands in for Play Billing's internal broadcast-action enum (renamed zzil).
package com.google.android.gms.internal.play_billing;

public enum zzil {
    BROADCAST_ACTION_UNSPECIFIED
}
