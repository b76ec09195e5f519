/*
 * Serves media queries with PNG files it writes on the fly, and records every path passed to call
 * so that openFile can serve it later. call answers a uri whose id is 100 plus the path's position
 * in the list, and openFile reverses that arithmetic.
 */
package cn.ixdador.kids;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore (authority "media"): eight images in two folders, Camera and Download, for the album picker; and the
 * scan that turns a camera's file:// output (an app targeting SDK < 30) into a media uri the camera writes to.
 */
public class Album extends ContentProvider {
    private final List<File> scanned = new ArrayList<>();

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        // Every call appends, even for a path scanned before, so one file can receive several ids.
        scanned.add(new File(path));
        Bundle out = new Bundle();
        // Ids start at 100: the first scan answers .../media/100, the second .../101.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (100 + scanned.size() - 1)));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The parsed id minus 100 indexes the list, so .../101 opens the second scanned file; an
        // id never handed out throws IndexOutOfBoundsException.
        return ParcelFileDescriptor.open(scanned.get((int) ContentUris.parseId(uri) - 100), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The projection is used as given, while each row supplies three values: id, path and
        // folder. The caller's projection must therefore list exactly three columns in that order.
        MatrixCursor c = new MatrixCursor(projection);
        for (int i = 0; i < 8; i++) {
            // The files are rewritten on every query, so each query returns existing, decodable
            // PNGs in the cache directory.
            File f = new File(getContext().getCacheDir(), "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Ids run from 1 to 8; the first seven rows are in Camera and the last in Download.
            c.addRow(new Object[]{i + 1, f.getPath(), i < 7 ? "Camera" : "Download"});
        }
        return c;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
