/*
 * Receives selection, deletion, cancel and confirm events; implementers define all four.
 */
package app.callback;

public interface ActionCallback {
    void onSelected(String type);
    void onDeleted(String p);
    void onCancel2();
    void onConfirm();
}
