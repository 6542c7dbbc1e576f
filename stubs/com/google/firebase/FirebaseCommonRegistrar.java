// Stands in for firebase-common's FirebaseCommonRegistrar: a(String) is its safeValue (R8 name a), which makes
// a value safe for a user-agent entry.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
