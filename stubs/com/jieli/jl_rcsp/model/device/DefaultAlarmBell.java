// Stand-in for the watch vendor's RCSP SDK: a built-in alarm bell of the watch.
package com.jieli.jl_rcsp.model.device;

public class DefaultAlarmBell {
    private final int index;
    private final String name;

    public DefaultAlarmBell(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() { return index; }
    public String getName() { return name; }

    @Override
    public String toString() {
        return "DefaultAlarmBell{" + index + ", '" + name + "'}";
    }
}
