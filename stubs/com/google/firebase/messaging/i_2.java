// Stands in for Firebase Messaging's RequestDeduplicator (shortened name i): the in-flight token requests (b).
package com.google.firebase.messaging;

import collection.RequestMap;

public class i_2 {
    public final RequestMap b = new RequestMap();
}
