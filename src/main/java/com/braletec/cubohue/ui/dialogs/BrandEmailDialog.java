/*
 * Offers two account choices and a cancel button, and each button dismisses the dialog before
 * running its own callback. Both public constructors turn a listener interface into three
 * Runnables held by the private constructor, so the click code is the same whichever interface the
 * caller uses. The message can be set before or after show(): setupText applies a stored message,
 * and setMessage updates the live view once it exists.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** Lets the user pick which account (own email or brand email) a purchase goes to. */
public class BrandEmailDialog extends BaseDialog {
    private final String title;
    private final String brandMail;
    private final String email;
    private final String cancelText;
    private final Runnable onUser;
    private final Runnable onBrand;
    private final Runnable onCancel;
    private String message;
    private TextView messageView;

    public BrandEmailDialog(Context context, String title, String brandMail, String email, String cancelText,
                            ContactChoiceDialogListener listener) {
        // The method references bind to listener here, so a null listener throws at construction
        // rather than when a button is tapped.
        this(context, title, brandMail, email, cancelText,
                listener::onChooseUser, listener::onChooseBrand, listener::onCancel);
    }

    public BrandEmailDialog(Context context, String title, String brandMail, String email, String cancelText,
                            AccountChooseListener listener) {
        // Same conversion for the other interface: the user, brand and cancel buttons map to
        // onUserAccount, onBrandAccount and onCancel.
        this(context, title, brandMail, email, cancelText,
                listener::onUserAccount, listener::onBrandAccount, listener::onCancel);
    }

    private BrandEmailDialog(Context context, String title, String brandMail, String email, String cancelText,
                             Runnable onUser, Runnable onBrand, Runnable onCancel) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.brandMail = brandMail;
        this.email = email;
        this.cancelText = cancelText;
        this.onUser = onUser;
        this.onBrand = onBrand;
        this.onCancel = onCancel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_brand_email;
    }

    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_user)).setText(email);
        ((TextView) findViewById(R.id.dialog_brand)).setText(brandMail);
        ((TextView) findViewById(R.id.dialog_cancel)).setText(cancelText);
        // The view is kept so setMessage can change the text after creation; until onCreate runs,
        // messageView stays null.
        messageView = findViewById(R.id.dialog_message);
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_user).setOnClickListener(v -> {
            // Each handler dismisses first and then runs its Runnable, so the callback always runs
            // with this dialog already closed.
            dismiss();
            onUser.run();
        });
        findViewById(R.id.dialog_brand).setOnClickListener(v -> {
            dismiss();
            onBrand.run();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            onCancel.run();
        });
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate there is no view yet, so only the stored value changes and setupText
        // shows it later; for example, setMessage("x") followed by show() displays "x".
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public interface ContactChoiceDialogListener {
        void onCancel();

        void onChooseUser();

        void onChooseBrand();
    }

    public interface AccountChooseListener {
        void onUserAccount();

        void onBrandAccount();

        void onCancel();
    }
}
