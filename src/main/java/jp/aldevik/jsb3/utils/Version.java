/*
 * Splits dotted version strings into parts and orders them numerically; equals and hashCode follow
 * compareTo.
 */
package jp.aldevik.jsb3.utils;

/**
 * A dotted version such as "1.2.10", compared part by part as numbers, so "1.2.10" is newer than
 * "1.2.9". A missing part counts as 0, so "1.2" equals "1.2.0".
 */
public class Version implements Comparable<Version> {
    private final String[] parts;

    public Version(String version) {
        // The dot is escaped because split takes a regex, so "1.2.10" gives {"1","2","10"}.
        this.parts = version.split("\\.");
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int compared = Integer.compare(part(i), other.part(i));
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }

    private int part(int index) {
        // Parts are parsed only when compared, so a non-numeric part throws NumberFormatException
        // at that point.
        return index < parts.length ? Integer.parseInt(parts[index]) : 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        int length = parts.length;
        // Trailing zero parts are dropped, so "1.2" and "1.2.0" both hash to 31*1+2 = 33.
        while (length > 0 && part(length - 1) == 0) {
            length--;
        }
        int hash = 0;
        for (int i = 0; i < length; i++) {
            hash = 31 * hash + part(i);
        }
        return hash;
    }
}
