/*
 * Checks two value types: StringPair prints as its two parts joined by a comma and a space only
 * when built with format 1, and HostPort.parseHostPort keeps the default port it is given when the
 * text after the colon is not a number.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringPairTest {
    @Test
    public void onlyFormatOneReadsAsPair() {
        assertEquals("acc-1, profile-9", new StringPair("acc-1", "profile-9", 1).toString());
        assertNotEquals("acc-1, profile-9", new StringPair("acc-1", "profile-9", 0).toString());
    }

    @Test
    public void hostPortKeepsDefaultWhenSuffixIsBad() {
        HostPort bad = HostPort.parseHostPort(80, "example.org:x");
        assertEquals("example.org", bad.host);
        assertEquals(80, bad.port);
        // A numeric suffix replaces the default port, and toString joins host and port with a
        // colon again.
        assertEquals("example.org:8443", HostPort.parseHostPort(80, "example.org:8443").toString());
    }
}
