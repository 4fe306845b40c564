/*
 * Keeps a recent-items list of PromptHistoryEntry in the "app_pref" SharedPreferences as JSON,
 * keyed by the simple class name of the activity or context. The stored list runs oldest to newest
 * and holds at most 30 entries; getRecent reverses it so the newest comes first. loadList and
 * saveList are the only readers and writers of that key.
 */
package app.fonts;

import android.content.Context;
import android.content.SharedPreferences;

import app.models.PromptHistoryEntry;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import app.callbacks.ThemedActivity;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class RecentStore {
    /**
     * Reads, deduplicates, trims and writes back the whole list on every call, so two concurrent
     * calls can each save a list without the other's addition.
     */
    public static void addRecent(ThemedActivity activity, PromptHistoryEntry item) {
        final String name = activity.getClass().getSimpleName();
        final List<PromptHistoryEntry> items = loadList(activity, name);
        final LinkedHashSet<PromptHistoryEntry> set = new LinkedHashSet<>(items);

        // Removing before adding moves an existing equal entry to the end as the newest. Equality
        // comes from PromptHistoryEntry's equals and hashCode.
        set.remove(item);
        set.add(item);

        final ArrayList<PromptHistoryEntry> recent = new ArrayList<>(set);

        // Drops the oldest entries from the front; 31 entries after an add lose index 0.
        while (recent.size() > 30) {
            recent.remove(0);
        }

        saveList(activity, name, recent);
    }

    /**
     * The key is the caller's class name, so this returns entries only when called with the same
     * activity class that addRecent stored under.
     */
    public static ArrayList<PromptHistoryEntry> getRecent(Context context) {
        final String name = context.getClass().getSimpleName();
        List<PromptHistoryEntry> items = loadList(context, name);
        final List<PromptHistoryEntry> list = new ArrayList<>(items);

        Collections.reverse(list);

        return new ArrayList<>(list);
    }

    @SuppressWarnings("unchecked")
    public static List<PromptHistoryEntry> loadList(Context context, String name) {
        final SharedPreferences prefs = context.getSharedPreferences("app_pref", 0);
        Object result = null;
        final String stringJsonItem = prefs.getString(name, null);

        if (stringJsonItem == null) return new ArrayList<>();

        final Gson gson = new Gson();
        // The anonymous subclass keeps the generic type, so elements are built as PromptHistoryEntry rather
        // than as maps.
        final Type type = new TypeToken<List<PromptHistoryEntry>>() {
        }.getType();
        final TypeToken typeToken = TypeToken.get(type);
        final StringReader stringReader = new StringReader(stringJsonItem);
        final JsonReader reader = new JsonReader(stringReader);
        boolean isEmpty = true;

        // Parse leniently, restoring strict mode afterwards
        reader.setLenient(true);
        try {
            // peek() runs before the flag is cleared, so an EOFException here means there was no
            // content and maps to null, while EOF later in the read is a syntax error.
            reader.peek();
            isEmpty = false;
            result = gson.getAdapter(typeToken).read(reader);
        } catch (EOFException e) {
            // An empty document yields null
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        } catch (AssertionError e) {
            throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
        } finally {
            reader.setLenient(false);
        }

        // After a successful read, any leftover token such as a second JSON value is rejected as
        // malformed.
        if (result != null) {
            try {
                if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            }
        }

        return (List<PromptHistoryEntry>) result;
    }

    /**
     * Serializes with the list's runtime class and stores the text with apply(), which writes to
     * disk asynchronously.
     */
    public static void saveList(Context context, String name, ArrayList<PromptHistoryEntry> recent) {
        final SharedPreferences.Editor prefs = context.getSharedPreferences("app_pref",
                0).edit();
        final Gson gson = new Gson();
        final Class type = recent.getClass();
        final StringWriter writer = new StringWriter();

        try {
            gson.toJson(recent, type, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }

        prefs.putString(name, writer.toString());
        prefs.apply();
    }
}
