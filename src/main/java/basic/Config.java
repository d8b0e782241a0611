/*
 * Reads a whole stream into one string, cuts it at each '\n' and keeps the key=value pair of each
 * line that has one in a table; both getters return the default only for an absent key.
 */
package basic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Settings from plain key=value lines. Keys and values are trimmed, and a line without '=' is
 * skipped.
 */
public final class Config {

    private Hashtable values = new Hashtable();

    public Config(InputStream in) {
        StringBuffer text = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
        String all = text.toString();
        int start = 0;
        while (start < all.length()) {
            int end = all.indexOf('\n', start);
            if (end < 0) {
                end = all.length();
            }
            String line = all.substring(start, end);
            int eq = line.indexOf('=');
            // Only the first '=' splits, so 'a=b=c' maps a to 'b=c'. A line starting with '=' is
            // skipped, and a repeated key keeps its last value.
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            start = end + 1;
        }
    }

    public final int getInt(String key, int def) {
        String value = (String) values.get(key);
        // A value that is not a decimal number makes parseInt throw NumberFormatException rather
        // than return def.
        return value == null ? def : Integer.parseInt(value);
    }

    public final String getString(String key, String def) {
        String value = (String) values.get(key);
        return value == null ? def : value;
    }
}
