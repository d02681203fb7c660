package all.style.light.adapter;

import all.style.light.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Tool grid: each item is the mipmap id of the tool's icon.
 */
public class ToolAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ToolAdapter() {
        super(R.layout.item_tool);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_tool, item);
    }
}
