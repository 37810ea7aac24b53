// Stand-in for the watch vendor's RCSP SDK: the watch's function configuration.
package com.jieli.jl_rcsp.model;

public class WatchConfigure {
    private final FunctionOption functionOption;

    public WatchConfigure(FunctionOption functionOption) {
        this.functionOption = functionOption;
    }

    public FunctionOption getFunctionOption() {
        return functionOption;
    }

    /** Which optional functions the watch has. */
    public static class FunctionOption {
        private final boolean supportNetworkModule;

        public FunctionOption(boolean supportNetworkModule) {
            this.supportNetworkModule = supportNetworkModule;
        }

        public boolean isSupportNetworkModule() {
            return supportNetworkModule;
        }
    }
}
