// Stands in for Firestore's whitelist of logged response headers.
package stream;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HeaderFilter {
    public static final Set<String> whitelist = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace")));
}
