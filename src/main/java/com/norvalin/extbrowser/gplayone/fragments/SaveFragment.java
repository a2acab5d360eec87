/*
 * Runs the second step of the screenshot flow, using the bitmap and the static scrawlType that
 * CropFragment left behind. In part mode it shows the bitmap under a DrawableView for annotation,
 * with size and color popups and undo. Save and share then write canvasLayout's drawing cache, the
 * picture plus strokes, to a JPEG. In all mode SaveImageTask writes the bitmap in the background
 * and shows the file in a LongImageView. savedPath is shared with that task and the dialogs.
 * onDestroy deletes the file unless save or share set saved.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.largeimage.LongImageView;
import com.norvalin.extbrowser.gplayone.ui.CropImageActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.widget.ColorPopupWindow;
import com.norvalin.extbrowser.gplayone.widget.SizePopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

public class SaveFragment extends Fragment implements View.OnClickListener {
    CropImageActivity activity;
    SoftReference<LongImageView> longImageView;
    RelativeLayout canvasLayout;
    ImageView imageView;
    View rootView;
    String savedPath;
    String fileName;
    /**
     * Static, so the value outlives each fragment. CropFragment sets "scrawl_type_part" or
     * "scrawl_type_all" before this fragment's view is built.
     */
    public static String scrawlType = "scrawl_type_part";
    /**
     * Checked in onDestroy. Once true, the written image is kept.
     */
    private boolean saved = false;

    ImageView scrawlImageView;
    private DrawableView drawableView;
    private View sizeButton;
    private View colorButton;
    private TextView undoButton;
    private View saveButton;
    private View shareButton;
    /**
     * Shared with SizeOptionListener and ColorOptionListener, which change it in place.
     * resizeCanvas replaces it.
     */
    DrawableViewConfig config;
    /**
     * The displayed image size in pixels, computed by ImageSizeRunnable.
     */
    int scaledWidth;
    int scaledHeight;

    /**
     * Builds a new config with a primary-color, 8-pixel stroke. Zoom is locked at 1 and the canvas
     * is exactly the displayed image size. The view is then resized to match, so earlier color and
     * width choices are lost.
     */
    final void resizeCanvas(int width, int height) {
        config = new DrawableViewConfig();
        config.setStrokeColor(getResources().getColor(R.color.colorPrimary));
        config.setStrokeWidth(8f);
        config.setMaxZoom(1f);
        config.setMinZoom(1f);
        config.setCanvasWidth(width);
        config.setCanvasHeight(height);
        drawableView.setConfig(config);
        ViewGroup.LayoutParams p = drawableView.getLayoutParams();
        p.height = height;
        p.width = width;
        drawableView.setLayoutParams(p);
    }

    /**
     * FileNotFoundException goes to the caller. The view is found again if the reference field is
     * null.
     */
    final void loadImage(File file) throws FileNotFoundException {
        if (longImageView == null) {
            longImageView = new SoftReference<>((LongImageView) rootView.findViewById(R.id.iv_show));
        }
        longImageView.get().setImage(new FileInputStream(file));
    }

    private void initView() {
        if (scrawlType.equals("scrawl_type_part")) {
            rootView.findViewById(R.id.scrawl_layout).setVisibility(View.VISIBLE);
            initDrawViews();
        } else {
            rootView.findViewById(R.id.rl_top_fullImg).setVisibility(View.VISIBLE);
            initLongImageView();
        }
        // The logo is hidden once the preview or the saved image is in place.
        imageView = (ImageView) rootView.findViewById(R.id.iv_logo);
        saveButton = rootView.findViewById(R.id.save_content);
        shareButton = rootView.findViewById(R.id.share_content);
        // Cancel is wired at once in both modes, while save and share wait for initListeners.
        rootView.findViewById(R.id.layout_cancel_write).setOnClickListener(this);
    }

    private void initDrawViews() {
        scrawlImageView = (ImageView) rootView.findViewById(R.id.iv_scrawl);
        drawableView = (DrawableView) rootView.findViewById(R.id.island);
        canvasLayout = (RelativeLayout) rootView.findViewById(R.id.screenshot_layout);
        sizeButton = rootView.findViewById(R.id.btn_size);
        undoButton = (TextView) rootView.findViewById(R.id.btn_undo);
        colorButton = rootView.findViewById(R.id.btn_color);
    }

    private void initLongImageView() {
        longImageView = new SoftReference<>((LongImageView) rootView.findViewById(R.id.iv_show));
    }

    private void initContent() {
        // Named to the second at creation time. Two captures in the same second get the same name.
        fileName = createFileName();
        switch (scrawlType) {
            case "scrawl_type_all":
                // In all mode the file is written first. Listeners are attached in the task's
                // onPostExecute, so save and share do nothing until then.
                new SaveImageTask(this).execute();
                break;
            default:
                imageView.setVisibility(View.GONE);
                showPreview();
                initListeners();
                break;
        }
    }

    private String createFileName() {
        // A fixed locale keeps the name format independent of the device locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        fileName = getString(R.string.app_name) + "_" + df.format(calendar.getTime()) + ".jpg";
        return fileName;
    }

    private void showPreview() {
        scrawlImageView.setImageBitmap(activity.bitmap);
        // Posted so it runs after layout, when the ImageView's matrix holds its fit scale.
        scrawlImageView.post(new ImageSizeRunnable(this));
    }


    /**
     * Package-visible because SaveImageTask calls it. In part mode it also wires size, undo and
     * color.
     */
    final void initListeners() {
        Log.d(">>>>>>>>>>>", "Save initListener: ");
        if (scrawlType.equals("scrawl_type_part")) {
            sizeButton.setOnClickListener(this);
            undoButton.setOnClickListener(this);
            colorButton.setOnClickListener(this);
        }
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }


    private void showSizePopup() {
        Log.d(">>>>>>>>>>>", "Save showSizePopup: ");
        final SizePopupWindow sizePopup = new SizePopupWindow(activity);
        sizePopup.setAnimationStyle(R.style.PopupAnimation);
        sizePopup.setCallback(
                new SizeOptionListener(SaveFragment.this));
        // The current config is pushed to the view again before the popup opens. The popup
        // highlights the current width, which is 8, 12, 20 or 30.
        drawableView.setConfig(config);
        sizePopup.show(sizeButton);
        sizePopup.setSelectedSize((int) config.getStrokeWidth());

    }

    private void showColorPopup() {
        Log.d(">>>>>>>>>>>", "Save showColorPopup: ");
        final ColorPopupWindow colorPopup = new ColorPopupWindow(activity);
        colorPopup.setAnimationStyle(R.style.PopupAnimation);
        colorPopup.setCallback(
                new ColorOptionListener(SaveFragment.this));
        drawableView.setConfig(config);
        colorPopup.show(colorButton);
        colorPopup.setSelectedColor(config.getStrokeColor());
    }

    /**
     * Shows a bottom dialog offering to view the saved image. It uses MainActivity as the context
     * because CropImageActivity has already been told to finish. If the main activity is gone it
     * does nothing, and if the file is missing it shows a short toast and stops.
     */
    public void showPicDialog() {
        Log.d(">>>>>>>>>>>", "Save createPicCheckDialog: ");
        if (MainActivity.instance == null || MainActivity.instance.isFinishing()) {
            return;
        }
        // savedPath must already be set, either by the part branch in onClick or by SaveImageTask.
        File file = new File(savedPath);
        if (!file.exists()) {
            Toast.makeText(MainActivity.instance, "截图保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        View contentView = LayoutInflater.from(MainActivity.instance).inflate(R.layout.popup_share_layout, null);
        CustomDialog dialog = new CustomDialog.Builder(MainActivity.instance).setContentView(contentView).setStyle(R.style.DialogLookPic).create();
        contentView.findViewById(R.id.share_pic).setOnClickListener(new ShareClickListener(SaveFragment.this, dialog, file));
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With bottom gravity, y lifts the dialog 200 pixels above the bottom edge.
        wlp.y = 200;
        dialog.getWindow().setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        Log.d(">>>>>>>>>>>", "Save onClick: ");
        switch (v.getId()) {
            case R.id.btn_size:
                showSizePopup();
                break;
            case R.id.btn_color:
                showColorPopup();
                break;
            case R.id.btn_undo:
                drawableView.undo();
                break;
            case R.id.share_content:
                if (scrawlType.equals("scrawl_type_part")) {
                    // The drawing cache renders the laid-out image and strokes together. It is
                    // enabled only long enough to copy it, and the write happens on the main
                    // thread.
                    canvasLayout.setDrawingCacheEnabled(true);
                    savedPath = ConfigHelper.saveBitmap(fileName, canvasLayout.getDrawingCache());
                    canvasLayout.setDrawingCacheEnabled(false);
                }
                // Sharing also counts as saving, so onDestroy keeps the file.
                saved = true;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                Uri uri = Uri.parse("file://" + savedPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/jpg");
                startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
                break;
            case R.id.save_content:
                // finish only schedules teardown, so the rest of this case still runs. The dialog
                // is shown on MainActivity.
                activity.finish();
                switch (scrawlType) {
                    case "scrawl_type_part":
                        canvasLayout.setDrawingCacheEnabled(true);
                        savedPath = ConfigHelper.saveBitmap(fileName, canvasLayout.getDrawingCache());
                        canvasLayout.setDrawingCacheEnabled(false);
                        break;
                }
                showPicDialog();
                saved = true;
                break;
            case R.id.layout_cancel_write:
                // Cancelling leaves saved false, so onDestroy deletes any file already written.
                activity.finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (CropImageActivity) getActivity();
        rootView = View.inflate(activity, R.layout.fragment_save, null);
        initView();
        // initView must run first, because initContent uses the views it finds.
        initContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(">>>>>>>>>>>", "Save onDestroy: ");
        // Remove the temporary image unless it was saved or shared
        if (!TextUtils.isEmpty(savedPath) && !saved) {
            File file = new File(savedPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // Drops the reference so the long image view can be collected.
        longImageView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(">>>>>>>>>>>", "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(">>>>>>>>>>>", "onStop: ");
    }
}
