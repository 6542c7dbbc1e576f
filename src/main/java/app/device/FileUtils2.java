/*
 * File helpers that create a file with its parent folders, move a file by rename or copy, and
 * close without throwing. They also skip one unread value of a BinaryProtocol stream and read the
 * current process name. skip recurses on nested types, so a whole struct, map or list is consumed.
 */
package app.device;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the push client. */
public abstract class FileUtils2 {

    /** Creates the file and its parent folders; false when it could not. */
    public static boolean createFile(File file) {
        try {
            // An existing file counts as success and is left untouched.
            if (file.exists()) {
                return true;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If the folder is still missing, createNewFile
                // throws and the method returns false.
                parent.mkdirs();
            }
            // createNewFile returns false when another caller created the file in between.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies source into target (a rename first when it can). */
    public static void moveFile(File source, File target) throws IOException {
        // When rename fails, for example across file systems, the bytes are copied instead and
        // source stays in place.
        if (source.renameTo(target)) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // The target is created or truncated before the copy starts.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and that exception still
            // reaches the caller.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Accepts null and swallows any error from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Reads past one value of the given wire type (a whole struct, list or map included). */
    public static void skip(BinaryProtocol protocol, byte type) throws ProtocolException {
        switch (type) {
            // Types 2 and 3 take one byte, 4 and 10 take eight, 6 takes two, 8 takes four, and 11
            // takes a length-prefixed string.
            case 2:
            case 3:
                protocol.readByte();
                return;
            case 4:
            case 10:
                protocol.readI64();
                return;
            case 6:
                protocol.readI16();
                return;
            case 8:
                protocol.readI32();
                return;
            case 11:
                protocol.readString();
                return;
            case 12:
                // Reads field headers until the type-0 end marker, skipping each field's value in
                // turn.
                while (true) {
                    FieldHeader field = protocol.readFieldBegin();
                    if (field.type == 0) {
                        return;
                    }
                    skip(protocol, field.type);
                }
            case 13:
                BinaryProtocol.Header map = protocol.readMapBegin();
                // A header with key type 11, value type 8 and size 2 skips two strings and two
                // 4-byte ints. A size of 0 or less reads nothing more.
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyType);
                    skip(protocol, map.valueType);
                }
                return;
            case 14:
            case 15:
                BinaryProtocol.Header list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.keyType);
                }
                return;
            default:
                // An unknown type stops the skip and leaves the stream partway through the value.
                throw new ProtocolException("Unknown field type " + type);
        }
    }

    /** The name of the running process (from /proc/self/cmdline), or "" when it cannot be read. */
    public static String read() {
        try (InputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            // A single read of at most 256 bytes, so a longer name comes back cut short.
            int n = in.read(buffer);
            int end = 0;
            while (end < Math.max(n, 0) && buffer[end] != 0) end++;
            return new String(buffer, 0, end, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
