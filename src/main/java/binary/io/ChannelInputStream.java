/*
 * Exposes a SeekableByteChannel as an InputStream capped at a given byte count, reading from
 * wherever the channel's position already is. One reusable buffer of at most 8192 bytes serves
 * single-byte reads and small bulk reads, while larger bulk reads allocate a one-off buffer. The
 * remaining field counts down as bytes are delivered, and reads return -1 once it is zero or
 * below. Closing the stream leaves the channel open, so the caller keeps ownership of it.
 */
package binary.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Read only access using a seekable channel, and specify how many bytes that are available. */
public class ChannelInputStream extends InputStream {
    public final java.nio.channels.SeekableByteChannel channel;
    public final ByteBuffer buffer;

    /**
     * Bytes still allowed to be read; a size of zero or less makes every read report end of stream
     * at once.
     */
    public long remaining;

    public ChannelInputStream(java.nio.channels.SeekableByteChannel channel, long size) {
        this.channel = channel;

        this.remaining = size;

        // The buffer is no larger than the bytes available, and at most 8192 bytes.
        if (size < 8192 && size > 0) {
            this.buffer = ByteBuffer.allocate((int) size);
        } else {
            this.buffer = ByteBuffer.allocate(8192);
        }
    }

    /**
     * Rewinds and limits the shared buffer to len, reads once from the channel, then flips, so
     * get() returns exactly the bytes read. The result is the channel's count, -1 at end of
     * channel; len must not exceed the buffer's capacity or limit() throws.
     */
    public final int fillBuffer(int len) throws IOException {
        ((Buffer) buffer).rewind().limit(len);

        int read = channel.read(buffer);
        ((Buffer) buffer).flip();

        return read;
    }

    @Override
    public int read() throws IOException {
        if (remaining > 0) {
            remaining -= 1;

            int read = fillBuffer(1);
            if (read < 0) {
                return read;
            }

            return buffer.get() & 0xff;
        } else {
            return -1;
        }
    }

    @Override
    public int read(byte[] array, int offset, int len) throws IOException {
        if (len == 0) {
            return 0;
        }

        if (remaining <= 0) {
            return -1;
        }

        // Clamps the request to the byte budget, e.g. remaining 10 and len 100 reads at most 10;
        // the cast cannot overflow because remaining is below len here.
        if (len > remaining) {
            len = (int) remaining;
        }

        int read;
        ByteBuffer buffer;
        if (len <= this.buffer.capacity()) {
            buffer = this.buffer;
            read = fillBuffer(len);
        } else {
            // A request larger than the shared buffer gets a temporary buffer of exactly len
            // bytes.
            buffer = ByteBuffer.allocate(len);

            read = channel.read(buffer);
            ((Buffer) buffer).flip();
        }

        // One channel read may return fewer than len bytes; only those are copied and subtracted
        // from remaining.
        if (read >= 0) {
            buffer.get(array, offset, read);
            remaining -= read;
        }

        return read;
    }

    @Override
    public void close() {

    }
}
