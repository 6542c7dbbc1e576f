// Stands in for Firebase Messaging's map of in-flight token requests (renamed collection.RequestMap), by key.
package collection;

import java.util.HashMap;

public class RequestMap extends HashMap<String, Object> {
}
