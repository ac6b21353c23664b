/*
 * Gives callers a session handle whose every operation forwards to one SessionCore held for the
 * wrapper's lifetime, adding no state or checks of its own. Two methods share one core call:
 * recordBundle and sendBundle both call processBundle, and differ only in the boolean flag and in
 * whether the result reaches the caller.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.core.SessionCore;

import java.util.List;
import java.util.Map;

// 将所有调用委托给内部核心对象
public class SessionWrapper {
    private final SessionCore core;

    public SessionWrapper(SessionCore core) {
        this.core = core;
    }

    /**
     * The returned wrapper is whatever the new core's getWrapper yields; this factory never calls
     * the constructor itself.
     */
    public static SessionWrapper createSession(Context context, String source, String key, String tag, Bundle options) {
        return SessionCore.create(context, source, key, tag, options).getWrapper();
    }

    public long getId() {
        return core.getId();
    }

    public List<Bundle> getEvents(String source, String name) {
        return core.getEvents(source, name);
    }

    public Map<String, Object> getProperties(String source, String prefix, boolean includeAll) {
        return core.getProperties(source, prefix, includeAll);
    }

    public void bindActivity(Activity activity, String name, String className) {
        core.bindActivity(activity, name, className);
    }

    /**
     * Passes false and drops processBundle's return value; sendBundle is the variant that passes
     * true and returns the result.
     */
    public void recordBundle(Bundle bundle) {
        core.processBundle(bundle, false);
    }

    public void deleteKey(String key) {
        core.deleteKey(key);
    }

    public void putBundle(String source, String name, Bundle bundle) {
        core.putBundle(source, name, bundle);
    }

    public void putValue(String source, String name, Object value) {
        // The fourth argument is fixed at true, so callers of this wrapper cannot choose it.
        core.putValue(source, name, value, true);
    }

    public Bundle sendBundle(Bundle bundle) {
        return core.processBundle(bundle, true);
    }

    public String getSource() {
        return core.getSource();
    }

    public void deleteEvent(String name) {
        core.deleteEvent(name);
    }

    public void updateBundle(String name, String key, Bundle bundle) {
        core.updateBundle(name, key, bundle);
    }

    public int countOf(String name) {
        return core.countOf(name);
    }

    public String getTag() {
        return core.getTag();
    }

    public void saveBundle(Bundle bundle) {
        core.saveBundle(bundle);
    }

    public String getKey() {
        return core.getKey();
    }

    public String getDomain() {
        return core.getDomain();
    }

    public String getCategory() {
        return core.getCategory();
    }
}
