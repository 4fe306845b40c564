/*
 * Immutable value type whose equals and hashCode use both fields, so two entries with the same
 * text but different times count as different in sets and maps.
 */
package app.models;

import java.util.Objects;

/**
 * One entry of the prompt history: when it was used ("yyyy-MM-dd HH:mm:ss") and the prompt text.
 * Stored as JSON; two entries are equal when both fields are.
 */
public final class PromptHistoryEntry {

    public final String timestamp;
    public final String description;

    public PromptHistoryEntry(String timestamp, String description) {
        this.timestamp = timestamp;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof PromptHistoryEntry)) {
            return false;
        }
        PromptHistoryEntry other = (PromptHistoryEntry) o;
        return Objects.equals(timestamp, other.timestamp) && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields, just as Objects.equals above tolerates them.
        return Objects.hash(timestamp, description);
    }
}
