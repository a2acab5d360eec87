/*
 * Shows a two-choice dialog in the dialog style. The constructor inflates the layout and wires
 * both containers to this class's onClick. The delete container and the cancel container both just
 * dismiss the dialog; other views are ignored.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvalin.extbrowser.gplayone.R;

public class SearchDelDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout closeLayout;

    private RelativeLayout cancelLayout;

    public SearchDelDialog(Context context) {
        super(context, R.style.dialog);
        create();
    }

    private void initViews() {
        closeLayout = (RelativeLayout) findViewById(R.id.delete_search_view_container);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancel_view_container);

        closeLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    public void create() {
        // The content view must be set before initViews, or its findViewById calls would return
        // null.
        setContentView(R.layout.dialog_search_del);
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_search_view_container:
                dismiss();
                break;

            case R.id.cancel_view_container:
                dismiss();
                break;

            default:
                break;
        }
    }
}
