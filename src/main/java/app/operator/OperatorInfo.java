/*
 * Supplies the fixed operator name that keys this app's URL templates, and decodes Base64 (UTF-8)
 * template text.
 */
package app.operator;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class OperatorInfo {

    /** The operator this app is built for. */
    public static final String OPERATOR = "playback";

    private OperatorInfo() {
    }

    public static String getOperator() {
        return OPERATOR;
    }

    /**
     * The template service sends each template Base64-encoded (UTF-8); returns the text.
     */
    public static String decode(String template) {
        // Base64.DEFAULT accepts padded input and tolerates line breaks; the decoded bytes are
        // read as UTF-8 text.
        return new String(Base64.decode(template, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
