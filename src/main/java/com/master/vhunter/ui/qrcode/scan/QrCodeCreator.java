/*
 * Turns text into a QR code bitmap in one static call: ZXing encodes the content into a bit matrix
 * of the requested size, each cell becomes a black or white pixel, an optional logo is painted
 * over the middle, and the image is optionally written out as PNG. An encoding failure returns
 * null before any bitmap is made, while a failed file write is only logged and the bitmap is still
 * returned.
 */
package com.master.vhunter.ui.qrcode.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片：内容编码为二维码，中间叠上图标，并存到给定的文件里。
 */
public class QrCodeCreator {

	/**
	 * @param logo 叠在中间的图标，可为null
	 * @param filePath 存图的文件，可为null
	 * @return 二维码图片，编码失败时为null
	 */
	public static Bitmap createBitmap(String content, int width, int height, Bitmap logo, String filePath) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// The content is encoded as UTF-8 bytes, so non-ASCII text such as Chinese survives the
		// round trip.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// High correction keeps the code readable under the centre icon.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// A margin of 1 keeps the quiet zone around the code one module wide.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The pixels are row-major, with (x, y) at y * width + x, which is the layout setPixels
		// expects with stride width; for width 300, pixel (2, 1) is index 302.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (logo != null) {
			// The icon takes a fifth of the code's side, centred.
			int side = Math.min(width, height) / 5;
			// For a 300x300 code the side is 60 and left and top are both 120, so the icon covers
			// 120 to 180 on both axes.
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
		}
		if (filePath != null) {
			try {
				// Quality 100 is passed, but PNG is lossless and ignores the quality value.
				FileOutputStream out = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
