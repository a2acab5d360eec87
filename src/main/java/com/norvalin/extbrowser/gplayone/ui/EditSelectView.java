/*
 * Compound view that inflates the view_edit_select_button layout into itself and routes clicks on
 * its button_select button to its own onClick. Each of the three constructors stores the context
 * and calls initView, so the view is built the same way whether it is created in code or inflated
 * from XML.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norvalin.extbrowser.gplayone.R;

public class EditSelectView extends RelativeLayout implements OnClickListener {

	public Context context;
	public Button button;

	public EditSelectView(Context context) {
		super(context);

		this.context = context;

		initView();
	}

	public EditSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initView();
	}

	public EditSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {

		// The software layer type exists only from API 11, hence this check and the NewApi
		// suppression; it turns off hardware acceleration for this view.
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Inflating with this as the root attaches the layout's views as children, which is why
		// findViewById below can find the button.
		inflate(getContext(), R.layout.view_edit_select_button, this);

		button = (Button) findViewById(R.id.button_select);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}

	}
}
