package binary.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A consumer for number values. The value is the first payload byte, read
 * unsigned, plus one; it is 1 when there is no payload.
 *
 */
public class NumberCodec extends Consumer {
    /**
     * The result is 1 to 256, e.g. a first payload byte of 0xFF gives 256. A null or empty payload
     * gives 1.
     */
    public final int headerLength(RawChunk chunk) {
        if (chunk.payload == null || chunk.payload.length == 0) {
            return 1;
        }
        return 1 + (chunk.payload[0] & 0xFF);
    }

    public NumberCodec() {
        super(Number.class);
    }


    @Override
    public Object decode(RawChunk chunk, InputStream source) {
        return headerLength(chunk);
    }

    @Override
    public InputStream wrapStream(String path, InputStream source, long size, RawChunk chunk, byte[] pool, int offset) throws IOException {
        // Built from the same value that decode returns.
        return new u3007Oo8Oou3007.Oo0(headerLength(chunk)).O8〇oO8〇88(source);
    }
}
