/*
 * On a click in the dialog, closes the dialog and then empties both of the activity's inputs
 * through its static accessors.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.freerechargepays.activity.InsuranceActivity;

public class InsuranceDialogListener implements DialogBuilder.DialogClickListener {
    public final InsuranceActivity activity;

    public InsuranceDialogListener(InsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
        dialog.dismiss();
        InsuranceActivity.getFirstInput(activity).setText("");
        InsuranceActivity.getSecondInput(activity).setText("");
    }
}
