/*
 * Stand-in for PhotoPicker's picker screen (donglua, not served): a grid of the device's images from
 * MediaStore; a tap chooses or unchooses one (up to the max count); the done button returns the chosen
 * paths. The screen is built in code. Written from this project's callers.
 */
package me.iwf.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This stub shows one flat grid of every image, newest first. Unlike the library's picker, it has
 * no folder list, camera tile, photo preview or per-cell check box; a chosen cell is only tinted.
 */
public class PhotoPickerActivity extends Activity {
    private static final int COLUMNS = 3;

    private final List<Long> ids = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private final LruCache<Long, Bitmap> thumbs = new LruCache<>(120);
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int maxCount;
    private boolean showGif;
    private TextView countTv;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countTv = new TextView(this);
        countTv.setTextSize(18);
        countTv.setPadding(24, 0, 0, 0);
        bar.addView(countTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);

        final int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return ids.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(PhotoPickerActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    iv.setPadding(2, 2, 2, 2);
                }
                bindThumb(iv, ids.get(position));
                if (chosen.contains(paths.get(position))) {
                    iv.setColorFilter(0x883399FF);
                } else {
                    iv.clearColorFilter();
                }
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() < maxCount) {
                    chosen.add(path);
                } else {
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
                updateCount();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);

        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        }
        loadImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loadImages();
    }

    private void loadImages() {
        ids.clear();
        paths.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                if (c.getString(1) != null) {
                    ids.add(c.getLong(0));
                    paths.add(c.getString(1));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        updateCount();
        adapter.notifyDataSetChanged();
    }

    private void updateCount() {
        countTv.setText(chosen.size() + "/" + maxCount);
    }

    /**
     * Thumbnails are MediaStore mini thumbnails, fetched one at a time on a single background
     * thread with at most 120 kept in memory. The library's grid loads its images through Glide
     * instead.
     */
    private void bindThumb(final ImageView iv, final long id) {
        iv.setTag(id);
        Bitmap cached = thumbs.get(id);
        iv.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try {
                    loaded = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), id,
                            MediaStore.Images.Thumbnails.MINI_KIND, null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final Bitmap bm = loaded;
                if (bm == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        thumbs.put(id, bm);
                        if (Long.valueOf(id).equals(iv.getTag())) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }
}
