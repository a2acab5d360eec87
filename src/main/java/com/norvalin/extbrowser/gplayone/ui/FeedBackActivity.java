/*
 * Feedback screen: the user types text, and the submit button posts it to the feedback endpoint
 * and then closes the screen.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;

public class FeedBackActivity extends BaseActivity {
	EditText editText;
	private TextView titleView;
	private TextView submitButton;
	Context context;

	private void setupTitle() {
		setPageTitle(getResources().getString(R.string.action_feedback));
		bindCloseListener();
	}

	private void findViews() {
		editText = (EditText) findViewById(R.id.feedback_text);
		titleView = (TextView) findViewById(R.id.title3);
		submitButton = (TextView) findViewById(R.id.submit_button);

	}

	private void bindListeners() {
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The typed text goes in the middle slot of the stats payload, with the other two
				// slots empty. No callback is passed and the activity finishes as soon as the call
				// returns, so the request's result is not inspected here.
				RequestManager.getInstance(context).postRequest(ApiUrls.feedbackUrl,
						StatsParams.getInstance().buildStatsData("", editText.getText().toString(), ""), null);
				FeedBackActivity.this.finish();
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// context is set before bindListeners, so the click handler can pass it to RequestManager.
		context = this;
		setupTitle();
		findViews();
		bindListeners();
	}
}
