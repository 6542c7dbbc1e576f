/*
 * Adapts java.io streams and sockets to the Sink and Source interfaces and wraps them in buffered
 * forms. Every raw write or read is bracketed by enter and leave on its ScheduledPool. enter fails
 * fast on interruption or a passed deadline and arms a TimeoutBase watchdog. leave disarms it and
 * turns a call that outlived its limit into the timeout's exception. Checked IOExceptions pass
 * through interface methods that don't declare them by way of sneaky. The buffered forms gather
 * bytes in a Buffer and move them to or from the wrapped stream in SEGMENT-sized steps.
 */
package bytestream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Sinks and sources over java.io streams and sockets, and their buffered forms (okio Okio role).
 * A socket's sink and source share a SocketTimeout: a call that outlives it closes the socket and
 * throws SocketTimeoutException("timeout").
 */
public final class Streams {
    /**
     * The step size in bytes: the most a raw source reads per call, and the fill level at which a
     * buffered sink writes downstream.
     */
    static final int SEGMENT = 8192;

    private Streams() {
    }

    /**
     * A plain ScheduledPool is not a TimeoutBase, so streams made here get only the interruption
     * and deadline checks in enter, with no watchdog.
     */
    public static Sink sink(OutputStream out) {
        return sink(out, new ScheduledPool());
    }

    public static Source source(InputStream in) {
        return source(in, new ScheduledPool());
    }

    /**
     * Each call builds a new SocketTimeout, so a socket's sink and source get separate timeout
     * objects.
     */
    public static Sink sink(Socket socket) throws IOException {
        SocketTimeout timeout = new SocketTimeout(socket);
        return sink(socket.getOutputStream(), timeout);
    }

    public static Source source(Socket socket) throws IOException {
        SocketTimeout timeout = new SocketTimeout(socket);
        return source(socket.getInputStream(), timeout);
    }

    public static BufferedSink buffer(Sink sink) {
        return new BufferedSinkImpl(sink);
    }

    public static BufferedSource buffer(Source source) {
        return new BufferedSourceImpl(source);
    }

    static Sink sink(OutputStream out, ScheduledPool timeout) {
        return new Sink() {
            @Override
            public void write(long byteCount, Buffer source) {
                enter(timeout);
                try {
                    // readByteArray(byteCount) removes exactly these bytes from the Buffer before
                    // the stream write, so they are gone from the source even if the write then
                    // fails.
                    out.write(source.readByteArray(byteCount));
                    // leave runs on the success path as well, so a write that finished after the
                    // watchdog fired still throws the timeout exception.
                    leave(timeout, null);
                } catch (IOException e) {
                    // On failure, leave returns the timeout exception wrapping e if the watchdog
                    // fired, or e itself otherwise, and sneaky rethrows it unchecked.
                    throw sneaky(leave(timeout, e));
                }
            }

            @Override
            public void flush() {
                // Flushing and closing bypass enter and leave, so no watchdog covers them.
                try {
                    out.flush();
                } catch (IOException e) {
                    throw sneaky(e);
                }
            }

            @Override
            public ScheduledPool timeout() {
                return timeout;
            }

            @Override
            public void close() {
                try {
                    out.close();
                } catch (IOException e) {
                    throw sneaky(e);
                }
            }
        };
    }

