// Stands in for gRPC's io.grpc.Metadata: size entries, nameAt(i) gives a name's bytes, get(key) a value.
package core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class Headers {
    public static final Marshaller<String> stringMarshaller = new Marshaller<String>() {
        @Override
        public String parse(byte[] bytes) {
            return new String(bytes, StandardCharsets.US_ASCII);
        }
    };

    public int size;
    private final List<byte[]> names = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    public byte[] nameAt(int index) {
        return names.get(index);
    }

    public <T> T get(Key<T> key) {
        for (int index = size - 1; index >= 0; index--) {
            if (new String(names.get(index), StandardCharsets.US_ASCII).equals(key.name)) {
                return key.marshaller.parse(values.get(index));
            }
        }
        return null;
    }

    public interface Marshaller<T> {
        T parse(byte[] bytes);
    }

    public static class Key<T> {
        public final String name;
        public final Marshaller<T> marshaller;

        public Key(String name, Marshaller<T> marshaller) {
            // gRPC's Key.of also rejects names with characters outside its allowed set, while this
            // only lowercases.
            this.name = name.toLowerCase(java.util.Locale.ROOT);
            this.marshaller = marshaller;
        }
    }

    public static final class KeyRules {
        public static final BitSet validChars = new BitSet(127);
    }
}
