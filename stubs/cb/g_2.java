// Stands in for Remote Config's ConfigGetParameterHandler; e is its boolean pattern.
package cb;

import java.util.regex.Pattern;

public class g_2 {
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
}
