/*
 * Stand-in for nereo multi-image-selector: hands the pick to the system image picker and answers
 * with file paths under EXTRA_RESULT (picked content is copied into the app's cache).
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_SELECT_MODE, true));
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        boolean multi = getIntent().getBooleanExtra(EXTRA_SELECT_MODE, true);
        // The library's own grid stops the user at the limit and shows a message; here, picks past
        // the limit are silently dropped from the result.
        int max = multi ? getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9) : 1;
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (multi && origin != null) paths.addAll(origin);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null && paths.size() < max && !paths.contains(path)) paths.add(path);
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        }
        finish();
    }

    /** A file path for the picked image: file URIs as they are, other content copied to the cache. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The library returns the gallery's own file paths from the media store, whereas here each
        // non-file pick becomes a new copy in the app's cache directory.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
