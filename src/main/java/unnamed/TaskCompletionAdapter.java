/*
 * Dialog callback whose click handler closes the dialog it receives; it keeps a dispatch listener
 * passed at construction.
 */
package unnamed;

public class TaskCompletionAdapter implements MessageDialog.TaskCallback {
    public final Dispatcher.DispatchCallback listener;

    public TaskCompletionAdapter(Dispatcher.DispatchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
    }
}
