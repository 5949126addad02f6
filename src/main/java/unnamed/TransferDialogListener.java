/*
 * Dialog callback that dismisses the dialog, starts a transfer on the held SPTransferActivity from
 * its request's user id, beneficiary id, trimmed amount text and transfer mode, then clears the
 * amount field.
 */
package unnamed;

import com.freerechargepays.spdmr.sptransfer.SPTransferActivity;

public class TransferDialogListener implements MessageDialog.TaskCallback {

	public final SPTransferActivity activity;

	public TransferDialogListener(SPTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		SPTransferActivity.startTransfer(activity, SPTransferActivity.getRequest(activity).getUserId(), SPTransferActivity.getBeneficiaryId(activity), SPTransferActivity.getAmountInput(activity).getText().toString().trim(), SPTransferActivity.getTransferMode(activity));
		SPTransferActivity.getAmountInput(activity).setText("");
	}

}
