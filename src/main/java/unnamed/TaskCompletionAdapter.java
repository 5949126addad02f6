package unnamed;

/**
 * Closes the dialog when its task finishes. The stored listener is never called here.
 */
public class TaskCompletionAdapter implements MessageDialog.TaskCallback {
    public final Dispatcher.DispatchCallback listener;

    public TaskCompletionAdapter(Dispatcher.DispatchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(MessageDialog dialog) {
        dialog.dismiss();
    }
}
