/*
 * Stores a lock-pattern gesture as a SHA-1 digest in a gesture.key file under the app's files
 * directory and tracks whether one is set. Each cell is encoded as row*3+column, the byte sequence
 * is hashed for storage, and matchesFile compares a candidate's hash with the file's bytes. hasKey
 * is shared static state: the constructor seeds it from the file length, savePattern updates it
 * after writing, and a FileObserver refreshes it when the file is created, written, moved in or
 * deleted. An instance must be constructed before the static keyFile is set.
 */
package app.util;

import android.os.FileObserver;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.widget.LockPatternView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GestureKeyStore {

    /**
     * An AtomicBoolean, because the observer writes it from its own event thread while other code
     * reads it.
     */
    public static final AtomicBoolean hasKey = new AtomicBoolean(false);
    public static File keyFile;
    /**
     * Held in a static field so the observer stays reachable, since a collected FileObserver stops
     * delivering events; each construction replaces it with a new one.
     */
    private static GestureFileObserver observer;

    public GestureKeyStore() {
        String path = App.getInstance().getFilesDir().getAbsolutePath();
        // keyFile is assigned only by the first instance; later instances reuse it.
        if (keyFile==null){
            keyFile = new File(path, "gesture.key");
        }
        hasKey.set(keyFile.length()>0);
        observer = new GestureFileObserver(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO
                | FileObserver.CREATE | FileObserver.DELETE);
        observer.startWatching();
    }

    public static byte[] hashPattern(List<LockPatternView.PatternCell> pattern) {
        if (null == pattern) {
            return null;
        }
        int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            // Cell index is row*3+column, so row 2, column 1 gives 7.
            res[i] = (byte) (cell.getRow()*3 + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(res);
            return hash;
        } catch (NoSuchAlgorithmException nsa) {
            // fall back to the raw pattern bytes
        }
        return res;
    }

    public static List<LockPatternView.PatternCell> toPattern(String tmpBaseKey) {
        List<LockPatternView.PatternCell> list = new ArrayList<>();
        // Inverse of patternToString: each byte b becomes the cell (b/3, b%3), so 7 gives row 2,
        // column 1.
        byte[] bytes = tmpBaseKey.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            list.add(LockPatternView.PatternCell.of(b/3,b%3));

        }
        return list;
    }

    public static String patternToString(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }
        int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow()*3 + cell.getColumn());
        }
        return new String(res);
    }

    public boolean matchesFile(List<LockPatternView.PatternCell> pattern) {

        try {
            // Compares the file's raw bytes with the candidate's hash; an empty file means no key
            // is stored, and any pattern is then accepted.
            RandomAccessFile raf = new RandomAccessFile(keyFile, "r");
            byte[] stored = new byte[(int) raf.length()];
            int got = raf.read(stored, 0, stored.length);
            raf.close();
            if (got <= 0) {
                return true;
            }
           return Arrays.equals(stored, hashPattern(pattern));

        } catch (FileNotFoundException fnfe) {
            return true;
        } catch (IOException ioe) {
            return true;
        }
    }
    public boolean patternsEqual(List<LockPatternView.PatternCell> side,List<LockPatternView.PatternCell> pattern){
        if (side == null || pattern==null|| side.size() != pattern.size()){
            return false;
        }else{
            for (int i = 0; i < side.size() ; i++) {
                if (side.get(i).getColumn() !=pattern.get(i).getColumn()
                        || side.get(i).getRow() !=pattern.get(i).getRow()){
                    return false;
                }
            }
            return true;
        }
    }

    public void savePattern(List<LockPatternView.PatternCell> pattern) {
        byte[] bytes = hashPattern(pattern);
        try {
            // rwd mode writes file content synchronously to storage; a null pattern truncates the
            // file to zero length, which clears the key.
            RandomAccessFile raf = new RandomAccessFile(keyFile, "rwd");
            if (pattern == null) {
                raf.setLength(0);
            } else {
                raf.write(bytes, 0, bytes.length);
            }
            raf.close();
            hasKey.set(pattern!=null);
        } catch (FileNotFoundException fnfe) {
            // write failures are ignored
        } catch (IOException ioe) {
            // write failures are ignored
        }
    }

    public void clearPattern() {
        savePattern(null);
    }

    public boolean isKeySet(){
        return hasKey.get();
    }

    public static class GestureFileObserver extends FileObserver{

        public GestureFileObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            // The files directory is watched, so path is the bare name relative to it; only events
            // for gesture.key refresh hasKey.
            if ("gesture.key".equals(path)){
                GestureKeyStore.getHasKey().set(GestureKeyStore.getKeyFile().length()>0);
            }
        }
    }

    public static File getKeyFile() {
        return keyFile;
    }

    public static AtomicBoolean getHasKey() {
        return hasKey;
    }
}
