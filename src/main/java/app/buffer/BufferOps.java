package app.buffer;

public interface BufferOps {
    /**
     * Compares two byte arrays, taking a flag, and returns an int.
     */
    int compareBuffers(byte[] aInput, byte[] bInput, boolean isBuffersEqual);

    /**
     * Returns nothing, so its only result is a side effect.
     */
    void wipe(byte[] input);

}
