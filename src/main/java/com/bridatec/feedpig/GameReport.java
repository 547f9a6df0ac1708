/*
 * Bridges calls from the Unity side to Android services for device details, the clipboard, runtime
 * permissions and saving images to the gallery. It reaches the Android context through
 * UnityPlayer.currentActivity, cached lazily by getActivity or read directly in the permission
 * methods, plus a MainActivity that must be supplied through SetXiuwuActivity before
 * SaveImageToGallery works. Callers get one shared object from getInstance. The clipboard manager
 * is kept in a static field shared by the read and write methods. The device getters return the
 * literal text "null" instead of null or an empty string when a value is missing.
 */
package com.bridatec.feedpig;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class GameReport {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static GameReport instance;
	/**
	 * Set on the first getActivity call and never refreshed, so it keeps whichever activity was
	 * current at that moment.
	 */
	private static Activity _activity;
	private static String log = "android logcat GameReport ";
    /**
     * Callers must pass one of these names with the exact case, because both permission methods
     * match them with equals.
     */
    private static final String PERMISSION_MICROPHONE = "Microphone";
    private static final String PERMISSION_CONTACT = "Contact";
    private static final String PERMISSION_WEBCAM = "Webcam";
    private static final String PERMISSION_LOCATION = "Location";


	/**
	 * Passed to requestPermissions so the activity's permission-result callback can tell which
	 * request an answer belongs to.
	 */
	private static final int REQUEST_CODE_MICROPHONE = 0x5a;
    private static final int REQUEST_CODE_CONTACT = 0x5b;
    private static final int REQUEST_CODE_WEBCAM = 0x5c;
    private static final int REQUEST_CODE_LOCATION = 0x5d;


	/**
	 * Shared by both clipboard methods: getClipBoardContent fetches it again on every call, while
	 * copyTextToClipboard fetches it only while it is still null.
	 */
	public static ClipboardManager clipboard;

	private static Activity getActivity() {
		if (_activity == null) {
			_activity = UnityPlayer.currentActivity;
		}
		return _activity;
	}

	public static GameReport getInstance(){
		if(instance == null) {
			instance = new GameReport();
		}
		return instance;
	}
    /**
     * Stays null until SetXiuwuActivity is called; SaveImageToGallery uses it and would otherwise
     * fail inside its try block.
     */
    private MainActivity xiuwuActivity = null;

    public void SetXiuwuActivity(MainActivity activity){

        xiuwuActivity = activity;
    }
	/**
	 * On Android M and later the address is read from the wlan0 network interface; on older
	 * versions it comes from WifiManager's connection info. A missing or empty address and any
	 * exception all end in the text "null".
	 */
	public String getMAC() {
		String mac = null;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				mac = getWifiMacAddress();
			} else {
				final WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
				if (wifi != null) {
					final WifiInfo info = wifi.getConnectionInfo();
					if (info != null) {
						mac = info.getMacAddress();
						// An empty address is turned into null so that the single fallback below
						// handles it.
						if (mac != null && mac.length() > 0) {

						} else {
							mac = null;
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println(log+"getMAC: " + e);
			mac = null;
		}
		// Ensures callers never receive null or an empty string.
		if (mac == null || mac.length() <= 0) {
			mac = "null";
		}
		System.out.println(log+"getMAC: " + mac);
		return mac;
	}

	/**
	 * Returns the hardware address of the first interface named wlan0, ignoring case, as
	 * colon-separated uppercase hex pairs. It returns an empty string when no such interface
	 * exists, when the interface has no address, or when enumeration throws.
	 */
	private static String getWifiMacAddress() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				if (!networkInterface.getName().equalsIgnoreCase("wlan0"))
					continue;
				byte[] addr = networkInterface.getHardwareAddress();
				if (addr == null) {
					return "";
				}
				StringBuilder buf = new StringBuilder();
				for (byte b : addr) {
					// Each byte becomes two hex digits plus a colon, so bytes {0x02, 0xAB} build
					// "02:AB:". The trailing colon is then removed, giving "02:AB".
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (Exception ex) {
		}
		return "";
	}


	/**
	 * Like the getters below it, this reads a Build field and replaces a null or empty value with
	 * the text "null".
	 */
	public String getDeviceBrand() {
		String brand = android.os.Build.BRAND;
		if (brand == null || brand.length() <= 0) {
			brand = "null";
		}
		System.out.println(log+"getDeviceModel "+brand);
		return brand;
	}
	public String getDeviceModel() {
		String model = android.os.Build.MODEL;
		if (model == null || model.length() <= 0) {
			model = "null";
		}
		System.out.println(log+"getDeviceModel "+model);
		return model;
	}
	public String getDeviceVersion() {
		String version = android.os.Build.VERSION.RELEASE;
		if (version == null || version.length() <= 0) {
			version = "null";
		}
		System.out.println(log+"getDeviceVersion "+version);
		return version;
	}
	/**
	 * Reads Build.MODEL, so it returns the same value as getDeviceModel.
	 */
	public String getDeviceType() {
		String model = android.os.Build.MODEL;
		if (model == null || model.length() <= 0) {
			model = "null";
		}
		System.out.println(log+"getDeviceType "+model);
		return model;
	}
	/**
	 * Returns the text of the first item of the primary clip only when that clip is described as
	 * plain text. If there is no clip, the type is different, or no clipboard service is
	 * available, it returns null.
	 */
	public String getClipBoardContent()
	{
		System.out.println(log+"getClipBoardContent :Star");
		// Gives the calling thread a Looper if it has none before the clipboard service is
		// requested.
		if(Looper.myLooper()==null)Looper.prepare();
	    System.out.println(log+"getClipBoardContent :Star1");
		clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		System.out.println(log+"getClipBoardContent :Star2");
        
		if(clipboard!=null)
		if(clipboard.hasPrimaryClip()){
	        if(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
	        	System.out.println(log+"getClipBoardContent :Star3");
	        	ClipData  data = clipboard.getPrimaryClip();
	        	System.out.println(log+"getClipBoardContent :Star4");
	            ClipData.Item item = data.getItemAt(0);
	            System.out.println(log+"getClipBoardContent "+item.getText().toString());
	            return item.getText().toString();
	        }
	        else
	        {
	        	System.out.println(log+"getClipBoardContent ->hasMimeType :Null");
	        	System.out.println(log+"getClipBoardContent ->hasMimeType :Null"+clipboard.getPrimaryClipDescription().toString());
	        }

	    }
		else
		{
			System.out.println(log+"getClipBoardContent ->hasPrimaryClip :Null");
		}
		System.out.println(log+"getClipBoardContent :Null");
		return null;
	}
	/**
	 * Replaces the primary clip with a plain-text clip labelled "text". It reuses the cached
	 * clipboard manager and fetches one only when none is cached yet.
	 */
	public void copyTextToClipboard(String text)
	{
		Log.e("unity", "copyTextToClipboard 0"+text);
		if(Looper.myLooper()==null)Looper.prepare();
		if(clipboard==null)
		{
			clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			Log.e("unity", "copyTextToClipboard 1"+text);
		}
        
		if(clipboard!=null)
		{

			ClipData  data = ClipData.newPlainText("text", text);
	        clipboard.setPrimaryClip(data);
	        Log.e("unity", "copyTextToClipboard setPrimaryClip"+text);
		}
	}
	/**
	 * Returns Build.HARDWARE, or an empty string if reading it throws.
	 */
	private String getCpu() {
		String cpuModel = "";
		try {
			cpuModel = Build.HARDWARE;
		} catch (Exception e) {
			System.out.println(log+"getCpu: " + e);
		}
		return cpuModel;
	}

	/**
	 * Checks the Android permission that matches a name constant. For Location, both fine and
	 * coarse location must be granted. An unknown name returns false.
	 */
	public boolean hasUserAuthorization(String permission) {
        Log.i("Permission","Check permission"+permission);
        
        Log.e("checkPermission:",Manifest.permission.ACCESS_FINE_LOCATION);
		if (permission.equals(PERMISSION_MICROPHONE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }else{
                    return false;
                }
            }else {
                // Before M, microphone permission is checked by actually trying to record, as
                // isHasPermission does.
                return isHasPermission();
            }
        } else if (permission.equals(PERMISSION_CONTACT)) {
            if (PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }else{
                return false;
            }
        } else if (permission.equals(PERMISSION_WEBCAM)) {
            if (PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }else{
                return false;
            }
        }else if (permission.equals(PERMISSION_LOCATION)) {
            if (PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED&&PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }else{
                return false;
            }
        }
		return false;
	}

	/**
	 * On M and later, it posts the matching requestPermissions call to the UI thread and returns
	 * true at once. True therefore means only that the request was scheduled, not that it was
	 * granted, and it is returned even for an unknown name. Below M it returns false.
	 */
	public boolean requestUserAuthorization(final String permission) {
        Log.i("Permission","Request permission"+permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UnityPlayer. currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    if (permission.equals(PERMISSION_MICROPHONE)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_MICROPHONE);
                    }else if (permission.equals(PERMISSION_CONTACT)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_CONTACT);
                    }else if (permission.equals(PERMISSION_WEBCAM)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_WEBCAM);
                    }else if (permission.equals(PERMISSION_LOCATION)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
                    }
				}
			});
            return true;
        }else{
            return false;
        }
	}

    /**
     * Recording settings used by the isHasPermission probe: the microphone source at 44100 Hz,
     * stereo, 16-bit PCM. The buffer size is recomputed on each probe.
     */
    public static int bufferSizeInBytes = 0;//缓冲区大小
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int sampleRateInHz = 44100;
    /**
     * Opens an AudioRecord with the smallest valid buffer and tries to start it. If the record did
     * not enter the recording state, the permission is treated as missing. The record is released
     * on both paths.
     */
    public static boolean isHasPermission() {
        //        AudioRecord类，录音
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        try{
            // A failed start throws IllegalStateException here; it is only printed, and the state
            // check below makes the decision.
            audioRecord.startRecording();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // 无法录音，视为没有录音权限
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    /**
     *
     * @param path 本地图片路径
     * @param des 图片的标题
     */
    public void SaveImageToGallery(String path, String des){
        // Inserts the image at the path into the MediaStore with the given title. It then
        // broadcasts a media-scanner request for the same file. Any exception, including one from
        // a missing activity, is logged and not rethrown.
        try {
            ContentResolver cr = xiuwuActivity.getContentResolver();
            MediaStore.Images.Media.insertImage(cr, path, des, null);
            xiuwuActivity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        } catch (Exception e) {
            Log.e("Unity", "SaveImageToGallery:"+e.toString());
        }
    }

}
