/*
 * Lookup that returns a new, empty, mutable map for any input.
 */
package app.lookup;

import java.util.HashMap;
import java.util.Map;

public class DefaultLookup implements Lookup {
    @Override
    public Map<String, String> lookup(String s) {
        return new HashMap<>();
    }
}
