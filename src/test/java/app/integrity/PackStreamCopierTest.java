/*
 * Builds pack streams by hand through one shared DataOutputStream and runs copyPack over a
 * temporary source file. Each test checks the returned byte count, the bytes that reached the
 * output, and which malformed streams fail. header writes the leading int and version 4, the test
 * appends opcodes, and apply reads whatever packBytes holds at that moment. So every stream must
 * be complete before apply is called.
 */
package app.integrity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackStreamCopierTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream packBytes = new ByteArrayOutputStream();
    private final DataOutputStream pack = new DataOutputStream(packBytes);
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    private PackSource source(String text) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes("US-ASCII"));
        return new PackSource(file);
    }

    private DataOutputStream header() throws IOException {
        // This int is the only header value the copier accepts. Changing it, or the version byte
        // after it, fails with PackFormatException, as rejectsBadHeadersAndBrokenOpcodes shows.
        pack.writeInt(-771763713);
        pack.write(4);
        return pack;
    }

    /** Applies the pack through a buffer, so only bytes that copyPack flushed are seen. */
    private long apply(PackSource source, long max) throws IOException {
        // 1 << 16 is 65536 bytes, more than any test writes, so the buffer never overflows on its
        // own and written only fills when copyPack flushes.
        BufferedOutputStream out = new BufferedOutputStream(written, 1 << 16);
        return PackStreamCopier.copyPack(source, new ByteArrayInputStream(packBytes.toByteArray()), out, max);
    }

    private String writtenText() {
        return written.toString();
    }

    @Test
    public void copiesLiteralsAndEverySliceOpcode() throws IOException {
        PackSource source = source("0123456789");
        // Opcode 2 is a literal of that many bytes: "ab" is copied exactly as written.
        header().write(2);
        pack.writeBytes("ab");
        // Opcodes 247 and 248 are literals whose length follows as a 2-byte and a 4-byte
        // big-endian value, here 1 each, for "c" and "d".
        pack.write(247);
        pack.writeShort(1);
        pack.writeBytes("c");
        pack.write(248);
        pack.writeInt(1);
        pack.writeBytes("d");
        // Opcodes 249 to 255 copy a slice of the source, with the offset and length fields
        // widening opcode by opcode. Each of 249 to 254 copies one digit at its offset (0 through
        // 5), and 255 copies four bytes from offset 6.
        pack.write(249); pack.writeShort(0); pack.write(1);
        pack.write(250); pack.writeShort(1); pack.writeShort(1);
        pack.write(251); pack.writeShort(2); pack.writeInt(1);
        pack.write(252); pack.writeInt(3); pack.write(1);
        pack.write(253); pack.writeInt(4); pack.writeShort(1);
        pack.write(254); pack.writeInt(5); pack.writeInt(1);
        pack.write(255); pack.writeLong(6); pack.writeInt(4);
        // Opcode 0 ends the pack, and a stream without it fails as truncated.
        pack.write(0);

        // Traced: four literal bytes (ab, c, d), six single digits and 6789 make 14 bytes, well
        // under the budget of 100.
        assertEquals(14, apply(source, 100));
        assertEquals("abcd0123456789", writtenText());
    }

    @Test
    public void copiesSlicesLargerThanTheScratchBuffer() throws IOException {
        byte[] big = new byte[40000];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) i;
        }
        File file = folder.newFile();
        Files.write(file.toPath(), big);
        header().write(254);
        pack.writeInt(0);
        pack.writeInt(big.length);
        // A single 254 slice covers the whole 40000-byte file, so the copy has to span more than
        // one internal read.
        pack.write(0);

        // A budget equal to the total is accepted, so max is an inclusive limit.
        assertEquals(big.length, apply(new PackSource(file), big.length));
        assertArrayEquals(big, written.toByteArray());
    }

    @Test
    public void refusesACopyPastTheBudgetAndKeepsWhatWasWritten() throws IOException {
        PackSource source = source("x".repeat(100));
        // Two 250 slices of 60 and 50 bytes from offset 0. The first fits the budget of 100, but
        // the second would bring the total to 110, so copyPack throws before copying it.
        header().write(250);
        pack.writeShort(0);
        pack.writeShort(60);
        pack.write(250);
        pack.writeShort(0);
        pack.writeShort(50);
        pack.write(0);

        assertThrows(IOException.class, () -> apply(source, 100));
        // The first slice's 60 bytes were flushed before the throw, because written only receives
        // flushed bytes.
        assertEquals(60, written.size());
    }

    @Test
    public void rejectsBadHeadersAndBrokenOpcodes() throws IOException {
        PackSource source = source("0123");
        // A wrong header int is tried before the loop, with the version byte left correct.
        pack.writeInt(1234);
        pack.write(4);
        assertThrows(PackFormatException.class, () -> apply(source, 100));

        // Each body follows a correct header int and begins with the version byte.
        byte[][] broken = {
            {3, 0},                                       // wrong version
            {4, 1, 'a'},                                  // ends without opcode 0
            {4, (byte) 249, 0},                           // ends inside an opcode
            {4, (byte) 248, -1, -1, -1, -1, 0},           // negative literal length
            {4, (byte) 252, -1, -1, -1, -1, 1, 0},        // negative offset
            {4, (byte) 250, 0, 2, 0, 5, 0},               // slice past the end of the source
            {4, 3, 'a'},                                  // literal longer than the stream
        };
        // written is never reset between cases, so the single "a" checked at the end also shows
        // that the oversized slice and the short literal wrote nothing.
        for (byte[] body : broken) {
            // reset empties the shared buffer while pack keeps writing into it, so each body is
            // tried on its own.
            packBytes.reset();
            pack.writeInt(-771763713);
            pack.write(body);
            IOException e = assertThrows(IOException.class, () -> apply(source, 100));
            // Among the bodies, only the wrong version raises PackFormatException; the others fail
            // with a plain IOException.
            assertEquals(body == broken[0], e instanceof PackFormatException);
        }
        // The literal written before the stream ended still reached out.
        assertEquals("a", writtenText());
    }
}
