package ru.aldera.hivetaxidriverapp.ui.money;

/**
 * What the rows of AMoneyList ask of their screen: the header's add balance and transfer, and the
 * filter tabs 0..2.
 */
interface MoneyListListener {
    void onAddBalance();

    void onTransferBalance();

    void selectTab(int tab);

    void onRefreshStarted();

    void onRefreshStopped();
}
