// Stands in for the FlatBuffers Utf8 default instance holder bundled in androidx.emoji2.
package codec;

public class DefaultBufferHolder {
    public static DefaultBufferHolder instance;
}
