/*
 * Inflates seat_entry_complete_dialog and wires its positive text view to close the dialog and
 * then notify the CustomDialogClickListener given to the constructor. Only the positive view gets
 * a click handler here, so onNegativeClick is not reached from this dialog.
 */
package jp.aldevik.jsb3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.aldevik.jsb3.R;

public class SeatEntryCompleteDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvNegative;
    private TextView tvPositive;

    private CustomDialogClickListener customDialogClickListener;
    private Context context;

    /**
     * The listener has to be non-null by the time the positive view is tapped, because onClick
     * calls it without a check.
     */
    public SeatEntryCompleteDialog(@NonNull Context context, CustomDialogClickListener customDialogClickListener) {
        super(context);
        this.context = context;
        this.customDialogClickListener = customDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seat_entry_complete_dialog);

        tvTitle = findViewById(R.id.option_codetype_dialog_title_tv);
        tvPositive = findViewById(R.id.option_codetype_dialog_positive);

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the listener can open
                // another screen or dialog while this one is no longer showing.
                dismiss();
                customDialogClickListener.onPositiveClick();
            }
        });

    }
}
