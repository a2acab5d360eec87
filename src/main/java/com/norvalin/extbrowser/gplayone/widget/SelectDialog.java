/*
 * Shows a one-item dialog; a tap on it pastes the first clipboard item, as text, into whichever
 * EditText has focus in the opening activity. The pasted text replaces the current selection, or
 * is inserted at the cursor when nothing is selected.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvalin.extbrowser.gplayone.R;

/**
 * Paste menu shown on a long press in a search box: "Paste" puts the clipboard's text into the
 * focused text field of the activity that opened it.
 */
public class SelectDialog extends Dialog implements View.OnClickListener {

    private final Context context;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_paste);
        findViewById(R.id.paste_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // A context that is not an activity, or a focused view that is not an EditText, leaves the
        // text untouched.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (clip != null && clip.getItemCount() > 0 && focus instanceof EditText) {
            EditText input = (EditText) focus;
            // Selection offsets are -1 when there is no cursor, and clamping them to 0 then
            // inserts at the start. Ordering start and end handles a selection made backwards:
            // start 7 and end 3 replace the range 3 to 7.
            int start = Math.max(input.getSelectionStart(), 0);
            int end = Math.max(input.getSelectionEnd(), 0);
            // coerceToText also turns a URI or intent item into text.
            input.getText().replace(Math.min(start, end), Math.max(start, end),
                    clip.getItemAt(0).coerceToText(context));
        }
    }
}
