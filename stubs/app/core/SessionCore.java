/*
 * Holds one session in memory. Events are recorded under a source and a name, each property
 * remembers the source that last wrote it, and options are one Bundle merged by the save and
 * process calls. Each instance takes the next id from a counter shared by all instances.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.session.SessionWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the analytics engine that SessionWrapper forwards to. It keeps one session in
 * memory: its events, properties and options, nothing is sent anywhere.
 */
public class SessionCore {
    private static final AtomicLong lastId = new AtomicLong();

    private final long id = lastId.incrementAndGet();
    private final String source;
    private final String key;
    private final String tag;
    private final Bundle options;
    private final SessionWrapper wrapper = new SessionWrapper(this);
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, String> valueSources = new HashMap<>();
    private String domain;
    private String category;

    private SessionCore(String source, String key, String tag, Bundle options) {
        this.source = source;
        this.key = key;
        this.tag = tag;
        this.options = options == null ? new Bundle() : new Bundle(options);
    }

    public static SessionCore create(Context context, String source, String key, String tag, Bundle options) {
        return new SessionCore(source, key, tag, options);
    }

    public SessionWrapper getWrapper() {
        return wrapper;
    }

    public long getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public String getDomain() {
        return domain;
    }

    public String getCategory() {
        return category;
    }

    public void bindActivity(Activity activity, String name, String className) {
        domain = name;
        category = className != null ? className : activity.getClass().getName();
    }

    public void putBundle(String source, String name, Bundle bundle) {
        events.add(new Event(source, name, new Bundle(bundle)));
    }

    public List<Bundle> getEvents(String source, String name) {
        List<Bundle> found = new ArrayList<>();
        for (Event event : events) {
            if (event.source.equals(source) && event.name.equals(name)) found.add(new Bundle(event.bundle));
        }
        return found;
    }

    public int countOf(String name) {
        int count = 0;
        for (Event event : events) {
            if (event.name.equals(name)) count++;
        }
        return count;
    }

    public void deleteEvent(String name) {
        events.removeIf(event -> event.name.equals(name));
    }

    public void putValue(String source, String name, Object value, boolean overwrite) {
        if (overwrite || !values.containsKey(name)) {
            values.put(name, value);
            valueSources.put(name, source);
        }
    }

    public Map<String, Object> getProperties(String source, String prefix, boolean includeAll) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String name = entry.getKey();
            if (name.startsWith(prefix) && (includeAll || valueSources.get(name).equals(source))) {
                found.put(name, entry.getValue());
            }
        }
        return found;
    }

    public void deleteKey(String key) {
        values.remove(key);
        valueSources.remove(key);
    }

    public void saveBundle(Bundle bundle) {
        options.putAll(bundle);
    }

    public void updateBundle(String name, String key, Bundle bundle) {
        Bundle inner = options.getBundle(name);
        if (inner == null) {
            inner = new Bundle();
            options.putBundle(name, inner);
        }
        inner.putBundle(key, bundle);
    }

    public Bundle processBundle(Bundle bundle, boolean withResult) {
        options.putAll(bundle);
        return withResult ? new Bundle(options) : null;
    }

    private static final class Event {
        final String source;
        final String name;
        final Bundle bundle;

        Event(String source, String name, Bundle bundle) {
            this.source = source;
            this.name = name;
            this.bundle = bundle;
        }
    }
}
