/*
 * add and copy write an image file into an album folder, and list appends a row whose id is its
 * position plus one and whose DATE_MODIFIED is 1000 plus its index. query hands back every row as
 * a MatrixCursor, sorted by that date in descending order. insert only records a row and returns a
 * URI ending in the new id. openFile turns that id back into the row's path, which is where the
 * caller's bytes get written. Tests must call install first, because it registers the provider
 * under the "media" authority.
 */
package com.example.wygxw.ui.release;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The device's image media store for the release tests: PNG files the test makes in album folders
 * under external storage, listed by a provider registered for the "media" authority with the
 * columns the photo pickers read.
 */
public class MediaImages extends ContentProvider {

    /**
     * The column order matches the order of values in each row that list builds.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED};

    /**
     * Row i has id i + 1; insert and openFile depend on this.
     */
    private final List<Object[]> rows = new ArrayList<>();

    /** Registers an empty media store for this test. */
    static MediaImages install() {
        // Registering under "media" makes MediaStore image queries reach this instance.
        return Robolectric.setupContentProvider(MediaImages.class, "media");
    }

    /**
     * Makes a width x height PNG in the album folder and lists it; the newest added comes first.
     * noisy fills it with random pixels, so that the file is large (about 4 bytes a pixel).
     */
    File add(String album, int width, int height, int seed, boolean noisy) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The Random is seeded, so the same seed always gives the same pixels.
        Random random = new Random(seed);
        int colour = random.nextInt(0xffffff);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A plain image's colour rises by one every 8 columns; for example, x = 17 gives
                // colour + 2, which keeps the file small.
                image.setRGB(x, y, noisy ? random.nextInt(0xffffff) : colour + x / 8);
            }
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        // The name comes from the seed, so adding the same seed to one album again overwrites the
        // file but still adds a new row.
        File file = new File(dir, "IMG_" + seed + ".png");
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return list(file, album);
    }

    /** Copies a seed image (a class path resource such as "/img/w25.png") into the album folder and lists it. */
    File copy(String album, String resource) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        // The file takes the part of the resource name after the last slash; "/img/w25.png"
        // becomes "w25.png".
        File file = new File(dir, resource.substring(resource.lastIndexOf('/') + 1));
        try (InputStream in = MediaImages.class.getResourceAsStream(resource)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return list(file, album);
    }

    private File list(File file, String album) {
        // SIZE is the file length at listing time; the first row is id 1 with date 1000, the
        // second is id 2 with date 1001.
        rows.add(new Object[]{rows.size() + 1, file.getAbsolutePath(), album, file.length(), 1000L + rows.size()});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only unfiltered queries on external images are answered; any other URI, or any
        // selection, gets null.
        if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri) || selection != null) {
            return null;
        }
        List<Object[]> sorted = new ArrayList<>(rows);
        // Sorting on the negated date puts the highest date first, so the row dated 1001 comes
        // before the row dated 1000.
        sorted.sort(Comparator.comparingLong((Object[] r) -> -(Long) r[4]));
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : sorted) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A new gallery image: a file in the Pictures folder, written through openFile. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        // The file does not exist yet, so the size recorded for it is 0 until openFile writes to
        // it.
        list(new File(dir, "inserted_" + (rows.size() + 1) + ".jpg"), "Pictures");
        // After list, rows.size() equals the new id; the third row gives a URI ending in /3.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The id minus one is the row index; an id with no row throws IndexOutOfBoundsException.
        File file = new File((String) rows.get((int) ContentUris.parseId(uri) - 1)[1]);
        // parseMode turns the caller's mode string, such as "w", into open flags, so writing
        // through this descriptor creates the file.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
