/*
 * Configures the shared image loader once, then displays images with one fixed set of options.
 * init must run before display: it builds the loader configuration with memory and disk caches and
 * stores the options that display passes on every call.
 */
package com.galmeria.helper.util;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.galmeria.helper.R;
import com.galmeria.helper.VkApplication;

import java.io.File;

public class ImageLoaderHelper {
	/**
	 * Set by init and null until then.
	 */
	private static DisplayImageOptions displayOptions;

	/**
	 * Views are reset before loading and show gray while loading, for an empty URI and on failure;
	 * images are cached both in memory and on disk.
	 */
	private static DisplayImageOptions buildDisplayOptions(ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.color.gray)
				.showImageForEmptyUri(R.color.gray).showImageOnFail(R.color.gray).imageScaleType(scaleType)
				.build();
	}

	public static void init(Context context) {
		ImageLoaderConfiguration config = buildLoaderConfig(context);
		ImageLoader.getInstance().init(config);
		displayOptions = buildDisplayOptions(ImageScaleType.IN_SAMPLE_POWER_OF_2);
	}

	public static void display(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view, displayOptions);
	}

	private static ImageLoaderConfiguration buildLoaderConfig(Context context) {
		// Memory class is the per-app heap limit in megabytes; with 64, the cache gets 64 *
		// 1048576 * 0.25 = 16777216 bytes.
		int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// a quarter of the app's memory class goes to the in-memory image cache
		int memoryCacheSize = (int) (memoryClass * SizeUnit.MEGABYTE.getFactor() * 0.25f);
		LruMemoryCache memoryCache = new LruMemoryCache(memoryCacheSize);

		File cacheDir = CacheDirs.getCacheDir(context, "images");
		// Created here because CacheDirs only builds the path.
		cacheDir.mkdirs();

		// 50 * 1048576 = 52428800 bytes, the limit on the disk cache's total size.
		int cacheSize = SizeUnit.MEGABYTE.toBytes(50);
		TotalSizeLimitedDiscCache diskCache = new TotalSizeLimitedDiscCache(cacheDir, cacheSize);

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).memoryCache(memoryCache).discCache(diskCache);
		if (VkApplication.isDebugBuild(context)) {
		}

		return builder.build();
	}
}
