/*
 * Turns one completed result into a single reply for a ResultReceiver. invoke reads the result's
 * throwable first. With no throwable, it casts the success value to the type chosen by kind,
 * passes it through com.bumptech.glide.d_2.g and delivers it. With a throwable, it delivers an
 * error description: a three-element list built from BridgeException fields for kind 0,
 * ErrorDetail fields for kinds 1 to 11, ThrowableInfo fields for kinds 12 to 20, or a generic
 * layout for other throwables, while kind 21 and any other kind hand the throwable to
 * StreamUtils.describe. Both fields are fixed in the constructor, so one instance always answers
 * one call shape.
 */
package nativebridge;

import model.Entry;
import model.Handle;
import model.Node;
import model.Record;
import model.Tag;
import model.ThrowableInfo;

import errors.ErrorDetail;

import client.ResultReceiver;

import util.Hashing;

import support.StreamUtils;

import runtime.Failure;
import runtime.Result;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import android.util.Log;

import java.util.List;

/**
 * Passes a finished result on to the receiver, either as a wrapped value or as an error list.
 * {@link #kind} picks the value type and the error type handled.
 */
public final class ResultForwarder implements Function1 {
    /**
     * Chooses the switch branch in invoke. Values 0 to 21 have their own cases, and every other
     * int, negative ones included, falls into default, which treats the success value as a String.
     */
    public final int kind;
    /**
     * Target of the one deliver call each invoke makes when no cast fails. It is final, so replies
     * from one instance always go to the same receiver.
     */
    public final ResultReceiver callback;

    /**
     * Takes the receiver first and the kind second, the reverse of the field declaration order.
     */
    public ResultForwarder(ResultReceiver resultReceiver, int i) {
        this.kind = i;
        this.callback = resultReceiver;
    }

