/*
 * Circular dictionary buffer that decoded LZ output is written into and later drained. Callers set
 * a per-call output cap with setLimit, then add literal bytes with putByte, raw runs with fillFrom
 * and back-references with repeat. read hands out the bytes written since the previous read and
 * wraps pos to zero once the buffer end is reached. A repeat cut short by the limit keeps its
 * remainder in pendingLen and pendingDist for flushPending on a later call, while full bounds
 * which distances are legal.
 */
package app.lz;

import java.io.DataInputStream;
import java.io.IOException;

import org.tukaani.xz.CorruptedInputException;

import org.tukaani.xz.ArrayCache;

public final class LzOutputWindow {
    public final byte[] buf;
    public final int dictSize;
    public int start = 0;
    public int pos = 0;
    public int full = 0;
    public int limit = 0;
    // Length and distance of a repeat that did not fit under the limit yet
    public int pendingLen = 0;
    public int pendingDist = 0;

    /**
     * Only the last dictSize bytes of a preset dictionary are kept; setting start to pos counts
     * them as history, so read never returns them.
     */
    public LzOutputWindow(int dictSize, byte[] presetDict, ArrayCache arrayPool) {
        this.dictSize = dictSize;
        this.buf = arrayPool.getByteArray(dictSize, false);

        if (presetDict != null) {
            pos = Math.min(presetDict.length, dictSize);
            full = pos;
            start = pos;
            System.arraycopy(presetDict, presetDict.length - pos, buf, 0, pos);
        }
    }

    public void fillFrom(DataInputStream in, int len) throws IOException {
        // Clamp so the copy stops at the buffer end; the rest of len is not read here.
        len = Math.min(dictSize - pos, len);
        in.readFully(buf, pos, len);
        pos += len;
        if (full < pos) {
            full = pos;
        }
    }

    public void reset() {
        start = 0;
        pos = 0;
        full = 0;
        limit = 0;
        // getByte(0) at pos 0 wraps to this slot, so zeroing it makes that read return 0.
        buf[dictSize - 1] = 0;
    }

    public boolean hasSpace() {
        return pos < limit;
    }

    public void setLimit(int outMax) {
        // With dictSize 100 and pos 90, outMax 20 gives limit 100, while outMax 5 gives limit 95.
        if (dictSize - pos <= outMax) {
            limit = dictSize;
        } else {
            limit = pos + outMax;
        }
    }

    public void flushPending() throws IOException {
        if (pendingLen > 0) {
            repeat(pendingDist, pendingLen);
        }
    }

    public void copyTo(ArrayCache pool) {
        pool.putArray(buf);
    }

    public int getByte(int dist) {
        // With dictSize 100, pos 3 and dist 5, offset is -3, which wraps to 97.
        int offset = pos - dist - 1;
        // The byte lies before the wrap point of the circular buffer
        if (dist >= pos) {
            offset += dictSize;
        }
        return buf[offset] & 0xFF;
    }

    public int read(byte[] out, int off) {
        int copySize = pos - start;
        if (pos == dictSize) {
            pos = 0;
        }
        System.arraycopy(buf, start, out, off, copySize);
        start = pos;
        return copySize;
    }

    public int getPos() {
        return pos;
    }

    public boolean hasPending() {
        return pendingLen > 0;
    }

    public void putByte(byte b) {
        buf[pos++] = b;
        if (full < pos) {
            full = pos;
        }
    }

    public void repeat(int dist, int len) throws IOException {
        // A distance reaching past full would copy bytes that were never written.
        if (dist < 0 || dist >= full) {
            throw new CorruptedInputException();
        }

        // With limit - pos = 4 and len 10, four bytes are copied now and pendingLen becomes 6.
        int left = Math.min(limit - pos, len);
        pendingLen = len - left;
        pendingDist = dist;

        int back = pos - dist - 1;
        // Source starts behind the wrap point: copy the tail of the buffer first
        if (back < 0) {
            back += dictSize;
            int copySize = Math.min(dictSize - back, left);

            System.arraycopy(buf, back, buf, pos, copySize);
            pos += copySize;
            back = 0;
            left -= copySize;

            if (left == 0) {
                return;
            }
        }

        // Copy in chunks so overlapping source and target repeat correctly
        do {
            // Each chunk is capped at the gap between source and target, so with dist 0 the chunks
            // grow as 1, 2, 4 bytes.
            int copySize = Math.min(left, pos - back);
            System.arraycopy(buf, back, buf, pos, copySize);
            pos += copySize;
            left -= copySize;
        } while (left > 0);

        if (full < pos) {
            full = pos;
        }
    }
}
