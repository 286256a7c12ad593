/*
 * Binds an int array to fixed-size square ImageViews built in code, one per entry. The flag set at
 * construction decides whether each int is read as a drawable resource id or as an ARGB colour.
 * Items have no click listener of their own.
 */
package com.beltavex.adapter.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The makeup screen's bottom strip: each item a thumbnail of a drawable, or with pictures false a
 * swatch of a colour.
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ItemHolder> {

    private final Context context;
    private final int[] items;
    private final boolean pictures;

    public StickersAdapter(Context context, int[] items, boolean pictures) {
        this.context = context;
        this.items = items;
        this.pictures = pictures;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // At xhdpi (density 2.0), each item is 112 px square with 8 px on every side, so it takes
        // 128 px of the strip.
        int size = Global.dpToPx(context, 56);
        int margin = Global.dpToPx(context, 4);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        // FIT_CENTER keeps a thumbnail's aspect ratio inside the square. A ColorDrawable has no
        // size of its own, so it fills the whole square.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (pictures) {
            imageView.setImageResource(items[position]);
        } else {
            // The int is used as is, so it needs its alpha byte: 0xFF2B2B2B is opaque, while
            // 0x2B2B2B would draw fully transparent.
            imageView.setImageDrawable(new ColorDrawable(items[position]));
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
