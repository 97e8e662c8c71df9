package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What is typed into the address bar is loaded as a page when it names one, else searched for. */
public class UrlUtilsTest {
    @Test
    public void typedAddressIsLoadedAndWordsAreSearched() {
        assertTrue(UrlUtils.isUrl("example.com"));
        assertTrue(UrlUtils.isUrl("http://example.com/"));
        assertTrue(UrlUtils.isUrl("192.168.0.1:8080/admin"));
        assertFalse(UrlUtils.isUrl("hello"));
        // With a scheme, a one-word host is still searched, not loaded.
        assertFalse(UrlUtils.isUrl("http://hello/"));
        assertFalse(UrlUtils.isUrl("cheap flights to rome"));
        assertEquals("http://example.com/", UrlUtils.normalize(" Example.COM "));
        // The scheme is lowercased while the path and query keep their case.
        assertEquals("https://example.com/a?q=B", UrlUtils.normalize("HTTPS://example.com/a?q=B"));
    }
}
