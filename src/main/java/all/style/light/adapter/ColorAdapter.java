/*
 * Binds colour swatches into item_color cells, one per resource id in the list.
 */
package all.style.light.adapter;

import all.style.light.R;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Colour swatches: each item is a colour resource id.
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The item is a colour resource id, resolved to a colour value at each bind; a raw ARGB
        // value passed here would not name a resource.
        holder.setBackgroundColor(R.id.color_view, ContextCompat.getColor(getContext(), item));
    }
}
