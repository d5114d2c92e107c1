/*
 * Wraps PackSource.open(offset) in a filter that counts down from length, so reads stop at the
 * slice end even when the file goes on.
 */
package app.integrity;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The length bytes of a PackSource that start at offset; a source that ends early gives a short
 * stream.
 */
final class PackSliceStream {
    private final PackSource source;
    private final long offset;
    private final long length;

    PackSliceStream(PackSource source, long offset, long length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    InputStream openStream() throws IOException {
        return new FilterInputStream(source.open(offset)) {
            private long remaining = length;

            @Override
            public int read() throws IOException {
                // Goes through the bulk read so the limit is applied in one place; & 0xFF maps the
                // byte to 0..255, leaving -1 only for end of stream.
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] buffer, int start, int count) throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                // The int cast holds because the min never exceeds count. With length 10, a
                // 64-byte request asks for 10 and the next read returns -1.
                int n = super.read(buffer, start, (int) Math.min(count, remaining));
                if (n > 0) {
                    remaining -= n;
                }
                return n;
            }
        };
    }
}
