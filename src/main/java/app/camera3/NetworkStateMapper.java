/*
 * Builds a switch table over ErrorReason.
 */
package app.camera3;

import app.camera.ErrorReason;

public abstract class NetworkStateMapper {
    // Switch table for NetworkState.
    public static final int[] $SwitchMap$app$camera$NetworkState;

    static {
        // The array is sized to the ErrorReason constant count and starts as zeros. Entries 0
        // through 4 are then set to 1 through 5.
        int[] map = new int[ErrorReason.values().length];
        try {
            ErrorReason state = ErrorReason.NO_NETWORK;
            // A NoSuchFieldError from each access is swallowed, leaving that slot at 0. Fewer than
            // five constants would make the index write throw, and that is not caught.
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ErrorReason state = ErrorReason.NO_NETWORK;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ErrorReason state = ErrorReason.NO_NETWORK;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ErrorReason state = ErrorReason.NO_NETWORK;
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ErrorReason state = ErrorReason.NO_NETWORK;
            map[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$camera$NetworkState = map;
    }
}
