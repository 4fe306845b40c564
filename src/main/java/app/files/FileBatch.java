/*
 * Pairs a File array with an int index, both public and mutable.
 */
package app.files;

import java.io.File;

public final class FileBatch {
    public File[] files;
    public int index;

    public FileBatch(File[] files, int index) {
        this.files = files;
        this.index = index;
    }
}
