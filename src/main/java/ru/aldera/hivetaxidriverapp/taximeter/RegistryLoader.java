/*
 * Restores a registry's saved taximeters on its own thread, and finishLoading runs in finally, so
 * waiting callers are released even if restoring throws.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

class RegistryLoader extends Thread {
    final TaximeterRegistry registry;

    RegistryLoader(TaximeterRegistry registry)
    {
        super();
        this.registry = registry;
    }

    @Override
    public void run() {
        try {
            registry.loadSavedTaximeters();
        } finally {
            registry.finishLoading();
        }
    }
}
