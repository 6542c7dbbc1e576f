/*
 * Wraps the value in a Result and hands it to the forwarder at once, on the calling thread.
 */
package app.dispatch;

import nativebridge.ResultForwarder;

import runtime.Result;

/**
 * Hands a finished value to a reply forwarder as a successful result.
 */
public final class ResultDispatcher {
    public static void dispatch(Object value, ResultForwarder forwarder) {
        forwarder.invoke(new Result(value));
    }
}
