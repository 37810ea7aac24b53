/*
 * Shows FileStruct items in rows of the fileBrowseItem layout, with each item's name in one
 * TextView.
 */
package unnamed;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jieli.jl_filebrowse.bean.FileStruct;

public class FileBrowseAdapter extends BaseQuickAdapter<FileStruct, BaseViewHolder> {
    public FileBrowseAdapter() {
        super(LayoutResIds.fileBrowseItem);
    }

    @Override
    public void convert(BaseViewHolder holder, FileStruct item) {
        // A null item returns early, so the recycled row keeps whatever text and icon it was last
        // bound with.
        if (item == null) return;
        TextView textView = holder.getView(ItemViewResIds.fileNameText);
        textView.setText(item.getName());
        // With three items, positions 0 and 1 are selected and get the trailing icon, while
        // position 2 is neither selected nor given an icon.
        textView.setSelected(getItemPosition(item) < (getItemCount() - 1));
        // every entry except the last one shows the separator icon at its end
        if (getItemPosition(item) < (getItemCount() - 1)) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResIds.pathSeparatorIcon, 0);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
