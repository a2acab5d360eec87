/*
 * Runs the first step of the screenshot flow inside CropImageActivity. When its view is created,
 * it draws the main browser window into a bitmap and shows it in a free-form crop view. Each of
 * the three buttons puts a bitmap in the host activity's bitmap field and sets
 * SaveFragment.scrawlType. The choices are the whole capture, the cropped area, or a drawing of
 * the entire web page. It then asks the activity to show the save screen. The calls run in a fixed
 * order: initView, then setImage, which captures and only then attaches the click listeners.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.ui.CropImageActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import java.lang.ref.SoftReference;

public class CropFragment extends Fragment implements View.OnClickListener {
    private TextView cropButton;
    private TextView originalButton;
    private TextView fullButton;
    /**
     * Held softly. setImage finds the view again from rootView if the reference has been cleared,
     * and onClick ignores taps while it is cleared.
     */
    private SoftReference<CropImageView> cropImageView;
    private View rootView;
    /**
     * The host activity. Its bitmap field carries the chosen image on to SaveFragment.
     */
    CropImageActivity activity;

    private void initView() {
        Log.d(">>>>>>>>>>", "Pick initView: ");
        cropButton = (TextView) rootView.findViewById(R.id.btn_crop_image);
        originalButton = (TextView) rootView.findViewById(R.id.btn_original_image);
        fullButton = (TextView) rootView.findViewById(R.id.btn_full_image);
        cropImageView = new SoftReference<>((CropImageView) rootView.findViewById(R.id.crop_image_view));
        // The crop frame starts at half scale and can take any aspect ratio.
        cropImageView.get().setInitialFrameScale(0.5f);
        cropImageView.get().setCropMode(CropImageView.CropMode.FREE);
    }

    private void initListener() {
        Log.d(">>>>>>>>>>", "Pick initListener: ");
        cropButton.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
    }

    private void setImage() {
        Log.d(">>>>>>>>>>", "Pick setImage: ");
        if (cropImageView.get() == null) {
            cropImageView = new SoftReference<>((CropImageView) rootView.findViewById(R.id.crop_image_view));
        }
        // The capture is taken from MainActivity.instance, the browser window, not from this
        // fragment's own activity.
        cropImageView.get().setImageBitmap(takeScreenshot(MainActivity.instance));
        // Buttons only respond once the captured image has been set.
        initListener();
    }

    private Bitmap takeScreenshot(Activity activity) {
        Log.d(">>>>>>>>>>", "Pick takeScreenShot: ");
        View v = activity.getWindow().getDecorView();
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        if (MainActivity.instance.getWebView() != null) {
            MainActivity.instance.getWebView().setDrawingCacheEnabled(true);
            MainActivity.instance.getWebView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height, which is later
        // cut from the capture.
        int statusBarHeight = frame.top;
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        // Sized to the whole display. RGB_565 uses two bytes per pixel, so a 1080x1920 screen
        // needs about 4 MB.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        if (MainActivity.instance.getWebView() != null) {
            MainActivity.instance.getWebView().setDrawingCacheEnabled(false);
        }
        // Cuts the status bar rows off the top. For example, a 1080x1920 display with a 72-pixel
        // status bar gives a 1080x1848 bitmap starting at row 72. The result is also stored on the
        // activity.
        this.activity.bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        bmp.recycle();
        return this.activity.bitmap;
    }

    @Override
    public void onClick(View v) {
        Log.d(">>>>>>>>>>", "Pick onClick: ");
        if (cropImageView.get() == null) {
            return;
        }
        // "scrawl_type_part" makes SaveFragment show the drawing layout. "scrawl_type_all" makes
        // it save in the background and show a long image view.
        switch (v.getId()) {
            case R.id.btn_original_image:
                activity.bitmap = cropImageView.get().getImageBitmap();
                SaveFragment.scrawlType="scrawl_type_part";
                break;
            case R.id.btn_crop_image:
                activity.bitmap = cropImageView.get().getCroppedBitmap();
                SaveFragment.scrawlType="scrawl_type_part";
                break;
            case R.id.btn_full_image:
                // On the news page, the video page or the home screen, the full-image button
                // reuses the screen capture already shown and stays in part mode.
                if (SpecialUrlManager.NEWS_PAGE_URL.equals(MainActivity.instance.getCurrentUrl())
                        || SpecialUrlManager.VIDEO_PAGE_URL.equals(MainActivity.instance.getCurrentUrl())
                        || MainActivity.instance.isHomeShown()) {
                    activity.bitmap = cropImageView.get().getImageBitmap();
                    SaveFragment.scrawlType="scrawl_type_part";
                } else {
                    // Otherwise it records the whole web page content, which can be much taller
                    // than the screen.
                    Picture p = MainActivity.instance.getWebView().capturePicture();
                    int width = p.getWidth();
                    int height = p.getHeight();
                    // Cap the captured page at ten screen heights
                    if(height>CommonUtils.getScreenHeight(activity)*10) {
                        // For example, with a screen height of 1920 the cap is 19200. A
                        // 30000-pixel page is then drawn into 19200 rows, and the bottom is
                        // clipped.
                        height = CommonUtils.getScreenHeight(activity)*10;
                    }
                    // Memory is width times height times 2 bytes. A 1080x19200 page is about 41
                    // MB.
                    activity.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(activity.bitmap);
                    p.draw(c);
                    SaveFragment.scrawlType="scrawl_type_all";
                }
                break;
        }
        // SaveFragment reads activity.bitmap and scrawlType when it builds its view, so both must
        // be set before this call.
        activity.showSaveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(">>>>>>>>>>", "Pick onCreateView: ");
        // The host must be a CropImageActivity, or this cast throws.
        activity = (CropImageActivity) getActivity();
        rootView = View.inflate(activity, R.layout.fragment_crop, null);
        initView();
        setImage();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(">>>>>>>>>>", "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(">>>>>>>>>>", "onStop: ");
    }
}
