/*
 * End-icon delegate that toggles password masking on a text field. It holds the current EditText
 * and reports the checked state from whether a password transformation is applied. It refreshes
 * the icon state on set-up and whenever the field changes. Both masking methods apply the platform
 * password transformation and do nothing when no EditText is set.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dorvomex.player.R;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    /**
     * Created once per delegate, so getIconClickListener returns the same instance on every call.
     */
    public final IndexedClickListener iconClickListener = new IndexedClickListener(this, 3);
    public EditText editText;
    public int iconResId;

    public PasswordToggleEndIconDelegate(@NonNull EndCompoundLayout textInputLayout, @DrawableRes int customIconResId) {
        super(textInputLayout);
        // A customIconResId of 0 keeps this default eye drawable, and any other id replaces it.
        this.iconResId = R.drawable.design_password_eye;

        if (customIconResId != 0) {
            this.iconResId = customIconResId;
        }
    }

    @Override
    public final void setUp() {
        refreshIconState();
    }

    @Override
    @StringRes
    public final int getContentDescriptionResId() {
        return R.string.password_toggle_content_description;
    }

    @Override
    @DrawableRes
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    @NonNull
    public final View.OnClickListener getIconClickListener() {
        return iconClickListener;
    }

    @Override
    public final boolean isToggleable() {
        return true;
    }

    @Override
    public final boolean isChecked() {
        // Checked means the text is shown: true when there is no EditText, or when its
        // transformation is anything but a PasswordTransformationMethod, including null.
        return !(editText != null
                && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void setEditText(@Nullable EditText input) {
        // Refreshing after the swap keeps the icon in step with the new field's masking; null is
        // accepted and reads as checked.
        this.editText = input;
        refreshIconState();
    }

    @Override
    public final void maskIfPasswordInput() {
        EditText input = editText;

        // The raw input type is compared against the password variations only.
        if (input != null
                && (input.getInputType() == android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || input.getInputType() == android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                || input.getInputType() == android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || input.getInputType() == android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void maskPassword() {
        // Unlike maskIfPasswordInput, this masks the field whatever its input type.
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
