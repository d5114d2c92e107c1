/*
 * Rebuilds output from an instruction stream. It checks a 4-byte magic and a 1-byte version, then
 * reads opcodes until a zero byte. Each opcode copies literal bytes from the input or a slice of
 * PackSource at an offset. Every copy is checked against what is left of maxPackSize. The returned
 * total counts bytes written, and out is flushed in every case.
 */
package app.integrity;

import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PackStreamCopier {
    /**
     * Compared with the first four input bytes read big-endian by readInt.
     */
    private static final int PACK_MAGIC = -771763713;
    private static final int PACK_VERSION = 4;

    public static long copyPack(PackSource packSource, InputStream in, OutputStream out, long maxPackSize)
            throws IOException {
        // One 16384-byte scratch buffer is shared by every copy, so no single instruction holds
        // more than that in memory.
        byte[] buffer = new byte[16384];
        // The buffering means in may be read past the terminating zero opcode.
        DataInputStream din = new DataInputStream(new BufferedInputStream(in, 4096));

        int magic = din.readInt();
        if (magic != PACK_MAGIC) {
            throw new PackFormatException(UnityPlayerActivity.adjustValue("3B1E08191E040411170A50000009080458").concat(String.format(UnityPlayerActivity.adjustValue("4B08"), magic)));
        }

        // read returns one unsigned byte, or -1 at end of stream, which also fails this check.
        int version = din.read();
        if (version != PACK_VERSION) {
            throw new PackFormatException(UnityPlayerActivity.adjustValue("3B1E08191E040411170A501B041C120E0A1C53") + version);
        }

        long packBytes = 0;
        try {
            while (true) {
                // With maxPackSize 1000 and 900 bytes already written, the budget is 100, so a
                // 200-byte instruction throws before any of it is copied.
                long remainingBudget = maxPackSize - packBytes;
                int opcode = din.read();
                // End of input before the zero opcode means the stream is truncated; the loop ends
                // normally only on opcode zero.
                if (opcode == -1) {
                    throw new IOException(UnityPlayerActivity.adjustValue("3E1119020641010C1E0B5002170B1315101C"));
                }
                if (opcode == 0) {
                    break;
                }
                // The one-byte length reads use read and must check for -1 themselves;
                // readUnsignedShort, readInt and readLong throw EOFException instead.
                String truncatedOpcode = UnityPlayerActivity.adjustValue("3B1E08191E040411170A50080F0A410803521E11190206");
                int bytesToCopy;
                long sliceOffset;
                // 247-248 carry a literal length, 249-255 an offset and length into the source,
                // any other opcode is itself the length of the literal bytes that follow
                switch (opcode) {
                    case 247:
                        // 247 reads a 2-byte unsigned length and 248 a 4-byte signed one; a
                        // negative length from readInt is rejected in copyRaw.
                        bytesToCopy = din.readUnsignedShort();
                        copyRaw(buffer, din, out, bytesToCopy, remainingBudget);
                        break;
                    case 248:
                        bytesToCopy = din.readInt();
                        copyRaw(buffer, din, out, bytesToCopy, remainingBudget);
                        break;
                    case 249:
                        // Offset and length widths in bytes: 249 is 2 and 1, 250 is 2 and 2, 251
                        // is 2 and 4, 252 is 4 and 1, 253 is 4 and 2, 254 is 4 and 4, 255 is 8 and
                        // 4. Offsets from readInt or readLong can be negative and are rejected in
                        // copyChunk.
                        sliceOffset = din.readUnsignedShort();
                        bytesToCopy = din.read();
                        if (bytesToCopy == -1) {
                            throw new IOException(truncatedOpcode);
                        }
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    case 250:
                        sliceOffset = din.readUnsignedShort();
                        bytesToCopy = din.readUnsignedShort();
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    case 251:
                        sliceOffset = din.readUnsignedShort();
                        bytesToCopy = din.readInt();
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    case 252:
                        sliceOffset = din.readInt();
                        bytesToCopy = din.read();
                        if (bytesToCopy == -1) {
                            throw new IOException(truncatedOpcode);
                        }
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    case 253:
                        sliceOffset = din.readInt();
                        bytesToCopy = din.readUnsignedShort();
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    case 254:
                        sliceOffset = din.readInt();
                        bytesToCopy = din.readInt();
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    case 255:
                        sliceOffset = din.readLong();
                        bytesToCopy = din.readInt();
                        copyChunk(buffer, packSource, out, sliceOffset, bytesToCopy, remainingBudget);
                        break;
                    default:
                        // Opcodes 1 to 246 are their own length; opcode 5 copies the next five
                        // input bytes unchanged.
                        bytesToCopy = opcode;
                        copyRaw(buffer, din, out, bytesToCopy, remainingBudget);
                        break;
                }
                // This is reached only after the copy returned, and lengths are never negative
                // here. So 100 literal bytes followed by a 50-byte slice returns 150.
                packBytes += bytesToCopy;
            }
            return packBytes;
        } finally {
            // Flushing in finally pushes out what was written even when a later instruction
            // throws.
            out.flush();
        }
    }

    /**
     * Negative length or offset, or a length above the budget, fail before the source is opened.
     * The slice is then read into the scratch buffer, filling it fully before each write; a length
     * of 40000 writes 16384, 16384, then 7232 bytes.
     */
    private static void copyChunk(byte[] scratch, PackSource packSource, OutputStream out, long offset, int length, long remainingBudget)
            throws IOException {
        if (length < 0) {
            throw new IOException(UnityPlayerActivity.adjustValue("0D1F1D182204090206065003040900130C040B"));
        }
        if (offset < 0) {
            throw new IOException(UnityPlayerActivity.adjustValue("071E1D141A2E0103010B044D0F0B0606111B1815"));
        }
        if (length > remainingBudget) {
            throw new IOException(UnityPlayerActivity.adjustValue("210519111B15470917001719094E0E1100001C0503"));
        }
        try {
            InputStream slice = new PackSliceStream(packSource, offset, length).openStream();
            try {
                int n;
                while (length > 0) {
                    n = Math.min(length, scratch.length);
                    int filled = 0;
                    // A single read may return fewer bytes than asked, so it repeats until n bytes
                    // are in hand. A -1 before that means the slice is shorter than requested.
                    while (filled < n) {
                        int nr = slice.read(scratch, filled, n - filled);
                        if (nr == -1) {
                            throw new IOException(UnityPlayerActivity.adjustValue("1A02180F0D001300164E1903111B154716061C150C0C"));
                        }
                        filled += nr;
                    }
                    out.write(scratch, 0, n);
                    length -= n;
                }
            } catch (Throwable error) {
                try {
                    slice.close();
                } catch (Throwable th) {
                    try {
                        Throwable.class
                                .getDeclaredMethod(UnityPlayerActivity.adjustValue("0F1409321B111717171D030805"), Throwable.class)
                                .invoke(error, th);
                    } catch (Exception ignored) {}
                }
                throw error;
            }
            // Reached only on success; the catch above already closed the slice on failure.
            slice.close();
        } catch (EOFException e) {
            throw new IOException(UnityPlayerActivity.adjustValue("1E1119020641120B160B021F1400"), e);
        }
    }

    /**
     * Copies length bytes straight from the instruction stream after the same length and budget
     * checks as copyChunk. readFully blocks until each chunk is complete, and an early end becomes
     * an IOException without the EOFException as its cause.
     */
    private static void copyRaw(byte[] scratch, DataInputStream din, OutputStream out, int length, long remainingBudget)
            throws IOException {
        if (length < 0) {
            throw new IOException(UnityPlayerActivity.adjustValue("0D1F1D182204090206065003040900130C040B"));
        }
        if (length > remainingBudget) {
            throw new IOException(UnityPlayerActivity.adjustValue("210519111B15470917001719094E0E1100001C0503"));
        }
        while (length > 0) {
            try {
                int n = Math.min(length, scratch.length);
                din.readFully(scratch, 0, n);
                out.write(scratch, 0, n);
                length -= n;
            } catch (EOFException e) {
                throw new IOException(UnityPlayerActivity.adjustValue("1E1119020641120B160B021F1400"));
            }
        }
    }
}
