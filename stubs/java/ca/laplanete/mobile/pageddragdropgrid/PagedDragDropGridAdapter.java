/*
 * Stand-in for the adapter interface of ca.laplanete's PagedDragDropGrid (not served by any
 * registry): the members that the app's LightAppGridAdapter implements. Written for this project.
 */
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {

    /** deleteDropZoneLocation: the delete zone above the grid. */
    int TOP = 1;
    /** deleteDropZoneLocation: the delete zone below the grid. */
    int BOTTOM = 2;

    int pageCount();

    int itemCountInPage(int page);

    View view(int page, int index);

    Object getItemAt(int page, int index);

    int rowCount();

    int columnCount();

    int getPageWidth(int page);

    void printLayout();

    void swapItems(int page, int index1, int index2);

    void moveItemToPreviousPage(int page, int index);

    void moveItemToNextPage(int page, int index);

    void deleteItem(int page, int index);

    int deleteDropZoneLocation();

    boolean showRemoveDropZone();

    boolean disableZoomAnimationsOnChangePage();
}
