/*
 * Holds parallel arrays of offsets and sizes, with one flag bit per entry.
 */
package binary.io;

import java.util.BitSet;

public class ChunkIndex {
    public long[] offsets;
    public long[] sizes;
    public BitSet flags;
}
