// Stand-in for the acquiring SDK's card payment form: an Activity that, on start, saves a card
// and reports success when a test approved (c_2.setApprovedForTests), else reports a refusal.
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayFormActivity extends Activity {
    private static final String EXTRA_CUSTOMER_KEY = "customer_key";
    private static final String EXTRA_PAYMENT_ID = "payment_id";
    private static final int RESULT_ERROR = RESULT_FIRST_USER;

    /** Starts building a form launch for the terminal. */
    public static Starter a(String terminalKey, String password, String publicKey) {
        return new Starter();
    }

    /**
     * Hands a form result to the listener: paid goes to a(paymentId), left to a(), refused to
     * a(Exception).
     */
    public static void a(int resultCode, Intent data, be listener) {
        if (resultCode == RESULT_OK) {
            listener.a(data == null ? 0L : data.getLongExtra(EXTRA_PAYMENT_ID, 0L));
        } else if (resultCode == RESULT_CANCELED) {
            listener.a();
        } else {
            listener.a(new IllegalStateException("Payment refused by the bank"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (c_2.isApproved()) {
            c_2.saveCard(getIntent().getStringExtra(EXTRA_CUSTOMER_KEY));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAYMENT_ID, c_2.nextId()));
        } else {
            setResult(RESULT_ERROR);
        }
        finish();
    }

    public static final class Starter {
        private String customerKey;

        Starter() {
        }

        /** The payment the form makes; it is the same refusal or approval whatever is asked. */
        public Starter a(String orderId, az amount, String title, String description,
                         String cardId, String email, boolean recurrentPayment,
                         boolean customKeyboard) {
            return this;
        }

        /** The customer whose card the form saves. */
        public Starter a(String customerKey) {
            this.customerKey = customerKey;
            return this;
        }

        public void a(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PayFormActivity.class);
            intent.putExtra(EXTRA_CUSTOMER_KEY, customerKey);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
