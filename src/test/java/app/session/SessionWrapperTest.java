/*
 * Robolectric tests that pin down SessionWrapper's behaviour: its identity from createSession,
 * events and properties filed per source, binding an activity, and how option bundles merge. Each
 * test gets a fresh session, since JUnit builds a new test instance for every method.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SessionWrapperTest {
    final SessionWrapper session = create();

    static SessionWrapper create() {
        return SessionWrapper.createSession(RuntimeEnvironment.getApplication(), "app", "key-1", "main", null);
    }

    static Bundle bundle(String value) {
        // The value doubles as the key, so the bundle made from "main" is read back with
        // getString("main").
        Bundle bundle = new Bundle();
        bundle.putString(value, value);
        return bundle;
    }

    @Test
    public void sessionReportsWhatItWasMadeWith() {
        assertEquals("app key-1 main", session.getSource() + " " + session.getKey() + " " + session.getTag());
        assertNotEquals(session.getId(), create().getId());
    }

    @Test
    public void eventsAreRecordedCountedAndDeleted() {
        session.putBundle("app", "open", bundle("main"));
        session.putBundle("widget", "open", bundle("widget"));
        // getEvents filters by both source and name, while countOf counts the name across sources,
        // which is why it sees 2.
        assertEquals(List.of("main"), session.getEvents("app", "open").stream().map(b -> b.getString("main")).toList());
        assertEquals(2, session.countOf("open"));
        session.deleteEvent("open");
        assertEquals(0, session.countOf("open"));
    }

    @Test
    public void propertiesByPrefixAndSource() {
        session.putValue("app", "torch.count", 1);
        session.putValue("app", "torch.count", 2);
        session.putValue("widget", "torch.mode", "sos");
        session.putValue("app", "theme", "dark");
        // The second put replaces the first. The false flag keeps only the app source's keys under
        // the prefix; true adds the widget's.
        assertEquals(Map.of("torch.count", 2), session.getProperties("app", "torch.", false));
        assertEquals(Map.of("torch.count", 2, "torch.mode", "sos"), session.getProperties("app", "torch.", true));
        session.deleteKey("torch.count");
        assertEquals(Map.of(), session.getProperties("app", "torch.", false));
    }

    @Test
    public void boundActivityGivesDomainAndCategory() {
        session.bindActivity(Robolectric.buildActivity(Activity.class).get(), "home", null);
        // Domain comes from the string passed to bindActivity, and category from the activity's
        // class name.
        assertEquals("home " + Activity.class.getName(), session.getDomain() + " " + session.getCategory());
    }

    @Test
    public void bundlesMergeIntoTheOptions() {
        session.saveBundle(bundle("a"));
        session.updateBundle("user", "prefs", bundle("b"));
        session.recordBundle(bundle("c"));
        Bundle result = session.sendBundle(bundle("d"));
        // Keys are sorted through a TreeSet so the check does not rely on Bundle order. Saved,
        // recorded and sent bundles merge flat, while updateBundle nests under user, then prefs.
        assertEquals("[a, c, d, user]", new java.util.TreeSet<>(result.keySet()).toString());
        assertEquals("b", result.getBundle("user").getBundle("prefs").getString("b"));
    }
}