    /**
     * Expects obj to be a Result. Any other type fails the cast with ClassCastException before
     * anything is delivered.
     */
    @Override
    public final Object invoke(Object obj) {
        // Every case makes the same two-way split: a null throwable means success and a value is
        // delivered, and a non-null one means failure and an error description is delivered. The
        // cases differ only in the cast type of the value and in which throwable subtype gets
        // unpacked.
        switch (this.kind) {
            case 0: {
                // The throwable is read before the value, so the value is only touched on the
                // success path.
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    // A Failure value is turned into null before the cast, so the
                    // NativeBridgeResponse cast sees either a response or null. A value of any
                    // other type throws ClassCastException, and no reply is sent.
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((NativeBridgeResponse) ((value instanceof Failure) ? null : value)));
                    // This break ends the switch. Without it, control would fall into case 1 and
                    // deliver a second reply for the same result.
                    break;
                } else {
                    List list;
                    // BridgeException is unpacked into code, message and details, which become
                    // list elements 0, 1 and 2 in that order.
                    if (exception instanceof BridgeException) {
                        BridgeException bridgeException = (BridgeException) exception;
                        list = CollectionsKt.listOf(new Object[]{bridgeException.code, bridgeException.message, bridgeException.details});
                    } else {
                        // Fallback for throwables without known fields. Element 0 is the simple
                        // class name, element 1 is toString(), and element 2 is built by
                        // Hashing.concat from a "Cause: " label, the cause, a ", Stacktrace: "
                        // label and the Android stack trace string. For example, a thrown
                        // IllegalStateException yields "IllegalStateException" as element 0.
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    // The error list goes through the same deliver call as a success reply, and
                    // nothing else in this method marks it as an error.
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Kinds 1, 2, 3, 5, 6, 7, 8, 9 and 11 ignore the success value and pass null to
            // com.bumptech.glide.d_2.g, so these replies only report that no throwable occurred.
            case 1: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    // The result's value is never read here, so whatever it holds, a Failure
                    // included, has no effect on the reply.
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    // ErrorDetail gives type and message. The third slot is always null, which
                    // keeps this list at three elements like the other layouts.
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        // Same generic layout as in case 0, used for any throwable that is not an
                        // ErrorDetail.
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Behaves exactly like case 1: null on success, and ErrorDetail fields or the generic
            // list on failure.
            case 2: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Behaves exactly like case 1: null on success, and ErrorDetail fields or the generic
            // list on failure.
            case 3: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is a Long, and a Failure is mapped to null first, so the cast
            // below receives either a Long or null.
            case 4: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // A value of another numeric type, such as an Integer, fails this cast with
                    // ClassCastException, and nothing is delivered.
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Long) value));
                    break;
                } else {
                    List list;
                    // Error handling from here to case 11 uses the same ErrorDetail-or-generic
                    // split as case 1.
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Null on success, and ErrorDetail fields or the generic list on failure, as in case
            // 1.
            case 5: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Null on success, and ErrorDetail fields or the generic list on failure, as in case
            // 1.
            case 6: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Null on success, and ErrorDetail fields or the generic list on failure, as in case
            // 1.
            case 7: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Null on success, and ErrorDetail fields or the generic list on failure, as in case
            // 1.
            case 8: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Null on success, and ErrorDetail fields or the generic list on failure, as in case
            // 1.
            case 9: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is a String after a Failure is mapped to null. It is the only
            // ErrorDetail case, besides case 4, that delivers a real value.
            case 10: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // A non-String value throws ClassCastException here, and then no reply is
                    // sent.
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((String) value));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The last ErrorDetail case, and it ignores the value as case 1 does. From kind 12 on,
            // failures are unpacked as ThrowableInfo instead.
            case 11: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    resultReceiver.deliver(com.bumptech.glide.d_2.g(null));
                    break;
                } else {
                    List list;
                    if (exception instanceof ErrorDetail) {
                        ErrorDetail errorDetail = (ErrorDetail) exception;
                        list = CollectionsKt.listOf(new Object[]{errorDetail.type, errorDetail.message, null});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is cast to Record. Kinds 14, 15, 17 and 20 repeat this exactly.
            case 12: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Record) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    // ThrowableInfo fills all three slots, with its cause in the third, where the
                    // ErrorDetail layout puts a fixed null.
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        // Throwables that are not ThrowableInfo fall back to the generic name,
                        // text and stack-trace layout.
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is cast to Entry after a Failure is mapped to null, so a wrong
            // type throws ClassCastException before delivery.
            case 13: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Entry) value));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Same as case 12: a Record value, or ThrowableInfo fields or the generic list on
            // failure.
            case 14: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Record) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Same as case 12: a Record value, or ThrowableInfo fields or the generic list on
            // failure.
            case 15: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Record) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is cast to Tag. Failures use the ThrowableInfo-or-generic split of
            // case 12.
            case 16: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Tag) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Same as case 12: a Record value, or ThrowableInfo fields or the generic list on
            // failure.
            case 17: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Record) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is cast to Node. Failures use the ThrowableInfo-or-generic split
            // of case 12.
            case 18: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Node) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // The success value is cast to Handle. Failures use the ThrowableInfo-or-generic split
            // of case 12.
            case 19: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Handle) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Same as case 12: a Record value, or ThrowableInfo fields or the generic list on
            // failure.
            case 20: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                ResultReceiver resultReceiver = this.callback;
                if (exception == null) {
                    Object value = ((Result) obj).value;
                    resultReceiver.deliver(com.bumptech.glide.d_2.g((Record) ((value instanceof Failure) ? null : value)));
                    break;
                } else {
                    List list;
                    if (exception instanceof ThrowableInfo) {
                        ThrowableInfo throwableInfo = (ThrowableInfo) exception;
                        list = CollectionsKt.listOf(new Object[]{throwableInfo.type, throwableInfo.message, throwableInfo.cause});
                    } else {
                        list = CollectionsKt.listOf(new String[]{exception.getClass().getSimpleName(), exception.toString(), Hashing.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                    resultReceiver.deliver(list);
                    break;
                }
            }
            // Tests the failure branch first and unpacks no throwable subtype itself. The whole
            // throwable goes to StreamUtils.describe.
            case 21: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                if (exception != null) {
                    // The reply is whatever StreamUtils.describe returns for the throwable. No
                    // list is built in this method for this kind.
                    this.callback.deliver(StreamUtils.describe(exception));
                    break;
                } else {
                    Object value = ((Result) obj).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // Boolean cast: a Failure becomes null first, and any non-Boolean value throws
                    // ClassCastException.
                    this.callback.deliver(com.bumptech.glide.d_2.g((Boolean) value));
                    break;
                }
            }
            // Reached for any kind above 21 or below 0. For example, kind 22 and kind -1 both land
            // here and are treated as String results.
            default: {
                Throwable exception = Result.exceptionOrNull(((Result) obj).value);
                if (exception != null) {
                    // Failures are handled as in case 21, through StreamUtils.describe.
                    this.callback.deliver(StreamUtils.describe(exception));
                    break;
                } else {
                    Object value = ((Result) obj).value;
                    if (value instanceof Failure) {
                        value = null;
                    }
                    // The String cast matches case 10, but failures here go through
                    // StreamUtils.describe instead of the ErrorDetail layout.
                    this.callback.deliver(com.bumptech.glide.d_2.g((String) value));
                    break;
                }
            }
        }
        // Returned on every path that does not throw, since Function1 must yield an object and the
        // reply has already gone to the callback.
        return Unit.INSTANCE;
    }
}
