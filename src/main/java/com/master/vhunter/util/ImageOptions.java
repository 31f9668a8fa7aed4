package com.master.vhunter.util;

import static com.b.a.b.a.d_2.EXACTLY_STRETCHED;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.b.c.d_2;
import com.b.a.b.c_2;
import com.base.library.util.ScreenUtil;
import com.easemob.util.PathUtil;
import com.master.jian.R;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageOptions {

    public static c_2 msgLogoOptions;
    public static c_2 msgLogoRoundOptions;

    public final static String TAG = ImageOptions.class.getSimpleName();



    /**
     * Settings objects returned by the methods below are either cached in statics or built fresh
     * per call, as each method shows.
     */
    private static int MAX_SIZE = 1024;

    public static final List<String> loadedImages = Collections.synchronizedList(new LinkedList<String>());

    public static c_2 defaultOptions;
    public static c_2 jianOptions;
    private static c_2 advOptions;
    private static com.b.a.b.a.i displayer;

    static c_2 options = null;

    public static Bitmap decodeBitmapResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 获取广告的options
     */
    public static c_2 getAdvOptions() {
        // Built on the first call and shared afterwards, so later callers get the same instance.
        if (advOptions == null) {
            advOptions = new c_2.a_2()
                    .a(R.drawable.jian_adv) // 设置图片在下载期间显示的图片
                    .b(R.drawable.jian_adv)// 设置图片Uri为空或是错误的时候显示的图片
                    .c(R.drawable.jian_adv)
                    .b()
                    .c()
                    .a(new d_2(7))
                    .d();
        }
        return advOptions;
    }

    /**
     * 获取以sized为占位图的options
     */
    public static c_2 getSizedOptions(int sized) {
        c_2.a_2 builder = new c_2.a_2();
        if (sized > 0) {
            builder.a(sized);
            builder.b(sized);
            builder.c(sized);
        }
        builder.a();
        builder.b();
        builder.c();
        builder.a(Bitmap.Config.RGB_565);
        builder.a(EXACTLY_STRETCHED);
        return builder.d();
    }

    public static String getThumbnailPath(String filePath) {
        // Keeps the text after the last "/"; a path with no "/" is used whole. For example,
        // "/x/y/a.jpg" becomes image path + "/tha.jpg".
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        String logDir = PathUtil.getInstance().getImagePath() + "/" + "th" + fileName;
        return logDir;
    }

    /**
     * 设置全屏宽度的图片
     */
    public static void setFullWidthImage(Context context, ImageView imgView, float ratio) {
        int reqWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        // A view not yet attached has no layout params. In that case LinearLayout params are
        // created, and both sizes are overwritten just below.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = reqWidth;
        params.height = (int) (reqWidth * ratio);
        imgView.setLayoutParams(params);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * One FadeImageListener is created lazily and shared by every caller.
     */
    public static com.b.a.b.a.i getDisplayer() {
        if (displayer == null) {
            displayer = new FadeImageListener();
        }
        return displayer;
    }

    public static c_2 getOptionsForResource(int resId) {
        return new c_2.a_2()
                .a(resId) // 设置图片在下载期间显示的图片
                .b(resId)// 设置图片Uri为空或是错误的时候显示的图片
                .c(resId)
                .b()
                .c()
                .a(Bitmap.Config.RGB_565)
                .a(EXACTLY_STRETCHED)
                .d();
    }

    public static c_2 getNewsOptions() {
        return new c_2.a_2()
                .a(R.drawable.news_default) // 设置图片在下载期间显示的图片
                .b(R.drawable.news_default)// 设置图片Uri为空或是错误的时候显示的图片
                .c(R.drawable.news_default)
                .b()
                .c()
                .d();
    }

    public static c_2 getSimpleOptions(int resId) {
        return new c_2.a_2()
                .a(resId) // 设置图片在下载期间显示的图片
                .b(resId)// 设置图片Uri为空或是错误的时候显示的图片
                .c(resId)
                .b()
                .d();
    }

    public static c_2 getMsgLogoOptions() {
        // Cached after first build, like getAdvOptions.
        if (msgLogoOptions == null) {
            msgLogoOptions = new c_2.a_2()
                    .a(R.drawable.msg_logo) // 设置图片在下载期间显示的图片
                    .b(R.drawable.msg_logo)// 设置图片Uri为空或是错误的时候显示的图片
                    .c(R.drawable.msg_logo)
                    .b()
                    .c()
                    .a(Bitmap.Config.RGB_565)
                    .d();
        }
        return msgLogoOptions;
    }

    public static c_2 getMsgLogoRoundOptions() {
        if (msgLogoRoundOptions == null) {
            msgLogoRoundOptions = new c_2.a_2()
                    .a(R.drawable.msg_logo_round) // 设置图片在下载期间显示的图片
                    .b(R.drawable.msg_logo_round)// 设置图片Uri为空或是错误的时候显示的图片
                    .c(R.drawable.msg_logo_round)
                    .b()
                    .c()
                    .a(Bitmap.Config.RGB_565)
                    .a(new d_2(90))
                    .d();
        }
        return msgLogoRoundOptions;
    }

    public static c_2 getRectOptions() {
        return new c_2.a_2()
                .a(R.drawable.rect_30) // 设置图片在下载期间显示的图片
                .b(R.drawable.rect_30)// 设置图片Uri为空或是错误的时候显示的图片
                .c(R.drawable.rect_30)
                .b()
                .c()
                .a(Bitmap.Config.RGB_565)
                .a(new d_2(30))
                .d();
    }

    public static c_2 getJianOptions() {
        if (jianOptions == null) {
            jianOptions = new c_2.a_2()
                    .a(R.drawable.transparence) // 设置图片在下载期间显示的图片
                    .b(R.drawable.jian)// 设置图片Uri为空或是错误的时候显示的图片
                    .c(R.drawable.jian)
                    .b()
                    .c()
                    .a(EXACTLY_STRETCHED)
                    .d();
        }
        return jianOptions;
    }

    public static c_2 getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new c_2.a_2()
                    .b()
                    .a(Bitmap.Config.RGB_565)
                    .a()
                    .a(EXACTLY_STRETCHED)
                    .d();
        }
        return defaultOptions;
    }
}
