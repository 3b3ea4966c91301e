/*
 * Callback for a Volley request: typed result on success, VolleyError on failure.
 */
package com.garrofen.yyqg.volley;

import com.android.volley.VolleyError;

public interface RequestJsonListener<T> {
    void requestSuccess(T result);

    void requestError(VolleyError error);
}
