// Stand-in for the picker screen of PictureSelector (com.luck.picture.lib, 2.2 API). It opens the
// system's file picker for the asked kind of media (images for ofImage()), copies each picked file
// into the app's cache, and returns them, after the earlier selection when several may be picked,
// as LocalMedia in the result (read by PictureSelector.obtainMultipleResult). Its own screen has a
// button to open the picker again and one to cancel.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads its settings from the intent and opens the system picker only on first creation, not when
 * the screen is recreated. On a picker result it takes the URIs from ClipData or else the single
 * data URI, copies them in order until the count limit is met, and finishes with the whole list. A
 * cancelled or empty pick returns nothing and leaves this screen open. Unlike the library's
 * picker, it has no grid, preview or camera, and the compress flag is only recorded on each item,
 * not applied.
 */
public class PictureSelectorActivity extends Activity {

    private static final String TAG = "PictureSelector";
    private static final int REQUEST_PICK = 1;

    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_SELECTION_MEDIA = "picture_selection_media";

    private int maxSelectNum;
    private boolean compress;
    private ArrayList<LocalMedia> selected;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        maxSelectNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1));
        compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        selected = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTION_MEDIA);
        if (selected == null || maxSelectNum == 1) {
            selected = new ArrayList<>();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        Button pick = new Button(this);
        pick.setText("选择图片");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });
        layout.addView(pick);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        if (savedInstanceState == null) {
            openPicker();
        }
    }

    private void openPicker() {
        if (selected.size() >= maxSelectNum) {
            Toast.makeText(this, "最多选择" + maxSelectNum + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = mimeType(getIntent().getIntExtra(EXTRA_MIME_TYPE, 1));
        for (String action : new String[]{Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT}) {
            Intent intent = new Intent(action).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum - selected.size() > 1);
            try {
                startActivityForResult(intent, REQUEST_PICK);
                return;
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no app for " + action);
            }
        }
        Toast.makeText(this, "没有可以选择文件的应用", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (selected.size() >= maxSelectNum) {
                break;
            }
            LocalMedia media = copy(uri);
            if (media != null) {
                selected.add(media);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_MEDIA, selected));
        finish();
    }

    /** Copies the picked file into the cache, so callers get a file path. */
    private LocalMedia copy(Uri uri) {
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = new File(dir, "PIC_" + System.currentTimeMillis() + "_" + selected.size() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new LocalMedia(file.getAbsolutePath(), type, compress);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String mimeType(int ofType) {
        switch (ofType) {
            case 1:
                return "image/*";
            case 2:
                return "video/*";
            case 3:
                return "audio/*";
            default:
                return "*/*";
        }
    }
}
