/*
 * Content provider that maps its single picture URI onto one file in the app's private files
 * directory, so another app handed the URI can open it with the granted mode. getUri and getFile
 * name the same picture from two sides: the URI given to the camera and the path read back
 * afterwards. Only openFile and getType do anything; the query and change methods answer null or
 * 0.
 */
package com.app.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write the picture it takes into the app's own file.
 */
public class PictureProvider extends ContentProvider {

	public static File getFile(Context context) {
		return new File(context.getFilesDir(), "picture.jpg");
	}

	public static Uri getUri(Context context) {
		// The authority is the package name plus ".picture"; it has to match the provider's
		// declared authority for the URI to resolve.
		return Uri.parse("content://" + context.getPackageName() + ".picture/picture.jpg");
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Every URI opens the same file, whatever its path; a mode string such as "w" or "rw" is
		// turned into the open flags.
		return ParcelFileDescriptor.open(getFile(getContext()), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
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
