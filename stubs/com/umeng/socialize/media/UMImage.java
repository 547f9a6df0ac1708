// Stand-in for Umeng share's UMImage (not served): an image file or encoded bytes, with an
// optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public final File file;
    public final byte[] bytes;
    public UMImage thumb;

    public UMImage(Context context, File file) {
        this.file = file;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.file = null;
        this.bytes = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
