package ru.aldera.hivetaxidriverapp.taximeter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import ru.aldera.hivetaxidriverapp.App;

/**
 * Registry of taximeters keyed by id, mirrored in the "TaximeterList" preferences file.
 * "taximeterIds" holds the id set, "I" + id holds the tariff snapshot, and "A" + id + ":" + name
 * holds each saved value.
 */
public class TaximeterRegistry {
    private static TaximeterRegistry instance;
    /**
     * Insertion order is kept, so getAllTaximeters lists taximeters in the order they were added
     * or restored.
     */
    private LinkedHashMap<String, TariffStrategy> taximeters = new LinkedHashMap<>();
    /**
     * True while RegistryLoader restores saved taximeters. getTaximeter and addTaximeter wait for
     * it, so a caller never takes a taximeter being restored for missing and starts it anew.
     */
    private boolean loading = false;

    private TaximeterRegistry(boolean asyncLoad) {
        if (asyncLoad) {
            loading = true;
            new RegistryLoader(this).start();
        }
    }

    synchronized void finishLoading() {
        loading = false;
        notifyAll();
    }

    private void awaitLoading() {
        while (loading) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The first call creates the instance and starts restoring saved taximeters on a background
     * thread.
     */
    public static TaximeterRegistry getInstance() {
        if (instance == null)
            instance = new TaximeterRegistry(true);
        return instance;
    }

    /**
     * Returns null if the id already exists; the existing taximeter and its stored snapshot stay
     * untouched. A new strategy gets the id as its title, so the title always equals its map key.
     */
    public synchronized TariffStrategy addTaximeter(String id, Tariff requested) {
        awaitLoading();
        TariffStrategy taximeter;
        if (taximeters.containsKey(id))
            taximeter = null;
        else {
            taximeter = requested.createStrategy();
            taximeter.setTitle(id);
            taximeters.put(id, taximeter);

            SharedPreferences prefs = App.instance.getSharedPreferences("TaximeterList", Context.MODE_PRIVATE);
            // the set returned by SharedPreferences must not be modified in place
            Set<String> ids = new HashSet<>(prefs.getStringSet("taximeterIds", new HashSet<>()));
            ids.add(id);

            TaximeterSnapshot snapshot = new TaximeterSnapshot(requested);
            prefs.edit()
                .putStringSet("taximeterIds", ids)
                .putString("I" + id, snapshot.toJson())
                .apply();
        }
        return taximeter;
    }

    private synchronized List<TariffStrategy> getAllTaximeters() {
        List<TariffStrategy> list = new ArrayList<>(taximeters.size());
        list.addAll(taximeters.values());
        return list;
    }

    public synchronized TariffStrategy getTaximeter(String id) {
        awaitLoading();
        return taximeters.get(id);
    }

    public synchronized void removeTaximeter(String id)
    {
        if (taximeters.containsKey(id))
        {
            taximeters.remove(id);

            SharedPreferences prefs = App.instance.getSharedPreferences("TaximeterList", Context.MODE_PRIVATE);

            // the set returned by SharedPreferences must not be modified in place
            Set<String> ids = new HashSet<>(prefs.getStringSet("taximeterIds", new HashSet<>()));
            ids.remove(id);
            SharedPreferences.Editor editor = prefs.edit()
                .putStringSet("taximeterIds", ids)
                .remove("I" + id);

            // Drops every stored value of this taximeter; value keys are built as "A" + title +
            // ":" + name in saveTaximeterValue, so "42 7" does not match "42 7Cont" or "42 70".
            String prefix = "A" + id + ":";
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith(prefix))
                    editor.remove(key);
            }
            editor.apply();
        }
    }

    private synchronized void putTaximeter(TariffStrategy strategy)
    {
        taximeters.put(strategy.getTitle(), strategy);
    }

    public synchronized void saveTaximeterValue(String taximeterTitle, String valueName, String value)
    {
        // ":" separates title and valueName. loadSavedTaximeters recovers the name by cutting off
        // the "A" + id + ":" prefix.
        String key = "A" + taximeterTitle + ":" + valueName;
        App.instance.getSharedPreferences("TaximeterList", Context.MODE_PRIVATE)
            .edit().putString(key, value).apply();
    }

    public synchronized void removeTaximeterValue(String taximeterTitle, String valueName)
    {
        String key = "A" + taximeterTitle + ":" + valueName;
        App.instance.getSharedPreferences("TaximeterList", Context.MODE_PRIVATE)
            .edit().remove(key).apply();
    }

    /**
     * Runs on the RegistryLoader thread and holds the registry lock for the whole load. A
     * taximeter comes back into memory only if its snapshot parses, every saved value passes
     * matches(), and the rebuilt strategy reports running. Otherwise it stays only in preferences.
     */
    final synchronized void loadSavedTaximeters()
    {
        SharedPreferences prefs = App.instance.getSharedPreferences("TaximeterList", Context.MODE_PRIVATE);
        Set<String> ids = prefs.getStringSet("taximeterIds", new HashSet<>());
        if (ids.size() == 0)
            return;
        for (String id : ids) {
            String json = prefs.getString("I" + id, null);
            // An id listed without a snapshot is skipped.
            if (json == null)
                continue;
            TaximeterSnapshot snapshot = TaximeterSnapshot.fromJson(json);
            Tariff requested = Tariff.fromJson2(snapshot.name, snapshot.json);
            if (requested != null) {
                TariffStrategy strategy = requested.createStrategy();
                strategy.setTitle(id);

                String prefix = "A" + id + ":";
                boolean isChanged = false;
                for (String key : prefs.getAll().keySet()) {
                    if (key.startsWith(prefix)) {
                        String title = key.substring(prefix.length());
                        String factor = prefs.getString(key, null);
                        // The first mismatching value abandons this taximeter; the remaining keys
                        // are not checked.
                        if (!strategy.matches(title, factor)) {
                            isChanged = true;
                            break;
                        }
                    }
                }
                if (!isChanged && strategy.isRunning())
                    putTaximeter(strategy);
            }
        }
    }

    public void clearAll()
    {
        // Every taximeter is stopped before both the map and the whole preferences file are wiped.
        // The stops run outside the registry's lock: a stopping taximeter holds its own lock while
        // it takes the registry's (removeTaximeter). One that its order's removal has stopped
        // meanwhile (WS thread) has left the registry and is not stopped twice.
        List<TariffStrategy> list = getAllTaximeters();
        for (TariffStrategy strategy : list)
            synchronized (strategy) {
                if (getAllTaximeters().contains(strategy))
                    strategy.stop();
            }
        synchronized (this) {
            taximeters.clear();

            SharedPreferences prefs = App.instance.getSharedPreferences("TaximeterList", Context.MODE_PRIVATE);
            prefs.edit().clear().apply();
        }
    }

    /**
     * With asyncLoad false nothing is restored and all taximeters are cleared. If the instance
     * already exists, the flag only decides whether clearing happens.
     */
    public static TaximeterRegistry init(boolean asyncLoad)
    {
        if (instance == null)
            instance = new TaximeterRegistry(asyncLoad);
        if (asyncLoad == false)
            instance.clearAll();
        return instance;
    }
}
