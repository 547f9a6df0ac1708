// Stand-in for Umeng share's ShareAction (not served): hands the image to the platform's app with
// an ACTION_SEND intent, the file as EXTRA_STREAM and the thumbnail's bytes as "thumb".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(platform.packageName)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.file));
        if (image.thumb != null) {
            intent.putExtra("thumb", image.thumb.bytes);
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            listener.onError(platform, e);
            return;
        }
        // In this stub, onResult fires as soon as the intent starts and onCancel is never called;
        // Umeng's reports the outcome that the platform app returns.
        listener.onResult(platform);
    }
}
