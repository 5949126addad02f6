/*
 * Click handler for the operator list. For the tapped position it reads the operator's name, code
 * and circle from the fragment and stores each back as the fragment's current selection, all
 * through the fragment's static accessors.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the clicked operator's name, code and circle as the fragment's selection.
 */
public class OperatorClickListener implements AdapterView.OnItemClickListener {
    public final OperatorListFragment fragment;

    public OperatorClickListener(OperatorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three values are read at the same position, so they come from one row as long as the
        // fragment's lists stay aligned.
        OperatorListFragment.setSelectedName(fragment, OperatorListFragment.getOperatorName(fragment, position));
        OperatorListFragment.setSelectedCode(fragment, OperatorListFragment.getOperatorCode(fragment, position));
        OperatorListFragment.setSelectedCircle(fragment, OperatorListFragment.getOperatorCircle(fragment, position));
    }
}
