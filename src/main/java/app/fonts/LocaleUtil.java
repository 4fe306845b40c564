/*
 * Formats device and time details as readable strings: capitalizing a word, the SDK level with its
 * release name, the current UTC time, and the maker and model. Everything is read from
 * android.os.Build or the system clock on each call, so no state is kept between calls. The static
 * block runs once at class load.
 */
package app.fonts;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public final class LocaleUtil {

    static {
        // Both maps key lowercase two-letter codes to country names. They are built by
        // double-brace initialization, an anonymous HashMap subclass whose instance block does the
        // puts. "ru" appears in both.
        new HashMap<String, String>() {{
            put("af", "Afghanistan"); put("am", "Armenia"); put("az", "Azerbaijan");
            put("bh", "Bahrain"); put("bd", "Bangladesh"); put("bt", "Bhutan");
            put("bn", "Brunei"); put("kh", "Cambodia"); put("cn", "China");
            put("cx", "Christmas Island"); put("cc", "Cocos (Keeling) Islands");
            put("cy", "Cyprus"); put("ge", "Georgia"); put("in", "India");
            put("id", "Indonesia"); put("ir", "Iran"); put("iq", "Iraq");
            put("il", "Israel"); put("jp", "Japan"); put("jo", "Jordan");
            put("kz", "Kazakhstan"); put("kp", "Korea, North"); put("kr", "Korea, South");
            put("kw", "Kuwait"); put("kg", "Kyrgyzstan"); put("la", "Laos");
            put("lb", "Lebanon"); put("my", "Malaysia"); put("mv", "Maldives");
            put("mn", "Mongolia"); put("mm", "Myanmar"); put("np", "Nepal");
            put("om", "Oman"); put("pk", "Pakistan"); put("ph", "Philippines");
            put("qa", "Qatar"); put("ru", "Russia"); put("sa", "Saudi Arabia");
            put("sg", "Singapore"); put("lk", "Sri Lanka"); put("sy", "Syria");
            put("tw", "Taiwan"); put("tj", "Tajikistan"); put("th", "Thailand");
            put("tr", "Turkey"); put("tm", "Turkmenistan"); put("ae", "United Arab Emirates");
            put("uz", "Uzbekistan"); put("vn", "Vietnam"); put("ye", "Yemen");
            put("hk", "Hong Kong"); put("mo", "Macau"); put("io", "British Indian Ocean Territory");
            put("tp", "East Timor");
        }};

        new HashMap<String, String>() {{
            put("al", "Albania"); put("ad", "Andorra"); put("at", "Austria");
            put("by", "Belarus"); put("be", "Belgium"); put("ba", "Bosnia and Herzegovina");
            put("bg", "Bulgaria"); put("hr", "Croatia"); put("cz", "Czechia");
            put("dk", "Denmark"); put("ee", "Estonia"); put("fi", "Finland");
            put("fr", "France"); put("de", "Germany"); put("gr", "Greece");
            put("va", "Holy See"); put("hu", "Hungary"); put("is", "Iceland");
            put("ie", "Ireland"); put("it", "Italy"); put("lv", "Latvia");
            put("li", "Liechtenstein"); put("lt", "Lithuania"); put("lu", "Luxembourg");
            put("mt", "Malta"); put("md", "Moldova"); put("mc", "Monaco");
            put("me", "Montenegro"); put("nl", "Netherlands"); put("mk", "North Macedonia");
            put("no", "Norway"); put("pl", "Poland"); put("pt", "Portugal");
            put("ro", "Romania"); put("ru", "Russia"); put("sm", "San Marino");
            put("rs", "Serbia"); put("sk", "Slovakia"); put("si", "Slovenia");
            put("es", "Spain"); put("se", "Sweden"); put("ch", "Switzerland");
            put("ua", "Ukraine"); put("uk", "United Kingdom");
        }};
    }

    /**
     * @return Makes first letter of input String uppercase, leaves others as-is
     */
    public static String capitalize(String s) {
        // An empty string returns "" rather than failing on charAt(0); a null input throws
        // NullPointerException at length().
        if (s.length() == 0) return "";
        char first = s.charAt(0);
        // An input that already starts uppercase is returned as the same object. Otherwise only
        // the first char changes, so "x1 pro" becomes "X1 pro".
        if (Character.isUpperCase(first)) return s;
        else return Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * @return the Android SDK version READABLE, human friendly
     */
    public static String getAndroidVersion() {
        final String release = Build.VERSION.RELEASE;
        final int sdkVersion = Build.VERSION.SDK_INT;

        // The numeric SDK level comes first and the release string follows in parentheses, for
        // example level N with release R gives "N (R)".
        return sdkVersion + " (" + release + ")";
    }

    /**
     * @return current UTC time
     * format > "yyyy-MM-dd HH:mm:ss"
     */
    public static String getUtcTimestamp() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return utcFormat.format(new Date());
    }

    /**
     * @return Readable phone manufacturer and model
     */
    public static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // Compares case-insensitively so the maker is not repeated. Maker "acme" with model "Acme
        // Phone" gives "Acme Phone"; with model "phone 2" it gives "Acme phone 2".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
}
