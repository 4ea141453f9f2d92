/*
 * Binds each ButtonItem's preview into a grid_item cell and turns a tap into a stored keypad style
 * followed by the dialer. Unlike the background grid, the tap leaves "type" and the background
 * keys untouched, so changing the keypad keeps the current background.
 */
package com.telrorio.photophonedialerpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorio.photophonedialerpro.ButtonItem;
import com.telrorio.photophonedialerpro.DialActivity;
import com.telrorio.photophonedialerpro.R;

import java.util.List;

/**
 * Shows the keypad styles. A tap stores the style's position as "value_btn" in "sharedPrefs",
 * where DialActivity.loadButtonStyle reads it, and opens the dialer.
 */
public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ViewHolder> {
    private final Context context;
    private final List<ButtonItem> items;

    public ButtonAdapter(Context context, List<ButtonItem> items) {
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
        // Replaced on every bind, so a recycled cell reports its new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time. Position 6 becomes value_btn 6, which
                // GridScreensTest shows the dialer drawing with key_7_selector and
                // call_7_selector.
                context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                        .putInt("value_btn", holder.getAdapterPosition())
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
