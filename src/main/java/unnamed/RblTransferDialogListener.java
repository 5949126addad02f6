/*
 * Confirms a transfer from a message dialog. On click it dismisses the dialog, builds the transfer
 * key, starts the transfer with the trimmed input, the key and the mode, and then hides the soft
 * keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.freerechargepays.rbldmr.activity.RBLTransferActivity;

public class RblTransferDialogListener implements MessageDialog.TaskCallback {
    public final RBLTransferActivity activity;

    public RblTransferDialogListener(RBLTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MessageDialog dialog){
        dialog.dismiss();

        // Joins the two key parts with an underscore, so parts "12" and "34" give "12_34". The key
        // is stored first because startTransfer below reads it back through getTransferKey.
        RBLTransferActivity.setTransferKey(activity, RBLTransferActivity.getFirstKeyPart(activity) + "_" + RBLTransferActivity.getSecondKeyPart(activity));
        RBLTransferActivity.startTransfer(activity,
            RBLTransferActivity.getInputField(activity).getText().toString().trim(),
            RBLTransferActivity.getTransferKey(activity),
            RBLTransferActivity.getTransferMode(activity)
        );

        View view = RBLTransferActivity.getInputField(activity);
        if(view != null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
