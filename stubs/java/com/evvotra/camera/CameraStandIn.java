// Stand-in for the phone's camera (a device): whoever holds a picture in front of it puts it here.
package com.evvotra.camera;

import android.graphics.Bitmap;

public class CameraStandIn {

    /** The picture in front of the camera; null when there is none. */
    public static Bitmap picture;
}
