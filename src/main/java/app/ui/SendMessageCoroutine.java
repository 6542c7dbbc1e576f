/*
 * Coroutine body that sends a SendMessageToWX.Req through the shared IWXAPI in StreamUtils.wxApi
 * and reports the outcome to a method-channel result. create copies the request and result into a
 * fresh instance for each launch. invoke runs that instance's body at once, because the body never
 * suspends.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;

import app.util.DeviceUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import push.security.StreamUtils;

import io.flutter.plugin.common.MethodChannel;

public final class SendMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SendMessageToWX.Req $req;
    public final MethodChannel.Result $result;


    public SendMessageCoroutine(MethodChannel.Result channelMethodResult, SendMessageToWX.Req req, Continuation continuation) {
        super(2, continuation);
        this.$result = channelMethodResult;
        this.$req = req;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendMessageCoroutine(this.$result, this.$req, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke ignores what invokeSuspend returns and always returns Unit, which holds because
        // the body below has no suspension point.
        SendMessageCoroutine coroutine = (SendMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        DeviceUtils.rethrowIfFailure(obj);
        IWXAPI iwxapi = StreamUtils.wxApi;
        // When no IWXAPI has been stored yet the result receives null instead of a Boolean, so
        // callers must handle three outcomes: true, false or null.
        Boolean value = iwxapi != null ? Boolean.valueOf(iwxapi.sendReq(this.$req)) : null;
        this.$result.success(value);
        return Unit.INSTANCE;
    }
}
