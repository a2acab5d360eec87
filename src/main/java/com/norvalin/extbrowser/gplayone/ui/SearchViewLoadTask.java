/*
 * Loads the top history records off the main thread and reorders them for SearchView's cover-flow.
 * Back on the UI thread it fills coverFlowItems and centres the selection. It then requests
 * pictures for those items; with no records it shows the suggestion panel instead. The order
 * chosen in doInBackground places the list's first record in the middle slot that onPostExecute
 * selects.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.HistoryGroup;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;

import java.util.ArrayList;

class SearchViewLoadTask extends AsyncTask<Void, Void, ArrayList<HistoryRecord>> {

    private final SearchView view;

    SearchViewLoadTask(SearchView view) {
        this.view = view;
    }

    @Override
    protected ArrayList<HistoryRecord> doInBackground(Void... params) {
        // The cast assumes queryTop returns an ArrayList; a null result falls through to return
        // null.
        ArrayList<HistoryRecord> mostVisited = (ArrayList<HistoryRecord>) HistoryRecord.queryTop();

        if (mostVisited != null && mostVisited.size() > 0) {
            // 按照5|3|1|2|4顺序排列
            HistoryGroup group = new HistoryGroup();
            // The group is used only as a holder for the list that is returned.
            group.records = new ArrayList<>();
            // With one or two records the queried list itself is returned, unchanged in order.
            if (mostVisited.size() == 1 || mostVisited.size() == 2) {
                group.records = mostVisited;
            }
            // For three to five records each loop index picks one source index. For three the
            // result is [2,0,1]; for four [2,0,1,3]; for five [4,2,0,1,3].
            if (mostVisited.size() > 2) {
                for (int i = 0; i < mostVisited.size(); i++) {
                    switch (i) {
                        case 0: {
                            // Sizes 3 and 4 share the first three picks, and index 3 adds the
                            // fourth record for size 4.
                            if (mostVisited.size() == 3 || mostVisited.size() == 4) {
                                group.records.add(mostVisited.get(2));
                            }
                            if (mostVisited.size() == 5) {
                                group.records.add(mostVisited.get(4));
                            }
                        }
                        break;
                        case 1: {
                            if (mostVisited.size() == 3 || mostVisited.size() == 4) {
                                group.records.add(mostVisited.get(0));
                            }
                            if (mostVisited.size() == 5) {
                                group.records.add(mostVisited.get(2));
                            }
                        }
                        break;
                        case 2: {
                            if (mostVisited.size() == 3 || mostVisited.size() == 4) {
                                group.records.add(mostVisited.get(1));
                            }
                            if (mostVisited.size() == 5) {
                                group.records.add(mostVisited.get(0));
                            }
                        }
                        break;
                        case 3: {
                            if (mostVisited.size() == 4) {
                                group.records.add(mostVisited.get(3));
                            }
                            if (mostVisited.size() == 5) {
                                group.records.add(mostVisited.get(1));
                            }
                        }
                        break;
                        case 4: {
                            group.records.add(mostVisited.get(3));
                        }
                        break;
                    }
                }
            }
            return group.records;
        }
        // Null, not an empty list, is what onPostExecute uses to show the suggestion panel.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<HistoryRecord> result) {
        super.onPostExecute(result);
        if (result != null) {
            // The flow is shown before filling, and the suggestion panel is hidden in its place.
            view.mostVisitedFlow.setVisibility(View.VISIBLE);
            view.suggestionPanel.setVisibility(View.GONE);

            // Clearing first keeps items from an earlier run from piling up.
            view.coverFlowItems.clear();
            view.coverFlowItems.addAll(result);

            if (view.coverFlowItems.size() == 0
                    || view.coverFlowItems.isEmpty()) {
                view.mostVisitedFlow.setVisibility(View.GONE);
            } else {
                view.mostVisitedAdapter.notifyDataSetChanged();
                // The selection goes to the middle slot. For four items it is 4/2-1 = 1, for five
                // 5/2 = 2, for three 1 and for one 0. In each case it lands on the queried list's
                // first record.
                if (view.coverFlowItems.size()%2 == 0) {
                    view.mostVisitedFlow.setSelection(view.coverFlowItems.size() / 2 - 1);
                } else {
                    view.mostVisitedFlow.setSelection(view.coverFlowItems.size() / 2);
                }
                // Pictures are requested only after the items and selection are in place, so the
                // callback has the items to match them against.
                view.fetchMostVisitedPictures(view.buildMostVisitedJson());
            }
        } else {
            view.mostVisitedFlow.setVisibility(View.GONE);
            view.suggestionPanel.setVisibility(View.VISIBLE);
        }
    }
}
