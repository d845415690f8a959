/* Stand-in for the host app's image loader: local files and content URIs only; otherwise the view keeps its placeholder. */
package com.torbedor.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public final class ZYImageLoader {

    private ZYImageLoader() {
    }

    public static void loadImage(ImageView view, String url) {
        Bitmap bitmap = decode(view, url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * The image, scaled down by the radius so it shows blurred.
     */
    public static void loadBlur(ImageView view, String url, int radius) {
        Bitmap bitmap = decode(view, url);
        if (bitmap != null) {
            int factor = Math.max(1, radius / 4);
            view.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() / factor), Math.max(1, bitmap.getHeight() / factor), true));
        }
    }

    private static Bitmap decode(ImageView view, String url) {
        if (view == null || url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return BitmapFactory.decodeFile(scheme == null ? url : uri.getPath());
        }
        if ("content".equals(scheme)) {
            try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
