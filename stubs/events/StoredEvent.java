// Stands in for datatransport's EventInternal and its builder.
package events;

import java.util.Map;

public class StoredEvent {
    public String name;
    public EventPayload payload;
    public long eventTime;
    public long uptime;
    public Integer code;
    public Integer productId;
    public String pseudonymousId;
    public byte[] experimentIdsClear;
    public byte[] experimentIdsEncrypted;
    public Map<String, String> extras;

    public static class Builder {
        public Map<String, String> extras;
        public String name;
        public EventPayload payload;
        public long eventTime;
        public long uptime;
        public Integer code;
        public Integer productId;
        public String pseudonymousId;
        public byte[] experimentIdsClear;
        public byte[] experimentIdsEncrypted;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPayload(EventPayload payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Builds even when name or payload is missing, whereas datatransport's builder throws
         * IllegalStateException for missing required properties.
         */
        public StoredEvent build() {
            StoredEvent event = new StoredEvent();
            event.name = name;
            event.payload = payload;
            event.eventTime = eventTime;
            event.uptime = uptime;
            event.code = code;
            event.productId = productId;
            event.pseudonymousId = pseudonymousId;
            event.experimentIdsClear = experimentIdsClear;
            event.experimentIdsEncrypted = experimentIdsEncrypted;
            event.extras = extras;
            return event;
        }
    }
}
