/*
 * Callback through which order screens report order updates, a request to finish, and a missing
 * location fix.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

public interface OrderActionCallback {
	void notifyOrderUpdate(long orderId, boolean showAlert, String message);

	void proceedToFinish();

	void onNoLocationFix();

}
