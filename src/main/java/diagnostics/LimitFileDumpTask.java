/*
 * Trims a folder once AppUtils.getDirSize reports more than 30 MB, by sorting its top-level
 * entries newest first and deleting from the oldest end. A missing path, a non-directory or a null
 * listing ends the run at once.
 */
package diagnostics;


import java.io.File;
import java.util.Arrays;

/**
 * Deletes up to 19 of the oldest files once the folder holds more than 30 MB.
 */
public final class LimitFileDumpTask implements Runnable {
    public final String dirPath;

    public LimitFileDumpTask(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public final void run() {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null){
            return;
        }
        // The value from AppUtils.getDirSize is compared against 30 * 1024 * 1024 = 31,457,280.
        long size = AppUtils.getDirSize(dir);
        if (size > 30 * 1024 * 1024) {
            Arrays.sort(files, new ModifiedTimeComparator());
            // Visits at most 19 indices, from the last one down to length - 19. With 25 entries it
            // tries 24 down to 6, and a subdirectory uses up a slot without being deleted.
            for (int i = files.length - 1; i > files.length - 20 && i >= 0; i--) {
                File file = files[i];
                if (file.isFile() && file.exists()) {
                    file.delete();
                    LogUtils.debug("LimitFileDumpTask",
                            "limitTrainDump delete file :" + files[i].getName());
                }
            }
        }
    }
}
