package models;

import android.graphics.Typeface;

import java.io.File;
import java.net.URL;

/**
 * One downloadable font of the text tool: its name, where it downloads from, the downloaded file
 * once there is one, and its typeface once one is made.
 */
public final class FontItem {

    public final String name;
    public final URL url;
    public File file;
    public Typeface typeface;

    public FontItem(String name, URL url) {
        this.name = name;
        this.url = url;
    }
}
