// Stand-in for the watch vendor's RCSP SDK: holder of an alarm's bell settings (BellArg).
package com.jieli.jl_rcsp.model.command;

public class AlarmExpandCmd {
    /** Ring settings of one alarm: index, whether it may snooze, snooze interval and count. */
    public static class BellArg {
        private int index;
        private boolean canSelect;
        private int interval;
        private int count;

        public BellArg() {
        }

        public BellArg(int index, boolean canSelect, int interval, int count) {
            this.index = index;
            this.canSelect = canSelect;
            this.interval = interval;
            this.count = count;
        }

        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public boolean isCanSelect() { return canSelect; }
        public void setCanSelect(boolean canSelect) { this.canSelect = canSelect; }
        public int getInterval() { return interval; }
        public void setInterval(int interval) { this.interval = interval; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }

        @Override
        public String toString() {
            return "BellArg{index=" + index + ", canSelect=" + canSelect + ", interval=" + interval + ", count=" + count + "}";
        }
    }
}
