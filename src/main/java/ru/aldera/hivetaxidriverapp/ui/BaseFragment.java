package ru.aldera.hivetaxidriverapp.ui;

/**
 * Base of the screens that take their layout from the arguments bundle and use the toolbar and
 * color helpers of the work screen.
 */
public abstract class BaseFragment extends BaseArgsFragment {
}
