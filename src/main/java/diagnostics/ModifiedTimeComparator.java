/*
 * Orders File objects by lastModified, largest first. Comparing a file from time 100 with one from
 * time 200 returns 1, so the older file goes after.
 */
package diagnostics;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files from newest to oldest.
 */
public final class ModifiedTimeComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        File leftFile = (File) left;
        File rightFile = (File) right;
        return leftFile.lastModified() == rightFile.lastModified() ? 0 :
                leftFile.lastModified() < rightFile.lastModified() ? 1 : -1;
    }
}
