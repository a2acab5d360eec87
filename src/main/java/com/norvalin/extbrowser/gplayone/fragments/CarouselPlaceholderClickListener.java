/*
 * Click handler for the carousel placeholder that makes the owning MainLeftFragment request the
 * carousel again.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

class CarouselPlaceholderClickListener implements View.OnClickListener {

	final MainLeftFragment fragment;

	CarouselPlaceholderClickListener(MainLeftFragment fragment) {
		this.fragment = fragment;
	}

	@Override	
	public void onClick(View v) {
		fragment.refreshCarousel();
	}
}
