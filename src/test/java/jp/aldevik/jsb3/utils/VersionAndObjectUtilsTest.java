/*
 * Pins down two helpers. Version compares dotted strings part by part as numbers, so 1.2.10 is
 * above 1.2.9, and equals and hashCode agree with compareTo. ObjectUtils.isEmpty treats null and
 * empty strings, collections, maps and arrays as empty, but not a blank string.
 */
package jp.aldevik.jsb3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

public class VersionAndObjectUtilsTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(new Version("1.2.10").compareTo(new Version("1.2.9")) > 0);
        assertTrue(new Version("1.9").compareTo(new Version("1.10")) < 0);
        assertTrue(new Version("2.0.0").compareTo(new Version("1.99.99")) > 0);
        // A missing trailing part counts as 0, so 1.2 equals 1.2.0, while a non-zero extra part as
        // in 1.2.1 makes them differ.
        assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
        assertEquals(new Version("1.2"), new Version("1.2.0"));
        assertEquals(new Version("1.2").hashCode(), new Version("1.2.0").hashCode());
        assertFalse(new Version("1.2.1").equals(new Version("1.2")));
    }

    @Test
    public void emptyMeansNullOrNothingInside() {
        assertTrue(ObjectUtils.isEmpty(null));
        assertTrue(ObjectUtils.isEmpty(""));
        assertTrue(ObjectUtils.isEmpty(Collections.emptyList()));
        assertTrue(ObjectUtils.isEmpty(Collections.emptyMap()));
        assertTrue(ObjectUtils.isEmpty(new String[0]));
        assertFalse(ObjectUtils.isEmpty(" "));
        assertFalse(ObjectUtils.isEmpty(Collections.singletonList("a")));
        // Emptiness goes by length, not content, so an array holding one zero is not empty, and
        // neither is a plain Object.
        assertFalse(ObjectUtils.isEmpty(new int[]{0}));
        assertFalse(ObjectUtils.isEmpty(new Object()));
    }
}
