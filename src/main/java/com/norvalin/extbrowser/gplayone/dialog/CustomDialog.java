/*
 * Builder collects texts, listeners, a content view and a theme, and create builds the dialog from
 * them. A content view replaces the standard layout and every other setting is then ignored;
 * otherwise custom_dialog is inflated and each text view whose text was never set is hidden. Each
 * button gets a listener object holding the builder and the dialog, and which kind depends on
 * whether a click listener was supplied. The int overloads resolve string resources and delegate
 * to the String setters.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;

/**
 * The app's dialog. Builder either shows a given content view as the whole body, or a title, a
 * message and up to two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Default theme unless setStyle replaces it before create.
         */
        private int style = R.style.CustomDialog;
        DialogInterface.OnClickListener positiveButtonClickListener;
        DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Throws Resources.NotFoundException if the id is not a string resource.
            return setTitle(context.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeButtonText = text;
            negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * A button without a listener only closes the dialog; a listener closes it itself.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, style);
            // Title, message and buttons are dropped here and no listeners are attached.
            if (contentView != null) {
                dialog.setContentView(contentView);
                return dialog;
            }
            // Inflated without a parent, so the root's layout_* attributes are ignored.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            setText((TextView) layout.findViewById(R.id.custom_dialog_title), title);
            setText((TextView) layout.findViewById(R.id.custom_dialog_message), message);
            TextView positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
            setText(positive, positiveButtonText);
            // A hidden button (null text) still gets a listener; it just cannot be seen.
            positive.setOnClickListener(positiveButtonClickListener != null
                    ? new PositiveButtonListener(this, dialog) : new DismissDialogListener(this, dialog));
            TextView negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
            setText(negative, negativeButtonText);
            negative.setOnClickListener(negativeButtonClickListener != null
                    ? new NegativeButtonListener(this, dialog) : new DismissDialogListener(this, dialog));
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Null hides the view, while any non-null text, even empty, is shown. Nothing sets it back
         * to VISIBLE, so this relies on a freshly inflated layout.
         */
        private static void setText(TextView view, String text) {
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }
    }
}
