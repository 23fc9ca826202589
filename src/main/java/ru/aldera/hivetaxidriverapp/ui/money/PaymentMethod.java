package ru.aldera.hivetaxidriverapp.ui.money;

/**
 * One row of the payment methods list: its title and icon.
 */
class PaymentMethod {
    final String title;
    final int iconRes;

    PaymentMethod(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
