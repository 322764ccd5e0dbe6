// Stands in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served): screens keep the system density.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
