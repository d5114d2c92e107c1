package app.integrity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The bytes that pack opcodes 249 to 255 copy slices from: a file read at random offsets.
 */
public class PackSource {
    private final File file;

    public PackSource(File file) {
        this.file = file;
    }

    /**
     * Reads up to length bytes at offset into buffer; returns the count read, or -1 past the end.
     */
    public int read(long offset, byte[] buffer, int start, int length) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            return in.read(buffer, start, length);
        }
    }
}
