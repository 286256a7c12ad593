package makeinindianb620.b620.selfiebeautycamera.b620selfiecamera.Splash.SubFile;

import android.graphics.Bitmap;

public class Glob {

    /**
     * The picture that the makeup screen works on, set by the screen that opens it.
     */
    public static Bitmap bitmap;
}
