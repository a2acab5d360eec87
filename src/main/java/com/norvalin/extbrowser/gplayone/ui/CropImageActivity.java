/*
 * Hosts a two-step image flow in one container. onCreate shows a CropFragment in content_frame,
 * and the public showSaveFragment replaces it with a SaveFragment, so code outside this class can
 * move to the second step. The public bitmap field is an image slot held by the activity and is
 * released when the activity is destroyed.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.fragments.CropFragment;
import com.norvalin.extbrowser.gplayone.fragments.SaveFragment;

public class CropImageActivity extends Activity {

	public static String typeAll = "type_all";

	public Bitmap bitmap;
	private FragmentManager fragmentManager;

	private void showPickFragment() {
		Log.d(">>>>>>>>>>>", "Activity setPickFragment: ");
		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		CropFragment cropFragment = new CropFragment();
		// replace drops whatever fragment is already in content_frame, so only one step is shown
		// at a time.
		fragmentTransaction.replace(R.id.content_frame, cropFragment);
		fragmentTransaction.commit();
	}

	public void showSaveFragment() {
		Log.d(">>>>>>>>>>>", "Activity setSaveFragment: ");
		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		SaveFragment saveFragment = new SaveFragment();
		fragmentTransaction.replace(R.id.content_frame, saveFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(">>>>>>>>>>>", "Activity onCreate: ");
		setContentView(R.layout.activity_picture_pick);
		showPickFragment();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(">>>>>>>>>>>", "Activity onDestroy: ");
		// Recycling frees the bitmap's pixel memory, and nulling the field stops it from being
		// used afterwards; the gc call only requests a collection.
		if (null != bitmap) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}
}
