/*
 * Contract mapping one string to a map of string keys and values.
 */
package app.lookup;

import java.util.Map;

public interface Lookup {
    Map<String, String> lookup(String str);
}
