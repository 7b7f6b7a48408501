package video;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the video compression library, which no registry here serves: the video is copied
 * to the output path unchanged, so the upload gets the original size.
 */
public class VideoCompressor {
    private static VideoCompressor instance;

    public static synchronized VideoCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCompressor();
        }
        return instance;
    }

    /** Writes the video at path to outPath and returns outPath. */
    public String compressVideo(String path, String outPath) throws IOException {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(new File(path).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return outPath;
    }
}
