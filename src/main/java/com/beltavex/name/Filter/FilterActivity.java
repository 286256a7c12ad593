package com.beltavex.name.Filter;

import com.beltavex.name.Crop.CropActivity_Activity;

/**
 * The filter screen: shows the picture named by the extra "imagePath", as the crop screen does.
 */
public class FilterActivity extends CropActivity_Activity {
}
