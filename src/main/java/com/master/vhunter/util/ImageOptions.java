/*
 * Builds DisplayImageOptions presets for Universal Image Loader, plus a few bitmap and layout
 * helpers. The presets kept in static fields (adverts, both message logos, jian and default) are
 * built on first request and reused after that. The other presets build a new object on each call.
 * getDisplayer returns one shared FadeImageListener, which records in loadedImages each URI it has
 * faded in. Many presets show a single drawable while loading, for an empty URI and on failure,
 * and cache both in memory and on disk.
 */
package com.master.vhunter.util;

import static com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.base.library.util.ScreenUtil;
import com.easemob.util.PathUtil;
import com.master.jian.R;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageOptions {

    /**
     * Filled in by getMsgLogoOptions and getMsgLogoRoundOptions, and null until those run.
     */
    public static DisplayImageOptions msgLogoOptions;
    public static DisplayImageOptions msgLogoRoundOptions;

    public final static String TAG = ImageOptions.class.getSimpleName();



    private static int MAX_SIZE = 1024;

    /**
     * URIs that FadeImageListener has already animated; a URI listed here is shown without the
     * fade. Each single add or contains call goes through the synchronized wrapper.
     */
    public static final List<String> loadedImages = Collections.synchronizedList(new LinkedList<String>());

    public static DisplayImageOptions defaultOptions;
    public static DisplayImageOptions jianOptions;
    private static DisplayImageOptions advOptions;
    /**
     * Shared listener, created on the first getDisplayer call.
     */
    private static com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener displayer;

    static DisplayImageOptions options = null;

    /**
     * Called without BitmapFactory.Options, so the resource is decoded with default settings and
     * no downsampling.
     */
    public static Bitmap decodeBitmapResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 获取广告的options
     */
    public static DisplayImageOptions getAdvOptions() {
        // Built once, then reused. RoundedBitmapDisplayer rounds the corners with radius 7.
        if (advOptions == null) {
            advOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.jian_adv) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.jian_adv)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.jian_adv)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .displayer(new RoundedBitmapDisplayer(7))
                    .build();
        }
        return advOptions;
    }

    /**
     * 获取以sized为占位图的options
     */
    public static DisplayImageOptions getSizedOptions(int sized) {
        // A sized of 0 or less means no placeholder; the view is only reset before loading.
        // RGB_565 uses two bytes per pixel and has no alpha. EXACTLY_STRETCHED scales the bitmap
        // to the target size, enlarging it if needed.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (sized > 0) {
            builder.showStubImage(sized);
            builder.showImageForEmptyUri(sized);
            builder.showImageOnFail(sized);
        }
        builder.resetViewBeforeLoading();
        builder.cacheInMemory();
        builder.cacheOnDisc();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(EXACTLY_STRETCHED);
        return builder.build();
    }

    public static String getThumbnailPath(String filePath) {
        // Keeps the text after the last slash, so a/b/c.jpg becomes the image directory plus
        // /thc.jpg. A path with no slash is used whole, because lastIndexOf returns -1.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        return PathUtil.getInstance().getImagePath() + "/" + "th" + fileName;
    }

    /**
     * 设置全屏宽度的图片
     */
    public static void setFullWidthImage(Context context, ImageView imgView, float ratio) {
        // Width is the screen width, and height is that width times ratio, truncated: 1080 with
        // ratio 0.5 gives 540. A view with no layout params gets LinearLayout params.
        int reqWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = reqWidth;
        params.height = (int) (reqWidth * ratio);
        imgView.setLayoutParams(params);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality argument has no effect for lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener getDisplayer() {
        if (displayer == null) {
            displayer = new FadeImageListener();
        }
        return displayer;
    }

    /**
     * New options on every call, showing resId while loading, for an empty URI and on failure.
     */
    public static DisplayImageOptions getOptionsForResource(int resId) {
        return new DisplayImageOptions.Builder()
                .showStubImage(resId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(resId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(resId)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(EXACTLY_STRETCHED)
                .build();
    }

    public static DisplayImageOptions getNewsOptions() {
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.news_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.news_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.news_default)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    /**
     * Caches in memory only, so an image evicted from memory is loaded again from its URI.
     */
    public static DisplayImageOptions getSimpleOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showStubImage(resId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(resId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(resId)
                .cacheInMemory()
                .build();
    }

    public static DisplayImageOptions getMsgLogoOptions() {
        if (msgLogoOptions == null) {
            msgLogoOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.msg_logo) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.msg_logo)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.msg_logo)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return msgLogoOptions;
    }

    public static DisplayImageOptions getMsgLogoRoundOptions() {
        // Same setup as getMsgLogoOptions, but with its own placeholder and corners rounded at
        // radius 90.
        if (msgLogoRoundOptions == null) {
            msgLogoRoundOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.msg_logo_round) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.msg_logo_round)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.msg_logo_round)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(90))
                    .build();
        }
        return msgLogoRoundOptions;
    }

    /**
     * Built new on each call, with corner radius 30.
     */
    public static DisplayImageOptions getRectOptions() {
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rect_30) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.rect_30)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.rect_30)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(30))
                .build();
    }

    /**
     * Shows the transparence drawable while loading, but the jian drawable for empty URIs and
     * failures.
     */
    public static DisplayImageOptions getJianOptions() {
        if (jianOptions == null) {
            jianOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.transparence) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.jian)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.jian)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .imageScaleType(EXACTLY_STRETCHED)
                    .build();
        }
        return jianOptions;
    }

    /**
     * No placeholders and memory caching only. resetViewBeforeLoading clears a reused view before
     * the new image arrives.
     */
    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading()
                    .imageScaleType(EXACTLY_STRETCHED)
                    .build();
        }
        return defaultOptions;
    }
}
