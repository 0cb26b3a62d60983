// Backend stand-in (not the real server): small helpers for the text fields of the app's JSON request bodies (kept/sent values, numbers, coordinates, photo lists).
package backend;

import java.util.ArrayList;
import java.util.List;

final class Fields {
    private Fields() {
    }

    /** The value sent, or the old one when the field was not sent (null). */
    static String sent(String value, String old) {
        return value == null ? old : value;
    }

    /** null or blank = 0; a whole number = its value; anything else = null. */
    static Integer number(String text) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A latitude/longitude text as a number, or null when missing, not a number or 0 (the app sends "0.0" without a location). */
    static Double coordinate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            double v = Double.parseDouble(text.trim());
            return v == 0 || Double.isNaN(v) || Double.isInfinite(v) ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The non-blank paths of a photo list, trimmed, in order. */
    static List<String> paths(List<String> sent) {
        List<String> paths = new ArrayList<>();
        for (String p : sent) {
            if (p != null && !p.trim().isEmpty()) {
                paths.add(p.trim());
            }
        }
        return paths;
    }
}
