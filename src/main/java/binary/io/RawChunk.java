/*
 * Plain holder of a chunk's offset, length, header bytes and payload bytes.
 */
package binary.io;

/**
 * A raw chunk.
 *
 */
public class RawChunk {
    public long offset;
    public long length;

    public byte[] header;
    public byte[] payload;
}
