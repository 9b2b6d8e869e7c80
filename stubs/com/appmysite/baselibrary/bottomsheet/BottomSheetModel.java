// Stands in for the maker's UI library: what a BottomSheetCommonFragment shows.
package com.appmysite.baselibrary.bottomsheet;

public class BottomSheetModel {
    private String dialogTitle = "";
    private String dialogDescription = "";
    private String positiveButtonText = "";
    private boolean cancellableOnTouchOutside = true;

    public String getDialogTitle() { return dialogTitle; }
    public void setDialogTitle(String dialogTitle) { this.dialogTitle = dialogTitle; }
    public String getDialogDescription() { return dialogDescription; }
    public void setDialogDescription(String dialogDescription) { this.dialogDescription = dialogDescription; }
    public String getPositiveButtonText() { return positiveButtonText; }
    public void setPositiveButtonText(String positiveButtonText) { this.positiveButtonText = positiveButtonText; }
    public boolean getCancellableOnTouchOutside() { return cancellableOnTouchOutside; }
    public void setCancellableOnTouchOutside(boolean cancellable) { this.cancellableOnTouchOutside = cancellable; }
}
