/*
 * A font entry whose name and url are fixed; file stays null until a download sets it.
 */
package models;

import java.io.File;
import java.net.URL;

/**
 * One downloadable font of the text tool: its name, where it downloads from, and the downloaded
 * file once there is one.
 */
public final class FontItem {

    public final String name;
    public final URL url;
    public File file;

    public FontItem(String name, URL url) {
        this.name = name;
        this.url = url;
    }
}
