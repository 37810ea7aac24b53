// Stand-in for the watch vendor's file-browse SDK: result of an operation.
package com.jieli.jl_filebrowse.interfaces;

public interface OperatCallback {
    void onSuccess();

    void onError(int code);
}
