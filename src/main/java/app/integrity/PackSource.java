/*
 * Each call opens a fresh FileInputStream and seeks its channel, so slices read independently of
 * one another.
 */
package app.integrity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes that pack opcodes 249 to 255 copy slices from: a file read from a given offset.
 */
public class PackSource {
    private final File file;

    public PackSource(File file) {
        this.file = file;
    }

    /**
     * The source's bytes from offset to its end, empty past the end; the caller closes the stream.
     */
    public InputStream open(long offset) throws IOException {
        FileInputStream in = new FileInputStream(file);
        // Positioning past the end is allowed and the first read then returns -1; a negative
        // offset throws IllegalArgumentException.
        in.getChannel().position(offset);
        return in;
    }
}
