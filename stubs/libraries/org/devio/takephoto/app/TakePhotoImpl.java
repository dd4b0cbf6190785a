// Stands in for TakePhoto's TakePhotoImpl: starts the gallery/camera for a result and turns the
// result into local files.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK = 0x7A01, CAPTURE = 0x7A02;
    private static final String KEY_OUT = "org.devio.takephoto.out";
    private final TContextWrap wrap;
    private final TakeResultListener listener;
    private Uri outUri;
    private TakePhotoOptions options;
    private CompressConfig compress;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap wrap, TakeResultListener listener) {
        this.wrap = wrap;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        wrap.startActivityForResult(intent, PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        outUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        wrap.startActivityForResult(intent, CAPTURE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outUri = savedInstanceState.getParcelable(KEY_OUT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the capture Uri is saved here, while TakePhoto also saves its compress config, so
        // after the activity is recreated this stub has compression off until onEnableCompress is
        // called again.
        outState.putParcelable(KEY_OUT, outUri);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog flag is ignored, and the config only switches compression on.
        // TakePhoto shows a progress dialog when asked and shrinks the photo to the config's size
        // and pixel limits. This stub always writes one JPEG at quality 80.
        compress = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == CAPTURE ? outUri : data == null ? null : data.getData();
        if (uri == null) {
            listener.takeFail(null, "没有获取到图片");
            return;
        }
        TImage image;
        try {
            File raw = toFile(uri);
            image = new TImage(raw.getPath(), compress == null ? null : compress(raw));
        } catch (IOException e) {
            listener.takeFail(null, e.toString());
            return;
        }
        listener.takeSuccess(new TResult(image));
    }

    /** The Uri's file, or a copy of its content in the cache dir. */
    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        Context context = wrap.getActivity();
        File file = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file;
    }

    /** Writes a JPEG copy (turned upright when the options say so); the raw path if undecodable. */
    private String compress(File raw) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath());
        if (bitmap == null) return raw.getPath();
        if (options != null && options.isCorrectImage()) {
            int orientation = new ExifInterface(raw.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        }
        File out = new File(wrap.getActivity().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out.getPath();
    }
}
