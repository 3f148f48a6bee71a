// Stand-in for the imagepicker library's picking screen (com.nguyenhoanglam.imagepicker), which
// cannot be had here. It shows nothing itself: it asks the system's content picker
// (ACTION_GET_CONTENT, image/*) for the image(s), copies each chosen one into the app's cache
// under the save path (so that Image.getPath() is a file the callers can decode), and returns
// RESULT_OK with the ArrayList<Image> under "ImagePickerImages", or RESULT_CANCELED when nothing
// was picked. It needs an <activity> entry in the app's manifest.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {

    static final String EXTRA_MULTIPLE = "multiple";
    static final String EXTRA_MAX_SIZE = "maxSize";
    static final String EXTRA_SAVE_PATH = "savePath";
    /** The key the callers read the picked images from. */
    static final String EXTRA_IMAGES = "ImagePickerImages";
    private static final int REQUEST_CONTENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
            startActivityForResult(pick, REQUEST_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Image> images = new ArrayList<>();
        if (requestCode == REQUEST_CONTENT && resultCode == RESULT_OK && data != null) {
            int maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, Integer.MAX_VALUE);
            for (Uri uri : pickedUris(data)) {
                // Picks past the maximum are dropped here without a word, because the system
                // picker cannot be limited; the library's own screen stops the choice at the limit
                // and shows its limit message.
                if (images.size() >= maxSize) break;
                try {
                    images.add(copy(uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGES, images));
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private Image copy(Uri uri) throws IOException {
        String name = displayName(uri);
        String savePath = getIntent().getStringExtra(EXTRA_SAVE_PATH);
        File dir = new File(getCacheDir(), savePath == null ? "ImagePicker" : savePath);
        dir.mkdirs();
        File file = new File(dir, name);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return new Image(name, file.getAbsolutePath());
    }

    private String displayName(Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) name = cursor.getString(0);
                cursor.close();
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        if (name == null) name = "image";
        return new File(name).getName();
    }
}
