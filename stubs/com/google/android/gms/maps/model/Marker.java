// Stand-in for Google Maps' Marker: keeps its position, title, snippet, icon, rotation, tag and
// visibility; drawn nowhere.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Nothing is drawn and the setters only store values. Once showInfoWindow is called,
 * isInfoWindowShown stays true, whereas in Google Maps the info window closes again when hidden or
 * when the map is tapped.
 */
public final class Marker {
    private final Collection<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float rotation;
    private float zIndex;
    private Object tag;
    private boolean visible = true;
    private boolean infoWindowShown;

    /** Made by the map, which passes the collection that holds its markers. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map. */
    public void remove() {
        owner.remove(this);
    }
}
