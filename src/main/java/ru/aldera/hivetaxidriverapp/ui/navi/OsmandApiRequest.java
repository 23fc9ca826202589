package ru.aldera.hivetaxidriverapp.ui.navi;

import android.net.Uri;

import java.util.Map;

class OsmandApiRequest
{
    final String action;
    Map<String, String> params;
    /**
     * No setter is declared for flags or extras, so they stay 0 and null unless package code
     * assigns them.
     */
    int flags;
    Map<String, String> extras;

    public OsmandApiRequest(String action) {
        this.action = action;
    }
    private static String buildUri(final String action, final Map<String, String> params)
    {
        final StringBuilder query = new StringBuilder("osmand.api://" + action);
        if (null != params && params.size() > 0)
        {
            query.append("?");
            for(String key : params.keySet())
            {
                // Only values are encoded; keys are appended as given.
                query.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
            }
            // This drops the trailing '&' left by the last pair. It runs only when at least one
            // pair was appended.
            query.delete(query.length() - 1, query.length());
        }
        return query.toString();
    }

    public OsmandApiRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public Uri toUri() {
        return Uri.parse(buildUri(action, params));
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }
}
