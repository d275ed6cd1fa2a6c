package com.zz.app.arvinlib.version;

public class Util {

    /**
     * Compares two dotted versions number by number; a missing part counts as 0, so "1.2" equals
     * "1.2.0". Returns a negative number when cur is older than other, 0 when they are equal and
     * a positive number when cur is newer. For example, compareVersion("1.9", "1.10") &lt; 0.
     */
    public static int compareVersion(String cur, String other) {
        String[] curParts = cur.trim().split("\\.");
        String[] otherParts = other.trim().split("\\.");
        int length = Math.max(curParts.length, otherParts.length);
        for (int i = 0; i < length; i++) {
            int a = i < curParts.length ? parsePart(curParts[i]) : 0;
            int b = i < otherParts.length ? parsePart(otherParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        part = part.trim();
        return part.isEmpty() ? 0 : Integer.parseInt(part);
    }
}
