package com.beltavex.adapter.base;

public class BeautyHelper {

    /**
     * Hair colours offered once a hair style is placed: black, dark brown, auburn, copper, blonde,
     * burgundy.
     */
    public static int[] colorPaletteHairColor = {0xFF2B2B2B, 0xFF5A3825, 0xFF8D3F23, 0xFFC2642F, 0xFFE6C77A, 0xFF7B1E3A};
}
