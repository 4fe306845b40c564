// Stands in for datatransport's EncodedPayload.
package events;

import encoding.ResourceName;

public final class EventPayload {
    public final ResourceName encoding;
    public final byte[] bytes;

    public EventPayload(ResourceName encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
