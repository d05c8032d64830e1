package com.dranevo.lddriver.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

	/**
	 * QR code of content, width x height pixels, black on white, with logo (may be null) drawn in
	 * the middle at a fifth of the width. When filePath is not empty the image is also saved there
	 * as PNG (a failed save is only logged). Returns null for empty content or when encoding fails.
	 */
	public static Bitmap createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// High correction keeps the code readable under the logo.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
				int logoW = width / 5;
				int logoH = logoW * logo.getHeight() / logo.getWidth();
				int left = (width - logoW) / 2;
				int top = (height - logoH) / 2;
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
			}
			if (!TextUtils.isEmpty(filePath)) {
				try {
					FileOutputStream out = new FileOutputStream(filePath);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