    static Source source(InputStream in, ScheduledPool timeout) {
        return new Source() {
            @Override
            public long read(long byteCount, Buffer sink) {
                // A zero request returns at once, without touching the stream or the timeout.
                if (byteCount == 0) {
                    return 0;
                }
                // The chunk is capped at SEGMENT, so a request for 100_000 bytes reads at most
                // 8192 here and callers loop for more. The cap also keeps the cast to int in
                // range.
                byte[] chunk = new byte[(int) Math.min(byteCount, SEGMENT)];
                enter(timeout);
                try {
                    int read = in.read(chunk);
                    leave(timeout, null);
                    // -1 means end of stream. Any shorter positive count is copied as is and
                    // returned.
                    if (read == -1) {
                        return -1;
                    }
                    sink.write(chunk, 0, read);
                    return read;
                } catch (IOException e) {
                    throw sneaky(leave(timeout, e));
                }
            }

            @Override
            public ScheduledPool timeout() {
                return timeout;
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }

    /**
     * Checks interruption and the deadline before blocking. Only a TimeoutBase gets a scheduled
     * watchdog; any other pool is checked just this once.
     */
    private static void enter(ScheduledPool timeout) {
        try {
            timeout.throwIfReached();
        } catch (IOException e) {
            throw sneaky(e);
        }
        if (timeout instanceof TimeoutBase) {
            ((TimeoutBase) timeout).enter();
        }
    }

    /** Ends a timed call; a call that ran out of time ends with the timeout's exception. */
    private static IOException leave(ScheduledPool timeout, IOException cause) {
        if (timeout instanceof TimeoutBase) {
            IOException e = ((TimeoutBase) timeout).exit(cause);
            // A call that succeeded but timed out (cause null, e not null) throws here. When there
            // is a cause, the caller rethrows the returned exception instead.
            if (e != null && cause == null) {
                throw sneaky(e);
            }
            return e;
        }
        return cause;
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneaky(e) for flow analysis,
     * but it always throws. The unchecked cast to T lets a checked exception leave a method that
     * has no throws clause.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    static final class BufferedSinkImpl implements BufferedSink {
        final Buffer buffer = new Buffer();
        final Sink sink;
        boolean closed;

        BufferedSinkImpl(Sink sink) {
            this.sink = sink;
        }

        /**
         * Every write passes through here. It rejects writes after close, then pushes the whole
         * buffer downstream once it holds at least SEGMENT bytes: 8000 buffered bytes wait, but
         * 8192 or more go out in one call.
         */
        private BufferedSink emit() {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            if (buffer.size() >= SEGMENT) {
                sink.write(buffer.size(), buffer);
            }
            return this;
        }

        @Override
        public BufferedSink write(ByteString byteString) {
            buffer.write(byteString);
            return emit();
        }

        @Override
        public BufferedSink writeUtf8(String string) {
            buffer.writeUtf8(string);
            return emit();
        }

        @Override
        public BufferedSink write(byte[] source) {
            buffer.write(source);
            return emit();
        }

        @Override
        public BufferedSink writeByte(int b) {
            buffer.writeByte(b);
            return emit();
        }

        @Override
        public BufferedSink writeShort(int s) {
            buffer.writeShort(s);
            return emit();
        }

        @Override
        public BufferedSink writeInt(int i) {
            buffer.writeInt(i);
            return emit();
        }

        @Override
        public BufferedSink writeLong(long v) {
            buffer.writeLong(v);
            return emit();
        }

        @Override
        public void write(long byteCount, Buffer source) {
            buffer.write(byteCount, source);
            emit();
        }

        @Override
        public int write(ByteBuffer src) {
            int count = buffer.write(src);
            emit();
            return count;
        }

        @Override
        public void flush() {
            // Drains whatever is buffered, even less than SEGMENT, before flushing the wrapped
            // sink.
            if (buffer.size() > 0) {
                sink.write(buffer.size(), buffer);
            }
            sink.flush();
        }

        @Override
        public ScheduledPool timeout() {
            return sink.timeout();
        }

        @Override
        public boolean isOpen() {
            return !closed;
        }

        @Override
        public void close() {
            // A second close does nothing. The finally marks this sink closed and closes the
            // wrapped sink even when writing the leftover bytes throws; that exception then
            // propagates after the close.
            if (closed) {
                return;
            }
            try {
                if (buffer.size() > 0) {
                    sink.write(buffer.size(), buffer);
                }
            } finally {
                closed = true;
                sink.close();
            }
        }
    }

    static final class BufferedSourceImpl implements BufferedSource {
        final Buffer buffer = new Buffer();
        final Source source;
        boolean closed;

        BufferedSourceImpl(Source source) {
            this.source = source;
        }

        @Override
        public Buffer buffer() {
            return buffer;
        }

        @Override
        public boolean request(long byteCount) {
            // Reads SEGMENT bytes at a time until the buffer holds byteCount bytes. false means
            // the source ended first, and the partial bytes stay in the buffer.
            while (buffer.size() < byteCount) {
                if (source.read(SEGMENT, buffer) == -1) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void require(long byteCount) throws EOFException {
            if (!request(byteCount)) {
                throw new EOFException();
            }
        }

        @Override
        public String readUtf8(long byteCount) throws EOFException {
            require(byteCount);
            return buffer.readUtf8(byteCount);
        }

        @Override
        public byte readByte() throws EOFException {
            require(1);
            return buffer.readByte();
        }

        @Override
        public short readShort() throws EOFException {
            require(2);
            return buffer.readShort();
        }

        @Override
        public int readInt() throws EOFException {
            require(4);
            return buffer.readInt();
        }

        @Override
        public long readLong() throws EOFException {
            require(8);
            return buffer.readLong();
        }

        @Override
        public byte[] readByteArray() {
            // Reads until the source ends, so it blocks until end of stream and holds all the
            // remaining bytes in memory.
            while (source.read(SEGMENT, buffer) != -1) {
                // read everything
            }
            return buffer.readByteArray();
        }

        @Override
        public ByteString readByteString(long byteCount) throws EOFException {
            require(byteCount);
            return buffer.readByteString(byteCount);
        }

        @Override
        public void skip(long byteCount) throws EOFException {
            require(byteCount);
            buffer.skip(byteCount);
        }

        @Override
        public String readUtf8Line() throws EOFException {
            // Reads until a newline is buffered or the source ends; the Buffer then handles a
            // final line that has no newline.
            while (buffer.indexOf((byte) '\n') == -1) {
                if (source.read(SEGMENT, buffer) == -1) {
                    break;
                }
            }
            return buffer.readUtf8Line();
        }

        @Override
        public long read(long byteCount, Buffer sink) {
            // Refills only when the buffer is empty, so a read returns what is already buffered
            // without waiting for more. -1 comes back only when both the buffer and the source are
            // empty.
            if (buffer.exhausted() && source.read(SEGMENT, buffer) == -1) {
                return -1;
            }
            return buffer.read(byteCount, sink);
        }

        @Override
        public int read(ByteBuffer dst) {
            if (buffer.exhausted() && source.read(SEGMENT, buffer) == -1) {
                return -1;
            }
            return buffer.read(dst);
        }

        @Override
        public ScheduledPool timeout() {
            return source.timeout();
        }

        @Override
        public boolean isOpen() {
            return !closed;
        }

        @Override
        public void close() throws java.io.IOException {
            // closed is set before source.close(), so isOpen reports false even if that close
            // throws.
            closed = true;
            source.close();
        }
    }
}
