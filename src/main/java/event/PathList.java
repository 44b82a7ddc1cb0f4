/*
 * DefaultsBase subtype carrying a mutable list of path strings; the list reference is stored as
 * given, not copied.
 */
package event;

import java.util.List;

public final class PathList extends DefaultsBase{

    public List<String> paths;

    public PathList(List<String> paths){
        super();
        this.paths = paths;
    }

    public final void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public final List<String> getPaths() {
        return this.paths;
    }


}
