/*
 * Configures Glide at startup: decoding prefers ARGB_8888, and the cache setup depends on whether
 * external-storage write permission is granted.
 */
package com.tf8.banana.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String cacheDir = sdcardPath + "/banana/glideCache";
        int diskCacheSize = 100 * 1024 * 1024;//拥有100M空间
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // With the permission, a 100 MB disk cache goes in banana/glideCache on external storage.
        // Without it, only the memory cache is set, to 10 MB, and no disk cache is configured
        // here.
        int hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            //没持有写sd卡权限,使用内存
            builder.setMemoryCache(new LruResourceCache(10 * 1024 * 1024));
        } else {//持有sd卡权限
            builder.setDiskCache(new DiskLruCacheFactory(cacheDir, diskCacheSize));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
