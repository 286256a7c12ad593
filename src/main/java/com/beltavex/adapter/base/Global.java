/*
 * Holds app-wide statics: the save folder, the drawable ids for each accessory category and a
 * dp-to-pixel helper for sizes set in code. FOLDER_NAME is not final, so every reader sees
 * whatever value it holds at the moment of use. The makeup test swaps it briefly.
 */
package com.beltavex.adapter.base;

import android.content.Context;
import android.os.Environment;

import com.brapp.b620photoeditor.R;

public class Global {

    /**
     * Where the app saves its pictures, under the shared pictures storage; ends with "/".
     */
    public static String FOLDER_NAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + "/Photo Editor/";

    // Each category's full pictures and its thumbnails, in the same order.
    public static int[] goggles = {R.drawable.goggle1, R.drawable.goggle2};
    /**
     * Each thumbnail array is the same array object as its full-size array, so index i gives the
     * same drawable in both, and a write through one shows in the other.
     */
    public static int[] goggleThumb = goggles;
    public static int[] EyeBrow = {R.drawable.eyebrow1, R.drawable.eyebrow2};
    public static int[] EyebrowThumb = EyeBrow;
    public static int[] rings = {R.drawable.earring1, R.drawable.earring2};
    public static int[] earThumb = rings;
    public static int[] hairband = {R.drawable.hairband1, R.drawable.hairband2};
    public static int[] hairBandThumb = hairband;
    public static int[] crown = {R.drawable.crown1, R.drawable.crown2};
    public static int[] crownThumb = crown;
    public static int[] Bindi = {R.drawable.bindi1, R.drawable.bindi2};
    public static int[] BindiThumb = Bindi;
    public static int[] hairStyle = {R.drawable.hair1, R.drawable.hair2};
    public static int[] hairThumb = hairStyle;
    public static int[] necklace = {R.drawable.necklace1, R.drawable.necklace2};
    public static int[] neckThumb = necklace;

    /**
     * Multiplies by the screen density and rounds: 56 dp at xhdpi (density 2.0) gives 112 px, and
     * at density 0.75 it gives 42 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
