/*
 * One shared default executor for listeners, fixed as InlineExecutor.DIRECT.
 */
package app.dispatch2;

import java.util.concurrent.Executor;

public final class ListenerExecutors {
    public static final Executor DEFAULT = InlineExecutor.DIRECT;
}
