package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freerechargepays.R;

/**
 * A dialog with a title, a message and one confirm button. The button runs the TaskCallback when
 * one is set, and otherwise closes the dialog. type tells what the dialog is about (3: a warning).
 */
public class MessageDialog extends Dialog {
    public final int type;
    public final TextView titleView;
    public final TextView contentView;
    public final Button confirmButton;
    /**
     * Null until setConfirmClickListener is called; while null, the button only dismisses.
     */
    public TaskCallback callback;

    public interface TaskCallback {
        void onClick(MessageDialog dialog);
    }

    public MessageDialog(Context context, int type) {
        super(context);
        this.type = type;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        titleView = new TextView(context);
        contentView = new TextView(context);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        // A set callback replaces dismissal: the dialog stays open unless the callback closes it.
        confirmButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this);
            } else {
                dismiss();
            }
        });
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(confirmButton);
        setContentView(layout);
    }

    /**
     * Shows a dialog of the given type with a title and a message.
     */
    public static MessageDialog showMessage(Context context, int type, String title, String content) {
        // Shown before a callback can be attached, so the button dismisses until one is set.
        MessageDialog dialog = new MessageDialog(context, type);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a dialog that asks to confirm the amount typed into amountInput; confirming runs the
     * callback.
     */
    public static MessageDialog confirmAmount(Context context, EditText amountInput, TaskCallback callback) {
        // Uses type 0. The amount is trimmed only for display, and the field itself is left
        // unchanged. The callback is attached right after show, so it applies from the first
        // click.
        return showMessage(context, 0, context.getString(R.string.confirm),
                AppConstants.CURRENCY_SYMBOL + amountInput.getText().toString().trim()).setConfirmClickListener(callback);
    }

    public MessageDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public MessageDialog setContentText(String content) {
        contentView.setText(content);
        return this;
    }

    public MessageDialog setConfirmClickListener(TaskCallback callback) {
        this.callback = callback;
        return this;
    }
}
