/*
 * Replays a scripted session against the real app. It reads a JSON list of calls and a JSON object
 * of answers from files named by system properties, registers answer through
 * DartExecutor.setDefaultDartSide, starts MainActivity, and sends each call through the engine's
 * Dart messenger. A call with wait only advances the main looper's clock. Method calls use the
 * standard method codec; plain messages use a codec named per call. Every reply and every incoming
 * message is printed with a [start] prefix, and a PNG of the window is saved when start.png is
 * set.
 */
package com.tutuai.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.tutuai.app.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start's host part: launches App and MainActivity under Robolectric and plays the Dart side.
 * Not a test: the README's start command runs it with -Dtest=StartHost and the files it is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    /**
     * Keyed by channel#method or by channel alone; set in run before the activity starts, so
     * answer never sees it unset.
     */
    private JSONObject answers;

    @Test
    public void run() throws Exception {
        JSONArray calls = new JSONArray(read("start.calls", "[]"));
        answers = new JSONObject(read("start.answers", "{}"));
        // Registered before the activity is built so that calls made during startup are already
        // answered; cleared again at the end of run.
        DartExecutor.setDefaultDartSide(this::answer);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("started " + activity.getApplication().getClass().getName() + ", "
                + activity.getClass().getName() + " resumed: " + activity.isResumed());
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getDartMessenger();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            if (call.has("wait")) {
                // A wait entry such as {"wait":500} advances the main looper's clock by 500 ms,
                // runs tasks due by then, and sends nothing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(call.getLong("wait")));
                continue;
            }
            String channel = call.getString("channel");
            // Resolved for every call, even method calls that do not use it, so an unknown codec
            // class name aborts the run.
            MessageCodec<Object> codec = codec(call);
            if (call.has("method")) {
                String method = call.getString("method");
                // Method calls always use StandardMethodCodec, and their replies are decoded as
                // envelopes, whatever codec the call names.
                ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(
                        new MethodCall(method, toJava(call.opt("args"))));
                dart.send(channel, message, reply -> print(channel + " " + method + " reply: " + envelope(reply)));
            } else {
                ByteBuffer message = codec.encodeMessage(toJava(call.opt("message")));
                dart.send(channel, message, reply -> print(channel + " reply: "
                        + (reply == null ? "null" : show(codec.decodeMessage(reply)))));
            }
            // Idling after each send lets replies posted to the main looper arrive before the next
            // call, so printed replies follow the script order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle drains work queued by the last replies before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        String png = System.getProperty("start.png");
        if (png != null) {
            View window = activity.getWindow().getDecorView();
            // Both sizes are raised to at least 1 because Bitmap.createBitmap rejects zero, which
            // a view not yet laid out can report.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                    Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            print("saved " + png);
        }
        DartExecutor.setDefaultDartSide(null);
    }

    /** A call the native side makes into Dart: printed, then answered from the answers file. */
    private void answer(String channel, ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) {
        try {
            // duplicate() leaves the original buffer's position alone, so the message path below
            // can decode it again if this decode throws.
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate());
            print("dart <- " + channel + " " + call.method + " " + show(call.arguments));
            String key = channel + "#" + call.method;
            // An answer under channel#method wins over one under the channel alone; with neither,
            // the reply is null. For channel c and method m the keys tried are "c#m", then "c".
            if (answers.has(key) || answers.has(channel)) {
                reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(
                        toJava(answers.has(key) ? answers.opt(key) : answers.opt(channel))));
            } else {
                reply.reply(null);
            }
            // Only a RuntimeException from decoding a method call falls through to the
            // message-channel path below.
            return;
        } catch (RuntimeException notAMethodCall) {
            // a message channel
        }
        Object decoded;
        try {
            // A null message already threw at duplicate() above, was caught there, and arrives
            // here to be shown as null.
            decoded = message == null ? null : StandardMessageCodec.INSTANCE.decodeMessage(message.duplicate());
        } catch (IllegalArgumentException customTypes) { // a pigeon message with its own types
            // Messages using pigeon's own types are reported only by their remaining byte count.
            decoded = "(" + message.remaining() + " bytes, pigeon types)";
        }
        print("dart <- " + channel + " " + show(decoded));
        // Message channels are answered only by a channel key, always encoded with
        // StandardMessageCodec.
        reply.reply(answers.has(channel) ? StandardMessageCodec.INSTANCE.encodeMessage(toJava(answers.opt(channel))) : null);
    }

    @SuppressWarnings("unchecked")
    private static MessageCodec<Object> codec(JSONObject call) throws Exception {
        String name = call.optString("codec", "");
        if (name.isEmpty()) {
            return StandardMessageCodec.INSTANCE;
        }
        Class<?> type = Class.forName(name);
        try {
            // getField also finds a public INSTANCE inherited from a superclass, so a subclass
            // without its own field would get its parent's codec.
            return (MessageCodec<Object>) type.getField("INSTANCE").get(null);
        } catch (NoSuchFieldException e) {
            return (MessageCodec<Object>) type.getDeclaredConstructor().newInstance();
        }
    }

    private static String envelope(ByteBuffer reply) {
        if (reply == null) {
            return "null";
        }
        try {
            // A success envelope prints its decoded result; an error envelope makes decodeEnvelope
            // throw FlutterException, whose code, message and details are printed instead.
            return "success " + show(StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        } catch (FlutterException e) {
            return "error " + e.code + " " + e.getMessage() + " " + show(e.details);
        }
    }

    /**
     * Recursively turns org.json values into maps, lists and scalars the standard codecs can
     * encode, with JSONObject.NULL becoming null. Key order is not kept, since a HashMap is used.
     */
    private static Object toJava(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return json;
    }

    private static String show(Object value) {
        // JSONObject.wrap renders maps, lists and arrays as JSON; when it returns null,
        // String.valueOf is printed instead.
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? String.valueOf(value) : wrapped.toString();
    }

    private static String read(String property, String fallback) throws Exception {
        String path = System.getProperty(property);
        // With no property set, the fallback text is used: an empty call list or an empty answers
        // object.
        return path == null ? fallback : new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }
}
