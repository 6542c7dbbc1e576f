// Stands in for Firebase Messaging's EnhancedIntentService: a(Intent) finishes the task started for an intent
// (R8 name a of finishTask).
package com.google.firebase.messaging;

import android.content.Intent;

public class EnhancedIntentService {
    /**
     * Empty here, while the real finishTask releases the intent's wake lock and may stop the
     * service.
     */
    public void a(Intent intent) {
    }
}
