/*
 * Shares a local image file through the Umeng share SDK to the platform chosen by an integer type,
 * attaching a small thumbnail built from the same file. The share is sent only when isInstall
 * reports that the target app is present. Outcomes are reported to umShareListener, which only
 * logs them. Every SDK call uses MainActivity.getInstance() as its context, and callers reach the
 * manager through getInstance.
 */
package com.bridatec.feedpig.Umeng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridatec.feedpig.MainActivity;
import com.bridatec.feedpig.weChat.Util;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class UShareMgr {
    static UShareMgr m_UShareMgr;

    public static UShareMgr getInstance()
    {
        if(m_UShareMgr==null)
            m_UShareMgr=new UShareMgr();
        return m_UShareMgr;
    }

    private static final int THUMB_SIZE = 150;
    private String logTag = "UShareMgr";
    /**
     * Receives the start, success, error and cancel callbacks for every share started by
     * ShareImage; each one only writes a log line.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(logTag,"onStart :"+platform);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(logTag,"onResult :"+platform);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(logTag,"onError :"+platform+"--error:"+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(logTag,"onCancel :"+platform);
        }
    };
    /**
     * The width and height supplied by the caller set only the thumbnail size; they are not read
     * from the file. If the file is missing, the method logs and returns before decoding anything.
     */
    public void ShareImage(String path,int width,int height,int type){
        File imgFile = new  File(path);
        if(!imgFile.exists()){
            android.util.Log.e(logTag,"ShareImage \ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:"+path);
            return;
        }
        // The scale is the longer side divided by THUMB_SIZE, with a floor of 1. For example, 600
        // by 300 gives a scale of 4 and a thumbnail of 150 by 75, while images at or under 150
        // pixels keep their size.
        int maxSide=width>height?width:height;
        float scale=1;
        scale=maxSide/THUMB_SIZE;
        if(scale<1)scale=1;

        int w=(int)(width/scale);
        int h=(int)(height/scale);
        Bitmap source = BitmapFactory.decodeFile(path);
        Bitmap thumb = Bitmap.createScaledBitmap(source, w, h, true);
        // The full-size bitmap is only needed to build the thumbnail. At the same size
        // createScaledBitmap hands back the source itself, which must then stay usable.
        if (thumb != source) source.recycle();
        byte[] bmpByte = Util.bmpToByteArray(thumb, true);

        UMImage image = new UMImage(MainActivity.getInstance(), imgFile);
        UMImage thumbImage = new UMImage(MainActivity.getInstance(), bmpByte);

        image.setThumb(thumbImage);

        // When the target app is not installed, the thumbnail has already been built but nothing
        // is shared and the caller is not told.
        SHARE_MEDIA platform = GetMedia(type);
        if(isInstall(type))
            new ShareAction(MainActivity.getInstance()).setPlatform(platform).withMedia(image)
                .setCallback(umShareListener).share();
    }

    public boolean isInstall(int type){
        SHARE_MEDIA platform = GetMedia(type);
        return UMShareAPI.get(MainActivity.getInstance()).isInstall(MainActivity.getInstance(),platform);
    }

    /**
     * Maps 1 to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ and 4 to QZONE. Any other value falls back to
     * WEIXIN.
     */
    private SHARE_MEDIA GetMedia(int type){
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        if(type==1){
            platform = SHARE_MEDIA.WEIXIN;
        }else  if(type==2){
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        }else  if(type==3){
            platform = SHARE_MEDIA.QQ;
        }else  if(type==4){
            platform = SHARE_MEDIA.QZONE;
        }
        return platform;
    }
}
