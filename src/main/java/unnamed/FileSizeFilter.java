package unnamed;

import java.io.File;

/**
 * Filters files by size alone; a file exactly at the threshold is rejected because the comparison
 * is strict.
 */
public class FileSizeFilter extends FileFilterBase {

    public long sizeThreshold; // Size in bytes

    public int priority;

    public FileSizeFilter(long sizeThreshold, int priority) {
        this.sizeThreshold = sizeThreshold;
        this.priority = priority;
    }

    @Override
    public boolean accept(File file) {
        // Accept files that are larger than the size threshold
        return file.length() > sizeThreshold;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
