/*
 * Resolves the app's storage directories. root picks external storage when it is mounted and the
 * data directory otherwise. appRoot places a "banana" folder there, and newDir and cacheDir create
 * subfolders beneath it. getPhotoFileName builds a timestamped image name.
 */
package com.tf8.banana.util;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    private static Gson gson = new Gson();


    /**
     * 判断是否存在sdcard
     */
    public static boolean isSdcardMounted(){
        return Environment.getExternalStorageState(). equals(Environment.MEDIA_MOUNTED);

    }

    /**
     * 根目录
     */
    public static File root(){
        return isSdcardMounted()?Environment.getExternalStorageDirectory():Environment.getDataDirectory();
    }

    /**
     * app目录
     */
    public static File appRoot(){
        // Returns null when external storage is not mounted.
        File file = null;
        if(isSdcardMounted()){
            file=new File(root(),"banana");
            if(!file.exists()&&file.mkdir());
        }
        return file;
    }

    /**
     * 创建子目录
     */
    public static File newDir(File parent,String s){
        if(!parent.exists()){
            parent.mkdir();
        }
        File file=new File(parent,s);
        // A name containing a slash is created with mkdirs so the intermediate folders appear.
        // Otherwise only one level is made, and the parent itself is created with a single mkdir.
        if(s.contains("/"))
            file.mkdirs();
        else file.mkdir();
        return file;
    }

    /**
     * 缓存目录
     */
    public static File cacheDir(){
        return newDir(appRoot(),"cache");
    }
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names have the form IMG_yyyyMMdd_HHmmss.jpg, so two calls within the same second return
        // the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date) + ".jpg";
    }
}
