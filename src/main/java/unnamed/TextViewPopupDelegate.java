/*
 * Touch-popup forwarder for a CompatSpinner: showPopup opens the spinner's popup with its text
 * direction and alignment only when the internal popup is not already showing, and always reports
 * true. getPopupDelegate returns the dropdown popup given at construction.
 */
package unnamed;

public final class TextViewPopupDelegate extends TouchPopupForwarder {
    public final SpinnerDropdownPopup popup;
    public final CompatSpinner textView;

    public TextViewPopupDelegate(CompatSpinner spinner, CompatSpinner anchor, SpinnerDropdownPopup dropdownPopup) {
        super(anchor);
        this.textView = spinner;
        this.popup = dropdownPopup;
    }

    @Override
    public final boolean showPopup() {
        CompatSpinner spinner = this.textView;
        if (!spinner.getInternalPopup().isShowing()) {
            spinner.popup.show(spinner.getTextDirection(), spinner.getTextAlignment());
        }
        return true;
    }

    @Override
    public final PopupMenuHandle getPopupDelegate() {
        return this.popup;
    }
}
