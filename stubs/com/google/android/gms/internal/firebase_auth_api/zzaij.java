// Stands in for a Firebase Auth internal response type (zzaij): a backend response.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzaij {
}
