package app.ui;

import app.coroutine.CoroutineScope;

import app.util.DeviceUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.Unit;

import continuations.Continuation2;

import intrinsics.CoroutineState;

import kotlin.jvm.functions.Function2;

import lambdas.SuspendFunction;

import push.security.StreamUtils;

import methods.ChannelMethodResult;

/**
 * Sends the request through the IWXAPI and reports the outcome to the channel result without ever
 * suspending.
 */
public final class SendMessageCoroutine extends SuspendFunction implements Function2 {
    public final SendMessageToWX.Req $req;
    public final ChannelMethodResult $result;


    public SendMessageCoroutine(ChannelMethodResult channelMethodResult, SendMessageToWX.Req req, Continuation2 continuation) {
        super(2, continuation);
        this.$result = channelMethodResult;
        this.$req = req;
    }

    @Override // lambdas.SuspendFunction
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new SendMessageCoroutine(this.$result, this.$req, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy's body at once, so invoke always returns Unit, never the suspended
        // marker.
        SendMessageCoroutine coroutine = (SendMessageCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // lambdas.SuspendFunction
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown here, before any request is sent.
        DeviceUtils.rethrowIfFailure(obj);
        IWXAPI iwxapi = StreamUtils.wxApi;
        // Yields null, not false, when the API has not been set; the channel result must accept
        // both.
        Boolean value = iwxapi != null ? Boolean.valueOf(iwxapi.sendReq(this.$req)) : null;
        this.$result.success(value);
        return Unit.INSTANCE;
    }
}
