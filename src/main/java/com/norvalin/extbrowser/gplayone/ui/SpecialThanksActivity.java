/*
 * Credits screen. On create it sets its layout, titles the toolbar with the special-thanks string
 * and makes a title tap close the screen. It then fills two text views with fixed lists of
 * contributor and translator names, built in StringBuilders.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;

public class SpecialThanksActivity extends BaseActivity {

    private TextView contributorsView;
    private TextView translatorsView;

    private void setupHeader() {
        setPageTitle(getResources().getString(
                R.string.specialthanks));
        bindCloseListener();
    }


    private void populateCredits() {
        contributorsView = (TextView) findViewById(R.id.special_thanks_contributors_text);
        translatorsView = (TextView) findViewById(R.id.special_thanks_translators_text);

        StringBuilder contributorsBuilder = new StringBuilder();
        StringBuilder translatorsBuilder = new StringBuilder();

        // Names on one line are split by a run of spaces and lines by newlines, giving three
        // contributor rows and two translator rows.
        contributorsBuilder.append("K.Lindqvist")
                .append("       ")
                .append("Пётр Соколов")
                .append("\n")
                .append("Omar Haddad")
                .append("       ")
                .append("Quiet Fox")
                .append("\n")
                .append("Luis Moreno");

        translatorsBuilder.append("Pieter de Groot")
                .append("\n")
                .append("Tan Wei")
                .append("       ")
                .append("Max")
                .append("       ")
                .append("Noel");

        // setText takes the builders directly as CharSequence.
        contributorsView.setText(contributorsBuilder);
        translatorsView.setText(translatorsBuilder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_thanks);
        setupHeader();
        populateCredits();
    }


}
