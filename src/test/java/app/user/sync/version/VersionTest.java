/*
 * Checks the ordering of version strings through compareTo.
 */
package app.user.sync.version;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Forced update: the store's minimum version is compared with the running one. */
public class VersionTest {

    private static int cmp(String a, String b) {
        return new Version(a).compareTo(new Version(b));
    }

    @Test
    public void numbersCompareNumerically() {
        // 1.10.0 outranks 1.9.2 because 10 > 9 as numbers, though as text "1.1" sorts before
        // "1.9"; 1.0 and 1.0.0 must compare as equal.
        assertTrue(cmp("1.10.0", "1.9.2") > 0);
        assertTrue(cmp("2.0", "1.99.99") > 0);
        assertTrue(cmp("1.0", "1.0.0") == 0);
    }

    @Test
    public void qualifiersSortBeforeTheRelease() {
        // A qualified version must sort below its plain release.
        assertTrue(cmp("1.0.0-beta", "1.0.0") < 0);
        assertTrue(cmp("1.0.0-alpha", "1.0.0-beta") < 0);
        assertTrue(cmp("1.0.0-rc1", "1.0.0-SNAPSHOT") < 0);
    }
}
