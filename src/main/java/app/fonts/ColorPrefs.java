/*
 * Keeps a per-font list of recently used colors in the ColorPreferences shared preferences, stored
 * as comma-separated ints. It also builds a palette with those colors placed ahead of a fixed set.
 * addRecentColor reads the list through getCustomColors, puts the new color at the front, trims
 * the list to 20 and writes it back. The write uses a key made by BitmapLoader.concat from the
 * CustomColors prefix and the font name.
 */
package app.fonts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;

import app.views.BitmapLoader;

public final class ColorPrefs {
    /**
     * Reads the key "CustomColors" plus fontName. Nothing stored gives an empty list. Items that
     * do not parse as int are skipped, so "5,x,7" yields [5, 7].
     */
    public static ArrayList getCustomColors(Context context, String fontName) {
        String str = "CustomColors" + fontName;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("ColorPreferences", 0);
        String colorsStr = prefs.getString(str, "");
        
        ArrayList list = new ArrayList();
        if (!colorsStr.isEmpty()) {
            for (String color : colorsStr.split(",")) {
                try {
                    list.add(Integer.valueOf(Integer.parseInt(color)));
                } catch (NumberFormatException e) {
                }
            }
        }
        return list;
    }

    public static void addRecentColor(Context context, int c, String fontName) {
        ArrayList colors = getCustomColors(context, fontName);
        // The newest color goes first. Duplicates are not removed, so choosing the same color
        // twice stores it twice.
        colors.add(0, Integer.valueOf(c));

        int maxItems = 20;
        boolean isOverLimit;
        if (colors.size() > maxItems) {
            isOverLimit = true;
        } else {
            isOverLimit = false;
        }
        // When the stored list already held 20 colors, the new one makes 21 and the last, oldest
        // entry is dropped. Only one entry is removed per call.
        if (isOverLimit) {
            int index = colors.size() - 1;
            colors.remove(index);
        }

        SharedPreferences prefs = context.getSharedPreferences("ColorPreferences", 0);
        SharedPreferences.Editor editor = prefs.edit();
        
        StringBuilder builder = new StringBuilder();
        Iterator iterator = colors.iterator();
        while (iterator.hasNext()) {
            Integer color = (Integer) iterator.next();
            builder.append(color.intValue()).append(",");
        }
        
        // Drops the trailing comma, so [3, 5] builds "3,5," and is stored as "3,5". The builder is
        // never empty here, because a color was just added.
        if (builder.length() > 0) {
            int deleteLength = builder.length() - 1;
            builder.deleteCharAt(deleteLength);
        }

        String str = builder.toString();
        String key = BitmapLoader.concat("CustomColors", fontName);
        editor.putString(key, str);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Custom colors come first, followed by 50 fixed colors given as Color constants and raw ints.
     * A custom color equal to a fixed one appears twice.
     */
    public static ArrayList getPalette(Context context, String fontName) {
        ArrayList palette = new ArrayList();
        ArrayList customColors = getCustomColors(context, fontName);
        palette.addAll(customColors);

        palette.add(Integer.valueOf(Color.RED));
        palette.add(Integer.valueOf(-2354116));
        palette.add(Integer.valueOf(-47872));
        palette.add(Integer.valueOf(-7667712));
        palette.add(Integer.valueOf(-5103070));
        palette.add(Integer.valueOf(-40121));
        palette.add(Integer.valueOf(-3730043));
        palette.add(Integer.valueOf(-60269));

        palette.add(Integer.valueOf(-23296));
        palette.add(Integer.valueOf(-10496));
        palette.add(Integer.valueOf(-29696));
        palette.add(Integer.valueOf(-16181));
        palette.add(Integer.valueOf(Color.YELLOW));
        palette.add(Integer.valueOf(-2448096));
        palette.add(Integer.valueOf(-4684277));

        palette.add(Integer.valueOf(Color.GREEN));
        palette.add(Integer.valueOf(-16744448));
        palette.add(Integer.valueOf(-13447886));
        palette.add(Integer.valueOf(-14513374));
        palette.add(Integer.valueOf(-16751616));
        palette.add(Integer.valueOf(-16713062));
        palette.add(Integer.valueOf(-8388864));
        palette.add(Integer.valueOf(-13726889));
        palette.add(Integer.valueOf(-5374161));

        palette.add(Integer.valueOf(Color.BLUE));
        palette.add(Integer.valueOf(-10185235));
        palette.add(Integer.valueOf(-12156236));
        palette.add(Integer.valueOf(-16777077));
        palette.add(Integer.valueOf(-12490271));
        palette.add(Integer.valueOf(-16724271));
        palette.add(Integer.valueOf(-12004916));
        palette.add(Integer.valueOf(-14774017));
        palette.add(Integer.valueOf(-8689426));

        palette.add(Integer.valueOf(-8388480));
        palette.add(Integer.valueOf(-7722014));
        palette.add(Integer.valueOf(-7114533));
        palette.add(Integer.valueOf(-6737204));
        palette.add(Integer.valueOf(-4565549));
        palette.add(Integer.valueOf(-7077677));
        palette.add(Integer.valueOf(Color.CYAN));
        palette.add(Integer.valueOf(-16744320));
        palette.add(Integer.valueOf(-14634326));
        palette.add(Integer.valueOf(-12525360));

        palette.add(Integer.valueOf(-5952982));
        palette.add(Integer.valueOf(-2987746));
        palette.add(Integer.valueOf(-7650029));
        palette.add(Integer.valueOf(-8355712));
        palette.add(Integer.valueOf(-13676721));
        palette.add(Integer.valueOf(Color.BLACK));
        palette.add(Integer.valueOf(Color.WHITE));

        return palette;
    }
}
