/*
 * RecyclerView adapter over SgdModel items. Every cell inflates the same item_sgd layout, and the
 * binder shows either the text view or the icon view, depending on isTextCell.
 */
package all.style.light.adapter;

import all.style.light.R;
import all.style.light.entity.SgdModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel cells: a text cell shows the word, an icon cell shows the image.
 */
public class SgdAdapter extends RecyclerView.Adapter<SgdAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows nothing until setData is called. setData keeps the caller's
     * list itself, so later changes to it appear only after another notify.
     */
    private List<SgdModel> data = new ArrayList<>();

    public void setData(List<SgdModel> data) {
        this.data = data;
        // Redraws every cell, since no finer change is known.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sgd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SgdModel model = data.get(position);
        // Both branches set the visibility of both views because holders are recycled; a text cell
        // reused for an icon would otherwise keep its text visible.
        if (model.isTextCell()) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(model.getText());
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(model.getIcon());
            holder.textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final ImageView iconView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_wz);
            iconView = itemView.findViewById(R.id.iv_ic);
        }
    }
}
