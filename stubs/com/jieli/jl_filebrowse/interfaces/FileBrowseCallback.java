// Stand-in for the watch vendor's file-browse SDK: answer of a folder listing.
package com.jieli.jl_filebrowse.interfaces;

import com.jieli.jl_filebrowse.bean.FileStruct;

import java.util.List;

public interface FileBrowseCallback {
    void onResult(List<FileStruct> files);

    void onError(int code);
}
