// Stand-in for the router library com.jd.android.arouter (not served): one entry of a route table.
package com.jd.android.arouter.facade.model;

public class RouteMeta {
    private Class<?> destination;
    private String path;
    private String group;

    public RouteMeta() {
    }

    /**
     * Entry of a route table: the routed class (activity, fragment or provider), its path and
     * group (the first path segment).
     */
    public static RouteMeta build(Class<?> destination, String path, String group) {
        RouteMeta meta = new RouteMeta();
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        return meta;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public void setDestination(Class<?> destination) {
        this.destination = destination;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
