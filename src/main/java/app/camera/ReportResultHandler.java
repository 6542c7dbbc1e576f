/*
 * Adapts a Result from a bridge call into the form one callback expects, with mode choosing the
 * form. Mode 1 wraps the raw result value in a PluginReply, and any mode other than 0 or 1 wraps
 * it in a BridgeReply. Mode 0 reads a NativeBridgeResponse: success yields the task_id from its
 * data JSON, and failure yields a coded exception. Every call returns Unit after handing one value
 * to the callback.
 */
package app.camera;

import app.bridge.BridgeReply;
import app.plugin.PluginReply;
import app.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.text.MessageBuilder;
import app.util.DeviceUtils;
import nativebridge.NativeBridgeResponse;
import org.json.JSONObject;

public final class ReportResultHandler implements Function1<Object, Object> {
    public final int mode;
    /**
     * Receives exactly one value for each invoke: a reply wrapper or a Result.
     */
    public final Function1<Object, Object> callback;

    public ReportResultHandler(final Function1<Object, Object> resultCallback, final int mode) {
        this.mode = mode;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            default: {
                final BridgeReply bridgeReply = new BridgeReply(((Result) value).value);
                this.callback.invoke(bridgeReply);
                return Unit.INSTANCE;
            }
            case 1: {
                final PluginReply pluginReply = new PluginReply(((Result) value).value);
                this.callback.invoke(pluginReply);
                return Unit.INSTANCE;
            }
            case 0: {
                Object outcome = ((Result) value).value;
                // A failed Result skips the response and passes its exception on to the callback
                // as a failure.
                final Throwable error = Result.exceptionOrNull(outcome);
                final Function1<Object, Object> callback = this.callback;
                if (error == null) {
                    final NativeBridgeResponse nativeBridgeResponse = (NativeBridgeResponse) outcome;
                    if (nativeBridgeResponse.getSuccess()) {
                        try {
                            String dataJson;
                            // Missing data JSON is read as an empty object, so optString yields an
                            // empty task_id rather than failing.
                            if ((dataJson = nativeBridgeResponse.getDataJson()) == null) {
                                dataJson = "{}";
                            }
                            outcome = new JSONObject(dataJson).optString("task_id");
                        }
                        catch (Throwable t) {
                            outcome = DeviceUtils.wrapFailure(t);
                        }
                        // A JSON parse failure turns the task id into null, which is still
                        // delivered as a successful Result.
                        if (Result.exceptionOrNull(outcome) != null) {
                            outcome = null;
                        }
                        callback.invoke(new Result(outcome));
                    }
                    else {
                        String message;
                        if ((message = nativeBridgeResponse.getMessage()) == null) {
                            // When the response has no message, the default text is used while the
                            // response code is kept.
                            message = "reportCapture failed";
                        }
                        MessageBuilder.deliverFailure(DeviceUtils.wrapFailure(new nativebridge.CodedException(nativeBridgeResponse.getCode(), message)), callback);
                    }
                }
                else {
                    MessageBuilder.deliverFailure(DeviceUtils.wrapFailure(error), callback);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
