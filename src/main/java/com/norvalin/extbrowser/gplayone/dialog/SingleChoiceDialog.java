/*
 * Lets the user pick one of three options and marks the one stored as the search engine in
 * AppConfig with the selected icon. Each row has its own listener class, which dismisses the
 * dialog and then reports position 0, 1 or 2 to itemSelectedListener. The rows are wired during
 * construction and the field is read only at click time, so setItemSelectedListener may be called
 * at any time before a click.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;

public class SingleChoiceDialog extends Dialog {
    private Context context;
    /**
     * Package-private so the three row listeners can read it; when it is null, a click only
     * dismisses the dialog.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public SingleChoiceDialog(Context context) {
        super(context, R.style.dialog);
        // Must be assigned before create(), which reads the search engine through it.
        this.context = context;
        create();
    }

    /**
     * Needs the content view in place, so create calls it after setContentView.
     */
    public void bindClickListeners() {
        findViewById(R.id.landscape).setOnClickListener(new SingleChoiceFirstListener(this));
        findViewById(R.id.portrait).setOnClickListener(new SingleChoiceSecondListener(this));
        findViewById(R.id.followsys).setOnClickListener(new SingleChoiceThirdListener(this));
    }

    /**
     * 0 is Google (row landscape), 1 Yahoo (portrait), 2 Bing (followsys). The chosen image gets
     * ico_selecttb_2 and the others ico_selecttb_1. Any other value leaves the images unchanged.
     */
    public void updateChoiceImages(int postion) {
        switch (postion) {
            case 0:
                ((ImageView) findViewById(R.id.image_landscape)).setImageResource(R.drawable.ico_selecttb_2);
                ((ImageView) findViewById(R.id.image_portrait)).setImageResource(R.drawable.ico_selecttb_1);
                ((ImageView) findViewById(R.id.image_followsys)).setImageResource(R.drawable.ico_selecttb_1);
                break;

            case 1:
                ((ImageView) findViewById(R.id.image_portrait)).setImageResource(R.drawable.ico_selecttb_2);
                ((ImageView) findViewById(R.id.image_landscape)).setImageResource(R.drawable.ico_selecttb_1);
                ((ImageView) findViewById(R.id.image_followsys)).setImageResource(R.drawable.ico_selecttb_1);
                break;

            case 2:
                ((ImageView) findViewById(R.id.image_followsys)).setImageResource(R.drawable.ico_selecttb_2);
                ((ImageView) findViewById(R.id.image_landscape)).setImageResource(R.drawable.ico_selecttb_1);
                ((ImageView) findViewById(R.id.image_portrait)).setImageResource(R.drawable.ico_selecttb_1);
                break;
        }

    }

    /**
     * Replaces any earlier listener; passing null turns clicks back into plain dismissals.
     */
    public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void create() {
        // Set first so that the findViewById calls below and in bindClickListeners can find the
        // views.
        setContentView(R.layout.dialog_single_choice);
        updateChoiceImages(AppConfig.getInstance(context).getSearchEngine());
        bindClickListeners();
    }

}
