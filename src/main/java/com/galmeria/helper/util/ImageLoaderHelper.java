package com.galmeria.helper.util;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.galmeria.helper.R;
import com.galmeria.helper.VkApplication;

import java.io.File;

public class ImageLoaderHelper {
	private static d_2 imageLoader;

	private static d_2 buildDisplayOptions(com.b.a.b.a.e scaleType) {
		return new com.b.a.b.f().a(true)
				.b(true)
				.c(true)
				.b(R.color.gray)
				.c(R.color.gray).a(R.color.gray).a(scaleType)
				.a();
	}

	/**
	 * Must run before display(). Until then the options it builds are null.
	 */
	public static void init(Context context) {
		com.b.a.b.h config = buildLoaderConfig(context);
		com.b.a.b.g.a().a(config);
		imageLoader = buildDisplayOptions(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2);
	}

	/**
	 * Every image shares the options built once in init().
	 */
	public static void display(String url, ImageView view) {
		com.b.a.b.g.a().a(url, view, imageLoader);
	}

	private static com.b.a.b.h buildLoaderConfig(Context context) {
		int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// a quarter of the app's memory class goes to the in-memory image cache
		int memoryCacheSize = (int) (memoryClass * SizeUnit.MEGABYTE.getFactor() * 0.25f);
		// With a 64 MB memory class, this is 64 * 1,048,576 * 0.25 = 16,777,216 bytes.
		com.b.a.a.b.a.d memoryCache = new com.b.a.a.b.a.d(memoryCacheSize);

		File cacheDir = CacheDirs.getCacheDir(context, "images");
		// The directory is created before it is handed to the disk cache. The result of mkdirs is
		// not checked.
		cacheDir.mkdirs();

		// 50 * 1,048,576 = 52,428,800 bytes.
		int cacheSize = SizeUnit.MEGABYTE.toBytes(50);
		com.b.a.a.a.a.b diskCache = new com.b.a.a.a.a.b(cacheDir, cacheSize);

		com.b.a.b.j builder = new com.b.a.b.j(context).a(memoryCache).a(diskCache);
		if (VkApplication.isDebugBuild(context)) {
		}

		return builder.a();
	}
}
