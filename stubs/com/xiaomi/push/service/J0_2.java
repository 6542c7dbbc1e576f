// Stand-in for a shortened Xiaomi push SDK class (com.xiaomi.push.service.J0_2): passed along, holds nothing.
// Camera role (a camera helper the shrinker put in this package): kind, and u() copies one YUV plane
// into an NV21 buffer with a given output stride.
package com.xiaomi.push.service;

public class J0_2 {
    public int kind;

    public J0_2() {}

    public J0_2(int kind) {
        this.kind = kind;
    }

    /** Copies a plane (full size for luma, half size for chroma) into out from offset, every stride bytes. */
    public static void u(android.media.Image.Plane plane, int width, int height, byte[] out, int offset, int stride) {
        java.nio.ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int w = offset == 0 ? width : width / 2;
        int h = offset == 0 ? height : height / 2;
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int out_i = offset;
        byte[] row = new byte[rowStride];
        for (int y = 0; y < h; y++) {
            int length = Math.min(rowStride, buffer.remaining());
            buffer.get(row, 0, length);
            for (int x = 0; x < w && x * pixelStride < length; x++) {
                out[out_i] = row[x * pixelStride];
                out_i += stride;
            }
        }
    }
}
