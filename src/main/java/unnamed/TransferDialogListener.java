package unnamed;

import com.freerechargepays.spdmr.sptransfer.SPTransferActivity;

/**
 * Confirm handler for the transfer dialog.
 */
public class TransferDialogListener implements MessageDialog.TaskCallback {

	public final SPTransferActivity activity;

	public TransferDialogListener(SPTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog maasageDialog) {
		maasageDialog.dismiss();
		// The field is read and trimmed before it is cleared below, so the entered text reaches
		// the call.
		SPTransferActivity.a(activity, SPTransferActivity.a(activity).getUserId(), SPTransferActivity.b(activity), SPTransferActivity.c(activity).getText().toString().trim(), SPTransferActivity.d(activity));
		SPTransferActivity.c(activity).setText("");
	}

}
