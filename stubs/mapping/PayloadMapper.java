// Stands in for the firebase_auth plugin's PigeonParser (renamed mapping.PayloadMapper): turns a task payload
// into the value sent to Dart (the payload itself; null stays null).
package mapping;

import auth.TaskPayload;

public final class PayloadMapper {
    private PayloadMapper() {}

    public static Object convert(TaskPayload payload) {
        return payload;
    }
}
