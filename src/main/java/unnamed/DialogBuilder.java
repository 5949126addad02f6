/*
 * Builds a plain dialog in code, a vertical layout with the message and an OK button, shows it at
 * once and returns it. The button passes both the clicked view and the dialog to the listener, so
 * closing the dialog is left to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and shows a dialog with a message and one button that hands the click to its listener.
 */
public class DialogBuilder {
    public interface DialogClickListener {
        void onClick(android.view.View view, Dialog dialog);
    }

    public static Dialog show(Context context, String message, DialogClickListener listener) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        Button button = new Button(context);
        button.setText(android.R.string.ok);
        // A null listener is accepted here and fails only when the button is clicked.
        button.setOnClickListener(v -> listener.onClick(v, dialog));
        layout.addView(messageView);
        layout.addView(button);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
