/*
 * Static string helpers: null-safe emptiness checks, and lower-case hex encoding of byte arrays.
 */
package app.common;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Lower-case hex of the given bytes.
     */
    public static String encode(byte[] bytes) {
        // Each byte becomes exactly two hex digits, so the builder is sized to twice the array
        // length.
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // With %02x, Formatter treats a negative byte as unsigned: byte -1 gives "ff" and byte
            // 10 gives "0a", never "ffffffff" or "a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
