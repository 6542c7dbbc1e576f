/*
 * Carries an encoded byte buffer with its pixel width and height, the number of encodes performed
 * and a timings map, as an immutable value. equals, hashCode and toString cover all five fields.
 */
package app.camera;

import app.support.Hashing;
import app.text.MessageBuilder;

import java.util.Arrays;
import java.util.Map;

public final class PreparedData {
    public final byte[] bytes;
    public final int encodeCount;
    public final int height;
    /**
     * The timings map is kept under the Object type; equals and hashCode call its own equality and
     * hash methods.
     */
    public final Object timings;
    public final int width;

    public PreparedData(final byte[] bytes, final int width, final int height, final int encodeCount, final Map timings) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.encodeCount = encodeCount;
        this.timings = timings;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedData)) {
            return false;
        }
        final PreparedData preparedData = (PreparedData) obj;
        if (!this.bytes.equals(preparedData.bytes) || this.width != preparedData.width || this.height != preparedData.height || this.encodeCount != preparedData.encodeCount || !this.timings.equals(preparedData.timings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the content hash of bytes, folds in width, height and encodeCount in turn
        // through combineHash with 31, then adds the timings hash.
        return this.timings.hashCode() + Hashing.combineHash(this.encodeCount, Hashing.combineHash(this.height, Hashing.combineHash(this.width, Arrays.hashCode(this.bytes) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Prints every byte, so the text grows with the buffer size.
        final String array = Arrays.toString(this.bytes);
        final int width = this.width;
        final int height = this.height;
        final int encodeCount = this.encodeCount;
        final Object timings = this.timings;
        final StringBuilder builder = Hashing.builderOf(width, "Prepared(bytes=", array, ", width=", ", height=");
        MessageBuilder.appendPair(builder, height, ", encodeCount=", encodeCount, ", timings=");
        return builder.append(timings).append(")").toString();
    }
}
