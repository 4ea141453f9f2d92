/*
 * Binds each BackgroundItem's drawable into an inflated grid_item view and makes the whole cell a
 * tap target. The tap writes its choice with apply and then starts DialActivity from the adapter's
 * context, so the dialer reads the new choice as it opens.
 */
package com.telrorio.photophonedialerpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorio.photophonedialerpro.BackgroundItem;
import com.telrorio.photophonedialerpro.DialActivity;
import com.telrorio.photophonedialerpro.R;

import java.util.List;

/**
 * Shows the bundled backgrounds. A tap stores "type" = "background" and the position as "value_bg"
 * in "sharedPrefs", an index into DefaultBGActivity.backgroundIcons that DialActivity reads, and
 * opens the dialer.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    private final Context context;
    private final List<BackgroundItem> items;

    public BackgroundAdapter(Context context, List<BackgroundItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageResource(items.get(position).getImage());
        // A fresh listener replaces the old one on every bind, so a recycled view never keeps the
        // choice of its earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when tapped, not captured at bind time.
                // Tapping position 13, for example, stores value_bg 13, which GridScreensTest
                // shows the dialer drawing as t7.
                context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                        .putString("type", "background")
                        .putInt("value_bg", holder.getAdapterPosition())
                        .apply();
                context.startActivity(new Intent(context, DialActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
