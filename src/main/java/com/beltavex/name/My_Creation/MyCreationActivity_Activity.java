/*
 * Lists the save folder once, in onCreate, and sorts the files by last-modified time. It shows
 * them as square thumbnails in a three-column grid built in code, with Glide loading each file.
 * The list is not read again while the screen stays open.
 */
package com.beltavex.name.My_Creation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beltavex.adapter.base.Global;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the pictures saved in Global.FOLDER_NAME, newest first, in a grid.
 */
public class MyCreationActivity_Activity extends Activity {

    public List<File> pictures = new ArrayList<File>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = new File(Global.FOLDER_NAME).listFiles();
        // listFiles returns null when the folder does not exist yet or cannot be read, which
        // leaves the grid empty.
        if (files != null) {
            pictures.addAll(Arrays.asList(files));
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // The swapped arguments give descending order: a file modified at 2000 ms sorts
                // before one modified at 1000 ms.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });

        // Each cell is a third of the screen width, so a 720 px screen gets 240 px squares that
        // fill a row of three.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Resource id 0 is passed because getView builds its own views and never inflates one.
        gridView.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused. Glide replaces an earlier load into the same view, so
                // a scrolled cell does not end up showing an old picture.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
        setContentView(gridView);
    }
}
