/*
 * Callback contract for a dialog, with one method for a positive choice and one for a negative
 * choice.
 */
package jp.aldevik.jsb3.dialog;

public interface CustomDialogClickListener {
    void onPositiveClick();
    void onNegativeClick();
}
