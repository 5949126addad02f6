/*
 * Handles a selection in the bill screen's list. It stores the chosen item's code on the activity,
 * then resolves a value for that code through SessionPrefs and stores that as well.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.freerechargepays.activity.ViewBillActivity;

public class ViewBillItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final ViewBillActivity activity;

    public ViewBillItemSelectListener(ViewBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Indexes the item list by position, so the list must be in the same order as the
            // items shown.
            ViewBillActivity.setSelectedCode(
                activity,
                ViewBillActivity.getItemList(activity).get(position).getCode()
            );

            if (ViewBillActivity.getItemList(activity) != null) {
                // reads the prefs instance before the static lookup
                ViewBillActivity.getSessionPrefs(activity);
                // Reads back the code stored just above, so the two calls must stay in this order.
                ViewBillActivity.setResolvedValue(
                    activity,
                    SessionPrefs.resolveValue(
                        activity.context,
                        ViewBillActivity.getSelectedCode(activity),
                        ViewBillActivity.getExtraValue(activity)
                    )
                );
            } else {
                ViewBillActivity.getSessionPrefs(activity);
                ViewBillActivity.setResolvedValue(
                    activity,
                    SessionPrefs.resolveDefaultValue(
                        activity.context,
                        ViewBillActivity.getSelectedCode(activity)
                    )
                );
            }

        } catch (Exception e) {
            // Any failure, such as a position past the end of the list, is logged under the
            // activity's tag and the selection is otherwise ignored.
            AppLogger.log(ViewBillActivity.TAG);
            AppLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No-op
    }
}
